package com.ixvinix.pt.customerservice.member.presentation.ui

import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvinix.pt.customerservice.databinding.McViewPagerItemBinding

/**
 * Pages of view.ImagePagerSheet (mc_viewpager_item: a picture, a title and a text). Page i shows
 * images[i] with primaryTexts[i] and secondaryTexts[i]; a missing text hides its view. Each page
 * wraps its content, so the pager takes the height of the page shown.
 */
class AutoHeightAdapter(
    private val images: TypedArray?,
    private val primaryTexts: Array<String>?,
    private val secondaryTexts: Array<String>?
) : RecyclerView.Adapter<AutoHeightAdapter.PageViewHolder>() {

    class PageViewHolder(val binding: McViewPagerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = McViewPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // ViewPager2 needs match_parent pages; the content inside wraps.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return PageViewHolder(binding)
    }

    override fun getItemCount(): Int = images?.length() ?: 0

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val binding = holder.binding
        val image = images?.getResourceId(position, 0) ?: 0
        if (image != 0) {
            binding.image.setImageResource(image)
        }
        bindText(binding.textTitle, primaryTexts?.getOrNull(position))
        bindText(binding.textContent, secondaryTexts?.getOrNull(position))
    }

    private fun bindText(view: android.widget.TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
