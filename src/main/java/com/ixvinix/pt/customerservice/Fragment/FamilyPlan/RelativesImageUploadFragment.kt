/*
 * Lets the user choose, with the system content picker, the photos that one relative's item needs,
 * then returns the updated item to the screen that opened this one. onCreate reads the item from
 * the arguments, and that same object is changed in place: each picked Uri is stored on it, and
 * confirm sets its finished flag. pick stores the target slot in pickingSlot before launching the
 * picker. The result callback reads that slot to choose the field, then calls showImages to redraw
 * the images and check again whether confirm is allowed. Confirm posts the item as a fragment
 * result and pops the back stack.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.models.RelativesImageItem
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode

/**
 * Picks the photos of one relative for FamilyPlanPhotoFragment: both sides of the ID card for
 * imageType 0, the household register for any other type. Confirm marks the item finished and
 * hands it back under FamilyPlanPhotoFragment's result and item keys.
 */
class RelativesImageUploadFragment : BaseFragment() {
    private lateinit var item: RelativesImageItem
    private lateinit var confirmButton: Button
    private lateinit var frontImage: ImageView
    private lateinit var backImage: ImageView
    private lateinit var houseImage: ImageView

    /**
     * The slot the next picked image goes to: 0 front, 1 back, 2 household.
     */
    private var pickingSlot = 0

    /**
     * Registered in a property initializer, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires. A cancelled pick gives a null uri and changes nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // Any slot other than 0 or 1 fills householdUri, so pick(2) lands there.
            when (pickingSlot) {
                0 -> item.idFrontUri = uri
                1 -> item.idBackUri = uri
                else -> item.householdUri = uri
            }
            showImages()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
        // The !! throws if the arguments lack the item under the item key, so whoever opens this
        // screen must supply it.
        item = requireArguments().getParcelable(FamilyPlanPhotoFragment.getItemKey())!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.relatives_image_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.root).applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        view.findViewById<TextView>(R.id.name).text = item.name
        view.findViewById<TextView>(R.id.imgType).text = activity.resources.getString(
            if (item.imageType == 0) R.string.FamilyPlane_id_tile else R.string.FamilyPlane_house_tile)
        frontImage = view.findViewById(R.id.id_PositiveImg)
        backImage = view.findViewById(R.id.id_BackImg)
        houseImage = view.findViewById(R.id.householdImg)
        frontImage.setOnClickListener { pick(0) }
        backImage.setOnClickListener { pick(1) }
        houseImage.setOnClickListener { pick(2) }
        frontImage.visibility = if (item.imageType == 0) View.VISIBLE else View.GONE
        backImage.visibility = if (item.imageType == 0) View.VISIBLE else View.GONE
        houseImage.visibility = if (item.imageType == 0) View.GONE else View.VISIBLE
        confirmButton = view.findViewById(R.id.confirm_btn)
        confirmButton.setOnClickListener {
            item.finished = true
            val result = Bundle()
            result.putParcelable(FamilyPlanPhotoFragment.getItemKey(), item)
            activity.supportFragmentManager.setFragmentResult(FamilyPlanPhotoFragment.getResultKey(), result)
            FragmentUtils.popBackStack(activity.supportFragmentManager, true)
        }
        // confirmButton is assigned above this call, which showImages needs. This first call shows
        // images already on the item and disables confirm until the required images exist.
        showImages()
    }

    private fun pick(slot: Int) {
        pickingSlot = slot
        pickImage.launch("image/*")
    }

    /**
     * Shows the picked images and enables confirm once every image the type needs is there.
     */
    private fun showImages() {
        item.idFrontUri?.let { frontImage.setImageURI(it) }
        item.idBackUri?.let { backImage.setImageURI(it) }
        item.householdUri?.let { houseImage.setImageURI(it) }
        // For example, imageType 0 with only the front image picked keeps confirm disabled. A
        // non-zero type needs only the household image.
        confirmButton.isEnabled = if (item.imageType == 0) {
            item.idFrontUri != null && item.idBackUri != null
        } else {
            item.householdUri != null
        }
    }
}
