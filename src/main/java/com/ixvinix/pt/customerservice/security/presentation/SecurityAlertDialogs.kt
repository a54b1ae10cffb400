package com.ixvinix.pt.customerservice.security.presentation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.security.domain.model.EnableBiometricsResult

/**
 * Stateless helper. Every dialog is built from simple_dialog_layout rather than the builder's own
 * title and buttons. (Kotlin form of SecurityAlertDialogs.java, the decompiled object: its Kotlin
 * callers call it as an object with named arguments.)
 */
object SecurityAlertDialogs {

    /**
     * Returns the dialog without showing it, so callers must call show(). A null title or message
     * hides that view. A null negativeText hides the negative button, and negativeListener is then
     * never used. A listener runs before the dialog is dismissed.
     */
    fun showSimpleDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String,
        positiveListener: Function0<*>?,
        negativeText: String?,
        negativeListener: Function0<*>?,
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null)
        val titleView = view.findViewById<TextView>(R.id.dialogTitle)
        val descriptionView = view.findViewById<TextView>(R.id.dialogDescription)
        val positiveButton = view.findViewById<TextView>(R.id.positiveButton)
        val negativeButton = view.findViewById<TextView>(R.id.negativeButton)
        val buttonContainer = view.findViewById<LinearLayout>(R.id.buttonContainer)
        if (title != null) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        if (message != null) {
            descriptionView.text = message
            descriptionView.visibility = View.VISIBLE
        } else {
            descriptionView.visibility = View.GONE
        }
        builder.setView(view)
        val dialog = builder.create()
        // transparent background
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        positiveButton.text = positiveText
        positiveButton.setOnClickListener {
            positiveListener?.invoke()
            dialog.dismiss()
        }
        if (negativeText != null) {
            negativeButton.visibility = View.VISIBLE
            negativeButton.text = negativeText
            negativeButton.setOnClickListener {
                negativeListener?.invoke()
                dialog.dismiss()
            }
        } else {
            negativeButton.visibility = View.GONE
            // The lone positive button sits in the middle.
            buttonContainer.gravity = Gravity.CENTER
        }
        return dialog
    }

    fun showSecurityAlert(
        context: Context,
        type: EnableBiometricsResult,
        securityViewModel: SecurityViewModel,
        launcher: ActivityResultLauncher<*>,
    ) {
        when {
            type == EnableBiometricsResult.NetworkError.INSTANCE -> showDataAccessError(context)
            type == EnableBiometricsResult.NetworkTypeError.INSTANCE ->
                // No title and no negative button, so OK only dismisses.
                showSimpleDialog(context, null, context.getString(R.string.switch_to_cellular_network_please),
                    context.getString(R.string.ok), null, null, null).show()
            type == EnableBiometricsResult.IpAuthenticationError.INSTANCE -> showIpAuthenticationError(context)
            type == EnableBiometricsResult.EnableBiometricsBySetUp.INSTANCE ->
                showSimpleDialog(context, context.getString(R.string.need_set_security_code_first),
                    context.getString(R.string.need_set_security_code_first_description), context.getString(R.string.sure),
                    SecurityCodeVerifyAction(securityViewModel, context), context.getString(R.string.back), null).show()
            // EnableBiometricsAction casts type back to EnableBiometricsByVerify, which holds
            // because this branch is the one that creates it.
            type is EnableBiometricsResult.EnableBiometricsByVerify ->
                showSimpleDialog(context, context.getString(R.string.enable_biometrics),
                    context.getString(R.string.input_security_code_to_enable_biometrics), context.getString(R.string.ok),
                    EnableBiometricsAction(launcher, type), context.getString(R.string.no_thanks), null).show()
            // The positive button opens system biometric enrollment settings.
            type == EnableBiometricsResult.NoBiometricEnrolled.INSTANCE ->
                showSimpleDialog(context, context.getString(R.string.need_enable_biometrics_first),
                    context.getString(R.string.need_enable_biometrics_first_description), context.getString(R.string.forward_settings),
                    BiometricSettingsAction(context), context.getString(R.string.no_thanks), null).show()
            type is EnableBiometricsResult.NoSecurityCode ->
                showSimpleDialog(context, context.getString(R.string.need_set_security_code_first),
                    context.getString(R.string.need_set_security_code_first_description), context.getString(R.string.sure),
                    SecurityCodeResetAction(securityViewModel, context), context.getString(R.string.back), null).show()
        }
    }

    /**
     * Message-only dialog whose single button dismisses.
     */
    fun showIpAuthenticationError(context: Context) {
        showSimpleDialog(context, null, context.getString(R.string.ip_authentication_fail),
            context.getString(R.string.sure), null, null, null).show()
    }

    /**
     * Message-only dialog whose single button dismisses.
     */
    fun showDataAccessError(context: Context) {
        showSimpleDialog(context, null, context.getString(R.string.data_access_error_try_later),
            context.getString(R.string.sure), null, null, null).show()
    }
}
