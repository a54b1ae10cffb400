/*
 * Shows a phone contact list and lets the user call a chosen line after confirming in a bottom
 * sheet. onCreateView asks for CALL_PHONE up front when CustomerParam.isFeatureEnabled() is true,
 * and onViewCreated fills the list and footer from typed-array resources, choosing the prepaid or
 * regular set. Each row keeps its number and category in view tags, which the shared click
 * listener reads back. If the permission is still missing at click time, the pending number is
 * kept in fields and the permission result callback resumes the call through dialPhone.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.FragmentContactCustomerServiceNewBinding
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import androidx.activity.result.contract.ActivityResultContracts

/**
 * 聯絡客服中心
 */
class ContactServiceFragment : BaseFragment() {

    private lateinit var binding: FragmentContactCustomerServiceNewBinding
    /**
     * Shared by every row built in createContactItem, so the number and category must come from
     * the clicked view's tags and not from captured variables. They are copied into fields first
     * so the permission callback can still reach them after the request returns. When the feature
     * check is off, no permission check is made before the dialog.
     */
    private val itemClickListener = View.OnClickListener { view ->
        phoneNumber = view.tag as String
        //類別放在該按鈕Tag(-1)中
        category = view.getTag(-1) as String
        if (CustomerParam.isFeatureEnabled()) {
            if (checkNeededPermissions()) {
                dialPhone(phoneNumber, category)
            } else {
                // Marks that a tap is waiting, so a grant from this request leads straight to the
                // call dialog. A grant from the startup request in checkPermission leaves this
                // false and dials nothing.
                isNeedMovePhone = true
                permissionLauncher.launch(Manifest.permission.CALL_PHONE)
            }
        } else {
            dialPhone(phoneNumber, category)
        }
    }

    /**
     * Rebuilt on every checkNeededPermissions call, so it holds only permissions missing at the
     * last check.
     */
    private val neededPermissions = ArrayList<String>()

    //是否已完成取得權限動作
    private var permissionsReady = false

    /**
     * item點選後是否能繼續下一步功能
     */
    private var isNeedMovePhone = false

    /**
     * 是否已開啟 RuntimeMap_Activity
     */
    private var isBackToMap = false

