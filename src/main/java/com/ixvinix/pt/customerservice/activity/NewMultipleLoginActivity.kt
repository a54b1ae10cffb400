/*
 * Shows the phone numbers stored on this device and lets the user log in with one, switch to
 * logging in with another number, or delete a stored number. onCreate loads the rows from
 * UserDataManager into phoneList, binds that list to a MultiTypeListAdapter and sets which buttons
 * show. phoneList, adapter and isDeleteMode are shared by the list, the two delete sheets and the
 * back handling. Picking a number saves it and hands off to OneIDLoginActivity with auto-login.
 * Deleting goes through a picker sheet and then a confirm sheet, after which the list is reloaded,
 * or the user is sent back to OneIDLoginActivity when no local numbers remain.
 */
package com.ixvinix.pt.customerservice.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.MultiTypeListAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.adapter.PhoneListAdapter
import com.ixvinix.pt.customerservice.databinding.NewMultipleLoginBinding
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.DisplayUtils

class NewMultipleLoginActivity : CustomActivity() {

    private val tag: String = NewMultipleLoginActivity::class.java.simpleName
    /** 介面管理 */
    lateinit var binding: NewMultipleLoginBinding

    /** 使用本機號碼列表 */
    lateinit var adapter: MultiTypeListAdapter
    /**
     * True while a delete confirmation has been opened. While it is true, row taps do not log in,
     * and back only leaves this mode. It is set by DeleteNumberHandler and cleared after a confirm
     * action or by back.
     */
    var isDeleteMode: Boolean = false

    /**
     * Each entry maps rowid, phoneNum, token and isiplogin to strings. A list index is the
     * position used by login, the row tag and the delete handlers, so entries must stay in the
     * order the adapter shows them.
     */
    val phoneList: ArrayList<Map<String, String>> = ArrayList<Map<String, String>>()
    /**
     * Saved as the thisLoginType preference on every login from this screen.
     */
    private val loginType = "manual"
    private var statusBarHeight = 0

    /**
     * The clicked view's tag must hold the row position as an Int, or the cast throws.
     */
    val clickListener = View.OnClickListener { v ->
        val mPosition = v.tag as Int
        login(mPosition)
    }

    private fun updateButtonVisibility() {
        // Once the stored numbers reach CustomerParam.retryLimit, the "login other number" button is
        // hidden and the title text shows instead. Below the limit it is the other way round.
        if (phoneList.size >= CustomerParam.retryLimit) {
            // loginButton opens the delete-number sheet (see setupListView), so deleting stays
            // available in both cases.
            binding.loginButton.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.secondButton.visibility = View.GONE
        } else {
            binding.loginButton.visibility = View.VISIBLE
            binding.secondButton.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
        }
    }

    val login_other_num_bt_Listener = View.OnClickListener {
        onLoginOtherClick()
    }
    /**
     * Logs the analytics and click events, then replaces this screen with OneIDLoginActivity. It
     * forwards this activity's extras and adds flags marking entry from the multiple-login list,
     * after clearing the loginMethod preference.
     */
    private fun onLoginOtherClick() {
        AnalyticsLogger.logFirebaseEvent(
            this, "登入", "登入其他門號",
            "UIUX_登入_登入其他門號"
        )
        cpm.trackClick(this, "url", "http://app.example/UIUXMultiOtherLoginBut")
        // finish() only schedules closing, so the intent built below is still started afterwards.
        finish()
        val intent = Intent(mActivity, OneIDLoginActivity::class.java)
        val bundle = getIntent().extras
        if (bundle != null) intent.putExtras(bundle)
        intent.putExtra("iswifi", true)
        intent.putExtra("Multiple_login", true)
        intent.putExtra("isclick", "isclick")
        PreferenceHelper.getInstance(mActivity).putString("loginMethod", "")
        mActivity.startActivity(intent)
    }

    private fun onBackButtonClick() {
        onBackPressedAction()
    }

    /**
     * Rebuilds phoneList from scratch on each call; a null or empty query result leaves it empty.
     * The !! on phoneNum, token and isIpLogin throws if a row has any of them null. rowId is
     * turned into a string because every map value is a String.
     */
    internal fun loadPhoneList() {
        val dataList = UserDataManager.getInstance(this).queryUsers("", "0")
        phoneList.clear()
        if (dataList != null && dataList.size > 0) {
            val count = dataList.size
            for (i in 0 until count) {
                val listMap = HashMap<String, String>()
                listMap["rowid"] = "" + dataList[i].rowId
                listMap["phoneNum"] = dataList[i].phoneNum!!
                listMap["token"] = dataList[i].token!!
                listMap["isiplogin"] = dataList[i].isIpLogin!!
                phoneList.add(listMap)
            }
        }
    }

    val delete_num_bt_Listener = View.OnClickListener {
        onDeleteNumberClick()
    }

