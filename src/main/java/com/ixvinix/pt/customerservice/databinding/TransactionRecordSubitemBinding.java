/*
 * Binds the transactionrecord_subitem layout, a RelativeLayout root, to eight required children:
 * two LinearLayouts, an ImageView, a plain View and four TextViews. inflate builds the tree and
 * hands it to bind, which looks the ids up in a fixed order. bind stops at the first missing id
 * with a NullPointerException naming it; otherwise it casts the root and fills the final fields.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class TransactionRecordSubitemBinding {
    private final RelativeLayout rootView;

    public final LinearLayout center;

    public final TextView date;

    public final LinearLayout end;

    public final ImageView icon;

    public final View line;

    public final TextView money;

    public final TextView status;

    public final TextView title;

    private TransactionRecordSubitemBinding(RelativeLayout rootView, LinearLayout center,
            TextView date, LinearLayout end, ImageView icon, View line,
            TextView money, TextView status, TextView title) {
        this.rootView = rootView;
        this.center = center;
        this.date = date;
        this.end = end;
        this.icon = icon;
        this.line = line;
        this.money = money;
        this.status = status;
        this.title = title;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TransactionRecordSubitemBinding bind(View rootView) {
        int id;
        missingId: {
            // The ids here are short and generic (center, end, icon, line, title), and icon is
            // also used by ViewHolderSmsBaseServiceBinding. findChildViewById only searches below
            // the given root, so each lookup stays within this item's tree.
            id = R.id.center;
            LinearLayout center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.end;
            LinearLayout end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // line is looked up as a plain View, so any view class under this id passes and its
            // field offers only View methods; only a missing view stops bind here.
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.money;
            TextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The RelativeLayout cast runs after all eight lookups succeed, so a missing child is
            // reported before any root type mismatch.
            return new TransactionRecordSubitemBinding((RelativeLayout) rootView, center, date, end, icon, line,
                    money, status, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TransactionRecordSubitemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the item's own root for bind. parent, if given, still
        // supplies layout parameters, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.transactionrecord_subitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
