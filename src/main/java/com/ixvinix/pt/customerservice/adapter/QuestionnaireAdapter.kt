package com.ixvinix.pt.customerservice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.R
import org.json.JSONObject

class QuestionnaireAdapter(
    private val dataSet: ArrayList<Any>,
    private val listener: QuestionnaireListener,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry must be a JSONObject with string fields "answer", "seq" and "relation_seq".
     * Binding casts these and throws if any is missing or of another type.
     */
    val answers = arrayListOf<Any>()

    /**
     * Parallel to answers, indexed by adapter position.
     */
    val checkedStates = arrayListOf<Boolean>()

    /**
     * Listener for handling answer selection.
     */
    interface QuestionnaireListener {
        /**
         * Triggered when an answer is selected.
         *
         * @param position  The position of the selected answer.
         * @param parentSeq The related sequence identifier of the selected answer.
         * @param childSeq  The sequence identifier of the selected answer.
         */
        fun onAnswerSelected(position: Int, parentSeq: String, childSeq: String)
    }

    /**
     * ViewHolder for answer items in the RecyclerView.
     */
    inner class QuestionnaireViewHolder( view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val itemLayout: ConstraintLayout = view.findViewById(R.id.item_layout)
        val radioImage: ImageView = view.findViewById(R.id.checkbox)
        val answerText: TextView = view.findViewById(R.id.choice)

        init {
            view.setOnClickListener(this)

           val limit = answers.size
            when {
                limit >= 0 -> {
                    for (i in 0..limit)
                        checkedStates.add(false)
                }
            }
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // Ignores clicks on a row that has no current adapter position, for example while it
            // is being removed.
            if (position != RecyclerView.NO_POSITION) {
                // The two tags were set in bindViewHolder: itemLayout carries relation_seq and
                // answerText carries seq.
                listener.onAnswerSelected(position, itemLayout.tag as String, answerText.tag as String)
            }
        }
    }

    /** Create new views (invoked by the layout manager) */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QuestionnaireViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.questionnaire_list_item, viewGroup, false)

        return QuestionnaireViewHolder(view)
    }

    /** Bind data to the ViewHolder (invoked by the layout manager) */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as QuestionnaireViewHolder, position)
    }

    fun bindViewHolder(holder: QuestionnaireViewHolder, position: Int) {
        val questionnaireData = answers[position] as JSONObject
        holder.answerText.text = questionnaireData.get("answer") as String
        holder.answerText.tag = questionnaireData.get("seq") as String
        holder.itemLayout.tag = questionnaireData.get("relation_seq") as String

        // Checked rows get orange text, an orange border and a filled radio. Unchecked rows get
        // black text, a light gray border and an empty radio.
        if (checkedStates[position]) {
            holder.answerText.setTextColor(ContextCompat.getColor(context, R.color.home_text_orange))
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_border_orange_button)
            holder.radioImage.setImageResource(R.mipmap.btn_radio_on_2)
        } else {
            holder.answerText.setTextColor(ContextCompat.getColor(context, R.color.home_text_black))
            holder.itemLayout.setBackgroundResource(R.drawable.bg_white_border_lightgray_button)
            holder.radioImage.setImageResource(R.mipmap.btn_radio_off_2)
        }
    }
    // Function to toggle the checked state of an item
    fun toggleChecked(position: Int) {
        // Changes only the stored state and does not notify. The caller must refresh the row.
        // Position must be below checkedStates.size.
        checkedStates[position] = !checkedStates[position]
    }
    // Function to set the checked state of an item
    fun setChecked(position: Int, isChecked:Boolean) {
        // As with toggleChecked, the view is not refreshed here.
        checkedStates[position] = isChecked
    }

    /**
     * Replaces all answers and resets every checked state to false. It does not notify, so the
     * caller must refresh the list.
     */
    fun setItems(newData: ArrayList<Any>) {
        answers.clear()
        answers.addAll(newData)
        checkedStates.clear()
        val limit = answers.size
        when {
            limit>=0 -> {
                // 0..limit is inclusive, so 3 answers produce 4 false entries.
                for (i in 0..limit)
                    checkedStates.add(false)
            }
        }
    }

    override fun getItemCount(): Int {
        return answers.size
    }
}
