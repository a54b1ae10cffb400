/*
 * Shows the stored login accounts in a list and lets the user delete one or start adding another.
 * onViewCreated binds the views, then loadAccounts fills the shared accounts list from
 * UserDataManager and setupUi hands that same list to a MultiTypeListAdapter whose item clicks
 * open a delete confirmation dialog. Confirming a delete removes the database row, clears related
 * login preferences when needed, reloads accounts and calls refreshAfterChange, which enables or
 * disables the add entry from the row counts. Confirming an add logs out and opens
 * OneIDLoginActivity in a cleared task.
 */
package com.ixvinix.pt.customerservice.Fragment.multiple_login_management

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.OneIDLoginActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.manager.LoginManager
import com.ixvinix.pt.customerservice.models.MyListView
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.PhoneFormatter

class LegacyMultipleLoginFragment : BaseFragment() {
    private lateinit var listView: MyListView
    private lateinit var addLoginNumView: TextView
    private lateinit var manageLoginRemind: TextView
    private lateinit var adapter: MultiTypeListAdapter
    private lateinit var loginHelper: CustomerParam
    /**
     * Rows as string maps keyed rowid, phoneNum, token and isiplogin; the list object is never
     * replaced, only cleared and refilled, so the adapter built in setupUi keeps reading current
     * data.
     */
    private val accounts = ArrayList<Map<String, String>>()

