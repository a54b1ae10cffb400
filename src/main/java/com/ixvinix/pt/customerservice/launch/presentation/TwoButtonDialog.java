/*
 * Shows a two-button alert as a DialogFragment. The nested Builder sets the title, the message,
 * and the text and optional listener of a positive and a negative button. The four strings are
 * kept in fields, saved to and restored from the instance-state Bundle, and bound to the layout in
 * onViewCreated, which hides an empty title or message. Each button forwards its click to the
 * matching listener with BUTTON_POSITIVE or BUTTON_NEGATIVE. Neither click dismisses the dialog
 * here, so closing it is left to the listener. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.databinding.DialogBlockWebAlertBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TwoButtonDialog extends DialogFragment {
    private static final String TAG = TwoButtonDialog.class.getSimpleName();
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE_TEXT = "positiveButtonText";
    private static final String KEY_NEGATIVE_TEXT = "negativeButtonText";
    public static final Companion Companion = new Companion(null);
    public static final int PADDING = 8;
    private DialogBlockWebAlertBinding binding;
    private String message;
    private String negativeButtonText;
    /**
     * Neither listener is put in the saved-state Bundle, so after recreation from saved state both
     * are null and the buttons have no effect.
     */
    private DialogInterface.OnClickListener negativeListener;
    private String positiveButtonText;
    private DialogInterface.OnClickListener positiveListener;
    private String title;

    /**
     * Creates its dialog eagerly and changes it in each setter; build returns that same instance
     * every time, so setters called after build still change the built dialog.
     */
    public static final class Builder {
        private final TwoButtonDialog dialog = new TwoButtonDialog(null);

        public final TwoButtonDialog build() {
            return this.dialog;
        }

        public final Builder setMessage(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            TwoButtonDialog.setMessage(this.dialog, text);
            return this;
        }

        /**
         * The listener may be null; the button still shows its text, but a click then does
         * nothing.
         */
        public final Builder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
            Intrinsics.checkNotNullParameter(text, "text");
            TwoButtonDialog.setNegativeText(this.dialog, text);
            TwoButtonDialog.setNegativeListener(this.dialog, onClickListener);
            return this;
        }

        /**
         * Text and listener are stored together; passing a null listener leaves the positive
         * button inert.
         */
        public final Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            Intrinsics.checkNotNullParameter(text, "text");
            TwoButtonDialog.setPositiveText(this.dialog, text);
            TwoButtonDialog.setPositiveListener(this.dialog, onClickListener);
            return this;
        }

        public final Builder setTitle(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            TwoButtonDialog.setTitle(this.dialog, text);
            return this;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public TwoButtonDialog() {
    }

    public TwoButtonDialog(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Static setters that take the dialog explicitly; the Builder uses them to write these private
     * fields.
     */
    public static final void setMessage(TwoButtonDialog twoButtonDialog, String text) {
        twoButtonDialog.message = text;
    }

    public static final void setNegativeListener(TwoButtonDialog twoButtonDialog, DialogInterface.OnClickListener onClickListener) {
        twoButtonDialog.negativeListener = onClickListener;
    }

    public static final void setNegativeText(TwoButtonDialog twoButtonDialog, String text) {
        twoButtonDialog.negativeButtonText = text;
    }

    public static final void setPositiveListener(TwoButtonDialog twoButtonDialog, DialogInterface.OnClickListener onClickListener) {
        twoButtonDialog.positiveListener = onClickListener;
    }

    public static final void setPositiveText(TwoButtonDialog twoButtonDialog, String text) {
        twoButtonDialog.positiveButtonText = text;
    }

    public static final void setTitle(TwoButtonDialog twoButtonDialog, String text) {
        twoButtonDialog.title = text;
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the field is null and
     * checkNotNull throws.
     */
    private final DialogBlockWebAlertBinding getBinding() {
        DialogBlockWebAlertBinding dialogBlockWebAlertBinding = this.binding;
        Intrinsics.checkNotNull(dialogBlockWebAlertBinding);
        return dialogBlockWebAlertBinding;
    }

    private static final void onNegativeButtonClicked(TwoButtonDialog twoButtonDialog, View view) {
        Intrinsics.checkNotNullParameter(twoButtonDialog, "this$0");
        DialogInterface.OnClickListener onClickListener = twoButtonDialog.negativeListener;
        if (onClickListener != null) {
            // Reports BUTTON_NEGATIVE with the Dialog from getDialog, which can be null; unlike
            // SingleButtonDialog, no dismiss follows, so the dialog stays open unless the listener
            // closes it.
            onClickListener.onClick(twoButtonDialog.getDialog(), DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private static final void onPositiveButtonClicked(TwoButtonDialog twoButtonDialog, View view) {
        Intrinsics.checkNotNullParameter(twoButtonDialog, "this$0");
        DialogInterface.OnClickListener onClickListener = twoButtonDialog.positiveListener;
        if (onClickListener != null) {
            // Same pattern for the positive button: the listener gets BUTTON_POSITIVE and the
            // dialog is left open.
            onClickListener.onClick(twoButtonDialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.logInfo(TAG, "onCreate");
        // A non-null bundle means recreation; all four saved strings replace the fields, and a
        // missing key yields null.
        if (bundle != null) {
            this.title = bundle.getString(KEY_TITLE);
            this.message = bundle.getString(KEY_MESSAGE);
            this.positiveButtonText = bundle.getString(KEY_POSITIVE_TEXT);
            this.negativeButtonText = bundle.getString(KEY_NEGATIVE_TEXT);
        }
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so only the layout's own title view shows;
        // setStyle must run before the dialog is built, which onCreate ensures.
        setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        this.binding = DialogBlockWebAlertBinding.inflate(layoutInflater, viewGroup, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        AppLogger.logInfo(TAG, "onDestroyView");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the old view hierarchy; getBinding fails after this until onCreateView runs
        // again.
        this.binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in onCreate, so all four texts survive recreation.
        outState.putString(KEY_TITLE, this.title);
        outState.putString(KEY_MESSAGE, this.message);
        outState.putString(KEY_POSITIVE_TEXT, this.positiveButtonText);
        outState.putString(KEY_NEGATIVE_TEXT, this.negativeButtonText);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves the inflated layout's own background as
                // the only visible one.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Dialog takes 88% of the screen width and wraps its content height
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.88d);
        // Example: on a display 720 pixels wide, 720*0.88 = 633.6, which the int cast truncates to
        // 633. If the dialog or its window is absent, no size is applied.
        Dialog layoutDialog = getDialog();
        if (layoutDialog != null) {
            Window layoutWindow = layoutDialog.getWindow();
            if (layoutWindow != null) {
                layoutWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        getBinding().title.setText(this.title);
        View titleView = getBinding().title;
        String currentTitle = this.title;
        // The title view is VISIBLE only for a non-null, non-empty title; otherwise it is GONE so
        // it takes no space.
        titleView.setVisibility(currentTitle != null && currentTitle.length() != 0 ? View.VISIBLE : View.GONE);
        getBinding().description.setText(this.message);
        View descriptionView = getBinding().description;
        String currentMessage = this.message;
        // Same rule for the message, with the condition written the other way round.
        descriptionView.setVisibility((currentMessage == null || currentMessage.length() == 0) ? View.GONE : View.VISIBLE);
        getBinding().positiveButton.setText(this.positiveButtonText);
        // Button texts are set even when null, and each handler is reattached on every view
        // creation so a recreated view still forwards clicks.
        getBinding().positiveButton.setOnClickListener(clicked -> onPositiveButtonClicked(this, clicked));
        getBinding().negativeButton.setText(this.negativeButtonText);
        getBinding().negativeButton.setOnClickListener(clicked -> onNegativeButtonClicked(this, clicked));
    }
}
