/*
 * Shows a fixed bottom-sheet dialog, which the user cannot dismiss, with an optional description
 * and two buttons: btnDetail is wired to the first listener and btnConfirm to the second.
 * TwoButtonBottomSheetBuilder collects these, and build() creates the sheet. show() displays it
 * and expand() hides it. btnDetail is shown only when CustomerParam reports a prepaid user.
 */
package com.ixvinix.pt.customerservice.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.PrepaidSuccessBottomSheetDialogBinding

class TwoButtonBottomSheet private constructor(
    context: Context,
    subtitle: String?,
    firstListener: View.OnClickListener?,
    secondListener: View.OnClickListener?
) {

    private val dialog: BottomSheetDialog
    private val firstListener: View.OnClickListener?
    private val secondListener: View.OnClickListener?
    private val binding: PrepaidSuccessBottomSheetDialogBinding

    init {
        dialog = BottomSheetDialog(context)

        binding = PrepaidSuccessBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)

        // Transparent background for the BottomSheetDialog.
        (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }

        // Opens fully expanded. With dragging and outside cancel turned off, the sheet stays up
        // until expand() is called.
        dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog.behavior.setDraggable(false) // 設定可滑動隱藏
        dialog.setCancelable(false) // 設定可點背景關閉 Dialog

        // 設定標題文字
        subtitle?.let {
            binding.desc.text = it
            binding.desc.visibility = View.VISIBLE
        } ?: run {
            binding.desc.visibility = View.GONE
        }

        // 設定確認按鈕
        this.firstListener = firstListener
        // The listeners are attached even when btnDetail is hidden below. Neither button closes
        // the sheet on its own.
        binding.btnDetail.setOnClickListener(firstListener)
        this.secondListener = secondListener
        binding.btnConfirm.setOnClickListener(secondListener)

        // 第一個按鈕只有預付制顯示，後付制不顯示此按鈕
        if (!CustomerParam().isPrepaidUser(context)) {
            // The prepaid check runs once, when the sheet is built, so a later change in user type
            // does not update an existing sheet.
            binding.btnDetail.visibility = View.GONE
        }
    }

    /**
     * setHideable(true) comes first because the behavior ignores STATE_HIDDEN while it is not
     * hideable.
     */
    fun expand() {
        dialog.behavior.setHideable(true)
        dialog.behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * DESC: 實際 show dialog method
     */
    fun show() {
        dialog.show()
    }

    /**
     * Neither listener is required. A missing one leaves that button without a click handler.
     */
    class TwoButtonBottomSheetBuilder(
        private var title: String? = null,
        private var subtitle: String? = null,
        private var firstListener: View.OnClickListener? = null,
        private var secondListener: View.OnClickListener? = null
    ) {

        /**
         * 設定第一個按鈕的點擊監聽事件
         */
        fun firstListener(listener: View.OnClickListener): TwoButtonBottomSheetBuilder {
            firstListener = listener
            return this
        }

        /**
         * 設定第二個按鈕的點擊監聽事件
         */
        fun secondListener(listener: View.OnClickListener): TwoButtonBottomSheetBuilder {
            secondListener = listener
            return this
        }

        /**
         * 設定副標題
         */
        fun subtitle(subtitle: String?): TwoButtonBottomSheetBuilder {
            this.subtitle = subtitle
            return this
        }

        /**
         * 建立物件
         */
        fun build(context: Context): TwoButtonBottomSheet {
            // Only the subtitle and the two listeners reach the sheet.
            return TwoButtonBottomSheet(context, subtitle, firstListener, secondListener)
        }

    }

}
