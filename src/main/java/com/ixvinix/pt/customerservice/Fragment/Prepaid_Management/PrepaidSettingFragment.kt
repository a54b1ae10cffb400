/*
 * Lists the reservation records from a ReservationRecordResponse in the arguments and lets the
 * user delete one after a confirmation dialog. An action click reads the row position from the
 * view tag, and the confirmation calls deleteItem. deleteItem builds a request URL from that
 * record's map fields and phoneNumber, then calls ApiClient.getJsonLogged. A progress alert is
 * shown before the request and dismissed in each callback. On retCode "0" the record's display
 * values are added to the arguments and the fragment is hidden and replaced by
 * PrepaidDetailFragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.text.Charsets
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.PrepaidManagementFeaturesSettingListBinding
import com.ixvinix.pt.customerservice.models.ReservationRecordResponse
import com.ixvinix.pt.customerservice.models.ServiceApplyModel
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

class PrepaidSettingFragment : Fragment() {

    protected lateinit var mActivity: AppCompatActivity
    private lateinit var binding: PrepaidManagementFeaturesSettingListBinding
    private lateinit var adapter: MultiTypeListAdapter
    private lateinit var model: ReservationRecordResponse

    private var phoneNumber: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PrepaidManagementFeaturesSettingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
        phoneNumber = requireArguments().getString("number")
        model = requireArguments().getSerializable("CI0087") as ReservationRecordResponse
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setToolbarTitle()
            // When PrepaidManagementFragment.skipNextResume is set, showing this fragment again
            // pops the back stack instead of staying on the list.
            if(PrepaidManagementFragment.skipNextResume) {
                FragmentUtils.popBackStack(mActivity.supportFragmentManager, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUI()
    }

    fun setToolbarTitle() {
        (mActivity as CustomActivity).toolbarTitle.text = mActivity.getString(R.string.prepaid_management_bt6)
    }

    private fun setUI() {
        adapter = MultiTypeListAdapter(mActivity, model.reservationRecords, 48)
        adapter.setAdapterView(binding.listView)
        // onClickListener is a property set in declaration order while the object is constructed,
        // so it is already set here even though it is declared further down.
        adapter.setActionClickListener(onClickListener)

        binding.listView.adapter = adapter

        binding.phoneNumber.text = Base64.decode(phoneNumber, Base64.NO_WRAP)
            .toString(Charsets.UTF_8)
        if (model.reservationRecords.isEmpty()) {
            binding.subTitle.text = mActivity.resources.getString(R.string.no_setting_store_item)
            binding.lineView.visibility = View.GONE
        } else {
            binding.subTitle.text =
                mActivity.resources.getString(R.string.prepaid_management_settinglist_title)
        }
    }

    private val onClickListener = View.OnClickListener { v ->
        onDeleteClick(v)
    }

    /**
     * Relies on the clicked view's tag holding the row position as an Int; any other tag makes the
     * cast throw.
     */
    private fun onDeleteClick(view: View) {
        // 從 View 的 tag 中取出項目的 position
        val position = view.tag as Int

        // 顯示警告對話框詢問使用者
        val dialogInterface = ButtonAlertDialog(mActivity)
        dialogInterface.setDialogTitle("")
        dialogInterface.setAutoLinkWeb(false)
        dialogInterface.setUseHtml(true)
        dialogInterface.setPhoneLinkOnly(true)
        dialogInterface.setContent(mActivity.resources.getString(R.string.prepaid_management_storeresult_delete))
        dialogInterface.setButtonTexts(
            arrayOf(
                resources.getString(R.string.sure),
                resources.getString(R.string.cancel)
            )
        )
        // The position is captured in the lambda, so the dialog result is matched to the row that
        // was clicked.
        dialogInterface.setListener { clickedView, which ->
            onDeleteConfirmed(position, clickedView, which)
        }

        dialogInterface.show()
    }

    private fun onDeleteConfirmed(position: Int, view: View, which: Int) {
        // which == 0 is taken as confirmation; it matches the position of the sure text in
        // setButtonTexts, and any other index does nothing.
        if (which == 0) {
            // 使用者確認刪除，執行刪除操作
            deleteItem(position)
        }
    }

    /**
     * The progress alert shown first is dismissed in each of the three callbacks below.
     */
    private fun deleteItem(position: Int) {
        (mActivity as CustomActivity).showProgressAlert(false, null)
        // Each record is cast to Map<String, *> and read by the key constants on
        // ReservationRecordResponse. A missing key yields null, but a non-String value makes the
        // cast throw.
        val strPrepaidCode = (model.reservationRecords[position] as Map<String, *>)[ReservationRecordResponse.rechargeType] as String?
        val strExclusivePlanCode = (model.reservationRecords[position] as Map<String, *>)[ReservationRecordResponse.svcLabel] as String?
        val strRechargeValue = (model.reservationRecords[position] as Map<String, *>)[ReservationRecordResponse.rechargeValue] as String?
        val strMail = (model.reservationRecords[position] as Map<String, *>)[ReservationRecordResponse.mail] as String?
        val strRechargeShow = (model.reservationRecords[position] as Map<String, *>)[ReservationRecordResponse.rechargeShow] as String?
        val strSvcName = (model.reservationRecords[position] as Map<String, *>)[ReservationRecordResponse.svcName] as String?

        val m = ServiceApplyModel()
        // The still Base64-encoded phoneNumber is passed as is, together with the literal "D" and
        // an empty last argument.
        val strUrl = m.buildApplyUrl(
            phoneNumber,
            strPrepaidCode,
            strExclusivePlanCode,
            "D",
            strRechargeValue,
            strMail,
            ""
        )

        // The class's simple name is passed as the last argument of the logged request.
        ApiClient.getJsonLogged(
            mActivity,
            strUrl,
            object : ApiCallback {
                override fun onComplete(json: JSONObject) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    // parseResponse fills retCode and reminder on the same ServiceApplyModel that
                    // built the URL.
                    m.parseResponse(json)
                    if (m.retCode == "0") {
                        // The fragment's own argument bundle gets the new keys and is passed on,
                        // so the detail fragment also receives the existing number and model
                        // entries.
                        val bundle = requireArguments()
                        bundle.putString("recharge_show", strRechargeShow)
                        bundle.putString("store_style", strPrepaidCode)
                        bundle.putString("svc_name", strSvcName)
                        bundle.putString("Reminder", m.reminder.toString())
                        FragmentUtils.hideAndReplaceFragment(
                            mActivity.supportFragmentManager,
                            this@PrepaidSettingFragment,
                            PrepaidDetailFragment(),
                            R.id.custom_Layout,
                            bundle,
                            true,
                            true,
                            false
                        )
                    } else {
                        (mActivity as CustomActivity).errorAlert()
                    }
                }

                // onError and onFail both show the generic error alert and close the progress
                // alert.
                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    (mActivity as CustomActivity).errorAlert()
                    (mActivity as CustomActivity).dismissProgressAlert()
                }

                override fun onFail(error: CsVolleyError) {
                    (mActivity as CustomActivity).errorAlert()
                    (mActivity as CustomActivity).dismissProgressAlert()
                }
            },
            PrepaidSettingFragment::class.java.simpleName,
        )

    }
}