    /**
     * Given to the adapter as its item click listener; onDeleteClick casts the clicked view's tag
     * to an Int and uses it as the row's index in accounts.
     */
    private val deleteListener = View.OnClickListener { v -> onDeleteClick(v) }
    /**
     * Attached to the add entry only while refreshAfterChange allows adding, and replaced with
     * null otherwise.
     */
    private val addListener = View.OnClickListener { v -> onAddLoginNumClick(v) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.multiple_login_manage_fragment, container, false)
    }

    /**
     * Views are bound first because refreshAfterChange, reached through setupUi, writes to
     * addLoginNumView and manageLoginRemind.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<RelativeLayout>(R.id.root)
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        listView = view.findViewById(R.id.listV)
        addLoginNumView = view.findViewById(R.id.add_login_num)
        manageLoginRemind = view.findViewById(R.id.manage_login_remind)

        // Accounts are loaded before setupUi so the adapter and the first refreshAfterChange see
        // the stored rows.
        loadAccounts()
        setupUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginHelper = CustomerParam()
        // onCreate runs before onCreateView, so the toolbar title is set before this fragment's
        // views exist.
        setToolBarTitle(activity.getString(R.string.manage_login_number))
    }

    /**
     * Builds the delete prompt for the tapped row: a decrypted number shorter than 10 characters
     * is appended to delete_num_alert as is, a longer one goes through PhoneFormatter and gets two
     * trailing spaces; e.g. a 9-character value stays raw, a 10-character one is formatted.
     */
    private fun onDeleteClick(v: View) {
        val pos = v.tag as Int
        val deleteDialog = ButtonAlertDialog(activity)
        val r = resources
        if (CustomerParam.decrypt(accounts[pos]["phoneNum"]).length < 10) {
            deleteDialog.content =
                r.getString(R.string.delete_num_alert) + CustomerParam.decrypt(accounts[pos]["phoneNum"])
        } else {
            deleteDialog.content =
                r.getString(R.string.delete_num_alert) + PhoneFormatter.formatPhoneNumber(CustomerParam.decrypt(accounts[pos]["phoneNum"])) + "  "
        }
        // Button order fixes the indices onDeleteConfirm checks: 0 is sure, 1 is cancel.
        deleteDialog.setButtonTexts(arrayOf(r.getString(R.string.sure), r.getString(R.string.cancel)))

        // pos is captured from the list as it was when the dialog opened.
        deleteDialog.setListener { dialog, which -> onDeleteConfirm(pos, dialog, which) }
        deleteDialog.show()
    }

    /**
     * Warns that adding a number means logging out; links and HTML are turned off for this text.
     */
    private fun onAddLoginNumClick(v: View) {
        val alertDialog = ButtonAlertDialog(activity)
        val r = resources
        alertDialog.content =
            r.getString(R.string.add_num_logout)
        alertDialog.setAutoLinkWeb(false)
        alertDialog.setUseHtml(false)
        alertDialog.setButtonTexts(arrayOf(r.getString(R.string.sure), r.getString(R.string.cancel)))

        alertDialog.setListener { dialog, which -> onLogoutConfirm(dialog, which) }
        alertDialog.show()
    }

    private fun setupUi() {
        // The adapter receives this same accounts instance, so refilling it in loadAccounts
        // changes what the list shows once notifyDataSetChanged runs.
        adapter = MultiTypeListAdapter(activity, accounts, 46)
        adapter.setAdapterView(listView)
        adapter.setItemClickListener(deleteListener)
        listView.setAdapter(adapter)
        listView.setDividerHeight(0)
        // Sets the add entry's first enabled or disabled state from the rows just loaded.
        refreshAfterChange()
    }

    /**
     * Acts only on index 0. Preferences change only when deleteUsers returns exactly 1: an
     * isiplogin "1" row clears sso_phone_no; any other row clears phone_no and password only once
     * no isiplogin='0' rows remain, so deleting one of two such rows keeps them.
     */
    private fun onDeleteConfirm(pos: Int, dialog: View, which: Int) {
        if (which == 0) {
            val result = UserDataManager.getInstance(activity).deleteUsers(
                accounts[pos]["rowid"]
            )
            if (result == 1) {
                // accounts[pos] still holds the pre-delete rows here and must be read before
                // loadAccounts refills the list, or pos would name a different row.
                if (accounts[pos]["isiplogin"].equals("1")) {
                    PreferenceHelper.getInstance(activity).putString(
                        "sso_phone_no", ""
                    )
                } else {
                    if (UserDataManager.getInstance(activity)
                            .countUsers("isiplogin='0'").toInt() == 0
                    ) {
                        PreferenceHelper.getInstance(activity).putString(
                            "phone_no", ""
                        )
                        PreferenceHelper.getInstance(activity).putString(
                            "password", ""
                        )
                    }
                }
                // Reloads from the database instead of removing the item locally, so the list
                // shows what deleteUsers actually left.
                loadAccounts()
                adapter.setDataList(accounts)
                adapter.notifyDataSetChanged()
                refreshAfterChange()
            } else {
                // Any result other than 1 leaves preferences alone but still reloads, keeping the
                // list in step with the database.
                loadAccounts()
                adapter.setDataList(accounts)
                adapter.notifyDataSetChanged()
                refreshAfterChange()
            }
        }
    }

    /**
     * Replaces the contents of accounts with every stored user; a null or empty query result
     * leaves the list empty, and rowId is kept as its string form.
     */
    private fun loadAccounts() {
        val userData =
            UserDataManager.getInstance(activity).queryUsers("", "")
        accounts.clear()
        if ((userData != null) && (userData!!.size > 0)) {
            for (d in userData) {
                val account = HashMap<String, String>()
                account["rowid"] = d.rowId.toString() + ""
                account["phoneNum"] = d.phoneNum
                account["token"] = d.token
                account["isiplogin"] = d.isIpLogin
                accounts.add(account)
            }
        }
    }

    private fun refreshAfterChange() {
        // With 6 or more rows, adding is always disabled. Below that, it is disabled only when the
        // count of isiplogin='0' rows equals CustomerParam.retryLimit.
        if (accounts.size < 6) {
            // This count is read from the database, not from accounts, and covers only
            // isiplogin='0' rows; e.g. with 4 rows of which retryLimit are '0', adding is disabled
            // even though fewer than 6 rows exist.
            if (UserDataManager.getInstance(activity)
                    .countUsers("isiplogin='0'").toInt() == CustomerParam.retryLimit
            ) {
                // Disabled state: no arrow drawable, taps do nothing, reminder shown.
                addLoginNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                addLoginNumView.setOnClickListener(null)
                manageLoginRemind.visibility = View.VISIBLE
            } else {
                // Enabled state shows the right arrow, sends taps to onAddLoginNumClick and hides
                // the reminder.
                addLoginNumView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_arrow_right_gray,
                    0
                )
                addLoginNumView.setOnClickListener(addListener)
                manageLoginRemind.visibility = View.GONE
            }
        } else {
            addLoginNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            addLoginNumView.setOnClickListener(null)
            manageLoginRemind.visibility = View.VISIBLE
        }
    }

    /**
     * On index 0, logs out through LoginManager, clears loginMethod and htype, then starts
     * OneIDLoginActivity with iswifi, Multiple_login and isclick extras.
     */
    private fun onLogoutConfirm(dialog: View, which: Int) {
        if (which == 0) {
            val mLogin = LoginManager(activity, null)
            mLogin.logout()
            val clearTask = Intent(activity, OneIDLoginActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK; together they remove the task's
            // existing activities, so Back cannot return here.
            clearTask.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            clearTask.putExtra("iswifi", true)
            clearTask.putExtra("Multiple_login", true)
            clearTask.putExtra("isclick", "isclick")
            PreferenceHelper.getInstance(activity).putString(
                "loginMethod", ""
            )
            PreferenceHelper.getInstance(activity).putString(
                "htype", ""
            )
            activity.startActivity(clearTask)
        }
    }
}
