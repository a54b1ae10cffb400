/*
 * Shows a full-screen PopupWindow with a list of strings, lets the user mark one row and confirm
 * it, and then passes that string to a NumberSelectListener and closes. PopupItemClickListener
 * stores the tapped row's position in SimpleItemAdapter.selectedPosition, and onItemSelected reads
 * that position to index dataList. show must create mWindow before dismiss is called.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.PurposeLayoutBinding

/**
 * Registers itself as the popup's dismiss listener; that callback has an empty body.
 */
class StringListPopup(private val activity: FragmentActivity) : PopupWindow.OnDismissListener {

    private lateinit var mWindow: PopupWindow
    private lateinit var binding: PurposeLayoutBinding
    private var selectListener: NumberSelectListener? = null

    interface ItemCallback

    override fun onDismiss() {

    }

    fun show(
        attached: View, itemCallback: ItemCallback?,
        callback: NumberSelectListener, dataList: Array<String>
    ) {
        // Returns without showing when the anchor view is not attached to a window, because
        // showAtLocation needs its window token.
        if (attached.applicationWindowToken == null) {
            return
        }

        selectListener = callback

        binding = PurposeLayoutBinding.inflate(LayoutInflater.from(activity))

        val windowHeight = CustomerParam().getWindowHeight(activity)
        // The list area is two-thirds of the window height, for example 1200 px in an 1800 px
        // window.
        binding.topLayout.layoutParams.height = windowHeight * 2 / 3

        val adapter = SimpleItemAdapter(dataList)
        adapter.setItemClickListener(PopupItemClickListener(adapter))

        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        val v = binding.root

        // 建立PopWindow
        mWindow = PopupWindow(
            v,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, true
        )
        // 设置popupwindow出现和消失动画
        mWindow.animationStyle = R.style.take_photo_anim

        // A transparent background means only the inflated layout's own drawing is visible.
        mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mWindow.setOnDismissListener(this@StringListPopup)
        // Centered in the anchor's window with zero offsets.
        mWindow.showAtLocation(attached, Gravity.CENTER, 0, 0)

        binding.closeButtonImage.setOnClickListener { onCloseClick(it) }

        binding.confirmSelectionButton.setOnClickListener {
            onItemSelected(adapter, callback, dataList, it)
        }

    }
    /**
     * The row view's tag must be an Int position or the cast throws; redrawing lets the adapter
     * reflect the new selection.
     */
    class PopupItemClickListener(private val adapter: SimpleItemAdapter) : ViewClickCallback {
        override fun onClick(view: View) {
            val position = view.tag as Int
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }


    /**
     * Ignores the tap until a row is selected; the chosen position indexes the same dataList the
     * adapter was built from.
     */
    private fun onItemSelected(
        adapter: SimpleItemAdapter,
        callback: NumberSelectListener,
        dataList: Array<String>,
        view: View
    ) {
        val position = adapter.selectedPosition
        if (position != RecyclerView.NO_POSITION) {
            callback.onNumberSelected(dataList[position].toString())
            dismiss()
        }
    }

    /**
     * Throws if show never created the window, for example when it returned early because the
     * anchor had no window token.
     */
    fun dismiss() {
        mWindow.dismiss()
    }
}