    /**
     * Last tapped row's values, kept here because the permission result arrives in a separate
     * callback.
     */
    private var phoneNumber = ""
    private var category = ""

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. It serves both the startup request and the request made on a
     * tap.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        val permission = result
        if (!permission) {
            // Cleared on denial so a later grant does not dial a number the user tapped earlier.
            isNeedMovePhone = false
            var alertDialog = ButtonAlertDialog(activity)
            var title = resources.getString(R.string.app_name) + "訊息"
            alertDialog.setDialogTitle(title)
            alertDialog.setContent(resources.getString(R.string.run_time_messgae6))
            var textId =
                arrayOf<String>(
                    resources.getString(R.string.run_time_messgae7),
                    resources.getString(R.string.cancel)
                )
            alertDialog.setButtonTexts(textId)
            // Button 0 opens RuntimeMap_Activity and sets isBackToMap; any other button leaves the
            // screen through onBackPressed.
            alertDialog.setListener { dialog, which ->
                if (which == 0) {
                    isBackToMap = true
                    val mainIntent = Intent(
                        activity,
                        RuntimeMap_Activity::class.java
                    )
                    startActivity(
                        mainIntent
                    )
                } else {
                    onBackPressed()
                }
            }
            alertDialog.show()
        } else {
            if (isNeedMovePhone) {
                //取得權限後直接撥打電話
                dialPhone(phoneNumber, category)
            }
            // Reset after either path so each pending call is handled once.
            isNeedMovePhone = false
        }
    }

    /**
     * 亮出底部選單撥打
     */
    private fun dialPhone(phoneNumber: String, category: String) {
        // Lets the user confirm before any call starts: the sheet shows the category and one
        // button labelled with the number, and only that button's index, 0, is handled.
        val alertDialog = AlertBottomSheet(activity)
        val dialogTitle = resources.getString(R.string.calltitle)
        alertDialog.setDialogTitle(dialogTitle)
        alertDialog.setContent(category)
        val ci0064verify = arrayOf<String>(
            "撥打 $phoneNumber"
        )
        alertDialog.setButtonTexts(ci0064verify)
        alertDialog.setButtonClickListener(object :
            AlertBottomSheet.ButtonActionListener {
            override fun action(dialog: View?, which: Int) {
                when (which) {
                    0 -> { //撥電話
                        try {
                            // Only these two exact strings send analytics and tracking events; any
                            // other number goes straight to the call intent.
                            if (phoneNumber == "188") {
                                AnalyticsLogger.logFirebaseEvent(activity,"服務","客戶服務","撥打服務專線188")

                                customerParam.trackClick(
                                    activity,
                                    "url",
                                    "http://tracking.example/UIUXServiceLine188"
                                )
                            } else if (phoneNumber == "+886900000000") {
                                AnalyticsLogger.logFirebaseEvent(activity,"服務","客戶服務","撥打服務專線886900000000")
                                customerParam.trackClick(
                                    activity,
                                    "url",
                                    "http://tracking.example/UIUXServiceLine886900000000"
                                )
                            }
                            // ACTION_CALL dials without a dialer confirmation step, which is why
                            // CALL_PHONE is requested. A failure to start it, such as a
                            // SecurityException when the permission is missing, is caught and
                            // logged, so the tap then does nothing visible.
                            val i = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
                            startActivity(i)
                        } catch (ex: Exception) {
                            AppLog.logError(TAG, "ex = $ex")
                        }
                    }
                }
            }
        })
        alertDialog.show()
    }

    private val TAG: String = GoodSpeedFragment::class.java.simpleName
    private lateinit var mActivity: AppCompatActivity
    private lateinit var customerParam: CustomerParam

    /**
     * Casting the context requires the host to be an AppCompatActivity, or attaching throws
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
        customerParam = CustomerParam()
        val title = mActivity.resources.getString(R.string.content_title_contact)
        setNewToolBarTitle(title, false, false, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContactCustomerServiceNewBinding.inflate(inflater, container, false)
        // Runs before onViewCreated, so the permission prompt can appear while the list is still
        // being built.
        checkPermission()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The prepaid check picks both the main list array and the footer array, so both sections
        // always come from the same user type.
        if (customerParam.isPrepaidUser(activity)) {

            setMenuArray(
                layoutInflater,
                binding.listLayout,
                R.array.main_menu_res_contact_business_24_7_prepaid
            )
            setMenuArray(
                layoutInflater,
                binding.footerLayout,
                R.array.main_menu_res_contact_prepaid
            )
        } else {
            setMenuArray(
                layoutInflater,
                binding.listLayout,
                R.array.main_menu_res_contact_business_24_7
            )
            setMenuArray(
                layoutInflater,
                binding.footerLayout,
                R.array.main_menu_res_contact
            )
        }
    }

    /**
     * Inflated with attachToRoot false so the caller can add the row itself. The number is stored
     * as the plain tag and the category under key -1, which is the pair the click listener casts
     * back to String.
     */
    private fun createContactItem(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        category: String,
        number: String
    ): ConstraintLayout {
        val phoneNode = layoutInflater.inflate(
            R.layout.contact_customer_service_new_list_item,
            parent,
            false
        ) as ConstraintLayout

        val title: TextView = phoneNode.findViewById<View>(R.id.contactCategory) as TextView
        title.text = category

        val phone = phoneNode.findViewById<View>(R.id.phoneNumber) as TextView
        phone.text = number
        phoneNode.tag = number
        phoneNode.setTag(-1, category)
        phoneNode.setOnClickListener(itemClickListener)
        return phoneNode
    }

    /**
     * Returns true only when CALL_PHONE is already granted, and caches that result in
     * permissionsReady.
     */
    private fun checkNeededPermissions(): Boolean {
        neededPermissions.clear()
        if (!CustomerParam.hasPermission(activity, Manifest.permission.CALL_PHONE)) neededPermissions.add(
            Manifest.permission.CALL_PHONE
        )
        permissionsReady = neededPermissions.size <= 0
        return permissionsReady
    }

    /**
     * Requests the permission only when the feature check is on and the permission is missing, so
     * a user who has already granted it sees no prompt.
     */
    private fun checkPermission() {
        if (CustomerParam.isFeatureEnabled() && !checkNeededPermissions()) {
            permissionLauncher.launch(Manifest.permission.CALL_PHONE)
        }
    }

    /**
     * resId must name a typed array whose entry 0 refers to a string array of categories and entry
     * 1 to a string array of numbers at the same indexes. For example, categories [A, B] and
     * numbers [x, y] add two rows, A with x and B with y.
     */
    private fun setMenuArray(
        layoutInflater: LayoutInflater,
        parent: LinearLayout,
        resId: Int
    ) {
        val attrs = activity.resources.obtainTypedArray(resId)
        val attrCategories = attrs.getResourceId(0, -1)
        val categories = resources.getStringArray(attrCategories)
        val attrPhones = attrs.getResourceId(1, -1)
        val phones = resources.getStringArray(attrPhones)
        // The loop count comes from categories, so the number array needs at least as many
        // entries, or phones[i] throws.
        val size = categories.size
        for (i in 0 until size) {
            val category = categories[i]
            val number = phones[i]
            parent.addView(createContactItem(layoutInflater, parent, category, number))
        }
        // Recycled only after both string arrays are read, because the ids come from this
        // TypedArray.
        attrs.recycle()
    }
}
