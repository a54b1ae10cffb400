/*
 * Shows the roaming help menu as a list and opens a help screen for the item the user taps.
 * onCreate sets the toolbar title, creates the CustomerParam and the login controller, and reads
 * the "type" argument. onViewCreated then finds the list, attaches the click listener and calls
 * setUI, which picks the menu strings from type and login state. A tap matches the item's label
 * text against string resources, records a tracked click for most entries, and passes the target
 * screen to showFragment. onCreate must run before the view is built, because setUI reads type and
 * the listener uses manager and loginOptions.
 */
package com.ixvinix.pt.customerservice.Fragment.roaminghelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.AccountAlertController
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.util.FragmentUtils

class RoamingHelperFragment : BaseFragment() {
    private val tag: String = RoamingHelperFragment::class.java.simpleName
    private lateinit var listView: ListView
    private lateinit var adapter: MultiTypeListAdapter
    /**
     * A value of 1 selects the prepaid menu. Any other value, including the 0 left when no
     * argument is given, selects one of the other two menus.
     */
    private var type = 0
    private lateinit var manager: CustomerParam
    private lateinit var loginOptions: AccountAlertController

    /** 跳至各個功能 */
    // menu點選後事件
    private val itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val itemmenu = adapter.getItem(position) as String
        // Items are matched by their displayed text, so the menu string arrays and these string
        // resources must stay in sync. A label that matches no branch does nothing.
        if (activity.getString(R.string.how_to_roaming_list_call_taiwan).equals(itemmenu)) {
            manager.trackClick(activity, "url", "http://app.example/UIUXRoamCallTW")
            showFragment(CallTaiwanFragment(), false)
        } else if (activity.getString(R.string.how_to_roaming_list_call_foreign).equals(itemmenu)) {
            manager.trackClick(activity, "url", "http://app.example/UIUXRoamCallOther")
            showFragment(CallForeignFragment(), false)
        } else if (activity.getString(R.string.how_to_roaming_list_voice_mail).equals(itemmenu)) {
            manager.trackClick(activity, "url", "http://app.example/UIUXRoamVoiceMailbox")
            showFragment(RoamingVoiceMailFragment(), false)
        } else if (activity.getString(R.string.how_to_roaming_list_contact_customer).equals(itemmenu)) {
            manager.trackClick(activity, "url", "http://app.example/UIUXRoamCallCS")
            showFragment(ContactCustomerFragment(), false)
        } else if (activity.getString(R.string.how_to_roaming_list_mobile_network).equals(itemmenu)) {
            manager.trackClick(activity, "url", "http://app.example/UIUXRoamMI")
            showFragment(RoamingMobileNetworkFragment(), false)
        } else if (activity.getString(R.string.how_to_roaming_list_sms).equals(itemmenu)) {
            manager.trackClick(activity, "url", "http://app.example/UIUXRoamSMS")
            showFragment(RoamingSmsListFragment(), false)
        } else if (activity.getString(R.string.how_to_roaming_list_check_balance).equals(itemmenu)) {
            //透過 CheckBalanceFragment 顯示各種查詢方式
            showFragment(CheckBalanceFragment(), false)
        } else if (activity.getString(R.string.how_to_roaming_list_internet_alert_service).equals(itemmenu)) {
            // 需登入才可使用
            manager.trackClick(activity, "url", "http://app.example/UIUXWorryFree")
            // Only this entry asks for login. Without a token the user is sent to re-login and
            // does not reach this screen.
            showFragment(AmountsQueryFragment(), true)
        }
    }

    /**
     * When login is required and CustomerParam has no token, this calls reLogin and skips
     * navigation. Otherwise the new fragment is placed in custom_Layout through FragmentUtils.
     */
    private fun showFragment(fragment: Fragment, needLogin: Boolean) {
        if(needLogin&&!CustomerParam.hasToken()){
            loginOptions.reLogin()
        }else {
            FragmentUtils.hideAndReplaceFragment(
                activity.supportFragmentManager, hideFragment,
                fragment, R.id.custom_Layout, null, true, true, false
            )
        }
    }

    private fun setUI() {
        val stringArray: Array<String>
        // The prepaid menu ignores login state. For type 0, login state picks the full menu or the
        // logged-out menu. This is read only when the view is created, so logging in later does
        // not change the list until the view is built again.
        if (type == 1) {
            //預付費
            stringArray = activity.resources.getStringArray(R.array.menu_res_how_to_roaming_prepaid)
            adapter = MultiTypeListAdapter(activity, stringArray, 11)
        } else {
            if(CustomerParam.hasToken()){
            stringArray = activity.resources.getStringArray(R.array.menu_res_how_to_roaming)
            }else{
                stringArray = activity.resources.getStringArray(R.array.menu_res_how_to_roaming_unlogin)
            }
            adapter = MultiTypeListAdapter(activity, stringArray, 11)
        }
        // The adapter is given the list before it becomes the list's adapter.
        adapter.setAdapterView(listView)
        listView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = CustomerParam()
        // The new-style toolbar is used only when the A/B test is on and the user is not prepaid.
        // Every other case gets the plain title.
        val abTestEnabled = CustomerParam.isAbTestEnabled(activity)
        if(abTestEnabled) {
            if(!manager.isPrepaidUser(activity)){
            setNewToolBarTitle(
                activity.getString(R.string.toolbar_title_how_to_roaming),
                false,
                false,
                true
            )
            } else{
                setToolBarTitle(activity.getString(R.string.toolbar_title_how_to_roaming))
            }
        }else{
            setToolBarTitle(activity.getString(R.string.toolbar_title_how_to_roaming))
        }
        // This must exist before any tap, because showFragment calls reLogin on it.
        loginOptions = AccountAlertController(activity,manager)
        // With no arguments, type stays 0.
        arguments?.let {
            type = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_how_to_roaming, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = view.findViewById<View>(R.id.root) as RelativeLayout
        // Pads the root layout so the content sits below the status bar and action bar.
        applyInsetsPadding(rootView,StatusBarMode.StatusBarAndActionBar)
        listView = view.findViewById<View>(R.id.funcListView) as ListView
        listView.dividerHeight = 0//隱藏分隔線
        listView.isVerticalScrollBarEnabled = false //隱藏右側listView捲動時出現移動的小白條
        listView.setOnItemClickListener(itemClickListener)
        // setUI runs last, because it needs listView to be assigned.
        setUI()
    }

    companion object
}
