/*
 * Lists relatives with a finished or unfinished status and, for finished entries, loads either
 * front and back ID images or one household image through Picasso. Each image goes through a
 * transformation that scales it to its ImageView's width with the aspect ratio kept, then rotates
 * it by the EXIF orientation read from the same URI. Clicks are passed to two listeners set from
 * outside, which tell rows apart by view tags.
 */
package com.ixvinix.pt.customerservice.customadapter

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.models.RelativesImageItem
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.LinkedList

class RelativesImageAdapter(
    private val activity: AppCompatActivity, private val dataList: LinkedList<RelativesImageItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById<View>(R.id.name) as TextView
        val statusText: TextView = itemView.findViewById<View>(R.id.status) as TextView
        val imgTypeText: TextView = itemView.findViewById<View>(R.id.imgType) as TextView
        val positiveImage: ImageView = itemView.findViewById<View>(R.id.id_PositiveImg) as ImageView
        val backImage: ImageView = itemView.findViewById<View>(R.id.id_BackImg) as ImageView
        val houseImage: ImageView = itemView.findViewById<View>(R.id.householdImg) as ImageView
    }

    // 控制 CheckBox 狀態
    var selectedPosition = -1
    /**
     * Gets clicks on the status text, whose tag is the row position as an Int; it must be set
     * before the first bind.
     */
    lateinit var checkBoxClickListener: View.OnClickListener
    /**
     * Gets clicks on the three image views, whose String tags join a prefix (Positive, Back or
     * House) with the row position, for example Back4.
     */
    lateinit var imgClickListener: View.OnClickListener


    // 必須覆寫的方法三：這裡會用RecyclerView回傳code顯示itemView的數量
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ImageViewHolder) {
            holder.nameText.text = dataList[position].name


            // Unfinished rows go to the else branch, which hides the type label and every image.
            if (dataList[position].finished) {
                holder.statusText.text =
                    activity.resources.getString(R.string.FamilyPlane_finish)
                holder.statusText.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.my_rates
                    )
                )

                //代表圖是身分證正反面
                if (dataList[position].imageType == 0) {

                    val uriFront = dataList[position].idFrontUri
                    val uriBack = dataList[position].idBackUri

                    holder.imgTypeText.visibility = View.VISIBLE
                    // The household view is hidden in this branch because a reused holder may have
                    // shown it.
                    holder.houseImage.visibility = View.GONE
                    holder.imgTypeText.text =
                        activity.resources.getString(R.string.FamilyPlane_id_tile)
                    // Front and back are shown only as a pair; if either URI is null, both views
                    // are hidden.
                    if (uriFront != null && uriBack != null) {
                        // uri存在才開放顯示圖片使用者才能點擊
                        holder.positiveImage.visibility = View.VISIBLE
                        holder.backImage.visibility = View.VISIBLE
                        // 重設圖片大小

                        Picasso.get()
                            .load(uriFront)
                            .transform(createTransformation(holder.positiveImage, uriFront))
                            .into(holder.positiveImage)
                        Picasso
                            .get()
                            .load(uriBack)
                            .transform(createTransformation(holder.backImage, uriBack))
                            .into(holder.backImage)




                    } else {
                        holder.positiveImage.visibility = View.GONE
                        holder.backImage.visibility = View.GONE


                    }
                } else {

                    // Any imageType other than 0 is treated as a household image.
                    holder.imgTypeText.visibility = View.VISIBLE
                    holder.positiveImage.visibility = View.GONE
                    holder.backImage.visibility = View.GONE
                    holder.imgTypeText.text =
                        activity.resources.getString(R.string.FamilyPlane_house_tile)

                    val imgHouse = dataList[position].householdUri
                    if (imgHouse != null) {

                        holder.houseImage.visibility = View.VISIBLE
                        Picasso.get()
                            .load(imgHouse)
                            .transform(createTransformation(holder.houseImage, imgHouse))
                            .into(holder.houseImage)


                    } else {
                        holder.houseImage.visibility = View.GONE
                    }
                }

            } else {
                holder.statusText.text =
                    activity.resources.getString(R.string.FamilyPlane_nofinish)
                holder.statusText.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.red
                    )
                )
                holder.imgTypeText.visibility = View.GONE
                holder.positiveImage.visibility = View.GONE
                holder.backImage.visibility = View.GONE
                holder.houseImage.visibility = View.GONE
            }
            //設置 CheckBox 的監聽器來控制選擇狀態
            holder.statusText.tag = position
            // Tags are reset on every bind so a reused holder reports its current position, not
            // the one it was created for.
            holder.positiveImage.tag = "Positive$position"
            holder.backImage.tag = "Back$position"
            holder.houseImage.tag = "House$position"
            holder.statusText.setOnClickListener(checkBoxClickListener)
            holder.positiveImage.setOnClickListener(imgClickListener)
            holder.backImage.setOnClickListener(imgClickListener)
            holder.houseImage.setOnClickListener(imgClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.familyplanerelativesimage_item_layout, parent, false)
        return ImageViewHolder(view)

    }

    /**
     * Builds a Picasso transformation bound to one target view and its URI, so both the resize
     * width and the EXIF lookup match that image.
     */
    private fun createTransformation(view: ImageView, uri: Uri): Transformation {
        return object : Transformation {
            override fun transform(source: Bitmap): Bitmap {

                // Handle desired width and aspect ratio
                val desiredWidth = view.width
                // Bitmaps narrower than the view come back unscaled and, since rotation happens
                // later, unrotated too.
                if (source.width == 0 || source.width < desiredWidth) {
                    // DO NOT recycle the source
                    return source
                }

                // Example: a 4000x3000 source and a 1000px view give a ratio of 0.75, a height of
                // 750, and a 1000x750 bitmap.
                val aspectRatio = source.height / source.width.toDouble()
                val desiredHeight = (desiredWidth * aspectRatio).toInt()
                // A view not yet laid out has width 0, which gives height 0, so the source passes
                // through.
                if (desiredHeight == 0 || desiredWidth == 0) {
                    return source
                }

                // Resize bitmap
                val result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false)

                //correct orientation
                val orientation = getImageOrientation(uri)
                // Rotation runs on the smaller scaled bitmap; width and height swap for 90 and 270
                // degrees.
                val rotatedResult = rotateBitmap(result, orientation)

                // Clean up
                if (rotatedResult !== source) {
                    source.recycle()
                }
                return rotatedResult
            }

            /**
             * Picasso adds this to the URI in its cache key, so the same image at another view
             * width is transformed again.
             */
            override fun key(): String {
                return "transformation desiredWidth ${view.width}"
            }
        }
    }

    //依圖片EXIF方向取得需旋轉的角度
    @Throws(FileNotFoundException::class)
    fun getImageOrientation(uri: Uri): Int {
        // Throws FileNotFoundException when the URI cannot be opened; a null stream falls through
        // to 0 degrees.
        val inputStream: InputStream? = activity.contentResolver.openInputStream(uri)
        var exif: ExifInterface? = null
        if (inputStream != null) {

            // use closes the stream once ExifInterface has read its tags.
            exif = inputStream.use { ExifInterface(it) }
        }

        val orientation = exif?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )

        // Flipped or transposed orientations, missing tags and unreadable streams all map to 0,
        // meaning no rotation.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * Returns bm rotated clockwise by orientation degrees and recycles bm when a new bitmap is
     * made, so callers must not use bm afterwards.
     */
    fun rotateBitmap(bm: Bitmap, orientation: Int): Bitmap {
        val m: Matrix = Matrix()
        m.postRotate(orientation.toFloat())

        var rotatedBitmap: Bitmap? = null

        try {

            // 创建新图
            rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)

        } catch (e: OutOfMemoryError) {
            // 为防止crash，进行捕获，返回原图
        }
        // Reached after an OutOfMemoryError; bm is then returned as is and not recycled, since the
        // next check sees the same object.
        if (rotatedBitmap == null) {
            rotatedBitmap = bm;
        }
        if (bm !== rotatedBitmap) {
            bm.recycle()
        }

        return rotatedBitmap
    }
}
