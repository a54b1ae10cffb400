/*
 * Shows a non-cancellable R+ alert with a title, a message and one confirm button. The three
 * strings travel in the fragment arguments, while the confirm callback is a plain field set by
 * show(). Callers go through the companion show(). It refuses to add a second alert under TAG, and
 * does nothing once the FragmentManager has saved its state.
 */
package com.ixvinix.pt.customerservice.rplus.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * R+ 錯誤提示：標題、訊息與一個確認按鈕；按下後關閉，並在有傳入時執行 onConfirm
 */
class RPlusAlertDialog : DialogFragment() {

    /**
     * Set only by show(), not stored in the arguments; null means the button only dismisses.
     */
    private var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Back press and outside taps are ignored, so the confirm button is the only way to close
        // the dialog.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_CONFIRM)) { _, _ -> onConfirm?.invoke() }
            .create()
    }

    companion object {
        const val TAG = "RPlusAlertDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_CONFIRM = "confirm"

        /**
         * Only one R+ alert at a time: a second call while one is showing is ignored.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            message: String,
            confirmText: String,
            onConfirm: (() -> Unit)? = null
        ) {
            // A fragment already under TAG means an alert is showing or pending. A saved state
            // would make the show() commit throw, so the alert is dropped instead.
            if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) {
                return
            }
            val dialog = RPlusAlertDialog()
            // onCreateDialog reads these back through requireArguments().
            dialog.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_CONFIRM, confirmText)
            }
            dialog.onConfirm = onConfirm
            dialog.show(fragmentManager, TAG)
        }
    }
}
