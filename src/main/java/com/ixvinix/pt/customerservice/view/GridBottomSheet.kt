/*
 * Builds a single-choice bottom-sheet dialog that shows SingleChoiceAdapter items and icons in a
 * two-column grid, with an optional title, close image and confirm button. GridBottomSheetBuilder
 * collects the options, and build() hands them to the private constructor, which wires everything
 * in init. Tapping an item records its position in selectedIndex and enables the confirm button,
 * so the confirm listener can read selectedIndex to learn the choice.
 */
package com.ixvinix.pt.customerservice.view

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.GenderBottomsheetBinding
import com.ixvinix.pt.customerservice.member.presentation.ui.SingleChoiceAdapter

class GridBottomSheet private constructor(
    context: Context,
    title: String?,
    items: Array<String>?,
    icons: TypedArray?,
    showCancel: Boolean?,
    buttonText: String?,
    buttonListener: View.OnClickListener?
) {

    private val tag = ImagePagerSheet::class.java.simpleName

    private val dialog: BottomSheetDialog
    private val clickListener: View.OnClickListener?
    private val binding: GenderBottomsheetBinding
    private val adapter: SingleChoiceAdapter
    private val itemListener: SingleChoiceAdapter.OnItemClickListener

    /**
     * Starts at 0 before any tap, so the value alone cannot tell "nothing chosen" from "first item
     * chosen". When there is a confirm button, it stays disabled until a tap sets this value.
     */
    var selectedIndex: Int = 0
        private set

    init {
        dialog = BottomSheetDialog(context)
        binding = GenderBottomsheetBinding.inflate(LayoutInflater.from(context))
        // Content is set before the design_bottom_sheet frame is looked up below. The cast there
        // throws if that frame is missing.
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

        // Here showCancel controls the close image. True shows it, and a tap cancels the dialog.
        // False with a null or empty title removes the title row. Otherwise only the image is
        // hidden.
        if (showCancel == true) {
            binding.closeImage.visibility = View.VISIBLE
            binding.closeImage.setOnClickListener { view -> dismissOnClick(this, view) }
        } else if (showCancel == false && title.isNullOrEmpty()) {
            binding.titleLayout.visibility = View.GONE
        } else {
            binding.closeImage.visibility = View.GONE
        }

        itemListener = object : SingleChoiceAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // For example, tapping the item at position 3 sets selectedIndex to 3 and enables
                // the button. Later taps only overwrite the index, and the button never goes back
                // to disabled.
                selectedIndex = position
                setButtonStyle(context, true)
            }
        }
        adapter = SingleChoiceAdapter(items, icons, itemListener)
        binding.optionRecyclerView.adapter = adapter
        // Two columns, filled row by row: 5 items give rows of 2, 2 and 1.
        binding.optionRecyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        binding.optionRecyclerView.setHasFixedSize(true)

        buttonText?.let {
            binding.confirmButton.visibility = View.VISIBLE
            binding.confirmButton.text = it
            // Stays disabled until the first item tap.
            setButtonStyle(context, false)
        } ?: run {
            binding.confirmButton.visibility = View.GONE
        }
    }

    /**
     * The disabled style also drops the click listener so taps do nothing, and the enabled style
     * restores the stored one.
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

    private fun dismissOnClick(sheet: GridBottomSheet, view: View) {
        sheet.dialog.cancel()
    }

    /**
     * The sheet must be hideable before it can be moved to STATE_HIDDEN, which the behavior
     * refuses otherwise.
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

    class GridBottomSheetBuilder(
        private var title: String? = null,
        private var items: Array<String>? = null,
        private var iconArray: TypedArray? = null,
        private var showCancel: Boolean? = false,
        private var buttonText: String? = null,
        private var buttonListener: View.OnClickListener? = null
    ) {

        fun withCancel(): GridBottomSheetBuilder {
            showCancel = true
            return this
        }

        fun items(items: Array<String>?): GridBottomSheetBuilder {
            this.items = items
            return this
        }

        fun icons(iconArray: TypedArray?): GridBottomSheetBuilder {
            this.iconArray = iconArray
            return this
        }

        fun withButton(text: String, listener: View.OnClickListener): GridBottomSheetBuilder {
            buttonText = text
            buttonListener = listener
            return this
        }

        fun title(title: String): GridBottomSheetBuilder {
            this.title = title
            return this
        }

        fun build(context: Context): GridBottomSheet {
            return GridBottomSheet(context, title, items, iconArray, showCancel, buttonText, buttonListener)
        }
    }
}
