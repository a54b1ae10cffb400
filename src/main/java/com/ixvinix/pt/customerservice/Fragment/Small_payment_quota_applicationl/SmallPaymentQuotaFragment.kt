/*
 * Collects the final form of the quota application and posts it together with the values the
 * previous step left in the arguments. Three proof kinds are built once in onCreate and shown as a
 * two-column checkbox grid. Picked images are read into two parallel lists, Base64 data and file
 * extensions, and shown in a horizontal strip. submit checks that a kind, at least one image and
 * the terms box are all set, builds the body through CopywritingRequest and posts it. On success
 * it hides this page behind IncreaseQuotaSuccessFragment, passing the parsed copywriting.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.customadapter.QuotaApplicationAdapter
import com.ixvinix.pt.customerservice.databinding.QuotaApplicationCcinfoLayoutBinding
import com.ixvinix.pt.customerservice.models.CopywritingRequest
import com.ixvinix.pt.customerservice.models.Question_Category_Item
import com.ixvinix.pt.customerservice.models.ReminderModel2
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject
import java.util.LinkedList

/**
 * Last step of the quota application: the proof document kind, the credit card number and its
 * limit, the annual income and the photos of the proof. With the terms accepted, everything from
 * the earlier steps is sent as SB0003 (CopywritingRequest) and the result page shows the reply's
 * copywriting.
 */
class SmallPaymentQuotaFragment : BaseFragment() {

