/*
 * Binds R.layout.prepaid_management_book_stored, a RelativeLayout screen with a Button, an
 * EditText, two TextViews, a ScrollView and three LinearLayouts. bind looks up eight descendants
 * in order, throwing NullPointerException for the first missing one, and builds the binding only
 * when all are found. The root view is stored twice, once as rootView behind getRoot and once as
 * the public field rootLayout, so both refer to the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class PrepaidManagementBookStoredBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button changeButton;

    @NonNull
    public final EditText mailEdit;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final TextView bookDateText;

    @NonNull
    public final LinearLayout reminderLinear;

    /**
     * Same object as rootView; it is taken from the view passed to bind rather than looked up by
     * id.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout subReminderLinear;

    @NonNull
    public final LinearLayout topTitle;

    /**
     * Private, so instances come only from bind, which has checked every view for null.
     */
    private PrepaidManagementBookStoredBinding(@NonNull RelativeLayout rootView, @NonNull Button changeButton,
                                               @NonNull EditText mailEdit, @NonNull TextView numberText,
                                               @NonNull TextView bookDateText, @NonNull LinearLayout reminderLinear,
                                               @NonNull RelativeLayout rootLayout, @NonNull ScrollView scrollView,
                                               @NonNull LinearLayout subReminderLinear, @NonNull LinearLayout topTitle) {
        this.rootView = rootView;
        this.changeButton = changeButton;
        this.mailEdit = mailEdit;
        this.numberText = numberText;
        this.bookDateText = bookDateText;
        this.reminderLinear = reminderLinear;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.subReminderLinear = subReminderLinear;
        this.topTitle = topTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrepaidManagementBookStoredBinding bind(@NonNull View view) {
        // The id of the latest lookup, read only when a lookup fails. With change_Bt, mail_Edit
        // and numberText found but prepaid_management_book_date missing, the message names
        // prepaid_management_book_date.
        int id;
        Button changeButton;
        id = R.id.change_Bt;
        changeButton = (Button) ViewBindings.findChildViewById(view, id);
        if (changeButton != null) {
            id = R.id.mail_Edit;
            EditText mailEdit = (EditText) ViewBindings.findChildViewById(view, id);
            if (mailEdit != null) {
                id = R.id.numberText;
                TextView numberText = (TextView) ViewBindings.findChildViewById(view, id);
                if (numberText != null) {
                    id = R.id.prepaid_management_book_date;
                    TextView bookDateText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (bookDateText != null) {
                        id = R.id.reminder_linear;
                        LinearLayout reminderLinear = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (reminderLinear != null) {
                            // The root is cast rather than searched for, because findChildViewById
                            // only looks below view and never returns view itself. id stays at
                            // R.id.reminder_linear here, since this step cannot produce null.
                            RelativeLayout rootLayout = (RelativeLayout) view;
                            id = R.id.scroV;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                            if (scrollView != null) {
                                id = R.id.sub_reminder_linear;
                                LinearLayout subReminderLinear = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (subReminderLinear != null) {
                                    id = R.id.top_title;
                                    LinearLayout topTitle = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (topTitle != null) {
                                        // view is cast to RelativeLayout a second time for
                                        // rootView; both casts throw ClassCastException if the
                                        // root is another type.
                                        return new PrepaidManagementBookStoredBinding((RelativeLayout) view, changeButton, mailEdit, numberText, bookDateText, reminderLinear, rootLayout, scrollView, subReminderLinear, topTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PrepaidManagementBookStoredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Inflated with attachToRoot false so that the value passed to bind is the layout's
        // RelativeLayout root. With a non-null parent it still receives that parent's layout
        // params.
        View root = inflater.inflate(R.layout.prepaid_management_book_stored, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PrepaidManagementBookStoredBinding.bind(root);
    }
}
