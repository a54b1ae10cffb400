/*
 * Builds and shows a simple alert whose settings live in plain fields of one fragment instance.
 * Builder writes those fields straight into the fragment it created, and onViewCreated copies them
 * onto the inflated layout. Nothing is kept in arguments or saved state, so onCreate closes any
 * instance the system brings back with saved state.
 */
package com.ixvinix.pt.customerservice.common.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixvinix.pt.customerservice.R

/**
 * The app's plain alert: optional title, a message and up to two buttons, built with Builder. Each button runs
 * its listener (with DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) and then closes the dialog; a button
 * given a null listener only closes it.
 */
class CustomDialogFragment : DialogFragment() {
    /**
     * These are set only through Builder before the dialog is shown. They are not written to a
     * Bundle and do not survive recreation.
     */
    private var title: String? = null
    private var message: String? = null
    private var showTitle = true
    private var showNegative = true
    private var centerMessage = false
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    /**
     * Each setter changes the single fragment made when the Builder is created and returns the
     * Builder. build hands back that same instance, so setters called after build still change it.
     */
    class Builder {
        private val fragment = CustomDialogFragment()

        fun title(text: String?) = apply { fragment.title = text }

        fun hideTitle() = apply { fragment.showTitle = false }

        fun message(text: String?) = apply { fragment.message = text }

        fun centerMessage() = apply { fragment.centerMessage = true }

        fun positiveButton(text: String?, listener: DialogInterface.OnClickListener?) = apply {
            fragment.positiveText = text
            fragment.positiveListener = listener
        }

        fun negativeButton(text: String?, listener: DialogInterface.OnClickListener?) = apply {
            fragment.negativeText = text
            fragment.negativeListener = listener
        }

        fun hideNegative() = apply { fragment.showNegative = false }

        fun build(): CustomDialogFragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the system recreated this fragment without the Builder values, so
        // it is dismissed instead of showing an empty dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_custom_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(R.id.custom_dialog_title)
        titleView.text = title
        // The title shows only when showTitle is true and the text is non-empty; for example,
        // title("") without hideTitle still hides it.
        titleView.visibility = if (showTitle && !title.isNullOrEmpty()) View.VISIBLE else View.GONE
        val messageView = view.findViewById<TextView>(R.id.custom_dialog_message)
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (centerMessage) {
            messageView.gravity = Gravity.CENTER
        }
        // The positive button is never hidden here, even when positiveText is null.
        bindButton(view.findViewById(R.id.custom_dialog_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE)
        val negative = view.findViewById<Button>(R.id.custom_dialog_negative)
        // An empty negativeText still shows the button; only null text or hideNegative removes it,
        // and a listener given without text is then never used.
        if (showNegative && negativeText != null) {
            bindButton(negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE)
        } else {
            negative.visibility = View.GONE
        }
    }

    private fun bindButton(button: Button, text: String?, listener: DialogInterface.OnClickListener?, which: Int) {
        button.text = text
        button.setOnClickListener {
            // The listener is skipped when the dialog object is null. The dismissal is guarded by
            // isAdded, so a listener that already closed the fragment does not cause a second
            // dismiss.
            dialog?.let { listener?.onClick(it, which) }
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The tag the callers show the dialog under, by the names the callers use.
     */
    object CommonDialogTag {
        @JvmStatic
        fun getTag() = TAG
    }

    /**
     * All three tag accessors return this same TAG string.
     */
    companion object {
        const val TAG = "CustomDialogFragment"

        @JvmStatic
        fun fragmentTag() = TAG

        @JvmStatic
        fun commonDialogTag() = TAG
    }
}
