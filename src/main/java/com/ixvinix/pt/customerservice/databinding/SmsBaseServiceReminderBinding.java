/*
 * Binds the view_holder_sms_base_service_reminder layout, a ConstraintLayout root holding the
 * description and number TextViews. inflate builds the tree unattached, optionally adds it to the
 * parent and passes it to bind. bind resolves both children and throws, naming the first id that
 * is missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class SmsBaseServiceReminderBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView number;

    private SmsBaseServiceReminderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView description, @NonNull TextView number) {
        this.rootView = rootView;
        this.description = description;
        this.number = number;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SmsBaseServiceReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true the parent must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.view_holder_sms_base_service_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmsBaseServiceReminderBinding bind(@NonNull View rootView) {
        int id;
        // description is checked before number, so if both are missing the message names
        // description.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a root of any other class fails with
            // ClassCastException.
            return new SmsBaseServiceReminderBinding((ConstraintLayout) rootView, description,
                    number);
        }
        // Only reached by a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
