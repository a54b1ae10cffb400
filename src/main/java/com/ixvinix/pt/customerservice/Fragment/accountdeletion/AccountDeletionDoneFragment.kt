/*
 * The final account deletion screen. When its view is created, it starts a background job that
 * removes local user rows matching the logged-in phone number, then logs out through LoginManager.
 * The class is its own CoroutineScope, delegating to a MainScope, so clearUserData launches on
 * that scope and switches to Dispatchers.IO. The complete button and the back key both go through
 * navigateToMain, which starts MainActivity in a fresh task and finishes the host activity.
 */
package com.ixvinix.pt.customerservice.Fragment.accountdeletion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.AccountDeletionSuccessFragmentBinding
import com.ixvinix.pt.customerservice.db.manager.UserDataManager
import com.ixvinix.pt.customerservice.manager.LoginManager
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AccountDeletionDoneFragment: BaseFragment(), View.OnClickListener, CoroutineScope {

    /**
     * Supplies the context returned by coroutineContext, so every launch in this class runs under
     * this MainScope.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Assigned in onCreateView and only used from onViewCreated on.
     */
    private lateinit var binding: AccountDeletionSuccessFragmentBinding

    override fun onClick(v: View?) {
        navigateToMain()
    }

    private fun clearUserData(){
        launch(Dispatchers.IO) {
            // Reads the user rows from the local database through UserDataManager, off the main
            // thread, and checks each row in turn.
            val userList = UserDataManager.getInstance(activity).queryUsers("","")
            for (userData in userList) {
                /* 如果 db 裡的電話號碼等於現在登入的電話號碼 */
                if (CustomerParam.decrypt(userData.phoneNum).equals(if (PreferenceHelper.getInstance(activity).getString("thisLoginType") == "manual"){
                        CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("phone_no"))
                    }else{
                        CustomerParam.decrypt(PreferenceHelper.getInstance(activity).getString("sso_phone_no"))
                    })) {
                    /* 刪除該用戶 */
                    UserDataManager.getInstance(activity).deleteUsers(userData.rowId.toString())
                }
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops the existing task's activities, so the deletion
     * screens cannot be reached again with the back key.
     */
    private fun navigateToMain() {
        val intent = Intent().apply {
            setClass(activity, MainActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity?.startActivity(intent)
        activity?.finish()
    }

    /**
     * Back is routed to the same exit as the button, so the user never returns to the earlier
     * deletion steps.
     */
    override fun onBackPressed() {
        navigateToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNewToolBarTitle(activity.resources.getString(R.string.content_title_accountDelete),false,false,false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = AccountDeletionSuccessFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        // This fragment is the click listener, so onClick needs no check of which view was tapped.
        binding.completeButton.setOnClickListener(this)
        clearUserData() // 清除本機端當前用戶資料
        // 一般會員登出(含sso)
        val loginManager = LoginManager(activity, null)
        // launch returns at once, so logout runs right after clearUserData starts and does not
        // wait for the deletion to finish.
        loginManager.logout()
    }

}
