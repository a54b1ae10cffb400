/*
 * Shows a row of service tiles, each an image above a title, and reports clicks through one shared
 * listener that reads the row index from the tag. Tiles come from local drawable ids and titles
 * unless a remote item list is present. In that case the count, titles and image URLs come from
 * those maps, and images load through the shared image loader. Every image is sized by the same
 * rule: a width cap in dp, narrowed to 70% of the tile's share of the window width, then a height
 * from the bitmap's aspect ratio, capped in dp, with side margins to center it.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper
import com.ixvinix.pt.customerservice.models.ItemKeys

/**
 * 推薦服務Adapter
 */
class RecommendedServiceAdapter(
    private val activity: AppCompatActivity,
    imageArray: IntArray,
    stringArray:Array<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var imageIds = imageArray
    private var titles = stringArray

    /**
     * Nullable, so rows can bind before a listener is set; setting it rebinds all rows so each
     * picks up the new listener.
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * 設定clickListener方法
     * @param clickListener 點擊事件
     */
    fun setClickListener(clickListener: View.OnClickListener?) {

        this.clickListener = clickListener

        notifyDataSetChanged()
    }

    /**
     * 異動資料，讓Adapter重新取得資料。
     * @param imageArray 放置服務圖片的陣列。
     * @param stringArray 放置服務名稱的陣列。
     */
    fun setData(imageArray: IntArray, stringArray: Array<String>) {

        // The tile count comes from imageIds, so stringArray must be at least as long as
        // imageArray.
        imageIds = imageArray
        titles = stringArray

        notifyDataSetChanged()
    }

    /**
     * When non-null, this list takes over the count and binding, and each map is read by the image
     * URL and name keys.
     */
    private var remoteItems:  ArrayList<Map<String, String>>? = null

    /**
     * Returns the number of items.
     */
    override fun getItemCount(): Int {
        // Remote items, when present, set the count; otherwise there is one tile per local image
        // id.
        return remoteItems?.size ?: imageIds.size
    }

    // 取得遠端圖像
    private fun loadImage(view: ImageView, url: String, position:Int) {
        // Only the stage environment rewrites a fixed host in the URL to a different one before
        // loading; other environments load the URL as given.
        val imageUrl = when (CustomerParam.environment) {
            CustomerParam.STAGE_ENV ->  url.replace("172.20.33.47", "images.example", ignoreCase = false)
            else -> url
        }


        ImageLoaderHelper.getInstance(activity).displayImage( imageUrl,view, ImageLoaderHelper.displayOptionsSampled, object : SimpleImageLoadingListener() {

            override fun onLoadingStarted(imageUri: String?, view: View?) {
                super.onLoadingStarted(imageUri, view)
            }

            // Falls back to the local drawable at the same position, so imageIds needs an entry
            // for every remote row. The fallback is sized with the smaller 50 by 35 dp caps used
            // for remote tiles.
            override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {

                // 當圖片下載失敗時，改為顯示內建圖
                if (null != imageIds) {
                    val bitmap = BitmapFactory.decodeResource(activity.resources, imageIds[position])

                    val customerParam = CustomerParam()

                    val displayMetrics = customerParam.getDisplayMetrics(activity)

                    var imageWidth = (50 * displayMetrics.density).toInt()// dp to px

                    var imageHeight = (35 * displayMetrics.density).toInt()// dp to px

                    // Each tile gets an equal share of the window width minus 20 dp, split by the
                    // number of local image ids even for remote tiles.
                    val parentWidth = ((customerParam.getWindowWidth(activity) - (20 * displayMetrics.density)) / imageIds.size).toInt()

                    val maxWidth = (parentWidth * 0.7).toInt()

                    // 當計算完成的圖片寬度，大於最大寬度時，則使用最大寬度
                    if (maxWidth <= imageWidth) {
                        imageWidth = maxWidth
                    }

                    val percent = imageWidth / bitmap.width.toFloat()

                    val currentHeight = (bitmap.height * percent).toInt()

                    if (currentHeight <= imageHeight) {
                        imageHeight = currentHeight
                    }

                    val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)

                    // 使圖片位於中間，所以加入此設定。
                    val margin = (parentWidth - imageWidth) / 2
                    layoutParams.setMargins(margin, 0, margin, 0)

                    (view as ImageView).layoutParams = layoutParams
                    (view as ImageView).setImageBitmap(bitmap)

                }

            }

            // Applies the same sizing rule as the local path to the downloaded bitmap, with the 50
            // by 35 dp caps; a null bitmap skips resizing.
            override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {

                // 調整圖片顯示大小
                if (null != bitmap) {

                    val customerParam = CustomerParam()

                    val displayMetrics = customerParam.getDisplayMetrics(activity)

                    var imageWidth = (50 * displayMetrics.density).toInt()// dp to px

                    var imageHeight = (35 * displayMetrics.density).toInt()// dp to px

                    val parentWidth = ((customerParam.getWindowWidth(activity) - (20 * displayMetrics.density)) / imageIds.size).toInt()

                    val maxWidth = (parentWidth * 0.7).toInt()

                    // 當計算完成的圖片寬度，大於最大寬度時，則使用最大寬度
                    if (maxWidth <= imageWidth) {
                        imageWidth = maxWidth
                    }

                    val percent = imageWidth / bitmap.width.toFloat()

                    val currentHeight = (bitmap.height * percent).toInt()

                    if (currentHeight <= imageHeight) {
                        imageHeight = currentHeight
                    }

                    val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)

                    // 使圖片位於中間，所以加入此設定。
                    val margin = (parentWidth - imageWidth) / 2
                    layoutParams.setMargins(margin, 0, margin, 0)

                    (view as ImageView).layoutParams = layoutParams
                    (view as ImageView).setImageBitmap(bitmap)
                }
            }

        } )

    }

    /**
     * Binds the item at the given position to the given View Holder.
     *
     * @param holder the view holder to bind.
     * @param position the item position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is RecommendedViewHolder) {

            if (remoteItems == null) {
                val bitmap = BitmapFactory.decodeResource(activity.resources, imageIds[position])

                val customerParam = CustomerParam()

                val displayMetrics = customerParam.getDisplayMetrics(activity)

                // Worked example at density 2 on a 1080 px window with 4 local images: the caps
                // are 200 by 130 px, and the tile share is (1080 - 40) / 4 = 260. The 70% limit of
                // 182 narrows the width to 182. A 300 by 200 bitmap scales by about 0.607 to a
                // height of 121, which stays under 130, and each side margin is (260 - 182) / 2 =
                // 39.
                var imageWidth = (100 * displayMetrics.density).toInt()// dp to px

                var imageHeight = (65 * displayMetrics.density).toInt()// dp to px

                val parentWidth = ((customerParam.getWindowWidth(activity) - (20 * displayMetrics.density)) / imageIds.size).toInt()

                val maxWidth = (parentWidth * 0.7).toInt()

                // 當計算完成的圖片寬度，大於最大寬度時，則使用最大寬度
                if (maxWidth <= imageWidth) {
                    imageWidth = maxWidth
                }

                val percent = imageWidth / bitmap.width.toFloat()

                val currentHeight = (bitmap.height * percent).toInt()

                // The height only shrinks here. When the scaled height exceeds the cap, the cap is
                // used and the box no longer matches the bitmap's ratio.
                if (currentHeight <= imageHeight) {
                    imageHeight = currentHeight
                }

                val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)

                // 使圖片位於中間，所以加入此設定。
                val margin = (parentWidth - imageWidth) / 2
                layoutParams.setMargins(margin, 0, margin, 0)

                holder.imageView.layoutParams = layoutParams
                holder.imageView.setImageBitmap(bitmap)

                holder.titleView.text = titles[position]

                holder.itemLayout.tag = position
                holder.itemLayout.setOnClickListener(clickListener)
            } else {
                // The host comes from the app parameters, and the item's image value is appended
                // directly after it.
                val url = "https://${CustomerParam.csHost}${remoteItems!![position][ItemKeys.imgUrlKey]}"
                loadImage(holder.imageView, url, position)

                holder.titleView.text = remoteItems!![position][ItemKeys.nameKey]

                holder.itemLayout.tag = position
                holder.itemLayout.setOnClickListener(clickListener)
            }

        }



    }

    /**
     * Called when a View Holder must be created.
     *
     * @param parent the parent view group.
     * @param viewType the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.recommended_service_adapter_item, parent, false)
        return RecommendedViewHolder(itemView)
    }

    private inner class RecommendedViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val itemLayout = itemView.findViewById<View>(R.id.item_Linear) as LinearLayout
        val imageView = itemView.findViewById<View>(R.id.img_Icon) as ImageView
        val titleView = itemView.findViewById<View>(R.id.img_Txt) as TextView
    }
}
