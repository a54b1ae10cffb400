/*
 * Declares the typed view fields for the fragment_new_invoice_detail layout as a data binding
 * class. The class is abstract: inflate returns whatever ViewDataBinding.inflateInternal builds
 * for that layout, cast to this type, and that subclass passes every found view up through the
 * protected constructor. The three-argument inflate only adds the library's default component and
 * delegates, so both overloads end in the same inflateInternal call. Fields are public, final and
 * set once, so callers read them directly and cannot swap a view after construction.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

/**
 * Extends ViewDataBinding, so binding scheduling and access to the root view come from the library
 * base class; this class only adds the view fields.
 */
public abstract class FragmentNewInvoiceDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView amountTitle;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerLabel;

    @NonNull
    public final TextView headerValue;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView contentDate;

    @NonNull
    public final TextView contentDetail;

    @NonNull
    public final TextView contentFooter;

    @NonNull
    public final TextView contentNote;

    @NonNull
    public final TextView contentStatus;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final TextView contentValue;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView detailIcon;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final TextView detailLabel;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView detailTitle;

    @NonNull
    public final TextView detailValue;

    @NonNull
    public final TextView dueDateText;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * The four dividers are typed as plain View, so any kind of view can fill them.
     */
    @NonNull
    public final View footerDivider;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final View contentDivider;

    @NonNull
    public final View detailDivider;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView noteTitle;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView summaryTitle;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView totalLabel;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView totalValue;

    /**
     * Protected, so only subclasses can build it. _bindingComponent, _root and _localFieldCount go
     * unchanged to ViewDataBinding. The views that follow must be passed in the same order as this
     * parameter list, because each one is stored in the field of the same name.
     */
    protected FragmentNewInvoiceDetailBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView amountText, TextView amountTitle,
            ConstraintLayout headerLayout, ImageView headerIcon, TextView headerLabel,
            TextView headerValue, ImageView statusIcon, TextView statusText, TextView contentDate,
            TextView contentDetail, TextView contentFooter, TextView contentNote,
            TextView contentStatus, ConstraintLayout contentLayout, TextView contentText,
            TextView contentTitle, TextView contentValue, TextView dateText, ImageView detailIcon,
            ConstraintLayout detailLayout, TextView detailLabel, TextView detailText,
            TextView detailTitle, TextView detailValue, TextView dueDateText,
            ConstraintLayout footerLayout, View footerDivider, View headerDivider,
            View contentDivider, View detailDivider, TextView footerText, TextView footerTitle,
            TextView noteText, TextView noteTitle, ScrollView contentScroll, TextView statusLabel,
            TextView subtitleText, TextView summaryText, TextView summaryTitle, TextView titleText,
            TextView totalLabel, TextView totalText, TextView totalValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.amountTitle = amountTitle;
        this.headerLayout = headerLayout;
        this.headerIcon = headerIcon;
        this.headerLabel = headerLabel;
        this.headerValue = headerValue;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.contentDate = contentDate;
        this.contentDetail = contentDetail;
        this.contentFooter = contentFooter;
        this.contentNote = contentNote;
        this.contentStatus = contentStatus;
        this.contentLayout = contentLayout;
        this.contentText = contentText;
        this.contentTitle = contentTitle;
        this.contentValue = contentValue;
        this.dateText = dateText;
        this.detailIcon = detailIcon;
        this.detailLayout = detailLayout;
        this.detailLabel = detailLabel;
        this.detailText = detailText;
        this.detailTitle = detailTitle;
        this.detailValue = detailValue;
        this.dueDateText = dueDateText;
        this.footerLayout = footerLayout;
        this.footerDivider = footerDivider;
        this.headerDivider = headerDivider;
        this.contentDivider = contentDivider;
        this.detailDivider = detailDivider;
        this.footerText = footerText;
        this.footerTitle = footerTitle;
        this.noteText = noteText;
        this.noteTitle = noteTitle;
        this.contentScroll = contentScroll;
        this.statusLabel = statusLabel;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.summaryTitle = summaryTitle;
        this.titleText = titleText;
        this.totalLabel = totalLabel;
        this.totalText = totalText;
        this.totalValue = totalValue;
    }

    /**
     * Passes the default component to the four-argument overload.
     */
    @NonNull
    public static FragmentNewInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Using the default component means any component set globally through DataBindingUtil
        // also applies to this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * component may be null; it is handed to inflateInternal unchanged.
     */
    @NonNull
    public static FragmentNewInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true,
        // and builds the binding for it. The cast fails with ClassCastException if the layout maps
        // to a binding of another class.
        return (FragmentNewInvoiceDetailBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_new_invoice_detail, root, attachToRoot, component);
    }
}
