/*
 * Binds R.layout.fragment_new_lte_package_list, a ConstraintLayout screen holding text views, an
 * introduction block, a promotion image with a CardView, a TabLayout, a FrameLayout container and
 * a nested LinearLayout. bind looks up nine descendants in a fixed order with nested null checks
 * and throws NullPointerException naming the first one absent. inflate creates the tree and calls
 * bind. The public field root is a child LinearLayout found by R.id.root and is a different view
 * from the ConstraintLayout returned by getRoot.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class NewLtePackageListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ConstraintLayout introduction;

    @NonNull
    public final ImageView line;

    /**
     * Found through R.id.new_custom_fragment_layout3, so the field name and the XML id differ.
     */
    @NonNull
    public final FrameLayout customFragmentLayout;

    @NonNull
    public final ImageView promotionImage;

    @NonNull
    public final CardView promotionImageBg;

    /**
     * Not the binding's root: this is the descendant with id R.id.root, while getRoot returns the
     * outer ConstraintLayout.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    private NewLtePackageListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentText,
                                     @NonNull ConstraintLayout introduction, @NonNull ImageView line,
                                     @NonNull FrameLayout customFragmentLayout, @NonNull ImageView promotionImage,
                                     @NonNull CardView promotionImageBg, @NonNull LinearLayout root,
                                     @NonNull TabLayout tabLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.introduction = introduction;
        this.line = line;
        this.customFragmentLayout = customFragmentLayout;
        this.promotionImage = promotionImage;
        this.promotionImageBg = promotionImageBg;
        this.root = root;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewLtePackageListBinding bind(@NonNull View view) {
        // id keeps the last id searched and is the one named if the chain stops early. For
        // example, with content, introduction and line present but new_custom_fragment_layout3
        // absent, the message names new_custom_fragment_layout3 and the later ids are never
        // searched.
        int id;
        TextView contentText;
        id = R.id.content;
        contentText = (TextView) ViewBindings.findChildViewById(view, id);
        if (contentText != null) {
            id = R.id.introduction;
            ConstraintLayout introduction = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (introduction != null) {
                id = R.id.line;
                ImageView line = (ImageView) ViewBindings.findChildViewById(view, id);
                if (line != null) {
                    // The lookup order matches the constructor's argument order, which is also the
                    // field order.
                    id = R.id.new_custom_fragment_layout3;
                    FrameLayout customFragmentLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (customFragmentLayout != null) {
                        id = R.id.promotionImage;
                        ImageView promotionImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (promotionImage != null) {
                            id = R.id.promotionImage_bg;
                            CardView promotionImageBg = (CardView) ViewBindings.findChildViewById(view, id);
                            if (promotionImageBg != null) {
                                id = R.id.root;
                                // Searched only below view, so this never resolves to the outer
                                // ConstraintLayout passed in.
                                LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (root != null) {
                                    id = R.id.tabLayout;
                                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                    if (tabLayout != null) {
                                        id = R.id.title;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (titleText != null) {
                                            // This cast throws ClassCastException if the inflated
                                            // root is not a ConstraintLayout.
                                            return new NewLtePackageListBinding((ConstraintLayout) view, contentText, introduction, line, customFragmentLayout, promotionImage, promotionImageBg, root, tabLayout, titleText);
                                        }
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
    public static NewLtePackageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation makes this local root the layout's top view, which bind needs. The
        // local variable root here is unrelated to the field root.
        View root = inflater.inflate(R.layout.fragment_new_lte_package_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Calls this class's static bind; attachment has already happened if it was requested.
        return bind(root);
    }


}
