/*
 * Declares the typed view fields of a data-binding class for the rate-change detail layout. A
 * generated subclass finds the views and passes them all into the protected constructor, which
 * stores each one in a final field. ViewDataBinding, the superclass, receives the binding
 * component, root view and local field count. Most fields are TextViews, so the subclass's
 * arguments must line up with the constructor's parameter order.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for fragment_rate_change_detail. The fields are named after the view ids, in
 * the order the subclass passes them; topLayout is the root.
 */
public abstract class BaseInvoiceDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView cItem10;

    @NonNull
    public final TextView cItem11;

    @NonNull
    public final TextView cItem12;

    @NonNull
    public final TextView cItem13;

    @NonNull
    public final TextView cItem14;

    @NonNull
    public final TextView cItem3Title;

    @NonNull
    public final TextView cItem4;

    @NonNull
    public final TextView cItem5;

    @NonNull
    public final TextView cItem6;

    @NonNull
    public final TextView cItem7;

    @NonNull
    public final TextView cItem8;

    @NonNull
    public final TextView cItem9;

    @NonNull
    public final TextView desc10;

    @NonNull
    public final TextView desc11;

    @NonNull
    public final TextView desc12;

    @NonNull
    public final TextView desc13;

    @NonNull
    public final TextView desc14;

    @NonNull
    public final TextView desc15;

    @NonNull
    public final TextView desc15Title;

    @NonNull
    public final TextView desc3;

    @NonNull
    public final TextView desc4;

    @NonNull
    public final TextView desc5;

    @NonNull
    public final TextView desc6;

    @NonNull
    public final TextView desc7;

    @NonNull
    public final TextView desc8;

    @NonNull
    public final TextView desc9;

    /**
     * invoice is a ConstraintLayout container rather than text.
     */
    @NonNull
    public final ConstraintLayout invoice;

    /**
     * line and line2 are typed as plain View, so only View methods apply to them.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View line2;

    @NonNull
    public final TextView pItem10;

    @NonNull
    public final TextView pItem12;

    @NonNull
    public final TextView pItem5;

    @NonNull
    public final TextView pItem7;

    @NonNull
    public final TextView packageName;

    @NonNull
    public final TextView packageNameTitle;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * sendBg is a ConstraintLayout holding sendButton's background area; both come from the
     * subclass like every other field.
     */
    @NonNull
    public final ConstraintLayout sendBg;

    @NonNull
    public final Button sendButton;

    protected BaseInvoiceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cItem10, TextView cItem11, TextView cItem12, TextView cItem13,
            TextView cItem14, TextView cItem3Title, TextView cItem4, TextView cItem5,
            TextView cItem6, TextView cItem7, TextView cItem8, TextView cItem9, TextView desc10,
            TextView desc11, TextView desc12, TextView desc13, TextView desc14, TextView desc15,
            TextView desc15Title, TextView desc3, TextView desc4, TextView desc5, TextView desc6,
            TextView desc7, TextView desc8, TextView desc9, ConstraintLayout invoice, View line,
            View line2, TextView pItem10, TextView pItem12, TextView pItem5, TextView pItem7,
            TextView packageName, TextView packageNameTitle, ConstraintLayout topLayout,
            ConstraintLayout sendBg, Button sendButton) {
        // Java requires the superclass call first. _localFieldCount tells ViewDataBinding how many
        // observable fields it tracks for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.cItem10 = cItem10;
        this.cItem11 = cItem11;
        this.cItem12 = cItem12;
        this.cItem13 = cItem13;
        this.cItem14 = cItem14;
        this.cItem3Title = cItem3Title;
        this.cItem4 = cItem4;
        this.cItem5 = cItem5;
        this.cItem6 = cItem6;
        this.cItem7 = cItem7;
        this.cItem8 = cItem8;
        this.cItem9 = cItem9;
        this.desc10 = desc10;
        this.desc11 = desc11;
        this.desc12 = desc12;
        this.desc13 = desc13;
        this.desc14 = desc14;
        this.desc15 = desc15;
        this.desc15Title = desc15Title;
        this.desc3 = desc3;
        this.desc4 = desc4;
        this.desc5 = desc5;
        this.desc6 = desc6;
        this.desc7 = desc7;
        this.desc8 = desc8;
        this.desc9 = desc9;
        this.invoice = invoice;
        this.line = line;
        this.line2 = line2;
        this.pItem10 = pItem10;
        this.pItem12 = pItem12;
        this.pItem5 = pItem5;
        this.pItem7 = pItem7;
        this.packageName = packageName;
        this.packageNameTitle = packageNameTitle;
        this.topLayout = topLayout;
        this.sendBg = sendBg;
        this.sendButton = sendButton;
    }
}
