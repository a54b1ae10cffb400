/*
 * Feeds a ViewPager with one page per entry in imageUrls. Each page loads its image from the
 * customer-service host and, when tapped, opens the entry of linkUrls at the same position with an
 * ACTION_VIEW intent. Because linkUrls is read by the same positions, it needs at least as many
 * entries as imageUrls. Page widths are fixed in dp and turned into a fraction of the screen
 * width, so neighbouring banners can show beside the current one.
 */
package com.ixvinix.pt.customerservice.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.util.UnitUtils

class BannerPagerAdapter(private val imageUrls: List<String>,
                         private val linkUrls: List<String>,
                         private val displayMetrics: DisplayMetrics,
                         private val context: Context
    ) : PagerAdapter() {

    /**
     * Width of one banner page in dp; the last page gets 16 dp more.
     */
    private val bannerWidthDp = 285f

    override fun getCount(): Int {
        return imageUrls.size
    }

    override fun getPageWidth(position: Int): Float {
        // Returns the page width as a fraction of the screen. If dpToPx turned 285 dp into 570 px
        // on a 1080 px wide screen, the page would take about 0.53 of the pager. An empty image
        // URL falls back to the default width.
        return if (imageUrls[position] != "") {
            val bannerWidthPx = UnitUtils.dpToPx(if (position == count - 1) bannerWidthDp + 16 else bannerWidthDp)
            bannerWidthPx / displayMetrics.widthPixels.toFloat()
        } else super.getPageWidth(position)
    }

    override fun isViewFromObject(view: View, image: Any): Boolean {
        return view === image
    }

    override fun getItemPosition(image: Any): Int {
        // refresh items when notifyDataSetChanged() is called.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(
            R.layout.recommend_digital_service_viewpager_list_item, null
        )
        val imageView = view.findViewById<ImageView>(R.id.recommend_service_image)
        loadImage(imageView, imageUrls[position])
        imageView.setOnClickListener {
            // An empty link makes the tap do nothing.
            if (linkUrls[position] != "") {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrls[position]))
                context.startActivity(intent)
            }
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, image: Any) {
        container.removeView(image as View?)
    }

    private fun loadImage(imageView: ImageView, imageUrl: String) {
        // Image paths are relative to CustomerParam.csHost and joined into an https URL; an empty
        // path leaves the image view as inflated.
        if (imageUrl != "") Picasso.get().load("https://${CustomerParam.csHost}${imageUrl}").into(
            imageView
        )
    }
}
