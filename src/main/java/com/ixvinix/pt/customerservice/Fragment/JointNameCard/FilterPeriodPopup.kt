/*
 * Shows a full-screen popup that lists FilterPeriod entries and returns the index the user picks.
 * Tapping a row goes through PeriodClickListener, which only moves the adapter's selection. The
 * confirm button reads that selection and passes it to the caller's
 * FavoriteNumberListener.onDelete, then closes the popup. show must be called before dismissPopup,
 * because show is what assigns popupWindow.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.NumberTransfer.FavoriteNumberListener
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.FilterPeriodBinding
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger

class FilterPeriodPopup(private var activity: FragmentActivity):
    PopupWindow.OnDismissListener{
    private lateinit var binding: FilterPeriodBinding
    private lateinit var popupWindow: PopupWindow
    private lateinit var callback: FavoriteNumberListener

    interface PopupAnchor

    /**
     * popupWindow is lateinit, so calling this before show has run throws.
     */
    fun dismissPopup() {
        popupWindow.dismiss()
    }

    fun show(anchor: View, popupAnchor: PopupAnchor?, callback: FavoriteNumberListener, data: ArrayList<com.ixvinix.pt.customerservice.models.FilterPeriod>, lastSelectedPosition: Int) {
        // If the anchor is not attached to a window, show builds nothing and returns.
        if (anchor.applicationWindowToken == null) {
            return
        }

        this.callback=callback
        binding= FilterPeriodBinding.inflate(LayoutInflater.from(activity))
        // The top layout is given half the window height, so a 1920px window gives 960px.
        binding.topLayout.layoutParams.height=CustomerParam().getWindowHeight(activity)/2
        binding.titleText.text=activity.resources.getString(R.string.filterPeriod_title)

        val adapter= FilterPeriodAdapter(data)
        // lastSelectedPosition preselects a row, letting the popup open on the previous choice.
        adapter.setSelectedPosition(lastSelectedPosition)
        adapter.setItemClickListener(PeriodClickListener(adapter))



        val mLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        binding.recyclerView.layoutManager= mLayoutManager
        binding.recyclerView.adapter=adapter
        val popupView = binding.root

        // The popup fills the screen and is focusable, so it takes focus and touches while it is
        // open.
        popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        popupWindow.animationStyle = R.style.take_photo_anim
        // A background drawable is set here, and it is transparent.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setOnDismissListener(this)
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)

        binding.closeImage.setOnClickListener {
            onCloseClick(it)
        }

        binding.confirmSelectionButton.setOnClickListener{
            onFeedbackClick(adapter, callback, it)
        }
    }

    private fun onCloseClick(view: View) {
        dismissPopup()
    }

    private fun onFeedbackClick(adapter: FilterPeriodAdapter, callback: FavoriteNumberListener, view: View) {
        AnalyticsLogger.logFirebaseEvent(activity,"優惠","示範電信用戶獨享","UIUX_DEMO聯名卡_回饋查詢_切換月份")
        CustomerParam().trackClick(activity, "url", "http://csapp.example/UIUXDEMOCreditCardFeedBackChgBut")
        // When the adapter reports -1, nothing is sent to the caller and the popup stays open.
        if(adapter.getSelectedPosition()!=-1){
            callback.onDelete(adapter.getSelectedPosition())
            dismissPopup()
        }
    }

    override fun onDismiss() {
    }

    /**
     * Only updates the adapter's selection. Nothing reaches the caller until the confirm button is
     * pressed.
     */
    class PeriodClickListener(private var adapter: FilterPeriodAdapter): ViewClickCallback {
        override fun onClick(view: View) {
            // Each row view's tag must hold its Int position, otherwise this cast throws.
            // notifyDataSetChanged then redraws every row so the highlight moves to the new row.
            val position = view.tag as Int
            adapter.setSelectedPosition(position)
            adapter.notifyDataSetChanged()
        }
    }
}