    /**
     * Receives the position picked in the delete picker sheet, which was built over the same
     * phoneList, so the position indexes activity.phoneList. It closes the picker and opens a
     * confirm sheet for that number, then switches the main list into delete mode.
     */
    private class DeleteNumberHandler(
        private val activity: NewMultipleLoginActivity,
        private val dialog: AlertBottomSheet) : (Int) -> Unit {

        private fun showDeleteConfirm(position: Int) {
            val bottomSheet = AlertBottomSheet(activity)
            bottomSheet.setDialogTitle("刪除登入門號")
            bottomSheet.setButtonTexts(arrayOf("確定刪除"))
            // The stored number is passed through CustomerParam.decrypt for display only; the
            // stored value itself is unchanged.
            bottomSheet.setContent(
                "是否要刪除門號「" +
                        CustomerParam.decrypt(activity.phoneList[position]["phoneNum"]) + "」？"
            )
            bottomSheet.setButtonClickListener(DeleteConfirmAction(activity, position))
            dialog.dismiss()
            bottomSheet.show()
            // Delete mode is entered only after the confirm sheet is shown, so pressing back
            // afterwards returns the list to normal mode through onBackPressedAction.
            activity.isDeleteMode = true
            activity.adapter.setDeleteMode(activity.isDeleteMode)
            activity.adapter.notifyDataSetChanged()
        }

        override fun invoke(position: Int) {
            showDeleteConfirm(position)
        }

        /**
         * Keeps the position captured when the confirm sheet opened. Only button index 0 acts; any
         * other index does nothing.
         */
        private class DeleteConfirmAction(
            private val activity: NewMultipleLoginActivity,
            private val position: Int
        ) : AlertBottomSheet.ButtonActionListener {
            override fun action(view: View, whichButton: Int) {
                if (whichButton == 0) {
                    // Deletes by the row id saved in loadPhoneList; the refresh branch is taken
                    // only when exactly one row is reported deleted.
                    val deletedCount = UserDataManager.getInstance(activity).deleteUsers(
                        activity.phoneList[position]["rowid"]
                    )
                    if (deletedCount == 1) { // 刪除成功
                        // Counts the rows left with isiplogin='0'. For example, with two such
                        // numbers, deleting one gives 1 and the else branch reloads a one-entry
                        // list.
                        val localUserCount = UserDataManager.getInstance(activity.mActivity).countUsers("isiplogin='0'")

                        // With no local numbers left, the saved phone_no and password are cleared
                        // so the login screen does not reuse the deleted number.
                        if (localUserCount == 0L) { // 無使用本機門號，直接返回登入畫面
                            PreferenceHelper.getInstance(activity.mActivity).putString("phone_no", "")
                            PreferenceHelper.getInstance(activity.mActivity).putString("password", "")
                            activity.finish()
                            val intent = Intent(
                                activity.mActivity,
                                OneIDLoginActivity::class.java
                            )
                            val bundle = activity.intent.extras
                            if (bundle != null) intent.putExtras(bundle)
                            intent.putExtra("iswifi", true)
                            intent.putExtra("isclick", "isclick")
                            PreferenceHelper.getInstance(activity.mActivity).putString("loginMethod", "")
                            // The result for REQUEST_CODE_LOGIN is delivered to mActivity, not to
                            // this activity, which has already finished.
                            activity.mActivity.startActivityForResult(intent, CustomActivity.REQUEST_CODE_LOGIN)
                        } else {
                            val text = activity.resources.getString(R.string.select_loginnum_title)
                            activity.binding.messageText.setText(text)

                            // If the reloaded list still has at least CustomerParam.retryLimit
                            // entries, updateButtonVisibility below hides secondButton again, so
                            // it must stay the last step.
                            activity.binding.secondButton.visibility = View.VISIBLE
                            activity.binding.loginButton.visibility = View.VISIBLE
                            activity.loadPhoneList()
                            activity.adapter.setDataList(activity.phoneList)
                            activity.isDeleteMode = false
                            activity.adapter.setDeleteMode(activity.isDeleteMode)
                            activity.adapter.notifyDataSetChanged()

                            activity.updateButtonVisibility()
                        }
                    } else {
                        // Any result other than exactly one deleted row runs the same refresh, so
                        // the list is re-read from the database in either case.
                        val text = activity.resources.getString(R.string.select_loginnum_title)
                        activity.binding.messageText.setText(text)

                        activity.binding.secondButton.visibility = View.VISIBLE
                        activity.binding.loginButton.visibility = View.VISIBLE
                        activity.loadPhoneList()
                        activity.adapter.setDataList(activity.phoneList)
                        activity.isDeleteMode = false
                        activity.adapter.setDeleteMode(activity.isDeleteMode)
                        activity.adapter.notifyDataSetChanged()

                        activity.updateButtonVisibility()
                    }
                }
            }
        }
    }


