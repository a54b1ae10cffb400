/*
 * Shows a fixed bottom-sheet dialog, which the user cannot dismiss, with an optional description
 * text and a single confirm button. SimpleBottomSheetBuilder collects the subtitle and the
 * listener, and build() creates the sheet. show() displays it and expand() hides it.
 */
package com.ixvinix.pt.customerservice.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.PrepaidErrorBottomSheetBinding

/**
 * 客製化底部工作表
 */
class SimpleBottomSheet private constructor(
    context: Context,
    subtitle: String?,
    clickListener: View.OnClickListener?
) {

    private val dialog: BottomSheetDialog
    private val clickListener: View.OnClickListener?
    private val binding: PrepaidErrorBottomSheetBinding

    init {
        dialog = BottomSheetDialog(context)

        binding = PrepaidErrorBottomSheetBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)

        // Transparent background for the BottomSheetDialog.
        (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }

        // Opens fully expanded. Because it can be neither dragged nor cancelled from outside, the
        // sheet stays up until expand() is called.
        dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog.behavior.setDraggable(false) // 設定可滑動隱藏
        dialog.setCancelable(false) // 設定可點背景關閉 Dialog

        // 設定標題文字
        subtitle?.let {
            // A null subtitle removes the description view entirely instead of leaving an empty
            // line.
            binding.tvDesc.text = it
            binding.tvDesc.visibility = View.VISIBLE
        } ?: run {
            binding.tvDesc.visibility = View.GONE
        }

        // 設定確認按鈕
        this.clickListener = clickListener
        // The button does not close the sheet by itself. A null listener leaves it without a click
        // handler.
        binding.btnConfirm.setOnClickListener(clickListener)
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

    class SimpleBottomSheetBuilder(
        private var title: String? = null,
        private var subtitle: String? = null,
        private var confirmListener: View.OnClickListener? = null
    ) {

        /**
         * 設定確認按鈕的點擊監聽事件
         */
        fun confirmListener(listener: View.OnClickListener): SimpleBottomSheetBuilder {
            confirmListener = listener
            return this
        }

        /**
         * 設定副標題
         */
        fun subtitle(subtitle: String?): SimpleBottomSheetBuilder {
            this.subtitle = subtitle
            return this
        }

        /**
         * 建立物件
         */
        fun build(context: Context): SimpleBottomSheet {
            // Only the subtitle and the confirm listener reach the sheet.
            return SimpleBottomSheet(context, subtitle, confirmListener)
        }

    }

}
