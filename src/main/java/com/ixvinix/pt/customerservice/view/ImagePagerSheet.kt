/*
 * Shows a bottom-sheet dialog with swipeable pages of images and texts, an optional title row with
 * a close button, and an optional row of page dots. Callers set values on the nested builder, call
 * build with a context, then call show; all view wiring happens once, in the init block. The pager
 * adapter receives the image array and both text arrays. A page-change callback repaints the dots
 * on each selection, treating each dot's child index as its page number. The sheet behavior gets
 * an automatic peek height and a callback that logs every state change.
 */
package com.ixvinix.pt.customerservice.view

import android.content.Context
import android.content.res.TypedArray
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.ViewpagerBottomSheetDialogBinding
import com.ixvinix.pt.customerservice.member.presentation.ui.AutoHeightAdapter
import com.ixvinix.pt.customerservice.util.UnitUtils

/**
 * The constructor is private, so instances come only from ImagePagerSheetBuilder.build. The two
 * nullable flags arrive as false unless the builder's show methods switched them to true.
 */
class ImagePagerSheet private constructor(
    context: Context,
    title: String?,
    images: TypedArray?,
    primaryTexts: Array<String>?,
    secondaryTexts: Array<String>?,
    showCloseButton: Boolean?,
    showIndicators: Boolean?
) {

    private val tag = ImagePagerSheet::class.java.simpleName
    private val dialog: BottomSheetDialog = BottomSheetDialog(context)
    private val binding: ViewpagerBottomSheetDialogBinding =
        ViewpagerBottomSheetDialogBinding.inflate(LayoutInflater.from(context))

    init {
        dialog.let {
            // The content view has to be set before the lookup below, because design_bottom_sheet
            // is the dialog's own container frame. Making that frame transparent leaves only the
            // inflated layout's drawing visible.
            it.setContentView(binding.root)
            (it.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent)
            )
        }

        if (title != null) {
            binding.textTitle.text = title
            binding.textTitle.visibility = VISIBLE
        } else {
            binding.textTitle.visibility = GONE
        }

        // There are three outcomes. A requested button is shown and wired to cancel. No button
        // together with a null or empty title hides the whole title row. No button with a
        // non-empty title hides only the button.
        if (showCloseButton == true) {
            binding.btnClose.visibility = VISIBLE
            binding.btnClose.setOnClickListener { onCloseClick(this, it) }
        } else if (showCloseButton == false && title.isNullOrEmpty()) {
            binding.layoutTitle.visibility = GONE
        } else {
            binding.btnClose.visibility = GONE
        }

        // The listener is registered even when indicators are off; in that case onPageSelected
        // finds no ImageView children and only resynchronises the current item.
        val pageIndicatorListener = PageIndicatorListener(binding)
        binding.viewPager.adapter = AutoHeightAdapter(images, primaryTexts, secondaryTexts)
        binding.viewPager.registerOnPageChangeCallback(pageIndicatorListener)
        if (showIndicators == true) {
            binding.pageIndicator.visibility = VISIBLE
            // A single LayoutParams object, 8dp wide and full height, is built once here and
            // assigned to every dot.
            val layoutParams = LinearLayout.LayoutParams(UnitUtils.dpToPx(8f), LinearLayout.LayoutParams.MATCH_PARENT)
            // One dot is added per image, so images must be non-null whenever indicators are
            // requested. Dot 0 starts with circle to match the initial page 0, and the rest get
            // circle_full, which is the same mapping onPageSelected applies.
            for (i in 0 until images!!.length()) {
                val imageView = ImageView(context)
                imageView.setImageResource(if (i == 0) R.mipmap.circle else R.mipmap.circle_full)
                layoutParams.marginStart = UnitUtils.dpToPx(8f)
                imageView.layoutParams = layoutParams
                binding.pageIndicator.addView(imageView)
            }
        } else {
            binding.pageIndicator.visibility = GONE
        }

        setupBottomSheetCallback()
    }

    /**
     * Each setter returns the builder through apply, so calls chain. showCloseButton and
     * showIndicators can only switch their flag to true. Nothing is checked until build, which
     * passes the current values straight to the private constructor; the same builder can build
     * several sheets.
     */
    class ImagePagerSheetBuilder(
        private var title: String? = null,
        private var images: TypedArray? = null,
        private var primaryTexts: Array<String>? = null,
        private var secondaryTexts: Array<String>? = null,
        private var showCloseButton: Boolean? = false,
        private var showIndicators: Boolean? = false
    ) {
        fun setTitle(title: String) = apply { this.title = title }
        fun setImages(images: TypedArray?) = apply { this.images = images }
        fun setPrimaryTexts(primaryTexts: Array<String>?) = apply { this.primaryTexts = primaryTexts }
        fun setSecondaryTexts(secondaryTexts: Array<String>?) = apply { this.secondaryTexts = secondaryTexts }
        fun showCloseButton() = apply { this.showCloseButton = true }
        fun showIndicators() = apply { this.showIndicators = true }
        fun build(context: Context) = ImagePagerSheet(
            context,
            title,
            images,
            primaryTexts,
            secondaryTexts,
            showCloseButton,
            showIndicators
        )
    }

    fun show() {
        dialog.show()
    }

    /**
     * This runs from the close-button click with this as the sheet. cancel closes the dialog as a
     * cancellation, which also fires any cancel listener set on the dialog.
     */
    private fun onCloseClick(sheet: ImagePagerSheet, view: View) {
        sheet.dialog.cancel()
    }

    private fun setupBottomSheetCallback() {
        val behavior = dialog.behavior
        // PEEK_HEIGHT_AUTO lets the behavior work out the collapsed height itself rather than
        // using a fixed pixel value.
        behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        // The callback only logs each state's name under the class's simple-name tag; onSlide does
        // nothing.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> Log.d(
                        tag,
                        "STATE_DRAGGING"
                    )

                    BottomSheetBehavior.STATE_SETTLING -> Log.d(
                        tag,
                        "STATE_SETTLING"
                    )

                    BottomSheetBehavior.STATE_EXPANDED -> Log.d(
                        tag,
                        "STATE_EXPANDED"
                    )

                    BottomSheetBehavior.STATE_COLLAPSED -> Log.d(
                        tag,
                        "STATE_COLLAPSED"
                    )

                    BottomSheetBehavior.STATE_HIDDEN -> Log.d(tag, "STATE_HIDDEN")
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> Log.d(
                        tag,
                        "STATE_HALF_EXPANDED"
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * It holds the binding, not the sheet, and reads the pager and the dot row from it on every
     * selection.
     */
    private class PageIndicatorListener(
        private val binding: ViewpagerBottomSheetDialogBinding
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // With 3 pages and position 1, child 1 gets circle and children 0 and 2 get
            // circle_full. A null adapter gives a count of 0, so the loop is skipped.
            val itemCount = binding.viewPager.adapter?.itemCount ?: 0
            // Dots are matched to pages by child index; pages without a dot ImageView (indicators
            // off) are skipped.
            for (layoutIndex in 0 until itemCount) {
                (binding.pageIndicator.getChildAt(layoutIndex) as? ImageView)?.setImageResource(
                    if (layoutIndex == position) R.mipmap.circle else R.mipmap.circle_full
                )
            }
            // Only when the pager is idle does it re-set the same item without animation, so a
            // selection reported mid-swipe is left to finish its scroll.
            if (binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                binding.viewPager.setCurrentItem(position, false)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }
}
