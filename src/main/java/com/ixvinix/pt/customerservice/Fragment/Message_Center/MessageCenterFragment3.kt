/*
 * Hosts a two-tab message inbox, with personal messages at position 0 and offers at every other
 * position, and shows the selected child fragment in this fragment's frame layout. A single menu
 * item switches the selected child between normal and edit mode, and its title flips between the
 * edit and cancel strings. The children report back through MessageCenterListener: onStatusChanged
 * sets or clears a tab's dot drawable, and onMessage retitles the menu item. When the fragment is
 * destroyed, it clears the selected tab's edit state and sends each child's non-empty id list to
 * the mail API in a fire-and-forget GET request.
 */
package com.ixvinix.pt.customerservice.Fragment.Message_Center

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.Fragment.basetablayout.TabHostFragment
import com.ixvinix.pt.customerservice.models.TabItem
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONArray
import org.json.JSONObject

class MessageCenterFragment3 : TabHostFragment(), MessageCenterListener {
    private val logTag: String = MessageCenterFragment3::class.java.simpleName
    /**
     * Created fresh in onAttach; never read in this class, which reads only CustomerParam's static
     * values.
     */
    protected lateinit var config: CustomerParam
    /**
     * Both children are created in setupTabs, so any handler that reads them before onViewCreated
     * throws an uninitialized-property exception.
     */
    private lateinit var personalFragment: MessageCenterFragment2
    private lateinit var offersFragment: MessageCenterFragment
    /**
     * Last menu item passed to onOptionsItemSelected; stays null until the user taps a menu item,
     * so retitling from back press or onMessage depends on that earlier tap.
     */
    private var editMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolBarTitle(getString(R.string.inbox_Title))
        setFragmentLayoutId(R.id.custom_fragment_Layout5)