    private lateinit var binding: QuotaApplicationCcinfoLayoutBinding
    private lateinit var kindAdapter: QuotaApplicationAdapter
    private lateinit var imageAdapter: QuotaBannerAdapter
    private val kinds = LinkedList<Question_Category_Item>()
    /**
     * imageData and imageExtension are kept index-aligned: entry i of each describes the same
     * picture, so every add and remove touches both lists.
     */
    private val imageData = ArrayList<String>()
    private val imageExtension = ArrayList<String>()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started. A null uri means the picker was closed without a choice, and
     * it is ignored.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) addImage(uri)
    }

    companion object {
        val creditKindKey = "creditKind"
        val creditNoKey = "creditNo"
        val creditQuotaKey = "creditQuota"
        val imageDataKey = "imageData"
        val imageExtensionKey = "imageExtension"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarTitle(activity.getString(R.string.increase_quota_title))
        for (name in intArrayOf(
            R.string.quota_applicationl_perinfo_Credit_card_statement,
            R.string.quota_applicationl_perinfo_Fold,
            R.string.quota_applicationl_perinfo_Withhold_voucher
        )) {
            val item = Question_Category_Item()
            // Ids follow list order and are taken before each add: the statement gets "1", the
            // second kind "2" and the withholding voucher "3". submit sends the selected kind's
            // id.
            item.setCategoryId((kinds.size + 1).toString())
            item.setCategoryName(activity.getString(name))
            kinds.add(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QuotaApplicationCcinfoLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kindAdapter = QuotaApplicationAdapter(kinds)
        kindAdapter.setCheckBoxVisible(true)
        // Each checkbox's tag holds its row position; storing it as selectedPosition and redrawing
        // every row moves the selection to the tapped kind.
        kindAdapter.setCheckBoxClickListener { v ->
            kindAdapter.selectedPosition = v.tag as Int
            kindAdapter.notifyDataSetChanged()
        }
        binding.perinfoResourcesRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        binding.perinfoResourcesRecyclerView.adapter = kindAdapter

        imageAdapter = QuotaBannerAdapter(imageData)
        imageAdapter.setDeleteListener(object : ViewClickCallback {
            override fun onClick(view: View) {
                // The delete button's tag is the row position.
                val position = view.tag as Int
                // Removes the same index from both lists so data and extension stay paired; e.g.
                // deleting position 1 of three images leaves the former positions 0 and 2.
                imageData.removeAt(position)
                imageExtension.removeAt(position)
                imageAdapter.updateBanners(imageData)
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = imageAdapter
        binding.uploadLayout.setOnClickListener { imagePicker.launch("image/*") }
        binding.agreeTermsCheckBox.setOnClickListener { binding.agreeTermsCheckBox.toggle() }
        binding.nextBt.setOnClickListener { submit() }
    }

    private fun addImage(uri: Uri) {
        // Reads the whole picked file into memory; if the resolver cannot open the uri, nothing is
        // added.
        val bytes = activity.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // The extension is the MIME subtype: "image/png" gives "png", and an unknown type falls
        // back to "image/jpeg", giving "jpeg".
        val type = activity.contentResolver.getType(uri) ?: "image/jpeg"
        // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
        imageData.add(Base64.encodeToString(bytes, Base64.NO_WRAP))
        imageExtension.add(type.substringAfter('/'))
        imageAdapter.updateBanners(imageData)
    }

    private fun submit() {
        // The card number is the two input halves joined as typed, e.g. "1234" and "5678" give
        // "12345678". It is not checked for length or digits.
        val cardNo = binding.ccNumberEdit1.text.toString() + binding.ccNumberEdit2.text.toString()
        // A negative selectedPosition means no kind was picked yet. Any missing part shows one
        // shared toast and sends nothing.
        if (kindAdapter.selectedPosition < 0 || imageData.isEmpty() || !binding.agreeTermsCheckBox.isChecked) {
            Toast.makeText(activity, R.string.quota_application_incomplete, Toast.LENGTH_SHORT).show()
            return
        }
        val args = requireArguments()
        @Suppress("UNCHECKED_CAST")
        val flags = args.getSerializable(SmallPaymentQuotaFragment2.itemKey) as? Map<String, String> ?: emptyMap()
        val request = CopywritingRequest()
        val body = request.buildRequestBody(
            flags[SmallPaymentQuotaFragment2.mpCode] ?: "",
            flags[SmallPaymentQuotaFragment2.gpCode] ?: "",
            flags[SmallPaymentQuotaFragment2.apCode] ?: "",
            args.getString(SmallPaymentQuotaFragment2.careerKey) ?: "",
            args.getString(SmallPaymentQuotaFragment2.organizationKey) ?: "",
            args.getString(SmallPaymentQuotaFragment2.orgPhoneKey) ?: "",
            args.getString(SmallPaymentQuotaFragment2.otherPhoneKey) ?: "",
            args.getString(ReminderModel2.KEY_MSISDN) ?: "",
            kinds[kindAdapter.selectedPosition].categoryId,
            cardNo,
            binding.ccQuotaEdit.text.toString(),
            imageExtension,
            imageData
        )
        // The form values travel in body, which postJson sends to this URL.
        val url = request.buildUrl("", "", "", "", "", "", "", "", "", "", "", imageExtension, imageData)
        (activity as CustomActivity).showProgressAlert(false, null)
        ApiClient.postJson(activity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (activity as CustomActivity).dismissProgressAlert()
                // parseResponse fills request.copywriting, which the result page receives under
                // copywritingKey.
                request.parseResponse(response)
                val bundle = Bundle()
                bundle.putString(CopywritingRequest.copywritingKey, request.copywriting)
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager, this@SmallPaymentQuotaFragment,
                    IncreaseQuotaSuccessFragment(), R.id.custom_Layout, bundle, true, false, false
                )
            }

            override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {
                (activity as CustomActivity).dismissProgressAlert()
                // A server description is shown as is; without one, the generic error alert
                // appears.
                if (!TextUtils.isEmpty(errMSgDesc)) {
                    (activity as CustomActivity).msgAlert(errMSgDesc, false)
                } else {
                    (activity as CustomActivity).errorAlert(false)
                }
            }

            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).errorAlert(false)
            }
        }, body, SmallPaymentQuotaFragment::class.java.simpleName)
    }
}
