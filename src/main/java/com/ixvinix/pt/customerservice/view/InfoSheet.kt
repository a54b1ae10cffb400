/*
 * Builds and shows a bottom-sheet dialog that can hold a title, subtitle, description, image,
 * close button and action button, each shown only when its value was supplied. The nested builder
 * collects the values, and build hands them to the private constructor. Its init block inflates
 * the layout, sets it as the dialog content, and fills or hides each view; show and hide then act
 * on that dialog. Window-inset listeners pad the root and the action button by the bottom
 * system-bar height. A device check based on model name and system feature adds button margin and
 * resizes the image on devices it treats as foldable.
 */
package com.ixvinix.pt.customerservice.view

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.VipServicesBottomSheetDialogBinding
import java.util.Locale

/**
 * 可設定標題、說明文字、圖片與按鈕的 Bottom sheet dialog
 */
class InfoSheet private constructor(
    context: Context,
    title: String?,
    subtitle: String?,
    description: String?,
    imageResId: Int,
    imageClickListener: View.OnClickListener?,
    showCloseButton: Boolean?,
    buttonText: String?,
    buttonClickListener: View.OnClickListener?,
) {

    /** 點擊按鈕事件 */
    private val actionClickListener = buttonClickListener
    private val dialog: BottomSheetDialog = BottomSheetDialog(context)
    private val binding: VipServicesBottomSheetDialogBinding =
        VipServicesBottomSheetDialogBinding.inflate(LayoutInflater.from(context))

    init {
        dialog.let {
            it.setContentView(binding.root)

            // Putting the listener on the root makes its bottom padding follow the system-bar
            // height each time insets are dispatched.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                applyBottomInsets(view, insets)
            }

            (it.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent)
            )
            // The sheet is set to expanded right after the content is attached, so it opens fully
            // rather than at peek height.
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (title != null) {
            binding.titleText.text = title
            binding.titleText.visibility = VISIBLE
        } else {
            binding.titleText.visibility = GONE
        }
        // The subtitle is shown in descText and the description in subDescText; the names do not
        // line up.
        if (subtitle != null) {
            binding.descText.text = subtitle
            binding.descText.visibility = VISIBLE
        } else {
            binding.descText.visibility = GONE
        }
        if (description != null) {
            binding.subDescText.text = description
            binding.subDescText.visibility = VISIBLE
        } else {
            binding.subDescText.visibility = GONE
        }
        // An id of 0 is the builder's default and means no image. The fit step is posted so it
        // runs after layout, once the parent's width has been measured; before layout that width
        // reads 0. The click listener may be null.
        if (imageResId != 0) {
            binding.descImage.visibility = VISIBLE
            binding.descImage.setImageResource(imageResId)
            binding.descImage.post {
                fitImageToParent(this, context)
            }
            binding.descImage.setOnClickListener(imageClickListener)
        } else {
            binding.descImage.visibility = GONE
        }

        // This uses the same three-way logic as the title row. A requested button is shown. No
        // button with an empty or null title hides titleLayout. Otherwise only the button is
        // hidden.
        if (showCloseButton == true) {
            binding.closeButton.visibility = VISIBLE
            binding.closeButton.setOnClickListener { onCloseClick(this, it) }
        } else if (showCloseButton == false && title.isNullOrEmpty()) {
            binding.titleLayout.visibility = GONE
        } else {
            binding.closeButton.visibility = GONE
        }

        if (buttonText != null) {
            binding.confirmButton.visibility = VISIBLE
            binding.confirmButton.text = buttonText
            binding.confirmButton.setOnClickListener(actionClickListener)
            // On foldable devices, 20dp is added to the button's existing bottom margin. For
            // example, at density 2.625 this gives 20 × 2.625 = 52.5, truncated to 52 px.
            if (isFoldableDevice(context)) {
                (binding.confirmButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    val additionalMargin = (20 * context.resources.displayMetrics.density).toInt()
                    params.bottomMargin += additionalMargin
                    binding.confirmButton.layoutParams = params
                }
            }
        } else {
            binding.confirmButton.visibility = GONE
        }

        // This listener is registered whether or not the button is visible.
        ViewCompat.setOnApplyWindowInsetsListener(binding.confirmButton) { v, insets ->
            applyBottomInsetsToButton(v, insets)
        }
    }

    /**
     * setImage and setButton each set a value and its listener together. Fields left unset keep
     * defaults (null, 0, false), which the constructor reads as "hide this view".
     */
    class InfoSheetBuilder(
        private var title: String? = null,
        private var subtitle: String? = null,
        private var description: String? = null,
        private var imageResId: Int = 0,
        private var showCloseButton: Boolean? = false,
        private var buttonText: String? = null,
        private var buttonClickListener: View.OnClickListener? = null,
        private var imageClickListener: View.OnClickListener? = null,
    ) {
        fun setTitle(title: String) = apply { this.title = title }
        fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }
        fun setDescription(description: String?) = apply { this.description = description }
        fun setImage(imageResId: Int, imageClickListener: View.OnClickListener?) =
            apply {
                this.imageResId = imageResId
                this.imageClickListener = imageClickListener
            }

        fun showCloseButton() = apply { this.showCloseButton = true }
        fun setButton(text: String, listener: View.OnClickListener) = apply {
            this.buttonText = text
            this.buttonClickListener = listener
        }

        fun build(context: Context) = InfoSheet(
            context,
            title,
            subtitle,
            description,
            imageResId,
            imageClickListener,
            showCloseButton,
            buttonText,
            buttonClickListener
        )
    }

    fun show() {
        dialog.show()
    }

    /**
     * This is reached only through the close button with this as the sheet; cancel closes the
     * dialog.
     */
    private fun onCloseClick(sheet: InfoSheet, view: View) {
        sheet.dialog.cancel()
    }

    /**
     * Only the bottom padding is replaced, by the bottom system-bar inset; the other three sides
     * keep their values. The insets are returned unconsumed, so they keep being dispatched to
     * child views such as the button.
     */
    private fun applyBottomInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            systemBars.bottom
        )
        return insets
    }

    /**
     * 為按鈕設定底部內距，確保按鈕不被系統列遮擋
     *
     * @param v 要套用內距的 View，通常是 binding.confirmButton
     * @param insets 系統 WindowInsets，用於取得系統列底部高度
     * @return 返回原始 WindowInsetsCompat 以供後續層處理
     */
    private fun applyBottomInsetsToButton(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // For example, a 48 px bottom bar sets the button's bottom padding to 48 px, whatever
        // padding it had before.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            systemBars.bottom
        )
        return insets
    }

    /**
     * 依照裝置是否為折疊機自動調整圖片大小與樣式
     */
    private fun fitImageToParent(sheet: InfoSheet, context: Context) {
        // On other devices the layout's own sizing is kept. On foldables the width becomes 80% of
        // the parent's measured width, so a 1000 px parent gives 800 px. Side margins are cleared,
        // and a LinearLayout parent centers the image.
        if (sheet.isFoldableDevice(context)) {
            val imageParentWidth = (sheet.binding.descImage.parent as View).width
            val imageWidth = (imageParentWidth * 0.8).toInt()
            sheet.binding.descImage.layoutParams.apply {
                width = imageWidth
                if (this is ViewGroup.MarginLayoutParams) {
                    leftMargin = 0
                    rightMargin = 0
                }
                // Reassigning the params makes the view request a new layout with the changed
                // width.
                sheet.binding.descImage.layoutParams = this
            }
            sheet.binding.descImage.scaleType = ImageView.ScaleType.FIT_CENTER
            (sheet.binding.descImage.parent as? LinearLayout)?.let { linearLayout ->
                linearLayout.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /**
     * 判斷是否為折疊或可摺疊裝置。
     *
     * 這個函式會依機型名稱與系統功能辨識折疊類裝置，
     * 以便應用程式能針對這類裝置進行相應的 UI 調整。
     *
     * 判斷條件包括：
     * - 機型名稱以 `sm-f` 或 `sm-z` 開頭（不分大小寫）
     * - 機型名稱為 `GGH2X` 或 `GC15S`（不分大小寫）
     * - 機型名稱包含 `pixel 9 pro fold`
     * - 系統宣告具備 `android.software.foldable` 功能
     * - 機型名稱包含 `fold` 或 `flip`
     *
     * @param context 用於取得 PackageManager 的上下文。
     * @return `true` 表示目前裝置為折疊類型；`false` 表示非折疊裝置。
     */
    private fun isFoldableDevice(context: Context): Boolean {
        // Locale.ROOT keeps the lowercasing independent of the device language. The chain
        // short-circuits, so the package manager is queried only when no earlier model rule
        // matched.
        val model = Build.MODEL.lowercase(Locale.ROOT)
        return model.startsWith("sm-f")
                || model.startsWith("sm-z")
                || Build.MODEL.equals("GGH2X", ignoreCase = true)
                || Build.MODEL.equals("GC15S", ignoreCase = true)
                || model.contains("pixel 9 pro fold")
                || context.packageManager.hasSystemFeature("android.software.foldable")
                || model.contains("fold")
                || model.contains("flip")
    }

    /**
     * The sheet is made hideable first because the behavior rejects STATE_HIDDEN while isHideable
     * is false. Moving to hidden then lets the dialog dismiss itself.
     */
    fun hide() {
        dialog.behavior.isHideable = true
        dialog.behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
