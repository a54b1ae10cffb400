/*
 * Declares the data-binding class for the customer service layout used when not logged in, and
 * exposes each id'd view of that layout as a final field. The class is abstract: inflate hands the
 * layout id to the data binding library, which builds the concrete binding and returns it under
 * this type. The constructor only stores the views it is given and passes the component, root and
 * local field count up to ViewDataBinding, which runs the binding's update machinery.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public abstract class CustomerServiceUnloginBinding extends ViewDataBinding {
    /**
     * Every field is final and set once by the constructor, so each one returns the same view
     * object for the life of the binding.
     */
    @NonNull
    public final CardView cardView;
    
    @NonNull
    public final ConstraintLayout loginPromptLayout;
    
    @NonNull
    public final ImageView loginPromptIcon;
    
    @NonNull
    public final ConstraintLayout contactLayout;
    
    @NonNull
    public final ImageView contactIcon;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView descriptionText;
    
    @NonNull
    public final ConstraintLayout actionLayout;
    
    @NonNull
    public final ImageView actionIcon;
    
    @NonNull
    public final TextView actionTitleText;
    
    @NonNull
    public final ConstraintLayout secondActionLayout;
    
    @NonNull
    public final TextView secondActionText;
    
    @NonNull
    public final ConstraintLayout thirdActionLayout;
    
    @NonNull
    public final ImageView thirdActionIcon;
    
    @NonNull
    public final TextView thirdActionText;
    
    /**
     * A Space only takes up room in the layout and draws nothing.
     */
    @NonNull
    public final Space spacer;
    
    @NonNull
    public final Button primaryButton;
    
    @NonNull
    public final Button secondaryButton;
    
    @NonNull
    public final TextView hintText;
    
    /**
     * A RecyclerView shows nothing until a caller gives it a layout manager and an adapter.
     */
    @NonNull
    public final RecyclerView serviceList;
    
    @NonNull
    public final TextView footerText;
    
    @NonNull
    public final ConstraintLayout footerLayout;
    
    @NonNull
    public final ImageView footerIcon;
    
    @NonNull
    public final TextView footerTitleText;
    
    @NonNull
    public final TextView footerSubtitleText;
    
    @NonNull
    public final ScrollView scrollContainer;
    
    @NonNull
    public final ConstraintLayout bottomLayout;
    
    @NonNull
    public final ImageView bottomIcon;
    
    @NonNull
    public final TextView bottomTitleText;
    
    @NonNull
    public final TextView bottomSubtitleText;
    
    /**
     * Views arrive in the same order as the fields; many parameters share a type, so swapping two
     * TextView or ConstraintLayout arguments would still compile and bind the wrong view.
     */
    protected CustomerServiceUnloginBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount, final CardView cardView,
            final ConstraintLayout loginPromptLayout, final ImageView loginPromptIcon,
            final ConstraintLayout contactLayout, final ImageView contactIcon,
            final TextView titleText, final TextView descriptionText,
            final ConstraintLayout actionLayout, final ImageView actionIcon,
            final TextView actionTitleText, final ConstraintLayout secondActionLayout,
            final TextView secondActionText, final ConstraintLayout thirdActionLayout,
            final ImageView thirdActionIcon, final TextView thirdActionText, final Space spacer,
            final Button primaryButton, final Button secondaryButton, final TextView hintText,
            final RecyclerView serviceList, final TextView footerText,
            final ConstraintLayout footerLayout, final ImageView footerIcon,
            final TextView footerTitleText, final TextView footerSubtitleText,
            final ScrollView scrollContainer, final ConstraintLayout bottomLayout,
            final ImageView bottomIcon, final TextView bottomTitleText,
            final TextView bottomSubtitleText) {
        // The base class is set up first; _localFieldCount tells it how many observable fields
        // this layout tracks, and _bindingComponent is what it hands on to binding adapters.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.loginPromptLayout = loginPromptLayout;
        this.loginPromptIcon = loginPromptIcon;
        this.contactLayout = contactLayout;
        this.contactIcon = contactIcon;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.actionTitleText = actionTitleText;
        this.secondActionLayout = secondActionLayout;
        this.secondActionText = secondActionText;
        this.thirdActionLayout = thirdActionLayout;
        this.thirdActionIcon = thirdActionIcon;
        this.thirdActionText = thirdActionText;
        this.spacer = spacer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.hintText = hintText;
        this.serviceList = serviceList;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerTitleText = footerTitleText;
        this.footerSubtitleText = footerSubtitleText;
        this.scrollContainer = scrollContainer;
        this.bottomLayout = bottomLayout;
        this.bottomIcon = bottomIcon;
        this.bottomTitleText = bottomTitleText;
        this.bottomSubtitleText = bottomSubtitleText;
    }

    /**
     * In this form root is declared non-null, and the binding component handed on is the default one.
     */
    @NonNull
    public static CustomerServiceUnloginBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // getDefaultComponent returns whatever the app set with setDefaultComponent, or null if
        // none was set. root may be null, and attachToRoot only takes effect when a root is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomerServiceUnloginBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object component) {
        // inflateInternal inflates R.layout.fragment_customer_service_unlogin and binds it in one
        // step, so every view field is filled when it returns; the explicit type argument only
        // fixes the return type.
        return ViewDataBinding.<CustomerServiceUnloginBinding>inflateInternal(inflater, R.layout.fragment_customer_service_unlogin, root, attachToRoot, component);
    }
}
