/*
 * Fills a RecyclerView with clickable tiles, each a scaled icon above a title, taken either from
 * bundled drawables and titles or from a remote list of maps. While dataList is null, tiles are
 * decoded from imageIds and labelled from titles. Once setData supplies a list, the item count and
 * content come from that list, and each icon is fetched through ImageLoaderHelper, falling back to
 * the drawable at the same position if the fetch fails. Every tile is one third of the window
 * width less 20dp, and the icon height follows the bitmap's aspect ratio. A single shared click
 * listener is attached to every tile, and each tile's tag holds its position so the listener can
 * tell tiles apart.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment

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
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper
import com.ixvinix.pt.customerservice.models.ItemKeys
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

//推薦服務 Adapter
class RecommendedServiceAdapter(private val activity: AppCompatActivity, imageArray: IntArray, stringArray: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null selects static mode; non-null switches binding to remote mode, where each map supplies
     * the image path under imgUrlKey and the name under nameKey.
     */
    private var dataList: ArrayList<Map<String, Any>>? = null
    /**
     * Indexed by adapter position. In remote mode it serves only as the fallback on a failed load,
     * so it must be at least as long as dataList or the fallback lookup throws.
     */
    private var imageIds: IntArray? = null
    /**
     * Parallel to imageIds and read only in static mode.
     */
    private var titles: Array<String> = arrayOf()
    /**
     * Attached only during binding, so a listener set later reaches only tiles bound after that.
     */
    private var itemClickListener: View.OnClickListener? = null

    init {
        imageIds = imageArray
        titles = stringArray
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: LinearLayout = itemView.findViewById<View>(R.id.item_Linear) as LinearLayout
        val iconView: ImageView = itemView.findViewById<View>(R.id.img_Icon) as ImageView
        val titleView: TextView = itemView.findViewById<View>(R.id.img_Txt) as TextView
    }

    fun setItemClickListener(clickListener: View.OnClickListener) {
        itemClickListener = clickListener
    }

    /**
     * Leaves titles untouched; passing null for the list returns the adapter to static mode.
     */
    fun setData(imageArray: IntArray, dataList: ArrayList<Map<String, Any>>?) {
        imageIds = imageArray
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Leaves dataList as it is, so if a remote list is already set, these titles are not shown.
     */
    fun setStaticData(imageArray: IntArray, stringArray: Array<String>) {
        imageIds = imageArray
        titles = stringArray
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Uses the list size in remote mode and the drawable count otherwise; imageIds is always
        // non-null because the constructor sets it.
        return dataList?.size ?: imageIds!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            var cellLayout: LinearLayout.LayoutParams
            val param = CustomerParam()
            val displayMetrics = param.getDisplayMetrics(activity)
            var width: Int
            if (dataList == null) {
                val img = BitmapFactory.decodeResource(activity.resources, imageIds!![position])
                // Splits the window width less 20dp into three columns, e.g. 1080px at density 3
                // gives (1080 - 60) / 3 = 340px.
                width = ((param.getWindowWidth(activity) - 20 * displayMetrics.density) / 3).toInt()
                cellLayout = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
                holder.itemLayout.layoutParams = cellLayout
                // Height is the bitmap height scaled as if its width filled 80% of the cell, then
                // reduced by 5%, e.g. a 200x100 bitmap in a 340px cell gives 340 * 0.8 / 200 =
                // 1.36, so 100 * 1.36 * 0.95 = 129px.
                val scale = width * 0.80f / img.width
                val h = img.height * scale * 0.95f
                cellLayout = LinearLayout.LayoutParams(width, h.toInt())
                holder.iconView.layoutParams = cellLayout
                holder.iconView.setImageBitmap(img)
                holder.titleView.text = titles[position]
                // The listener reads this tag to learn which position was tapped.
                holder.itemLayout.tag = position
                if (itemClickListener != null) {
                    holder.itemLayout.setOnClickListener(itemClickListener)
                }
            } else {
                //尺寸
                width = ((param.getWindowWidth(activity) - 20 * displayMetrics.density) / 3).toInt()
                // Only the cell width is fixed here; the icon is sized later in the loader
                // callbacks, once a bitmap is available.
                cellLayout = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
                holder.itemLayout.layoutParams = cellLayout

                //圖片連結
                val prefix = "https://"
                val imgUrl = prefix + CustomerParam.csHost + dataList!![position][ItemKeys.imgUrlKey]

                //載入圖片
                loadImage(holder.iconView, imgUrl, position)

                //文字
                holder.titleView.text = dataList!![position][ItemKeys.nameKey] as CharSequence?
                holder.itemLayout.tag = position
                if (itemClickListener != null) {
                    holder.itemLayout.setOnClickListener(itemClickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recommended_service_adapter_item, parent, false)
        return ItemViewHolder(itemView)
    }

    /**
     * The position is captured so that a failed load can fall back to the drawable at the same
     * index; each callback sizes and fills the view it is handed by the loader.
     */
    private fun loadImage(imgIcon: ImageView, imgUrl: String, position: Int) {
        // The stage environment serves images from the stage host instead of the internal address
        val url = if (CustomerParam.environment == CustomerParam.STAGE_ENV) {
            imgUrl.replace("172.20.33.47", "csappstage.example")
        } else {
            imgUrl
        }

        ImageLoaderHelper.getInstance(activity).displayImage(url, imgIcon, ImageLoaderHelper.displayOptionsSampled, object : SimpleImageLoadingListener() {
            override fun onLoadingStarted(imageUri: String?, view: View?) {
                super.onLoadingStarted(imageUri, view)
            }

            override fun onLoadingFailed(imageUri: String, failedImgIcon: View, failReason: FailReason) {
                // With no fallback ids, a failed load leaves the view as the loader left it.
                if (imageIds != null) {
                    // Repeats the static-mode sizing so a fallback icon matches a static tile.
                    var img = BitmapFactory.decodeResource(activity.resources, imageIds!![position])
                    var param = CustomerParam()
                    var displayMetrics = param.getDisplayMetrics(activity)
                    var width = ((param.getWindowWidth(activity) - 20 * displayMetrics.density) / 3).toInt()
                    val scale = width * 0.80f / img.width
                    val h = img.height * scale * 0.95f
                    val cellLayout = LinearLayout.LayoutParams(width, h.toInt())
                    (failedImgIcon as ImageView).layoutParams = cellLayout
                    failedImgIcon.setImageBitmap(img)
                }
            }

            override fun onLoadingComplete(imageUri: String?, loadedimgIcon: View?, loadedImage: Bitmap?) {
                if (loadedImage != null) {
                    var param = CustomerParam()
                    var displayMetrics = param.getDisplayMetrics(activity)
                    var width = ((param.getWindowWidth(activity) - 20 * displayMetrics.density) / 3).toInt()
                    // Same 80% and 95% scaling as static mode, so remote icons line up with
                    // bundled ones.
                    val scale = width * 0.80f / loadedImage.width
                    val h = loadedImage.height * scale * 0.95f
                    val cellLayout = LinearLayout.LayoutParams(width, h.toInt())
                    (loadedimgIcon as ImageView).layoutParams = cellLayout
                    loadedimgIcon.setImageBitmap(loadedImage)
                }
            }


        })
    }
}
