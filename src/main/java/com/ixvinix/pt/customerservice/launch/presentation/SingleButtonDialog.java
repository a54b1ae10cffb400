/*
 * Shows a one-button alert as a DialogFragment whose title, message, button text and optional
 * click listener are set through the nested Builder before it is shown. The three texts live in
 * instance fields. They are written to the saved-state Bundle, read back in onCreate, and bound to
 * the inflated layout in onViewCreated, where an empty title or message view is hidden. Pressing
 * the button calls the listener, if any, with BUTTON_POSITIVE and then dismisses the dialog. The
 * view binding exists only between onCreateView and onDestroyView.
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
import com.ixvinix.pt.customerservice.databinding.BlockTextAlertBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SingleButtonDialog extends DialogFragment {
    private static final String TAG = SingleButtonDialog.class.getSimpleName();
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_BUTTON_TEXT = "buttonText";
    public static final Companion Companion = new Companion(null);
    public static final int PADDING = 8;
    private BlockTextAlertBinding binding;
    /**
     * The listener is not put in the saved-state Bundle, so after recreation from saved state it
     * is null and the button only dismisses.
     */
    private DialogInterface.OnClickListener buttonListener;
    private String buttonText;
    private String message;
    private String title;

    /**
     * Creates its dialog eagerly and changes it in each setter; build returns that same instance,
     * so repeated build calls, or setters called after build, all affect one dialog.
     */
    public static final class Builder {
        private final SingleButtonDialog dialog = new SingleButtonDialog(null);

        public final SingleButtonDialog build() {
            return this.dialog;
        }

        /**
         * Text and listener are set together; the listener may be null, in which case a click only
         * dismisses.
         */
        public final Builder setButton(String text, DialogInterface.OnClickListener onClickListener) {
            Intrinsics.checkNotNullParameter(text, "text");
            SingleButtonDialog.setButtonText(this.dialog, text);
            SingleButtonDialog.setButtonListener(this.dialog, onClickListener);
            return this;
        }

        public final Builder setMessage(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            SingleButtonDialog.setMessage(this.dialog, text);
            return this;
        }

        public final Builder setTitle(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            SingleButtonDialog.setTitle(this.dialog, text);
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

    public SingleButtonDialog() {
    }

    public SingleButtonDialog(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Static setters that take the dialog explicitly; the Builder uses them to write these private
     * fields.
     */
    public static final void setButtonListener(SingleButtonDialog singleButtonDialog, DialogInterface.OnClickListener onClickListener) {
        singleButtonDialog.buttonListener = onClickListener;
    }

    public static final void setButtonText(SingleButtonDialog singleButtonDialog, String text) {
        singleButtonDialog.buttonText = text;
    }

    public static final void setMessage(SingleButtonDialog singleButtonDialog, String text) {
        singleButtonDialog.message = text;
    }

    public static final void setTitle(SingleButtonDialog singleButtonDialog, String text) {
        singleButtonDialog.title = text;
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the field is null and
     * checkNotNull throws.
     */
    private final BlockTextAlertBinding getBinding() {
        BlockTextAlertBinding blockTextAlertBinding = this.binding;
        Intrinsics.checkNotNull(blockTextAlertBinding);
        return blockTextAlertBinding;
    }

    private static final void onActionButtonClicked(SingleButtonDialog singleButtonDialog, View view) {
        Intrinsics.checkNotNullParameter(singleButtonDialog, "this$0");
        DialogInterface.OnClickListener onClickListener = singleButtonDialog.buttonListener;
        if (onClickListener != null) {
            // The listener receives the Dialog from getDialog, which can be null, together with
            // the positive-button constant.
            onClickListener.onClick(singleButtonDialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        // Dismissal follows the listener call and happens whether or not a listener was set.
        singleButtonDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.logInfo(TAG, "onCreate");
        // A non-null bundle means the fragment is being recreated; the saved strings replace the
        // fields, and a missing key yields null.
        if (bundle != null) {
            this.title = bundle.getString(KEY_TITLE);
            this.message = bundle.getString(KEY_MESSAGE);
            this.buttonText = bundle.getString(KEY_BUTTON_TEXT);
        }
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the platform title bar is dropped and only
        // the layout's own title view shows; setStyle has to run before the dialog is created,
        // which onCreate ensures.
        setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        this.binding = BlockTextAlertBinding.inflate(layoutInflater, viewGroup, false);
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
        // Clearing the binding releases the old view hierarchy while the fragment may live on;
        // getBinding fails until onCreateView runs again.
        this.binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys onCreate reads, so each text survives recreation.
        outState.putString(KEY_TITLE, this.title);
        outState.putString(KEY_MESSAGE, this.message);
        outState.putString(KEY_BUTTON_TEXT, this.buttonText);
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
        // Example: on a display 1080 pixels wide, 1080*0.88 = 950.4, which the int cast truncates
        // to 950. If the dialog or its window is absent, no size is applied.
        Dialog layoutDialog = getDialog();
        if (layoutDialog != null) {
            Window layoutWindow = layoutDialog.getWindow();
            if (layoutWindow != null) {
                layoutWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        getBinding().titleText.setText(this.title);
        View titleView = getBinding().titleText;
        String currentTitle = this.title;
        // The title view is shown only when the title is non-null and non-empty; otherwise it is
        // GONE and takes no space.
        titleView.setVisibility(currentTitle != null && currentTitle.length() != 0 ? View.VISIBLE : View.GONE);
        getBinding().descriptionText.setText(this.message);
        View descriptionView = getBinding().descriptionText;
        String currentMessage = this.message;
        // Same rule for the message, written with the condition inverted.
        descriptionView.setVisibility((currentMessage == null || currentMessage.length() == 0) ? View.GONE : View.VISIBLE);
        getBinding().actionButton.setText(this.buttonText);
        // The handler is attached each time the view is created, so a recreated view still routes
        // clicks to onActionButtonClicked.
        getBinding().actionButton.setOnClickListener(clicked -> onActionButtonClicked(this, clicked));
    }
}