        // Written to the companion, so every instance sees the last value; a missing argument
        // yields 0.
        point = requireArguments().getInt("point", 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setTabSelection, because selection looks up the tab list and child
        // fragments that setupTabs builds.
        setupTabs()
        setTabSelection(requireArguments().getInt("point", 0))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        config = CustomerParam()
        // Throws ClassCastException if the host is not an AppCompatActivity; later code uses this
        // reference for resources and the fragment manager.
        activity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_orange_base_tab_layout5, container, false)
    }

    /**
     * Clears the menu, then adds a single item whose id is the edit string's resource id, so
     * onOptionsItemSelected can match it by that id; the title is 84% size, normal style, black,
     * and always shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        AppLog.logDebug(logTag, "onCreateOptionsMenu")
        menu.clear()
        menu.add(0, R.string.menu_edit, 0, getString(R.string.menu_edit))
        val editMenuItem = menu.findItem(R.string.menu_edit)
        val titleFormat = SpannableString(getString(R.string.menu_edit))
        titleFormat.setSpan(RelativeSizeSpan(0.84f), 0, titleFormat.length, 0)
        titleFormat.setSpan(StyleSpan(Typeface.NORMAL), 0, titleFormat.length, 0)
        titleFormat.setSpan(ForegroundColorSpan(Color.BLACK), 0, titleFormat.length, 0)
        editMenuItem.title = titleFormat
        editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Remembered so that later tab changes, back presses and child messages can retitle this
        // same item.
        editMenuItem = item
        if (item.itemId == R.string.menu_edit) {
            val position = tabLayout.selectedTabPosition
            if (position == 0) {
                val fragment = personalFragment
                toggleEditMode(position, fragment, item)
            } else {
                val fragment = offersFragment
                toggleEditMode(position, fragment, item)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupTabs() {
        // Capacity 1 is only an initial size; the list grows to hold both tabs, and the index of
        // each entry must match its tab position.
        val tabItems: ArrayList<TabItem> = ArrayList(1)
        personalFragment = MessageCenterFragment2()
        offersFragment = MessageCenterFragment()

        tabItems.add(0, TabItem(activity.resources.getString(R.string.personal_message), personalFragment))
        tabItems.add(1, TabItem(activity.resources.getString(R.string.offers_message), offersFragment))

        setTabHostDataLeftDrawable(tabItems)

        // Registering this fragment lets both children call onStatusChanged and onMessage.
        personalFragment.callback = this
        offersFragment.setCallback(this)

        // Swaps the inherited listener for this class's own, so only tabSelectedListener reacts to
        // tab changes.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    override fun onStatusChanged(status: Boolean, position: Int) {
        // Skipped while detached, because the drawable lookup needs the activity's resources; for
        // example, status true at position 1 puts the circle on the offers tab.
        if (this.isAdded) {
            if (status) {
                setTabDrawable(position, ResourcesCompat.getDrawable(activity.resources, R.drawable.message_tab_circle, null))
            } else {
                setTabDrawable(position, null)
            }
        }
    }

    /**
     * On selection, shows the child stored at the tab's index. On unselection, it clears the
     * leaving tab's edit controller and resets the title to edit, so the next tab starts outside
     * edit mode.
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val position = tab.position

            FragmentUtils.addFragment(activity.supportFragmentManager,
                    baseTabLayoutItemList[position].fragment, frameLayoutId, null, false, false, false)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            AppLog.logDebug(logTag, "onTabUnselected")
            val position = tab.position
            if (position == 0) {
                personalFragment.editModeController.clear()
            } else {
                offersFragment.listController.clear()
            }
            // Null when no menu item has been tapped yet, so the title reset is skipped.
            if (editMenuItem != null) {
                styleMenuTitle(editMenuItem, activity.resources.getString(R.string.menu_edit))
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Toggles edit mode. If the edit panel is showing, it is closed. Otherwise edit mode is
     * entered only when the child can load more, this fragment is added and the child has a
     * swipe refresh layout.
     */
    fun toggleEditMode(position: Int, frament: Fragment, item: MenuItem?) {
        // The position decides the cast, so the caller must pair position 0 with a
        // MessageCenterFragment2 and any other position with a MessageCenterFragment, or the cast
        // throws.
        if(position == 0) {
            val fragment = frament as MessageCenterFragment2

            if(fragment.editModeController.hasItems()) {
                fragment.exitEditMode()
            } else {
                if(fragment.canLoadMore && isAdded && fragment.binding.swipeRefreshLayout != null) {
                    // Throws if the child's adapter is still null when edit mode is entered.
                    fragment.mailAdapter!!.setEditMode(true)
                    fragment.editModeController.setItems(activity.getResources().getStringArray(R.array.message_edit_item))
                    fragment.editModeController.showWithAnimation(fragment.slideDownAnimation)
                    fragment.setEditMode(true)
                    val headerName = activity.getResources().getString(R.string.cancel)
                    // The menu now reads cancel, so the next tap sees hasItems true and exits edit
                    // mode.
                    styleMenuTitle(item, headerName)
                    // Turns off pull-to-refresh while the list is in edit mode.
                    fragment.binding.swipeRefreshLayout.setEnabled(false)
                }
            }
        } else {
            val fragment = frament as MessageCenterFragment

            if(fragment.listController.hasItems()) {
                fragment.exitEditMode()
            } else {
                if(fragment.loadEnabled && isAdded && fragment.binding.swipeRefreshLayout != null) {
                    fragment.messageAdapter!!.setEditMode(true)
                    fragment.listController.setItems(activity.getResources().getStringArray(R.array.message_edit_item))
                    fragment.listController.showWithAnimation(fragment.slideDownAnimation)
                    fragment.setEditMode(true)
                    val headerName = activity.getResources().getString(R.string.cancel)
                    styleMenuTitle(item, headerName)
                    fragment.binding.swipeRefreshLayout.setEnabled(false)
                }
            }
        }
    }

    override fun onDestroy() {
        AppLog.logDebug(logTag, "onDestroy")

        super.onDestroy()
        /* clear edit status */
        val position = tabLayout.selectedTabPosition
        // Only the visible tab's edit controller is cleared; both branches then report both id
        // lists.
        if(position == 0) {
            personalFragment.editModeController.clear()
            fetchMessages(personalFragment.readLeadIds)
            fetchMessages(offersFragment.selectedIds)
        } else {
            offersFragment.listController.clear()
            fetchMessages(personalFragment.readLeadIds)
            fetchMessages(offersFragment.selectedIds)
        }
    }

    private fun fetchMessages(list: ArrayList<*>) {
        // An empty list sends no request; each non-empty list sends exactly one request.
        if(list.size > 0) {
            val urlStr = buildMailUrl(list)
            val apiResponse = MailDateCallback()
            ApiClient.getJson(activity, urlStr, apiResponse, logTag)
        }
    }

    /**
     * While the current tab is in edit mode, back only leaves edit mode through toggleEditMode.
     * Otherwise it pops the whole back stack and restores the main action bar, titled with the
     * decrypted stored phone_number.
     */
    override fun onBackPressed() {
        AppLog.logDebug(logTag, "onBackPressed")

        val myProfile = PreferenceHelper.getInstance(activity).getString("phone_number")
        val position = tabLayout.selectedTabPosition

        if(position == 0) {
            if(personalFragment.editModeController.hasItems()) {
                toggleEditMode(position, personalFragment, editMenuItem)
            } else {
                FragmentUtils.clearBackStack(activity.supportFragmentManager)
                (activity as MainActivity).setCustomActionBar(activity, R.layout.actionbar_title, AesCipher.decrypt(myProfile),
                        3, 0, R.mipmap.ic_logo, 0)
            }
        } else {
            if(offersFragment.listController.hasItems()) {
                toggleEditMode(position, offersFragment, editMenuItem)
            } else {
                FragmentUtils.clearBackStack(activity.supportFragmentManager)
                (activity as MainActivity).setCustomActionBar(activity, R.layout.actionbar_title, AesCipher.decrypt(myProfile),
                        3, 0, R.mipmap.ic_logo, 0)
            }
        }
    }

    override fun onMessage(msg: String) {
        // Lets a child set the menu title; this relies on editMenuItem already being set.
        styleMenuTitle(editMenuItem, msg)
    }

    // The response of the read-date report is not used.
    private class MailDateCallback : ApiCallback {
        override fun onComplete(response: JSONObject) {}
        override fun onError(error: VolleyError, errorCode: String, errorMsg: String, errMSgDesc: String) {}
        override fun onFail(error: CsVolleyError) {}
    }

    fun buildMailUrl(mail_date: ArrayList<*>): String {
        // The list is serialized as JSON and then URL-encoded by the builder. For example, [101,
        // 102] becomes mail_date=%5B101%2C102%5D, alongside the fixed os=android and type=M003.
        val url = Uri.parse(CustomerParam.mailApiUrl).buildUpon()
                .appendQueryParameter("token", CustomerParam.token)
                .appendQueryParameter("os", "android")
                .appendQueryParameter("type", "M003")
                .appendQueryParameter("ver", CustomerParam.appVersion)
                .appendQueryParameter("mail_date", JSONArray(mail_date).toString())
                .build()
        return url.toString()
    }

    private fun styleMenuTitle(menuItem: MenuItem?, title: String) {
        // Ignored while detached. When the fragment is added, menuItem must not be null. The spans
        // match onCreateOptionsMenu, so edit and cancel titles look the same.
        if (isAdded) {
            val title2Format = SpannableString(title)
            title2Format.setSpan(ForegroundColorSpan(Color.BLACK), 0, title2Format.length, 0)
            title2Format.setSpan(RelativeSizeSpan(0.84f), 0, title2Format.length, 0)
            title2Format.setSpan(StyleSpan(Typeface.NORMAL), 0, title2Format.length, 0)
            menuItem!!.title = title2Format
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    companion object PointStore{
        /**
         * Shared by all instances; it starts at 1 until onCreate overwrites it with the argument,
         * or with 0 when the argument is missing.
         */
        var point: Int? = 1
    }
}
