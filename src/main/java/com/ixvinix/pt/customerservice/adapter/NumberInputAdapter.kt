/*
 * Shows a fixed number of number fields and tracks, for each field, the typed text and a
 * RequestState code. A NumberTextWatcher reacts to edits. A ten-character entry is checked against
 * the other fields already accepted, then marked waiting. All fields are then disabled, and
 * callback.onSelected hands out the number and position. The caller reports the result through
 * updateStatus, which stores success or failure and enables the fields again. onVisibilityChanged
 * receives true only when at least one field has succeeded and none is in Edit or ApiFail.
 */
package com.ixvinix.pt.customerservice.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.RoamingAddPhonenumItemBinding
import com.ixvinix.pt.customerservice.listener.PanelListener

class NumberInputAdapter(
    private val size: Int, private val callback: PanelListener
) : RecyclerView.Adapter<NumberInputAdapter.NumberInputViewHolder>() {
    /**
     * Typed text per field, kept here so a rebound or recycled holder gets it back; null until the
     * field is first edited.
     */
    val numbers = arrayOfNulls<String>(size)
    /**
     * RequestState code per field; null means untouched and draws like the normal state.
     */
    private val statuses = arrayOfNulls<String>(size)
    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind or watcher reads it.
     */
    lateinit var context: Context
    private var indexCallback: (Int) -> Unit = { }
    /**
     * Applied to every field on bind; changed through setEnabledState, so one pending number locks
     * all inputs.
     */
    private var enabled: Boolean = true

    // 更新状态
    fun updateStatus(isSuccess:Boolean, index: Int) {
        // Stores the result for the field at index; once true is stored and no field is left in
        // Edit or ApiFail, the panel is shown.
        if (isSuccess) statuses[index] = RequestState.ApiSuccess.code else statuses[index] = RequestState.ApiFail.code
        if (!statuses.contains(RequestState.Edit.code) && !statuses.contains(RequestState.ApiFail.code)) {
            callback.onVisibilityChanged(true)
        }
        // Enables and redraws every field, which also swaps the loading view for the stored
        // result.
        setEnabledState(true)
    }

    private fun setEnabledState(state: Boolean) {
        enabled = state
        // Redraws all rows so each one reads enabled and its own status again.
        notifyDataSetChanged()
    }

    private fun bindItem(holder: NumberInputViewHolder, position: Int) {
        val binding = holder.binding
        val localCallback = callback
        // The hint ends with the one-based field number; for example, position 0 gets the suffix
        // 1.
        binding.editNumber.hint = context.getString(R.string.content_title_renewal_gate) + (position + 1)
        binding.editNumber.isEnabled = enabled

        val newWatcher = NumberTextWatcher(holder, this, localCallback, binding)
        binding.editNumber.apply {
            (getTag() as? TextWatcher)?.let(::removeTextChangedListener) // Safe cast and remove
            // The old watcher, kept in the tag, is removed before setText, so putting back the
            // saved number on a recycled holder does not run afterTextChanged. The new watcher is
            // attached only after that.
            setText(numbers[position])
            addTextChangedListener(newWatcher)
            setTag(newWatcher)
        }

        // Status visuals are drawn last, so they replace whatever the previous row left on a
        // recycled holder.
        holder.bindStatus(context, statuses[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberInputViewHolder {
        context = parent.context // 初始化 context
        val binding = RoamingAddPhonenumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NumberInputViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NumberInputViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return size
    }

    /**
     * Handles every edit of one field: it writes the text into numbers and moves the field between
     * RequestState codes by text length.
     */
    private class NumberTextWatcher(
        private val holder: NumberInputViewHolder,
        private val adapter: NumberInputAdapter,
        private val callback: PanelListener,
        private val localBinding: RoamingAddPhonenumItemBinding
    ) : TextWatcher {
        private var currentText = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            currentText = s.toString()
            // The position is read at edit time, so the text goes to the field this holder shows
            // now.
            val pos = holder.bindingAdapterPosition
            adapter.numbers[pos] = currentText

            when (currentText.length) {
                // Ten characters count as complete. Example: field 0 holds 0912345678 with
                // ApiSuccess, and the same text is typed into field 1. Field 1 then becomes
                // ApiFail, all rows redraw and onDismissed is called, so the number is not handed
                // out.
                10 -> {
                    for (i in adapter.statuses.indices) {
                        if (i != pos && adapter.statuses[i] == RequestState.ApiSuccess.code && currentText == adapter.numbers[i]) {
                            adapter.statuses[pos] = RequestState.ApiFail.code
                            adapter.notifyDataSetChanged()
                            callback.onDismissed()
                            return
                        }
                    }
                    // A new number waits for its result: the line colour resets, all fields lock,
                    // the panel hides and the number goes out through onSelected.
                    adapter.statuses[pos] = RequestState.ApiWait.code
                    localBinding.viewLine.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.main_func_divider_color))
                    adapter.setEnabledState(false)
                    callback.onVisibilityChanged(false)
                    callback.onSelected(currentText, pos)
                }

                in 1..9 -> {
                    // One to nine characters show the roaming_input_ten_number message on a red
                    // line and mark the field as Edit, which keeps the panel hidden.
                    localBinding.apply {
                        textError.visibility = View.VISIBLE
                        imgStatus.visibility = View.GONE
                        viewLoading.visibility = View.GONE
                        viewLine.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.add_num_red))
                        textError.text = adapter.context.getString(R.string.roaming_input_ten_number)
                    }
                    adapter.statuses[pos] = RequestState.Edit.code
                    callback.onVisibilityChanged(false)
                }

                else -> {
                    // Zero characters, or more than ten, clear the error look and return the field
                    // to Normal.
                    localBinding.apply {
                        textError.visibility = View.INVISIBLE
                        imgStatus.visibility = View.GONE
                        viewLoading.visibility = View.GONE
                        viewLine.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.main_func_divider_color))
                    }
                    adapter.statuses[pos] = RequestState.Normal.code
                    // The panel shows only if some field succeeded and none is in Edit or ApiFail.
                    when {
                        adapter.statuses.contains(RequestState.Edit.code) || adapter.statuses.contains(RequestState.ApiFail.code) ->
                            callback.onVisibilityChanged(false)
                        adapter.statuses.contains(RequestState.ApiSuccess.code) ->
                            callback.onVisibilityChanged(true)
                        else -> callback.onVisibilityChanged(false)
                    }
                }
            }
        }
    }

    class NumberInputViewHolder(val binding: RoamingAddPhonenumItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Draws one RequestState code onto the row as the loading view, error text, pass or fail
         * icon and line colour; an unknown or null code gets the neutral look.
         */
        fun bindStatus(context: Context, status: String?) {
            when (status) {
                RequestState.ApiSuccess.code -> {
                    binding.viewLoading.visibility = View.GONE
                    binding.textError.visibility = View.INVISIBLE
                    binding.imgStatus.visibility = View.VISIBLE
                    binding.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.main_func_divider_color))
                    binding.imgStatus.setImageResource(R.mipmap.ic_roaming_share_pass)
                }
                // A failure shows both the error text and the fail icon, with a red line.
                RequestState.ApiFail.code -> {
                    binding.viewLoading.visibility = View.GONE
                    binding.textError.visibility = View.VISIBLE
                    binding.imgStatus.visibility = View.VISIBLE
                    binding.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.add_num_red))
                    binding.textError.text = context.getString(R.string.roaming_delete_number)
                    binding.imgStatus.setImageResource(R.mipmap.ic_roaming_share_fail)
                }
                RequestState.Edit.code -> {
                    binding.textError.visibility = View.VISIBLE
                    binding.viewLoading.visibility = View.GONE
                    binding.imgStatus.visibility = View.GONE
                    binding.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.add_num_red))
                    binding.textError.text = context.getString(R.string.roaming_input_ten_number)
                }
                // Waiting shows only the loading view, with the normal line colour.
                RequestState.ApiWait.code -> {
                    binding.viewLoading.visibility = View.VISIBLE
                    binding.textError.visibility = View.INVISIBLE
                    binding.imgStatus.visibility = View.GONE
                    binding.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.main_func_divider_color))
                }
                else -> {
                    binding.viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.main_func_divider_color))
                    binding.textError.visibility = View.INVISIBLE
                    binding.viewLoading.visibility = View.GONE
                    binding.imgStatus.visibility = View.GONE
                }
            }
        }
    }
}
