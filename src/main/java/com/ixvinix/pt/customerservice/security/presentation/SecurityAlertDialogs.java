/*
 * Builds and shows custom alert dialogs for the security flows from one inflated layout.
 * showSimpleDialog fills an optional title, an optional message and one or two buttons, then
 * returns the dialog unshown; the other public methods call show on it. showSecurityAlert maps
 * each EnableBiometricsResult case to a set of string resources and, for four of the cases, a
 * positive-button callback such as BiometricSettingsAction or SecurityCodeResetAction. A button
 * click runs its callback, if any, and then dismisses the dialog.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.security.domain.model.EnableBiometricsResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SecurityAlertDialogs {

    /**
     * Single shared instance; the private constructor keeps any other from being created.
     */
    public static final SecurityAlertDialogs INSTANCE = new SecurityAlertDialogs();

    private SecurityAlertDialogs() {
    }

    /**
     * The callback runs before dismiss, so it executes while the dialog is still open; a null
     * callback makes the button simply close the dialog.
     */
    private static final void onPositiveClick(Function0 onPositiveClickListener, AlertDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (onPositiveClickListener != null) {
            onPositiveClickListener.invoke();
        }
        dialog.dismiss();
    }

    /**
     * Same order as onPositiveClick: run the optional callback, then dismiss.
     */
    private static final void onNegativeClick(Function0 onNegativeClickListener, AlertDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (onNegativeClickListener != null) {
            onNegativeClickListener.invoke();
        }
        dialog.dismiss();
    }

    /**
     * Only context and positiveButtonText must be non-null. A null title or message hides that
     * view, and a null buttonTextNeg hides the negative button, in which case
     * onNegativeClickListener is never attached. The caller must call show on the returned dialog.
     */
    public final AlertDialog showSimpleDialog(Context context, String title, String message, String positiveButtonText, Function0 onPositiveClickListener, String buttonTextNeg, Function0 onNegativeClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(positiveButtonText, "positiveButtonText");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutResId = R.layout.simple_dialog_layout;
        View view = layoutInflater.inflate(layoutResId, (ViewGroup) null);
        TextView titleView = (TextView) view.findViewById(R.id.dialogTitle);
        TextView descriptionView = (TextView) view.findViewById(R.id.dialogDescription);
        TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) view.findViewById(R.id.negativeButton);
        LinearLayout buttonContainer = (LinearLayout) view.findViewById(R.id.buttonContainer);
        if (title != null) {
            titleView.setText(title);
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a missing title or message takes
            // no space in the layout.
            titleView.setVisibility(0);
        } else {
            titleView.setVisibility(8);
        }
        if (message != null) {
            descriptionView.setText(message);
            descriptionView.setVisibility(0);
        } else {
            descriptionView.setVisibility(8);
        }
        builder.setView(view);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        // getWindow can return null, so the background is only replaced when a window exists.
        Window windowFromDialog = dialog.getWindow();
        if (windowFromDialog != null) {
            // transparent background
            windowFromDialog.setBackgroundDrawable(new ColorDrawable(0));
        }
        positiveButton.setText(positiveButtonText);
        // The lambda captures dialog so the click handler can dismiss this particular dialog after
        // the callback.
        positiveButton.setOnClickListener(v -> onPositiveClick(onPositiveClickListener, dialog, v));
        if (buttonTextNeg != null) {
            negativeButton.setVisibility(0);
            negativeButton.setText(buttonTextNeg);
            negativeButton.setOnClickListener(v -> onNegativeClick(onNegativeClickListener, dialog, v));
        } else {
            negativeButton.setVisibility(8);
            // Gravity 17 is Gravity.CENTER, which centers the lone positive button inside its
            // container.
            buttonContainer.setGravity(17);
        }
        return dialog;
    }

    /**
     * Cases are tested in order and the method returns at the first match; a type matching none of
     * them shows nothing. Every negative button here gets a null callback, so it only dismisses.
     */
    public final void showSecurityAlert(Context context, EnableBiometricsResult type, SecurityViewModel securityViewModel, ActivityResultLauncher launcher) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(securityViewModel, "securityViewModel");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        if (Intrinsics.areEqual(type, EnableBiometricsResult.NetworkError.INSTANCE)) {
            showDataAccessError(context);
            return;
        }
        // Message-only dialog with a single button and no callback, like the network and IP error
        // dialogs.
        if (Intrinsics.areEqual(type, EnableBiometricsResult.NetworkTypeError.INSTANCE)) {
            String message = context.getString(R.string.switch_to_cellular_network_please);
            String positiveText = context.getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
            showSimpleDialog(context, null, message, positiveText, null, null, null).show();
            return;
        }
        if (Intrinsics.areEqual(type, EnableBiometricsResult.IpAuthenticationError.INSTANCE)) {
            showIpAuthenticationError(context);
            return;
        }
        if (Intrinsics.areEqual(type, EnableBiometricsResult.EnableBiometricsBySetUp.INSTANCE)) {
            String title = context.getString(R.string.need_set_security_code_first);
            String message = context.getString(R.string.need_set_security_code_first_description);
            String positiveText = context.getString(R.string.sure);
            Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
            showSimpleDialog(context, title, message, positiveText, new SecurityCodeVerifyAction(securityViewModel, context), context.getString(R.string.back), null).show();
            return;
        }
        // Matched with instanceof rather than equality because this case carries an isLocked
        // value, which EnableBiometricsAction reads after casting type.
        if (type instanceof EnableBiometricsResult.EnableBiometricsByVerify) {
            String title = context.getString(R.string.enable_biometrics);
            String message = context.getString(R.string.input_security_code_to_enable_biometrics);
            String positiveText = context.getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
            showSimpleDialog(context, title, message, positiveText, new EnableBiometricsAction(launcher, type), context.getString(R.string.no_thanks), null).show();
            return;
        }
        if (Intrinsics.areEqual(type, EnableBiometricsResult.NoBiometricEnrolled.INSTANCE)) {
            String title = context.getString(R.string.need_enable_biometrics_first);
            String message = context.getString(R.string.need_enable_biometrics_first_description);
            String positiveText = context.getString(R.string.forward_settings);
            Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
            showSimpleDialog(context, title, message, positiveText, new BiometricSettingsAction(context), context.getString(R.string.no_thanks), null).show();
            return;
        }
        // Also matched with instanceof; the final case, so any other type falls through without a
        // dialog.
        if (type instanceof EnableBiometricsResult.NoSecurityCode) {
            String title = context.getString(R.string.need_set_security_code_first);
            String message = context.getString(R.string.need_set_security_code_first_description);
            String positiveText = context.getString(R.string.sure);
            Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
            showSimpleDialog(context, title, message, positiveText, new SecurityCodeResetAction(securityViewModel, context), context.getString(R.string.back), null).show();
        }
    }

    /**
     * Message-only dialog with one button; showSecurityAlert uses it for IpAuthenticationError.
     */
    public final void showIpAuthenticationError(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String message = context.getString(R.string.ip_authentication_fail);
        String positiveText = context.getString(R.string.sure);
        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
        showSimpleDialog(context, null, message, positiveText, null, null, null).show();
    }

    /**
     * Message-only dialog with one button; showSecurityAlert uses it for NetworkError.
     */
    public final void showDataAccessError(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String message = context.getString(R.string.data_access_error_try_later);
        String positiveText = context.getString(R.string.sure);
        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
        showSimpleDialog(context, null, message, positiveText, null, null, null).show();
    }
}