    /**
     * Builds a new PhoneListAdapter over the shared phoneList on every tap. The handler receives
     * this same sheet so it can dismiss it before showing the confirm sheet.
     */
    private fun onDeleteNumberClick() {
        val bottomSheet = AlertBottomSheet(this)
        val adapter = PhoneListAdapter(phoneList)
        adapter.setOnItemClick(DeleteNumberHandler(this, bottomSheet))
        AnalyticsLogger.logFirebaseEvent(
            this, "登入", "刪除門號設定",
            "UIUX_登入_刪除門號設定"
        )
        cpm.trackClick(this, "url", "http://app.example/UIUXMultiMSISDNDel")
        bottomSheet.setDialogTitle("刪除登入門號")
        bottomSheet.setAdapter(adapter)
        bottomSheet.show()
    }

    /**
     * In delete mode, back restores the title text, leaves delete mode and re-applies button
     * visibility without leaving the screen. Otherwise, it closes this screen and restarts
     * MainActivity.
     */
    private fun onBackPressedAction() {
        if (isDeleteMode) {
            val text = resources.getString(R.string.select_loginnum_title)
            binding.messageText.text = text

            isDeleteMode = false
            adapter.setDeleteMode(isDeleteMode)
            adapter.notifyDataSetChanged()

            updateButtonVisibility()
        } else {
            this.finish()
            val intent = Intent(this, MainActivity::class.java)
            // These flags clear the current task, so MainActivity starts as the only activity in
            // it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.startActivity(intent)
        }
    }

    /**
     * loginButton is wired to the delete flow and secondButton to logging in with another number;
     * the adapter uses the same phoneList object that loadPhoneList fills.
     */
    private fun setupListView() {
        binding.listView.dividerHeight = 0
        adapter = MultiTypeListAdapter(this, phoneList, 52)
        adapter.setActionClickListener(clickListener)
        adapter.setDeleteMode(isDeleteMode)
        adapter.setAdapterView(binding.listView)
        binding.listView.adapter = adapter

        binding.listView.setOnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view, position, id)
        }

        binding.secondButton.setOnClickListener(this.login_other_num_bt_Listener)
        binding.loginButton.setOnClickListener(this.delete_num_bt_Listener)
    }

    /**
     * Row taps are ignored while delete mode is on, so a tap cannot log in while a deletion is
     * pending.
     */
    private fun onItemClick(a: AdapterView<*>,
                            v: View?, position: Int, id: Long) {
        if (!isDeleteMode) {
            login(position)
        }
    }

    /**
     * i must be a valid phoneList index. The login type and number are saved to preferences before
     * this screen finishes and hands off with the forwarded extras.
     */
    fun login(i: Int) {
        PreferenceHelper.getInstance(this@NewMultipleLoginActivity).putString("thisLoginType", loginType)
        // The number is saved as held in the list, in the form that CustomerParam.decrypt reads.
        // OneIDLoginActivity then logs in with it automatically because of needAutologin.
        PreferenceHelper.getInstance(this@NewMultipleLoginActivity).putString("phone_no", phoneList[i]["phoneNum"])
        this@NewMultipleLoginActivity.finish()
        val intent = Intent(mActivity, OneIDLoginActivity::class.java)
        val bundle = getIntent().extras
        if (bundle != null) intent.putExtras(bundle)
        intent.putExtra("needAutologin", true)
        intent.putExtra("Multiple_login", true)
        startActivity(intent)
    }
    /**
     * binding must be set before any listener or visibility call. loadPhoneList runs before
     * setupListView and updateButtonVisibility because both read phoneList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.visibility = View.GONE
        val inflater = LayoutInflater.from(this)
        binding = NewMultipleLoginBinding.bind(inflater.inflate(R.layout.new_multiple_login, null))
        setContentView(binding.root)
        binding.divider.visibility = View.VISIBLE
        // On API 28 and later, the root is padded by the status bar height and the content bar is
        // sized to the action bar height. The subtitle gets a 16 dp left padding, for example 32
        // px at density 2.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            statusBarHeight = DisplayUtils.getStatusBarHeight(mActivity)
            binding.rootLayout.setPadding(0, statusBarHeight, 0, 0)
            val actionBarHeight = DisplayUtils.getActionBarHeight(this@NewMultipleLoginActivity)
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight)
            binding.contentLayout.layoutParams = params
            val density = cpm.getDisplayMetrics(this@NewMultipleLoginActivity).density
            binding.subtitleText.setPadding((16 * density).toInt(), 0, 0, 0)
        }

        binding.imageView.setOnClickListener {
            onBackButtonClick()
        }

        loadPhoneList()
        setupListView()
        updateButtonVisibility()
    }

    override fun onDestroy() {
        super.onDestroy()
        Runtime.getRuntime().gc()
        System.gc()
    }

    /**
     * Back is consumed and returns true, so the default back handling never runs and
     * onBackPressedAction decides the outcome.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedAction()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
