/*
 * Stacks card children vertically so that collapsed cards overlap, each advancing the next card's
 * top by 30% of its measured height. At most one card, tracked by expandedPosition, is shown in
 * full with its content and collapse button. onLayout measures each visible child through
 * measureCard, positions it, wires its clicks to toggleCard and shows or hides its content.
 * toggleCard changes the expanded index and animates child heights, and updateHeight repeats
 * onLayout's arithmetic so the container's height matches the stacked extent.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvinix.pt.customerservice.R

class StackedCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Index of the one fully shown child; null means every card is collapsed.
     */
    private var expandedPosition: Int? = null

    init {
        orientation = VERTICAL
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        var currentTop = 0
        val width = r - l

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility == View.GONE) continue

            // Cards are remeasured against the container width, so each position depends only on
            // that width and the expanded index.
            val (cardHeight, collapseButtonHeight) = child.measureCard(width)
            val isExpanded = expandedPosition == i

            val totalHeight = if (isExpanded) cardHeight + collapseButtonHeight else cardHeight

            child.layout(0, currentTop, width, currentTop + totalHeight)

            // Collapsed cards overlap: only 30% of each one stays visible
            val visibleHeight = if (isExpanded) {
                totalHeight
            } else {
                (cardHeight * 0.3).toInt()
            }
            // Example: two collapsed 200 px cards advance currentTop by 60 px each, so the second
            // card covers all but the top 60 px of the first.
            currentTop += visibleHeight

            // Listeners are attached again on every layout pass, so the captured index and
            // isExpanded come from the latest layout.
            child.findViewById<View>(R.id.cardTitleLayout).setOnClickListener {
                toggleCard(i)
            }

            child.findViewById<View>(R.id.collapseButton).setOnClickListener {
                if (isExpanded) toggleCard(i)
            }

            setCardExpanded(child, isExpanded)
        }

        updateHeight()
    }

    private fun setCardExpanded(cardView: View, expanded: Boolean) {
        cardView.findViewById<ConstraintLayout>(R.id.cardContentLayout)?.apply {
            visibility = if (expanded) View.VISIBLE else View.GONE
        }
        cardView.findViewById<ImageView>(R.id.collapseButton)?.apply {
            visibility = if (expanded) View.VISIBLE else View.GONE
        }
    }

    fun toggleCard(position: Int) {
        // Toggling the already expanded index collapses it to null. Any other index becomes the
        // new value, including NO_EXPANDED_POSITION, which matches no child. Example: with 2
        // expanded, toggleCard(2) gives null and toggleCard(3) gives 3.
        expandedPosition = when {
            expandedPosition != position || position == NO_EXPANDED_POSITION -> position
            else -> null
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility == View.GONE) continue

            val (cardHeight, collapseButtonHeight) = child.measureCard(width)
            val totalHeight =
                if (expandedPosition != null && i == expandedPosition) {
                    cardHeight + collapseButtonHeight
                } else {
                    cardHeight
                }

            // Each visible child animates from its current height to its target over 300 ms, so
            // the opening and closing cards move together.
            ValueAnimator.ofInt(child.height, totalHeight).apply {
                addUpdateListener { animation ->
                    val newHeight = animation.animatedValue as Int
                    child.layoutParams.height = newHeight

                    child.requestLayout()
                }
                duration = 300
                // Recomputing the container height on every frame keeps its bounds following the
                // animated cards.
                addUpdateListener {
                    updateHeight()
                }
                start()
            }
        }
    }

    fun updateHeight() {
        var newHeight = 0

        for (i in 0 until childCount) {
            val card = getChildAt(i)

            val isExpanded = (expandedPosition == i)
            val (cardHeight, collapseButtonHeight) = card.measureCard(width)

            val totalHeight = cardHeight + collapseButtonHeight

            // Gone cards add nothing, collapsed cards add 30% of their card height, and the
            // expanded card adds its card height plus its button height.
            newHeight += when {
                card.visibility == View.GONE -> 0
                !isExpanded -> (cardHeight * 0.3).toInt()
                else -> totalHeight
            }
        }

        layoutParams.height = newHeight
        // Assigning layoutParams again makes the view request a new layout with the updated
        // height.
        layoutParams = layoutParams
    }

    /**
     * Returns the card height and the collapse-button height for an exact width with unconstrained
     * height. A missing collapse button counts as 0.
     */
    private fun View.measureCard(width: Int): Pair<Int, Int> {
        val cardView = findViewById<CardView>(R.id.cardView)
        val collapseButton = findViewById<ImageView>(R.id.collapseButton)
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        cardView.measure(widthSpec, MeasureSpec.UNSPECIFIED)

        collapseButton?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.UNSPECIFIED
        )

        return Pair(
            cardView.measuredHeight,
            collapseButton?.measuredHeight ?: 0
        )
    }

    companion object {
        private const val NO_EXPANDED_POSITION = -1
    }
}
