/*
 * Lets a member exchange points for UUPON bonuses through a chain of dialogs. Tapping a bonus in
 * the list reads the point balance from the view model's usage record. showPointDialog then shows
 * either a reminder or a choice of amounts; the choice leads to a password dialog, and a confirmed
 * password triggers a token fetch and an exchange request through the view model. Observers set up
 * in onViewCreated finish the flow, and attach must run before the view is created, because
 * viewModel and hiddenFragment are only assigned there.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.pt.customerservice.ViewModel.UuponViewModel
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.databinding.BonusChoosePointBinding
import com.ixvinix.pt.customerservice.databinding.DialogBonusPwdVerifyBinding
import com.ixvinix.pt.customerservice.databinding.UuponBonusBinding
import com.ixvinix.pt.customerservice.databinding.UuponRemindDialogBinding
import com.ixvinix.pt.customerservice.models.CustomerServiceResponse
import com.ixvinix.pt.customerservice.models.ExchangePointModel
import com.ixvinix.pt.customerservice.models.ServiceResponse2
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.Fragment.Fast_renewal.FastRenewalManager
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.util.ApiClient

class UuponFragment3 : Fragment() {
    private lateinit var binding: UuponBonusBinding
    private lateinit var viewModel: UuponViewModel
    private lateinit var hiddenFragment: UuponFragment
    private var adapter: UuponBonusAdapter? = null
    /**
     * Sent as the type query parameter by openUuponApp. It stays 0 until the first option is
     * confirmed in the exchange dialog, which sets it to 1.
     */
    private var uuponType = 0
    private val noSelection = -1
    /**
     * Balances below this get only the reminder dialog. For example, 40 points shows the reminder
     * and 55 opens the exchange dialog.
     */
    private val pointThreshold = 55

    fun attach(viewModel: UuponViewModel, hiddenFragment: UuponFragment) {
        this.hiddenFragment = hiddenFragment
        this.viewModel = viewModel
        // Requests the bonus list; the result reaches showBonuses through the observer registered
        // in onViewCreated.
        viewModel.loadBonusList()
    }

    fun openUuponApp() {
        // Starts from the configured UUPON URL and appends the token, platform, app version and
        // the current uuponType as query parameters.
        val url = Uri.parse(CustomerParam.uuponUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", uuponType.toString())
            .build().toString()
        ApiClient.getJsonAndClearSession(activity, url, null, UuponFragment3::class.java.name)
    }

    fun showPointDialog(points: Int) {
        // -1 means nothing was chosen, so no dialog appears.
        if (points == noSelection) return
        if (points < pointThreshold) {
            val dialogBinding = UuponRemindDialogBinding.inflate(layoutInflater)
            dialogBinding.msg.text = activity?.resources?.getString(R.string.uupon_point_dialog_msg)
            // If the fragment has no activity, the method returns without showing anything.
            val dialog = AlertDialog.Builder(activity ?: return, R.style.WaliDialogTheme)
                .setView(dialogBinding.root)
                .show()
            dialogBinding.btnConfirm.setOnClickListener { v -> dismissDialog(dialog, v) }
        } else {
            showExchangeDialog(points)
        }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun showExchangeDialog(points: Int) {
        // Index of the checked radio row. It starts at 0 to match the row checked below, because
        // that check call runs before the listener exists and so does not update it.
        var selection = 0
        val dialogBinding = BonusChoosePointBinding.inflate(layoutInflater)
        val row0 = dialogBinding.radioGroup.getChildAt(0)
        val row1 = dialogBinding.radioGroup.getChildAt(1)
        val row2 = dialogBinding.radioGroup.getChildAt(2)
        val row3 = dialogBinding.radioGroup.getChildAt(3)
        val row4 = dialogBinding.radioGroup.getChildAt(4)
        val row5 = dialogBinding.radioGroup.getChildAt(5)
        dialogBinding.radioGroup.check(row0.id)
        // Each row after the first needs a minimum balance. With 300 points, rows 3 to 5 are
        // hidden and rows 0 to 2 stay selectable.
        if (points < 110) row1.visibility = View.GONE
        if (points < 220) row2.visibility = View.GONE
        if (points < 330) row3.visibility = View.GONE
        if (points < 550) row4.visibility = View.GONE
        if (points < 1100) row5.visibility = View.GONE
        dialogBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val checked = dialogBinding.radioGroup.findViewById<View>(checkedId)
            // indexOfChild counts every child, hidden ones included, so the value is the row's
            // position in the group, from 0 to 5.
            selection = dialogBinding.radioGroup.indexOfChild(checked)
        }
        val builder = AlertDialog.Builder(activity ?: return, R.style.WaliDialogTheme)
            .setView(dialogBinding.root)
        val dialog = builder.show()
        dialogBinding.confirmButton.setOnClickListener {
            dialog.dismiss()
            // The first option is sent as type 1 with discount code 6
            if (selection == 0) {
                uuponType = selection + 1
                selection = 6
            }
            // For rows 1 to 5, the row index itself is passed on as the discount.
            showPasswordDialog(selection)
        }
        dialogBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun showPasswordDialog(discount: Int) {
        val dialogBinding = DialogBonusPwdVerifyBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(activity ?: return, R.style.WaliDialogTheme)
            .setView(dialogBinding.root)
        val dialog = builder.show()
        dialogBinding.btnConfirm.setOnClickListener {
            val password = dialogBinding.pwEdit.text!!
            // An empty password shows a toast and keeps the dialog open.
            if (password.length > 0) {
                // The phone number comes from a different preference key depending on whether the
                // stored login type is manual.
                val phoneNo = if (PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual") {
                    CustomerParam.formatPhoneNumber(PreferenceHelper.getInstance(activity).getString("phone_no"))
                } else {
                    CustomerParam.formatPhoneNumber(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
                }
                val couponData = viewModel.getCouponPage().value as CustomerServiceResponse?
                val memberId = couponData?.getKaiinNo()
                dialog.dismiss()
                (activity as CustomActivity).showProgressAlert(false, null)
                FastRenewalManager.getInstance().fetchAbTestSettings(activity) { token ->
                    verifyUuponPassword(phoneNo, memberId, password, discount, token)
                }
            } else {
                Toast.makeText(activity, "請輸入UUPON密碼", Toast.LENGTH_SHORT).show()
            }
        }
        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.forgetPw.setOnClickListener {
            openForgetPassword()
        }
    }

    private fun verifyUuponPassword(phone: String?, kaiinNo: String?, password: Editable, discount: Int, token: String) {
        val helper = ExchangePointModel.helper
        // The request is sent only when the helper holds both a session token and a session
        // password. TextUtils.isEmpty treats null as empty, so missing values take the error
        // branch.
        if (!TextUtils.isEmpty(helper.getSessionToken()) && !TextUtils.isEmpty(helper.getSessionPassword())) {
            val params = helper.buildRequestParams(phone!!, kaiinNo.toString(), password.toString(), discount)
            viewModel.loadProductList(params)
        } else {
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).errorAlert(false)
        }
    }

    private fun openForgetPassword() {
        val intent = Intent("android.intent.action.VIEW", Uri.parse("https://points.example/forgetPassword.do"))
        activity?.startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UuponBonusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads user data through hiddenFragment each time this fragment becomes visible again.
        if (!hidden) {
            hiddenFragment.loadUserData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The observers are bound to the view lifecycle, so they stop with the view and are
        // registered again when it is re-created.
        viewModel.getBonusList().observe(viewLifecycleOwner) { bonuses ->
            showBonuses(bonuses as ArrayList<*>?)
        }
        viewModel.getProductList().observe(viewLifecycleOwner) { productList ->
            (activity as CustomActivity).dismissProgressAlert()
            // Any product list value is handled as a finished exchange. The progress alert is
            // closed, the UUPON link is opened with the current uuponType, a confirmation is shown
            // and user data is reloaded.
            openUuponApp()
            val dialogBinding = UuponRemindDialogBinding.inflate(layoutInflater)
            dialogBinding.msg.text = activity?.resources?.getString(R.string.uupon_exchangePoint_dialog_title)
            activity?.let {
                val dialog = AlertDialog.Builder(it, R.style.WaliDialogTheme)
                    .setView(dialogBinding.root)
                    .show()
                dialogBinding.btnConfirm.setOnClickListener { v -> dismissDialog(dialog, v) }
            }
            hiddenFragment.loadUserData()
        }
        viewModel.getProductListError().observe(viewLifecycleOwner) { error ->
            (activity as CustomActivity).dismissProgressAlert()
            (activity as CustomActivity).msgAlert(error as String, false)
        }
    }

    private fun showBonuses(bonuses: ArrayList<*>?) {
        // Hides the progress bar on every delivery, even an empty list.
        binding.progressBar.visibility = View.GONE
        if (adapter == null) {
            adapter = UuponBonusAdapter(bonuses!!)
            // The click handler ignores which item was tapped and only reads the balance. A null
            // record or empty balance text shows no dialog.
            adapter!!.setOnItemClickListener(object : ViewClickCallback {
                override fun onClick(view: View) {
                    val recordData = viewModel.getUsageRecord().value as ServiceResponse2?
                    val pointsStr = recordData?.zndk
                    if (!TextUtils.isEmpty(pointsStr)) {
                        showPointDialog(pointsStr!!.toInt())
                    }
                }
            })
            binding.recyclerView.adapter = adapter
        } else {
            adapter!!.updateBonuses(bonuses!!)
            // After the view is re-created, the new RecyclerView has no adapter, so the kept
            // adapter is attached again.
            if (binding.recyclerView.adapter !== adapter) binding.recyclerView.adapter = adapter
        }
    }
}
