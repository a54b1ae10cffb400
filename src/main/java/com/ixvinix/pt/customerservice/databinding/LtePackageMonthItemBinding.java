/*
 * Binds R.layout.ltepackagemonth_item, a CardView containing a LinearLayout, an arrow ImageView
 * and seven TextViews. bind finds the nine children one after another through nested null checks.
 * The first absent id stops the search and is reported in a NullPointerException, and only when
 * all nine are found is the binding built. inflate creates the card with its parent's layout
 * params and hands the card to bind. getRoot returns the card itself, which is not one of the nine
 * looked-up views.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class LtePackageMonthItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout btService;

    @NonNull
    public final ImageView imgArrow;

    @NonNull
    public final TextView textBasic;

    @NonNull
    public final TextView textBasicTitle;

    @NonNull
    public final TextView textLimit;

    @NonNull
    public final TextView textLimitTitle;

    @NonNull
    public final TextView textMoneyEnd;

    @NonNull
    public final TextView textMoneyStart;

    @NonNull
    public final TextView textProductName;

    /**
     * Private, so instances come only from bind, after every reference has been checked for null.
     */
    private LtePackageMonthItemBinding(@NonNull CardView rootView, @NonNull LinearLayout btService,
                                       @NonNull ImageView imgArrow, @NonNull TextView textBasic,
                                       @NonNull TextView textBasicTitle, @NonNull TextView textLimit,
                                       @NonNull TextView textLimitTitle, @NonNull TextView textMoneyEnd,
                                       @NonNull TextView textMoneyStart, @NonNull TextView textProductName) {
        this.rootView = rootView;
        this.btService = btService;
        this.imgArrow = imgArrow;
        this.textBasic = textBasic;
        this.textBasicTitle = textBasicTitle;
        this.textLimit = textLimit;
        this.textLimitTitle = textLimitTitle;
        this.textMoneyEnd = textMoneyEnd;
        this.textMoneyStart = textMoneyStart;
        this.textProductName = textProductName;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LtePackageMonthItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup and read only on failure. For example, if
        // bt_service, img_arrow and text_basic exist but text_basic_title does not, the chain
        // exits at the fourth check. id then equals R.id.text_basic_title, and the exception
        // message ends with that resource's full name.
        int id;
        LinearLayout btService;
        id = R.id.bt_service;
        // findChildViewById searches only below view, so an id placed on the card itself would not
        // be found.
        btService = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (btService != null) {
            id = R.id.img_arrow;
            ImageView imgArrow = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imgArrow != null) {
                id = R.id.text_basic;
                TextView textBasic = (TextView) ViewBindings.findChildViewById(view, id);
                if (textBasic != null) {
                    id = R.id.text_basic_title;
                    TextView textBasicTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textBasicTitle != null) {
                        id = R.id.text_limit;
                        TextView textLimit = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textLimit != null) {
                            id = R.id.text_limit_title;
                            TextView textLimitTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textLimitTitle != null) {
                                id = R.id.text_money_end;
                                TextView textMoneyEnd = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textMoneyEnd != null) {
                                    id = R.id.text_money_start;
                                    TextView textMoneyStart = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textMoneyStart != null) {
                                        id = R.id.text_productName;
                                        TextView textProductName = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textProductName != null) {
                                            // The arguments follow the field order. The root is
                                            // cast to CardView, which throws ClassCastException
                                            // for any other root type.
                                            return new LtePackageMonthItemBinding((CardView) view, btService, imgArrow, textBasic, textBasicTitle, textLimit, textLimitTitle, textMoneyEnd, textMoneyStart, textProductName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the loop-free chain guarantees id is the
        // failed one.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LtePackageMonthItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that inflate returns the card rather than the
        // parent. The card still gets layout params generated from parent when parent is non-null.
        View root = inflater.inflate(R.layout.ltepackagemonth_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LtePackageMonthItemBinding.bind(root);
    }
}
