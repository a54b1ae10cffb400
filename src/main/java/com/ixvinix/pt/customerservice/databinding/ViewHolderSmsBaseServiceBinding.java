/*
 * Binds the view_holder_sms_base_service layout, whose root must be a ConstraintLayout holding a
 * TextView description, an ImageView icon and a TextView name. inflate builds the tree and passes
 * it to bind, which checks the three ids in that order and throws NullPointerException naming the
 * first absent one.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ViewHolderSmsBaseServiceBinding {
    private final ConstraintLayout rootView;

    public final TextView description;

    public final ImageView icon;

    public final TextView name;

    /**
     * Set from the root view itself rather than by a lookup, so it is the same object getRoot
     * returns.
     */
    public final ConstraintLayout rootLayout;

    private ViewHolderSmsBaseServiceBinding(ConstraintLayout rootView, TextView description,
            ImageView icon, TextView name, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
        this.name = name;
        this.rootLayout = rootLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewHolderSmsBaseServiceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Taken by casting the root because findChildViewById looks only below it. The cast
            // runs after the three lookups, so a missing child is reported before a wrong root
            // type raises ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ViewHolderSmsBaseServiceBinding((ConstraintLayout) rootView, description, icon, name,
                    rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewHolderSmsBaseServiceBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // bind runs after any addView, so with attachToParent true a missing child throws while
        // the root stays attached to parent.
        View root = inflater.inflate(R.layout.view_holder_sms_base_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
