/*
 * Hosts a two-tab message screen, with personal messages at tab 0 backed by MessageCenterFragment2
 * and offers at tab 1 backed by MessageCenterFragment. Both children are created in setupTabs,
 * passed to setTabHostData and given this host as their listener. Once the tab strip has been
 * measured, a pill view is sized to one tab and moved under whichever tab is selected, and the
 * selected title switches between bold and regular fonts. The toolbar edit item and the back key
 * both toggle the current child's multi-select mode. On destroy, the read IDs each child collected
 * are reported to the server in a GET request.
 */
package com.ixvinix.pt.customerservice.Fragment.newMessageCenter

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.Message_Center.MessageCenterListener
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.databinding.FragmentOrangeBaseTabLayout7Binding
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.util.ToolbarHelper
import com.ixvinix.pt.customerservice.util.UnitUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 個人消息與優惠消息分頁
 */
class MessageCenterFragment3 : TabHostFragment(), MessageCenterListener {


    /**
     * Assigned in onCreateView; the tab callbacks, menu handling and back handling all read it, so
     * they must only run after the view exists.
     */
    private lateinit var binding: FragmentOrangeBaseTabLayout7Binding
    /**
     * Child tab fragments, null until setupTabs runs. They are kept so that menu, back and destroy
     * handling can reach their bindings and read-ID lists.
     */
    private var personalFragment: MessageCenterFragment2? = null
    private var offersFragment: MessageCenterFragment? = null
    /**
     * Pixel width of one tab, set by the posted setupTabWidth. It stays 0 until layout has
     * happened, so a selection made earlier places the pill at start margin 9.
     */
    private var tabWidth: Int = 0
    /**
     * Set when the menu is built and again on each edit click; onMessage and onBackPressed retitle
     * this item.
     */
    private var editMenuItem: MenuItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs at attach time, before any view exists; the cast throws ClassCastException unless
        // the host activity is a MainActivity.
        setByToolbarUtil(true, true)
        (activity as MainActivity).setlinevisibility(View.GONE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container because the fragment manager adds the returned root
        // itself; this root is also the view padded in onViewCreated.
        binding = FragmentOrangeBaseTabLayout7Binding.inflate(inflater, container, false)
        return binding.rootLinearLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logInfo(TAG, "onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ActionBar Title
        ToolbarHelper.setupToolbar(activity,  getString(R.string.inbox_Title))

        // 設置 rootLinearLayout 的頂部內邊距
        val rootTopPadding = DisplayUtils.getActionBarHeight(activity) +
                DisplayUtils.getStatusBarHeight(activity) - UnitUtils.dpToPx(4.5f)
        // The top padding is action bar height plus status bar height minus 4.5dp, e.g. 56dp +
        // 24dp − 4.5dp gives 75.5dp in pixels, so the content starts 4.5dp above the bottom edge
        // of the bars.
        binding.rootLinearLayout.setPadding(0, rootTopPadding, 0, 0)

        // 設置 tabLayout 的高度
        val tabLayoutParams = binding.tabLayout.layoutParams
        // Makes the tab strip exactly one action bar tall.
        tabLayoutParams.height = DisplayUtils.getActionBarHeight(activity)
        binding.tabLayout.layoutParams = tabLayoutParams

        // Setup pill width after layout inflation
        binding.tabLayout.post {
            setupTabWidth()
        }

        // Registered before setupTabs and before the posted width setup, so the setTabSelection
        // made there already triggers onTabSelected.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Relies on TabLayout's internal hierarchy: child 0 is the strip holding one
            // LinearLayout per tab, and index 1 of each is the title TextView. A different
            // structure makes these casts throw.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 獲取 TabLayout
                val tabLayout: TabLayout = binding.tabLayout

                // 獲取 TabLayout 的第一個子元素，即 SlidingTabStrip
                val slidingTabStrip: ViewGroup = tabLayout.getChildAt(0) as ViewGroup

                // 獲取選中的 tab 對應的 tabView
                val tabView: LinearLayout = slidingTabStrip.getChildAt(tab.position) as LinearLayout

                // 獲取 tabView 中的第二個元素，通常是 TextView
                val titleView = tabView.getChildAt(1) as TextView

                // 設置文字樣式為粗體
                titleView.typeface = ResourcesCompat.getFont(activity, R.font.noto_sans_cjk_tc_bold)

                // 移動選中標籤的背景
                val lp = binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
                // Worked example with a 1080px strip and two tabs: tabWidth is 540, so tab 0 gets
                // start margin 9, and tab 1 gets start margin 549 and end margin 9. The margins
                // are raw pixels, not dp.
                val startMargin = tab.position * tabWidth
                if (startMargin == 0) {
                    lp.setMarginStart(9)
                } else {
                    lp.setMarginStart(startMargin + 9)
                    lp.setMarginEnd(9)
                }
                binding.selectedTabBackground.layoutParams = lp
            }

            // Only the font is reset here; the pill is moved by onTabSelected for the newly chosen
            // tab.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 獲取 TabLayout
                val tabLayout: TabLayout = binding.tabLayout

                // 獲取 TabLayout 的第一個子元素，即 SlidingTabStrip
                val slidingTabStrip: ViewGroup = tabLayout.getChildAt(0) as ViewGroup

                // 獲取未選中的 tab 對應的 tabView
                val tabView: LinearLayout = slidingTabStrip.getChildAt(tab.position) as LinearLayout

                // 獲取 tabView 中的第二個元素，通常是 TextView
                val titleView = tabView.getChildAt(1) as TextView

                // 設置文字樣式為 常規 Body/Body/Regular
                titleView.typeface = ResourcesCompat.getFont(activity, R.font.noto_sans_cjk_tc_regular)

            }
            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Runs synchronously, while setupTabWidth is posted, so both tabs exist before the width
        // is divided by tabCount.
        setupTabs()
    }


    private fun setupTabWidth() {
        val tabs = binding.tabLayout
        val tabCount = tabs.tabCount
        val totalWidth = tabs.width
        // tabCount is non-zero here only because setupTabs has already added two tabs. The
        // division truncates, e.g. 1081 / 2 gives 540.
        tabWidth = totalWidth / tabCount

        // 設置選中標籤的寬度
        val tabWidth: ConstraintLayout.LayoutParams =
            binding.selectedTabBackground.layoutParams as ConstraintLayout.LayoutParams
        // The local val shadows the field, so this.tabWidth is the field. Subtracting 18 leaves a
        // 9px inset on each side, matching the margins set in onTabSelected; with 540 the pill is
        // 522 wide.
        tabWidth.width = this.tabWidth - 18
        // After the pill is sized, the initial tab comes from the "point" argument, defaulting to
        // 0. requireArguments throws if the fragment was created without an arguments bundle.
        binding.selectedTabBackground.layoutParams = tabWidth
        // Default selection index, once the tab width is known
        setTabSelection(requireArguments().getInt("point", 0))
    }


    private fun setupTabs() {
        // The capacity is only a hint; the list grows to hold both items. Index 0 must stay
        // personal and index 1 must stay offers, because the menu, toggle and back logic branch on
        // selectedTabPosition == 0.
        val tabItems = ArrayList<TabItem>(1 /* capacity */)

        personalFragment = MessageCenterFragment2()
        offersFragment = MessageCenterFragment()
        tabItems.add(0, TabItem(activity.resources.getString(R.string.personal_message), personalFragment))
        tabItems.add(1, TabItem(activity.resources.getString(R.string.offers_message), offersFragment))

        // Each child gets this host through its own setter, so it can call back into onMessage and
        // onStatusChanged.
        personalFragment?.setCallbackListener(this)
        offersFragment?.setMessageCenterListener(this)

        // 設置 Tab
        setTabHostData(tabItems)
    }

    /**
     * Only logs; enable and count are ignored.
     */
    override fun onStatusChanged(enable: Boolean, count: Int) {
        AppLogger.logDebug(TAG, "tabReadUpdate")
    }


    /**
     * Sends one request per child with a non-empty list, so zero, one or two requests go out after
     * super.onDestroy.
     */
    override fun onDestroy() {
        AppLogger.logInfo(TAG, "onDestroy")
        super.onDestroy()
        val personal = personalFragment
        if (personal != null) {
            uploadMailDates(personal.readIds)
        }
        val offers = offersFragment
        if (offers != null) {
            uploadMailDates(offers.readMailIds)
        }
    }


    /**
     * Every callback is empty, so the report is fire and forget: nothing is retried and errors are
     * not surfaced.
     */
    class ResponseHandler : ApiCallback {
        override fun onError(
            volleyError: VolleyError,
            errorCode: String,
            errorMessage: String,
            description: String
        ) {
        }

        override fun onFail(error: CsVolleyError) {
        }

        override fun onComplete(obj: JSONObject) {
        }
    }

    /**
     * 將收集到的信件日期回報給伺服器
     */
    private fun uploadMailDates(ids: ArrayList<String>) {
        // 若有資料再進行回報
        if (ids.size > 0) {
            // An empty list sends nothing.
            ApiClient.getJson(activity, buildMailDateUrl(ids), ResponseHandler(), TAG)
        }
    }


    private fun buildMailDateUrl(ids: ArrayList<String>): String {
        // appendQueryParameter percent-encodes each value. IDs ["101","102"] become the JSON text
        // ["101","102"], sent as mail_date=%5B%22101%22%2C%22102%22%5D after the token, os, type
        // and ver parameters.
        val builder = Uri.parse(CustomerParam.mailDateBaseUrl).buildUpon()
            .appendQueryParameter(
                "token",
                CustomerParam.token
            )
            .appendQueryParameter("os", "android")
            .appendQueryParameter("type", "M003")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter(
                "mail_date",
                JSONArray(ids).toString()
            )
        return builder.build().toString()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        AppLogger.logDebug(TAG, "onCreateOptionsMenu")
        // Clears items added by the activity or other fragments, then adds a single edit item
        // whose item id is the string resource id, so findItem and onOptionsItemSelected can match
        // it.
        menu.clear()
        menu.add(0, R.string.menu_edit, 0, getString(R.string.menu_edit))
        editMenuItem = menu.findItem(R.string.menu_edit)
        editMenuItem!!.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false, leaving the click unconsumed, when the selected child shows its no-data
        // view. With tab 0 and a non-null personal binding, the personal child is toggled. Every
        // other case falls through to the offers check, which receives the same selected value.
        if (item.itemId == R.string.menu_edit) {
            editMenuItem = item
            val selected = binding.tabLayout.selectedTabPosition
            if (selected == 0) {
                if (personalFragment?.binding != null) {
                    if (personalFragment?.binding?.messageNoData?.visibility == View.VISIBLE) {
                        return false
                    }
                    toggleEditMode(selected, personalFragment, item)
                    return true
                }
            }
            if (offersFragment?.binding != null && offersFragment?.binding?.messageNoData?.visibility == View.VISIBLE) {
                return false
            }
            toggleEditMode(selected, offersFragment, item)
            return true
        }
        return super.onOptionsItemSelected(item)
    } // onOptionsItemSelected()


    /**
     * This is a toggle. If the bottom bar is visible, edit mode is left. Otherwise it is entered
     * only when canLoadMore is true and the fragment is attached. Pull-to-refresh is disabled
     * while editing.
     */
    private fun toggleEditMode(selectedTab: Int, item: Fragment?, menuItem: MenuItem?) {
        if (selectedTab == 0) {
            // Edit mode is detected by the visible bottomButton: restoreMainMode leaves it, while
            // entering requires canLoadMore and isAdded. The !! throws if the fragment is null.
            val f = item as MessageCenterFragment2?
            if (f!!.binding.bottomButton.visibility == View.VISIBLE) {
                f.restoreMainMode()
            } else {
                if (f.canLoadMore) {
                    if (isAdded) {
                        f.editBar!!.setDimmed(true)
                        f.setEditMode(true)
                        f.binding.bottomButton.visibility = View.VISIBLE
                        f.binding.selectAll.visibility = View.VISIBLE

                        setMenuTitle(menuItem, activity.resources.getString(R.string.menu_complete))
                        f.binding.swipeRefreshLayout.isEnabled = false
                    }
                }
            }
            return
        }
        // Mirrors the personal branch, but leaves edit mode through refreshSelectionState and
        // enters it by dimming selectAll and calling setAdapterSelectMode.
        val f = item as MessageCenterFragment?

        if (f!!.binding.bottomButton.visibility == View.VISIBLE) {
            f.refreshSelectionState()
        } else {
            if (f.canLoadMore) {
                if (isAdded) {
                    f.selectAll!!.setDimmed(true)
                    f.setAdapterSelectMode(true)
                    f.binding.bottomButton.visibility = View.VISIBLE
                    f.binding.selectAll.visibility = View.VISIBLE

                    setMenuTitle(menuItem, activity.resources.getString(R.string.menu_complete))
                    f.binding.swipeRefreshLayout.isEnabled = false
                }
            }
        }
    }


    /**
     * Children send the edit item title this way, for example to switch it back after edit mode
     * changes.
     */
    override fun onMessage(string: String) {
        setMenuTitle(editMenuItem, string)
    }


    private fun setMenuTitle(menuItem: MenuItem?, title: String) {
        // Skips the update when the fragment is no longer added, so a late callback does not
        // change the menu.
        if (isAdded) {
            menuItem?.title = title
            menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    /**
     * Back first leaves edit mode on the selected tab without popping anything. Otherwise it
     * clears the whole back stack and rebuilds the main action bar, titled with the decrypted
     * value stored under "phone_number".
     */
    override fun onBackPressed() {
        AppLogger.logDebug(TAG, "onBackPressed")
        val custNo =
            PreferenceHelper.getInstance(activity).getString("phone_number")
        val selected = binding.tabLayout.selectedTabPosition
        if (selected == 0) {
            if (personalFragment?.binding != null && personalFragment?.binding
                    ?.bottomButton?.visibility == View.VISIBLE
            ) {
                toggleEditMode(selected, personalFragment, editMenuItem)
                return
            }
            FragmentUtils.clearBackStack(activity.supportFragmentManager)
            (activity as MainActivity).setlinevisibility(View.GONE)
            (activity as MainActivity).setCustomActionBar(
                activity,
                R.layout.new_actionbar_title,
                AesCipher.decrypt(custNo),
                Gravity.START,
                0,
                R.mipmap.logo,
                0
            )
            return
        }
        if (offersFragment?.binding != null && offersFragment?.binding
                ?.bottomButton?.visibility == View.VISIBLE
        ) {
            toggleEditMode(selected, offersFragment, editMenuItem)
            return
        }
        FragmentUtils.clearBackStack(activity.supportFragmentManager)
        (activity as MainActivity).setlinevisibility(View.GONE)
        (activity as MainActivity).setCustomActionBar(
            activity,
            R.layout.new_actionbar_title,
            AesCipher.decrypt(custNo),
            Gravity.START,
            0,
            R.mipmap.logo,
            0
        )
    }

    companion object {
        /**
         * The simple class name, used as the log tag and passed to ApiClient.getJson.
         */
        private val TAG: String = MessageCenterFragment3::class.java.simpleName
    }
}
