/*
 * Shows a bottom sheet of saved favorite numbers that can be searched by number or nickname, lets
 * the user pick one row and confirm it to a FavoriteNumberListener, and opens a second sheet to
 * rename or delete an entry. showList must run first: it builds the lateinit binding and adapter
 * and both dialogs, which applyFilter, onConfirmSelection and updateItems then use. updateItems
 * swaps in a new list and, while the list sheet is showing, resets the adapter and clears the
 * search box. Rename and delete only show a progress alert and pass the number and the device's
 * ANDROID_ID to the view model.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.FavoriteNumberBinding
import com.ixvinix.pt.customerservice.databinding.FavoriteNumberEditBinding
import com.ixvinix.pt.customerservice.models.FavoriteNumber
import java.net.URLEncoder
import java.util.Locale

class FavoriteNumberPicker(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val viewModel: CustomerServiceViewModel
) {

    /**
     * Passed as the last argument to both view model calls below.
     */
    private val TAG = FavoriteNumberPicker::class.java.simpleName
    private lateinit var binding: FavoriteNumberBinding
    private var listener: FavoriteNumberListener? = null
    private var listSheet: BottomSheetDialog? = null
    /**
     * Recreated on every showList call and null before the first one, so the safe calls in
     * itemClick do nothing until then.
     */
    var editSheet: BottomSheetDialog? = null
        private set
    private lateinit var adapter: FavoriteListAdapter
    /**
     * updateItems points this and currentItems at the same list; applyFilter searches this one,
     * while an empty query restores currentItems.
     */
    private var items = ArrayList<FavoriteNumber>()
    var currentItems = ArrayList<FavoriteNumber>()
        private set
    /**
     * Nickname limit in the units returned by TextWidthUtils.getUtf8Width; it is also the
     * denominator in the counter text.
     */
    private val maxLength: Int = 10

    /**
     * The edit button's tag must be a FavoriteNumber or the cast throws. Each click inflates a
     * fresh edit layout into the shared editSheet, replacing whatever it held before.
     */
    private val itemClick = View.OnClickListener {
        val item = it.tag as FavoriteNumber
        val sheetBinding = FavoriteNumberEditBinding.inflate(LayoutInflater.from(activity))
        sheetBinding.number.text = item.phoneNumber
        sheetBinding.nickName.setText(item.nickName)
        editSheet?.setContentView(sheetBinding.root)
        editSheet?.show()

        // Both buttons cast the host to CustomActivity, which throws if the activity is of another
        // type.
        sheetBinding.confirm.setOnClickListener confirm1@{
            (activity as CustomActivity).showProgressAlert(false, null)
            val number = item.phoneNumber.toString()
            // The nickname is URL-encoded as UTF-8 before sending, so for example a space becomes
            // "+".
            val nickName = URLEncoder.encode(sheetBinding.nickName.text.toString(), "utf-8")
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)

            viewModel.sendVerification(number, nickName, deviceId, TAG)
        }

        sheetBinding.delete.setOnClickListener delete@{
            (activity as CustomActivity).showProgressAlert(false, null)
            val number = item.phoneNumber.toString()
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)

            // Delete sends only the number and device ID, with no nickname.
            viewModel.validateNumber(number, deviceId, TAG)
        }

        sheetBinding.close.setOnClickListener {
            editSheet?.dismiss()
        }

        // Each edit layout is new, so each nickname field gets exactly one watcher.
        sheetBinding.nickName.addTextChangedListener(
            NumberLengthWatcher(
                this,
                sheetBinding
            )
        )
    }

    /**
     * Caps the nickname width: beforeTextChanged saves the text, and afterTextChanged either
     * updates the counter or puts the saved text back.
     */
    private class NumberLengthWatcher(
        private val picker: FavoriteNumberPicker,
        private val editBinding: FavoriteNumberEditBinding
    ) : TextWatcher {

        private var previous = ""

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            previous = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
            val length = TextWidthUtils.getUtf8Width(s.toString())
            if (length <= picker.maxLength) {
                // "%d/" plus maxLength builds "%d/10", so a width of 7 shows "7/10"; the locale
                // only affects how the digits are formatted.
                editBinding.nickNameWordsCount.text =
                    String.format(Locale.TAIWAN, "%d/" + picker.maxLength, length)
            } else {
                // Over the limit: put back the text from before this edit
                editBinding.nickName.removeTextChangedListener(this)
                // The watcher was detached just above so that clearing and appending here do not
                // call afterTextChanged again.
                s?.clear()
                s?.append(previous)
                editBinding.nickName.addTextChangedListener(this)
            }
        }
    }


    /**
     * Keeps items whose phone number contains the query exactly (case-sensitive) or whose nickname
     * contains it ignoring case; for example, "ab" matches the nickname "ABBY". Every item needs a
     * non-null phoneNumber and nickName, or the !! throws.
     */
    private fun applyFilter(text: String) {
        val filteredList = ArrayList<FavoriteNumber>()
        if (items.size > 0) {
            for (i in items.indices) {
                if (items[i].phoneNumber!!.contains(text) || items[i].nickName!!
                        .lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault()))
                ) {
                    filteredList.add(items[i])
                }
            }
        }

        adapter.items = filteredList
        // The selection is reset because its position referred to the previous list.
        adapter.selectedPosition = RecyclerView.NO_POSITION
        adapter.notifyDataSetChanged()

        // An empty result shows the message and greys out the confirm button with clicks disabled;
        // any match restores the orange enabled style.
        if (filteredList.isEmpty()) {
            binding.message.visibility = View.VISIBLE
            binding.message.text = "查無常用門號資訊，請輸入其他暱稱或門號重新搜尋。"
            binding.confirmSelectionBt.background =
                binding.confirmSelectionBt.resources.getDrawable(R.drawable.bg_white_border_gray_button)
            binding.confirmSelectionBt.setTextColor(binding.confirmSelectionBt.resources.getColor(R.color.home_text_gary))
            binding.confirmSelectionBt.isClickable = false
        } else {
            binding.message.visibility = View.GONE
            binding.confirmSelectionBt.background =
                binding.confirmSelectionBt.resources.getDrawable(R.drawable.bg_orange_border_orange_button)
            binding.confirmSelectionBt.setTextColor(binding.confirmSelectionBt.resources.getColor(R.color.white))
            binding.confirmSelectionBt.isClickable = true
        }
    }
    /**
     * Does nothing until a row is selected; otherwise it hands the selected item to the callback
     * and closes the list.
     */
    private fun onConfirmSelection(callback: FavoriteNumberListener, view: View) {
        val position = adapter.selectedPosition
        if (position != RecyclerView.NO_POSITION) {
            val number = adapter.items[adapter.selectedPosition]
            callback.onSelect(number)
            dismissList()
        }
    }

    /**
     * Does nothing if the list sheet was never created or is already hidden.
     */
    fun dismissList() {
        if (listSheet != null && listSheet!!.isShowing) {
            listSheet!!.dismiss()
        }
    }

    /**
     * Every call rebuilds the binding, adapter and both dialogs. The adapter starts with
     * currentItems, so a list given to updateItems earlier appears at once.
     */
    fun showList(
        callback: FavoriteNumberListener
    ) {
        listener = callback

        binding = FavoriteNumberBinding.inflate(LayoutInflater.from(activity))
        editSheet = BottomSheetDialog(activity)

        val windowHeight = CustomerParam().getWindowHeight(activity)
        // Integer math, so a 1000 px window gives 666 px.
        binding.top.layoutParams.height = windowHeight * 2 / 3

        adapter = FavoriteListAdapter(currentItems)
        adapter.setEditClickListener(itemClick)
        // The row's tag must be its Int position; storing it and redrawing lets the adapter
        // reflect the new selection.
        adapter.setItemClickListener(object : ViewClickCallback {
            override fun onClick(view: View) {
                val position = view.tag as Int
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
            }
        })
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        listSheet = BottomSheetDialog(activity)
        listSheet?.setContentView(binding.root)
        // Back press and outside touches cannot close the sheet; only the close button or a
        // confirmed selection does.
        listSheet?.setCancelable(false)
        listSheet?.setCanceledOnTouchOutside(false)
        listSheet?.show()

        binding.close.setOnClickListener { dismissList() }

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // An empty query skips filtering, restores currentItems, clears the selection and
            // re-enables confirm.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than s; both hold the same text at this point.
                val text = binding.search.text.toString()
                if (TextUtils.isEmpty(text)) {
                    adapter.items = currentItems
                    adapter.selectedPosition = RecyclerView.NO_POSITION
                    adapter.notifyDataSetChanged()
                    binding.message.visibility = View.GONE
                    binding.confirmSelectionBt.background =
                        binding.confirmSelectionBt.resources.getDrawable(R.drawable.bg_orange_border_orange_button)
                    binding.confirmSelectionBt.setTextColor(binding.confirmSelectionBt.resources.getColor(R.color.white))
                    binding.confirmSelectionBt.isClickable = true
                } else {
                    applyFilter(text)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.confirmSelectionBt.setOnClickListener { onConfirmSelection(callback,it) }
    }

    /**
     * Stores the caller's list in both fields as the same reference. If the sheet is hidden, the
     * change shows on the next showList.
     */
    fun updateItems(dataList: ArrayList<FavoriteNumber>) {
        currentItems = dataList
        items = dataList
        if (listSheet != null && listSheet!!.isShowing) {
            adapter.items = dataList
            adapter.selectedPosition = RecyclerView.NO_POSITION
            adapter.notifyDataSetChanged()
            // Clearing the search makes the query empty, which falls into the empty-query branch
            // of the search watcher.
            binding.search.setText("")
        }
    }
}
