/*
 * Lists the stored login accounts and offers, through bottom sheets, to delete one or to start
 * adding another. onViewCreated binds the views, loadAccounts fills the shared accounts list from
 * UserDataManager, and setupUi gives that list to a MultiTypeListAdapter whose item clicks open
 * the delete sheet. A confirmed delete removes the database row, clears matching login preferences
 * when needed, reloads the list and calls refreshAfterChange, which shows or hides the add button
 * from the row counts. A confirmed add logs out, opens OneIDLoginActivity in a cleared task and
 * finishes the current activity.
 */
package com.ixvinix.pt.customerservice.Fragment.multiple_login_management

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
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

class MultipleLoginFragment : BaseFragment() {
    private lateinit var listView: MyListView
    private lateinit var addLoginNumButton: Button
    private lateinit var manageLoginRemind: TextView
    private lateinit var adapter: MultiTypeListAdapter
    private lateinit var loginHelper: CustomerParam
    /**
     * Same list instance for the fragment's whole life: loadAccounts clears and refills it, so the
     * adapter built in setupUi keeps reading current rows.
     */
    private val accounts = ArrayList<Map<String, String>>()

    /**
     * The adapter calls this for item clicks; onDeleteClick needs the clicked view's tag to be an
     * Int index into accounts.
     */
    private val deleteListener = View.OnClickListener { v -> onDeleteClick(v) }
    /**
     * Installed on the add button only while refreshAfterChange shows it.
     */
    private val addListener = View.OnClickListener { v -> onAddLoginNumClick(v) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.new_multiple_login_manage_fragment, container, false)
    }

    /**
     * Views are bound before loadAccounts and setupUi, since refreshAfterChange changes
     * addLoginNumButton and manageLoginRemind.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<View>(R.id.root)
        root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        listView = view.findViewById(R.id.listV)
        addLoginNumButton = view.findViewById(R.id.add_login_num)
        manageLoginRemind = view.findViewById(R.id.manage_login_remind)

        // Loading first means the adapter and the first visibility check both start from the
        // stored rows.
        loadAccounts()
        setupUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginHelper = CustomerParam()
        // Title is set in onCreate, which runs before the views are created.
        setNewToolBarTitle(
            activity.getString(R.string.manage_login_number),
            false,
            false,
            true
        )
    }

    /**
     * Builds the delete sheet for the tapped row. A decrypted number under 10 characters is shown
     * raw after delete_num_alert; 10 or more goes through PhoneFormatter plus two spaces, e.g. an
     * 8-character value stays raw while an 11-character one is formatted.
     */
    private fun onDeleteClick(v: View) {
        val pos = v.tag as Int
        val sheet = AlertBottomSheet(activity)
        if (CustomerParam.decrypt(accounts[pos]["phoneNum"]).length < 10) {
            sheet.setContent(
                resources.getString(R.string.delete_num_alert) + CustomerParam.decrypt(accounts[pos]["phoneNum"])
            )
        } else {
            sheet.setContent(
                resources.getString(R.string.delete_num_alert) + PhoneFormatter.formatPhoneNumber(CustomerParam.decrypt(accounts[pos]["phoneNum"])) + "  "
            )
        }
        sheet.setDialogTitle("刪除登入門號")
        // The sheet has a single button, so index 0 is the only confirm path.
        sheet.setButtonTexts(arrayOf("確定刪除"))
        sheet.setButtonClickListener(object :
            AlertBottomSheet.ButtonActionListener {
            override fun action(dialog: View, btnIndex: Int) {
                if (btnIndex == 0) { // 按下確定
                    // pos refers to accounts as it was when the sheet opened, so the row's rowid
                    // and isiplogin are read before loadAccounts refills the list.
                    val result = UserDataManager.getInstance(activity).deleteUsers(
                        accounts[pos]["rowid"]
                    )

                    // Only a return of exactly 1 touches preferences; any other value skips
                    // straight to reloading.
                    if (result == 1) {
                        // An isiplogin "1" row clears sso_phone_no; other rows clear phone_no and
                        // password only when the database has no isiplogin='0' rows left.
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

                        // Reloading from the database, rather than editing the list in place,
                        // keeps the display matched to what deleteUsers left.
                        loadAccounts()

                        adapter.setDataList(accounts)
                        adapter.notifyDataSetChanged()
                        refreshAfterChange()
                    } else {

                        loadAccounts()

                        adapter.setDataList(accounts)
                        adapter.notifyDataSetChanged()
                        refreshAfterChange()
                    }
                }
            }
        })
        sheet.show()
    }

    /**
     * Warns that adding a number requires logging out; its one button leads to the logout flow.
     */
    private fun onAddLoginNumClick(v: View) {
        val sheet = AlertBottomSheet(activity)
        sheet.setContent(
            resources.getString(R.string.add_num_logout)
        )
        sheet.setDialogTitle(resources.getString(R.string.add_login_num))
        sheet.setButtonTexts(arrayOf(resources.getString(R.string.sure)))

        sheet.setButtonClickListener(object :
            AlertBottomSheet.ButtonActionListener {
            override fun action(dialog: View, btnIndex: Int) {
                if (btnIndex == 0) {
                    // Logs out, clears loginMethod and htype, then starts OneIDLoginActivity with
                    // iswifi, Multiple_login and isclick extras.
                    val mLogin = LoginManager(activity, null)
                    mLogin.logout()
                    val clearTask = Intent(activity, OneIDLoginActivity::class.java)
                    // CLEAR_TASK works only with NEW_TASK; together they empty the current task so
                    // the login screen starts fresh.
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
                    // Finishes the hosting activity after starting the login screen.
                    activity.finish()

                }
            }
        })
        sheet.show()
    }

    /**
     * Rebuilds accounts from every stored user; a null or empty result leaves it empty, and rowId
     * is stored as a string.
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

    private fun setupUi() {
        // Passing the same accounts instance lets later refills show up after
        // notifyDataSetChanged.
        adapter = MultiTypeListAdapter(activity, accounts, 51)
        adapter.setAdapterView(listView)
        adapter.setItemClickListener(deleteListener)
        listView.setAdapter(adapter)
        listView.setDividerHeight(0)
        // Sets the button's first visibility from the rows just loaded.
        refreshAfterChange()
    }

    private fun refreshAfterChange() {
        // With 6 or more rows, the add button is always hidden. Below that, it is hidden only when
        // the count of isiplogin='0' rows equals CustomerParam.retryLimit.
        if (accounts.size < 6) {
            // Counted from the database and only for isiplogin='0' rows, not from accounts; e.g. 3
            // rows with retryLimit of them '0' still hide the button.
            if (UserDataManager.getInstance(activity)
                    .countUsers("isiplogin='0'").toInt() == CustomerParam.retryLimit
            ) {
                // Hidden state: the listener is removed as well as the button hidden, and the
                // reminder is shown in its place.
                addLoginNumButton.setOnClickListener(null)
                manageLoginRemind.visibility = View.VISIBLE
                addLoginNumButton.visibility = View.GONE
            } else {
                // Shown state: taps go to onAddLoginNumClick and the reminder is hidden.
                addLoginNumButton.setOnClickListener(addListener)
                manageLoginRemind.visibility = View.GONE
                addLoginNumButton.visibility = View.VISIBLE
            }
        } else {
            addLoginNumButton.setOnClickListener(null)
            manageLoginRemind.visibility = View.VISIBLE
            addLoginNumButton.visibility = View.GONE
        }
    }

}
