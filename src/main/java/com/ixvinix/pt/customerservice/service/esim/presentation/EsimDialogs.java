/*
 * Builds the custom eSIM dialogs from the dialog_esim_layout view through one shared singleton,
 * INSTANCE. The two public methods check their required arguments and then differ only in whether
 * they pass a spannable or a plain description to buildDialog. That method fills the title,
 * description and buttons, and hides each optional part that is absent. The dialog is created and
 * returned but not shown here, so displaying it is up to the caller.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvinix.pt.customerservice.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EsimDialogs {

    public static final EsimDialogs INSTANCE = new EsimDialogs();

    private EsimDialogs() {
    }

    /**
     * Either description may be null, and each public caller passes the other one as null. Each
     * button runs its callback first, if one is given, and then dismisses the dialog, so a null
     * listener still gives a button that just closes it.
     */
    private final AlertDialog buildDialog(
            Context context,
            String title,
            String description,
            SpannableString descriptionSpan,
            String positiveText,
            Function0<Unit> positiveListener,
            String negativeText,
            Function0<Unit> negativeListener,
            boolean alignStart
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_esim_layout, null);

        TextView titleView = view.findViewById(R.id.dialog_title);
        TextView descriptionView = view.findViewById(R.id.dialog_description);
        TextView positiveButton = view.findViewById(R.id.positive_button);
        TextView negativeButton = view.findViewById(R.id.negative_button);

        // Only a null title hides the title view; an empty string still leaves it visible with no
        // text.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // The spannable description takes precedence over the plain one
        if (descriptionSpan != null && descriptionSpan.length() > 0) {
            descriptionView.setText(descriptionSpan);
            descriptionView.setVisibility(View.VISIBLE);
            // Gravity is only ever set to left here; when alignStart is false the layout's own
            // gravity stays in place.
            if (alignStart) {
                descriptionView.setGravity(Gravity.LEFT);
            }
        } else if (description != null && description.length() > 0) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
            if (alignStart) {
                descriptionView.setGravity(Gravity.LEFT);
            }
        } else {
            // For example, showDialog with an empty SpannableString and its null plain description
            // lands here and hides the description.
            descriptionView.setVisibility(View.GONE);
        }

        builder.setView(view);
        // The dialog is created before the button listeners are set because each listener captures
        // it to call dismiss.
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated view's own background
            // visible instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) positiveListener.invoke();
            dialog.dismiss();
        });

        // A null negative text gives a one-button dialog, and its listener is then never attached.
        if (negativeText != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(v -> {
                if (negativeListener != null) negativeListener.invoke();
                dialog.dismiss();
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        return dialog;
    }

    /**
     * Throws at once if context or the positive button text is null; every other argument may be
     * null.
     */
    public final AlertDialog showDialog(
            Context context,
            String title,
            SpannableString descriptionSpan,
            String positiveButtonText,
            Function0<Unit> onPositiveClick,
            String negativeButtonText,
            Function0<Unit> onNegativeClick,
            boolean alignStart
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(positiveButtonText, "positiveButtonText");
        return buildDialog(
                context,
                title,
                null,
                descriptionSpan,
                positiveButtonText,
                onPositiveClick,
                negativeButtonText,
                onNegativeClick,
                alignStart
        );
    }

    /**
     * Same null checks as showDialog, but the description is plain text and the spannable one is
     * null, so an empty or null description hides the text view.
     */
    public final AlertDialog showDialogWithDescription(
            Context context,
            String title,
            String description,
            String positiveText,
            Function0<Unit> positiveListener,
            String negativeText,
            Function0<Unit> negativeListener,
            boolean alignStart
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(positiveText, "positiveButtonText");
        return buildDialog(
                context,
                title,
                description,
                null,
                positiveText,
                positiveListener,
                negativeText,
                negativeListener,
                alignStart
        );
    }
}
