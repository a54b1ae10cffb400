/*
 * Declares a data-binding holder for a detail screen, keeping one final reference per view: action
 * and optional-action layouts with their buttons, paired title and text views for bonus, date,
 * description and info, status and arrow images, a progress bar and a scroll view. The class is
 * abstract and its one constructor is protected, so instances come from subclasses. Those
 * subclasses pass up the views they located together with the binding component. No method here
 * reads or changes the views; rebinding behaviour belongs to ViewDataBinding and the subclass.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailContentBinding extends ViewDataBinding {

    public final ConstraintLayout actionLayout;
    public final Button actionButton;
    public final TextView bonusText;
    public final TextView bonusTitle;
    public final TextView dateText;
    public final TextView dateTitle;
    public final ConstraintLayout detailLayout;
    public final Button cancelButton;
    public final TextView descriptionText;
    public final TextView descriptionTitle;
    public final ConstraintLayout footerTitleLayout;
    public final TextView footerText;
    public final CardView infoCard;
    public final TextView infoText;
    public final TextView infoTitle;
    public final TextView transactionNumberText;
    public final ImageView arrowImage;
    public final ImageView iconImage;
    public final ImageView statusImage;
    public final TextView searchNumberText;
    public final TextView slaText;
    /**
     * divider and separator are typed as plain View, so the layout may use any view type for them.
     */
    public final View divider;
    public final ConstraintLayout optionalActionLayout;
    public final Button optionalButton;
    public final TextView optionalText;
    public final Button returnButton;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final View separator;
    public final TextView titleText;
    public final ScrollView scrollView;

    /**
     * bindingComponent, view and localFieldCount go straight to ViewDataBinding, where view is the
     * root and localFieldCount sizes the table of observed fields. The remaining thirty-one
     * arguments are stored in the same order as the fields are declared, so a subclass must pass
     * them in exactly that order. Many of them share a type, such as TextView or Button, so a
     * misordered call still compiles.
     */
    protected DetailContentBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout actionLayout, Button actionButton, TextView bonusText, TextView bonusTitle, TextView dateText, TextView dateTitle, ConstraintLayout detailLayout, Button cancelButton, TextView descriptionText, TextView descriptionTitle, ConstraintLayout footerTitleLayout, TextView footerText, CardView infoCard, TextView infoText, TextView infoTitle, TextView transactionNumberText, ImageView arrowImage, ImageView iconImage, ImageView statusImage, TextView searchNumberText, TextView slaText, View divider, ConstraintLayout optionalActionLayout, Button optionalButton, TextView optionalText, Button returnButton, TextView statusText, ProgressBar progressBar, View separator, TextView titleText, ScrollView scrollView) {
        super(bindingComponent, view, localFieldCount);
        this.actionLayout = actionLayout;
        this.actionButton = actionButton;
        this.bonusText = bonusText;
        this.bonusTitle = bonusTitle;
        this.dateText = dateText;
        this.dateTitle = dateTitle;
        this.detailLayout = detailLayout;
        this.cancelButton = cancelButton;
        this.descriptionText = descriptionText;
        this.descriptionTitle = descriptionTitle;
        this.footerTitleLayout = footerTitleLayout;
        this.footerText = footerText;
        this.infoCard = infoCard;
        this.infoText = infoText;
        this.infoTitle = infoTitle;
        this.transactionNumberText = transactionNumberText;
        this.arrowImage = arrowImage;
        this.iconImage = iconImage;
        this.statusImage = statusImage;
        this.searchNumberText = searchNumberText;
        this.slaText = slaText;
        this.divider = divider;
        this.optionalActionLayout = optionalActionLayout;
        this.optionalButton = optionalButton;
        this.optionalText = optionalText;
        this.returnButton = returnButton;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.separator = separator;
        this.titleText = titleText;
        this.scrollView = scrollView;
    }
}
