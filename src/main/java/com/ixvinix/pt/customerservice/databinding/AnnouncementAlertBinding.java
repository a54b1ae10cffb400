/*
 * Holds typed references to the announcement_alert layout: its root ConstraintLayout, one image
 * and two buttons. The inflate overloads build the view tree and pass it to bind, which looks up
 * each required child by id in a fixed order and throws if any is missing. The one-argument
 * inflate passes a null parent, so its result is never attached and gets no layout params from a
 * container.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class AnnouncementAlertBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    private final ConstraintLayout rootView;

    private AnnouncementAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull Button negativeButton, @NonNull Button positiveButton) {
        this.rootView = rootView;
        this.image = image;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @NonNull
    public static AnnouncementAlertBinding bind(@NonNull View rootView) {
        // i10 always holds the id currently being looked up. When a lookup returns null the nested
        // ifs fall through with i10 unchanged, so the exception below names the first missing
        // view; for example, a missing negative_button reports that resource and not the image.
        int i10 = R.id.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i10);
        if (imageView != null) {
            i10 = R.id.negative_button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, i10);
            if (button != null) {
                i10 = R.id.positive_button;
                Button button2 = (Button) ViewBindings.findChildViewById(rootView, i10);
                if (button2 != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // type fails here with ClassCastException.
                    return new AnnouncementAlertBinding((ConstraintLayout) rootView, imageView, button, button2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i10)));
    }

    @NonNull
    public static AnnouncementAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the inflated root's layout attributes have
        // no container to build params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AnnouncementAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root. The parent
        // still supplies layout params, and the optional addView below does the attaching;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.announcement_alert, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
