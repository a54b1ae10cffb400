/*
 * Builds a bottom-sheet dialog with an optional title, a close button, a TermsAdapter list of
 * items and an optional confirm button whose look and click handler follow the items' checked
 * state. ActionBottomSheetBuilder collects the options, and build() passes them to the private
 * constructor, which wires the whole view in init. The caller then calls show(). TermsAdapter
 * reports each change through the SelectionListener, which re-evaluates the confirm button.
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
import com.ixvinix.pt.customerservice.adapter.TermsAdapter
import com.ixvinix.pt.customerservice.databinding.CheckboxTextBottomSheetBinding

class ActionBottomSheet private constructor(
    context: Context,
    title: String?,
    items: Array<String>?,
    showClose: Boolean?,
    showCancel: Boolean?,
    hasSecondary: Boolean?,
    buttonText: String?,
    buttonListener: View.OnClickListener?,
    secondaryText: String?,
    secondaryHint: String?
) {

    private val tag = ActionBottomSheet::class.java.simpleName

    private val dialog: BottomSheetDialog
    private val clickListener: View.OnClickListener?
    private val binding: CheckboxTextBottomSheetBinding
    /**
     * Nullable and var because adapterListener is created before the adapter it reads. The
     * listener looks this field up each time it is called.
     */
    private var adapter: TermsAdapter? = null
    private val adapterListener: TermsAdapter.SelectionListener

    init {
        dialog = BottomSheetDialog(context)
        binding = CheckboxTextBottomSheetBinding.inflate(LayoutInflater.from(context))
        // Content is set before the design_bottom_sheet frame is looked up just below. The cast
        // there throws if that frame is not found.
        dialog.setContentView(binding.root)
        clickListener = buttonListener
        // transparent background for the BottomSheetDialog
        (dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        title?.let {
            binding.titleText.text = it
            binding.titleText.visibility = View.VISIBLE
        } ?: run {
            binding.titleText.visibility = View.GONE
        }

        // There are three cases. showClose true shows the close button, which cancels the dialog.
        // showClose false with a null or empty title hides the whole title row. Any other case
        // (false with a title, or null) hides only the close button. The builder default is false.
        if (showClose == true) {
            binding.closeButton.visibility = View.VISIBLE
            binding.closeButton.setOnClickListener { view -> dismissOnClick(this, view) }
        } else if (showClose == false && title.isNullOrEmpty()) {
            binding.titleLayout.visibility = View.GONE
        } else {
            binding.closeButton.visibility = View.GONE
        }

        adapterListener = object : TermsAdapter.SelectionListener {
            override fun onSelectionChanged() {
                // The button is enabled only when getChecked() holds no null and no false entry.
                // If the adapter were still null, both checks fail and the button is enabled.
                if (adapter?.getChecked()?.contains(null) == true) {
                    setButtonStyle(context, false)
                } else if (adapter?.getChecked()?.contains(false) == true) {
                    setButtonStyle(context, false)
                } else {
                    setButtonStyle(context, true)
                }
            }
        }

        // showCancel and hasSecondary also go to TermsAdapter, and secondaryText and secondaryHint
        // are used only there.
        adapter = TermsAdapter(context, items, showCancel, hasSecondary, adapterListener, secondaryText, secondaryHint)
        binding.recyclerView.adapter = adapter

        buttonText?.let {
            binding.confirmButton.visibility = View.VISIBLE
            binding.confirmButton.text = it
            // 支援可以直接在 ActionBottomSheet 內設定按鈕順著 withCancel 將按鈕直接灰色起來
            if (showCancel == true) {
                setButtonStyle(context, false)
            } else {
                setButtonStyle(context, true)
            }
        } ?: run {
            binding.confirmButton.visibility = View.GONE
        }
    }

    /**
     * The disabled style also removes the click listener, so a grey button ignores taps. The
     * enabled style restores the stored listener, which may be null.
     */
    private fun setButtonStyle(context: Context, enable: Boolean) {
        if (enable) {
            binding.confirmButton.setBackgroundResource(R.drawable.bg_orange_border_orange_button)
            binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.confirmButton.setOnClickListener(clickListener)
        } else {
            binding.confirmButton.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.button_bord))
            binding.confirmButton.setOnClickListener(null)
        }
    }

    private fun dismissOnClick(sheet: ActionBottomSheet, view: View) {
        sheet.dialog.cancel()
    }

    /**
     * Makes the sheet hideable first, because the behavior does not accept STATE_HIDDEN otherwise,
     * and then moves it to the hidden state.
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
     * Every option starts as null or false, and each setter returns the builder for chaining. Each
     * build call creates a new dialog from the current values.
     */
    class ActionBottomSheetBuilder(
        private var title: String? = null,
        private var items: Array<String>? = null,
        private var showClose: Boolean? = false,
        private var showCancel: Boolean? = false,
        private var hasSecondary: Boolean? = false,
        private var buttonText: String? = null,
        private var buttonListener: View.OnClickListener? = null,
        private var secondaryText: String? = null,
        private var secondaryHint: String? = null
    ) {

        fun withCancel(): ActionBottomSheetBuilder {
            showCancel = true
            return this
        }

        fun withClose(): ActionBottomSheetBuilder {
            showClose = true
            return this
        }

        fun items(items: Array<String>?): ActionBottomSheetBuilder {
            this.items = items
            return this
        }

        fun withSecondary(text: String?, hint: String?): ActionBottomSheetBuilder {
            hasSecondary = true
            secondaryText = text
            secondaryHint = hint
            return this
        }

        /**
         * Setting a button text is what makes the confirm button visible. Without it the button is
         * gone whatever listener is set.
         */
        fun withButton(text: String, listener: View.OnClickListener): ActionBottomSheetBuilder {
            buttonText = text
            buttonListener = listener
            return this
        }

        fun title(title: String): ActionBottomSheetBuilder {
            this.title = title
            return this
        }

        /**
         * DESC: 工廠模式 by Builder 設定好參數 (hasSecond, buttonText and listener)之後
         * 再用此 method build() 回傳實體
         *
         * @param context Activity context
         */
        fun build(context: Context): ActionBottomSheet {
            return ActionBottomSheet(context, title, items, showClose, showCancel, hasSecondary,
                buttonText, buttonListener, secondaryText, secondaryHint)
        }
    }
}
