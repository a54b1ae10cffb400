/*
 * Shows a RecyclerView list of Banner images, loading each from its imageUrl with Picasso and
 * reporting taps to the supplied listener. Each view holder keeps its generated binding so binds
 * reach the image view directly.
 */
package com.ixvinix.pt.customerservice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.databinding.MymomoBannerItemBinding
import com.ixvinix.pt.customerservice.models.Banner

class BannerAdapter(
    private val imageList: List<Banner>, private val listener: OnBannerClickListener
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
    /**
     * Receives the Banner whose image was tapped.
     */
    interface OnBannerClickListener {
        fun onBannerSelected(banner: Banner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = MymomoBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = imageList[position]
        Picasso.get().load(banner.imageUrl).into(holder.binding.imageView)
        // 点击时回调 listener
        holder.binding.imageView.setTag(banner)
        // The Banner is read back from the view's tag, which every bind overwrites, so a recycled
        // view reports the banner it shows now.
        holder.binding.imageView.setOnClickListener {view -> listener.onBannerSelected(view.tag as Banner) }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    inner class BannerViewHolder(val binding: MymomoBannerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
