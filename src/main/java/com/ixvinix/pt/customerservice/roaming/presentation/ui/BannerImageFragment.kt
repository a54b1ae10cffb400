/*
 * Shows a single image, taken from a URL kept in the fragment arguments, as a square as wide as
 * the screen. onCreate sets the toolbar title, onCreateView inflates the binding, and
 * onViewCreated pads the layout below the bars before Picasso loads the image into imageView.
 */
package com.ixvinix.pt.customerservice.roaming.presentation.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.databinding.RoamingDealsImageBinding
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper

/**
 * 顯示單張圖片
 */
class BannerImageFragment() : Fragment() {
    /**
     * The url is kept in the arguments, so a fragment recreated after rotation or process restore
     * still has it.
     */
    constructor(imgUrl: String) : this() {
        arguments = Bundle().apply { putString(KEY_IMG_URL, imgUrl) }
    }

    private companion object {
        const val KEY_IMG_URL = "imgUrl"
    }

    /**
     * Read from the arguments on each access, so it is null when the fragment was made with the
     * empty constructor and no arguments were set.
     */
    private val imgUrl: String?
        get() = arguments?.getString(KEY_IMG_URL)

    private lateinit var binding: RoamingDealsImageBinding
    /**
     * Width in pixels from the system resources, not from this fragment's context; it is read
     * once, when the fragment object is constructed.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolbarHelper.setupToolbar(activity as AppCompatActivity, getString(R.string.roaming_deals))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RoamingDealsImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top padding is the status bar height plus the action bar height, e.g. 63 + 147 gives
        // 210 px, so the image starts below the toolbar.
        binding.root.setPadding(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity), 0, 0)
        // With resize to a square, centerCrop scales the image to cover it and trims the rest,
        // e.g. 1200x800 into 1080x1080 becomes 1620x1080 with 270 px cut from each side.
        Picasso.get(
        ).load(imgUrl
        ).resize(
            screenWidth,
            screenWidth
        ).centerCrop(
        ).into(
            binding.imageView
        )
    }
}
