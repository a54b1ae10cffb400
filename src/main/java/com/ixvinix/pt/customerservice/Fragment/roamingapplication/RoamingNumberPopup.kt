/*
 * Shows a full-screen popup with a searchable list of Zone items. Picking a row passes its zoneId
 * and name to a RoamingApplicationCallback and closes the popup. show rebuilds the binding,
 * adapter, search listener and PopupWindow on every call. The search box swaps the adapter's list
 * for a filtered copy of the original dataList, and clearing the box restores the full list.
 * mWindow is lateinit, so dismissPopup throws if show has not yet reached the point where the
 * window is created.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication

import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.adapter.CouponListAdapter
import com.ixvinix.pt.customerservice.databinding.TimezoneLayoutBinding
import com.ixvinix.pt.customerservice.models.Zone

class RoamingNumberPopup(private val activity: FragmentActivity) : PopupWindow.OnDismissListener {
    interface PopupOwner {
    }

    private lateinit var adapter: CouponListAdapter
    private lateinit var mWindow: PopupWindow
    private lateinit var binding: TimezoneLayoutBinding
    private lateinit var callback: RoamingApplicationCallback

    fun show(
        view: View, popupOwner: PopupOwner?, callback: RoamingApplicationCallback,
        dataList: List<Zone>
    ) {
        // With no window token the view is not attached to a window, and showAtLocation could not
        // place the popup. The call returns early, and nothing is set up.
        if (view.applicationWindowToken == null) return
        this.callback = callback
        binding = TimezoneLayoutBinding.inflate(LayoutInflater.from(activity))
        val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
        val height: Int = ViewGroup.LayoutParams.MATCH_PARENT
        val bannerActionHandler = CustomerParam()
        // The top area is set to half the window height, as reported by CustomerParam.
        binding.topLayout.layoutParams.height = bannerActionHandler.getWindowHeight(activity) / 2
        adapter = CouponListAdapter(dataList)
        adapter.setItemClickListener(object : ViewClickCallback {
            override fun onClick(view: View) {
                // the row position is stored in the clicked view's tag
                val position = view.tag as Int
                // position indexes the adapter's current list, which may be the filtered one, so
                // the id and name always match the row that was tapped.
                val id: String = adapter.dataList[position].zoneId
                val name: String = adapter.dataList[position].name
                callback.onResult(id, name)
                dismissPopup()
            }
        })
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The search box's current text is read directly. An empty box restores the
                // original list, and any other text filters it.
                val input: String = binding.searchInput.text.toString()
                if (TextUtils.isEmpty(input)) {
                    adapter.dataList = dataList
                    adapter.notifyDataSetChanged()
                } else {
                    filter(input, dataList)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        val content_view = binding.getRoot() as LinearLayout
        // Focusable is true so the popup gets key input and the search field can open the
        // keyboard.
        mWindow = PopupWindow(content_view, width, height, true)
        mWindow.setAnimationStyle(R.style.take_photo_anim)
        // A color value of 0 gives the popup a fully transparent background.
        mWindow.setBackgroundDrawable(ColorDrawable(0))
        mWindow.setOnDismissListener(this)
        mWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        binding.closeButton.setOnClickListener(View.OnClickListener { v: View? -> onCloseClick(v) })
    }

    /**
     * Each search starts from the full original list, not the last result, so deleting characters
     * widens the matches again. contains with ignoreCase false is case-sensitive: "Tok" matches
     * "Tokyo" but not "tokyo".
     */
    private fun filter(input: String, dataList: List<Zone>) {
        val filterList = ArrayList<Zone>()
        for (item in dataList) {
            if (item.name.contains(input, false)) {
                filterList.add(item)
            }
        }
        adapter.dataList = filterList
        adapter.notifyDataSetChanged()
    }

    /**
     * Nothing extra happens when the popup closes. The callback fires only from a row click.
     */
    override fun onDismiss() {
    }

    private fun onCloseClick(v: View?) {
        dismissPopup()
    }

    /**
     * Public so owners can close the popup themselves. It may be called only after show has
     * created mWindow.
     */
    fun dismissPopup() {
        mWindow.dismiss()
    }
}
