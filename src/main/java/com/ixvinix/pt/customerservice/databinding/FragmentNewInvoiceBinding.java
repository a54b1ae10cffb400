/*
 * Declares the data-binding class for the fragment_new_invoice layout as an abstract
 * ViewDataBinding. Its fields hold the layout's text views, icons, containers, two RecyclerViews,
 * a ScrollView and a submit button. Instances come from inflate or inflateWithComponent, which
 * delegate to ViewDataBinding.inflateInternal and cast its result to this type. The constructor is
 * protected, so it is only reached through a concrete subclass that supplies the views.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

/**
 * Abstract, so the binding's concrete behavior comes from a subclass created through
 * ViewDataBinding.inflateInternal.
 */
public abstract class FragmentNewInvoiceBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final ConstraintLayout invoiceLayout;

    @NonNull
    public final RecyclerView invoiceList;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView totalText;

    /**
     * Views arrive in a different order from the field declarations. A subclass must pass them
     * positionally: submit button, title text, invoice and summary layouts, invoice list, date and
     * amount texts, status and info icons, and so on down to the error text.
     */
    protected FragmentNewInvoiceBinding(Object obj, View view, int i10, Button button, TextView textView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView, TextView textView2, TextView textView3, ImageView imageView, ImageView imageView2, TextView textView4, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, RecyclerView recyclerView2, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, ScrollView scrollView, TextView textView5, TextView textView6, ConstraintLayout constraintLayout7, TextView textView7, TextView textView8) {
        // obj, view and i10 go to ViewDataBinding unchanged; this class does not read them.
        super(obj, view, i10);
        this.submitButton = button;
        this.titleText = textView;
        this.invoiceLayout = constraintLayout;
        this.summaryLayout = constraintLayout2;
        this.invoiceList = recyclerView;
        this.dateText = textView2;
        this.amountText = textView3;
        this.statusIcon = imageView;
        this.infoIcon = imageView2;
        this.noteText = textView4;
        this.detailLayout = constraintLayout3;
        this.headerLayout = constraintLayout4;
        this.itemList = recyclerView2;
        this.footerLayout = constraintLayout5;
        this.emptyLayout = constraintLayout6;
        this.scrollView = scrollView;
        this.totalText = textView5;
        this.priceText = textView6;
        this.actionLayout = constraintLayout7;
        this.hintText = textView7;
        this.errorText = textView8;
    }

    /**
     * A parent is needed only when attachToParent is true. Delegates with the default component.
     */
    public static FragmentNewInvoiceBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflateWithComponent(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNewInvoiceBinding inflateWithComponent(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // The cast assumes inflateInternal returns a binding of this class for
        // fragment_new_invoice. Attaching follows attachToParent inside inflateInternal rather
        // than through an explicit addView.
        return (FragmentNewInvoiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_invoice, container, attachToParent, component);
    }
}
