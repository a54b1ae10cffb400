/*
 * Runs the pay-by-phone-number form. The user enters a receiving number by typing it, picking a
 * contact or choosing a saved favorite, then adds an amount, a purpose, a message, optional
 * passbook notes and their own nickname, and sends a transfer through CustomerServiceViewModel.
 * Each step starts a view-model request, and the LiveData observer registered in onViewCreated for
 * that request handles the reply, so a payment runs validateTransferInput, queryReceiver, the
 * receiver result, showPaymentConfirm, transferMoney, then navigateToResult or the transfer-error
 * observer. A second chain reloads favorites and account notices: refreshAccountState,
 * onFavoritesLoaded, loadFavorites, then showAccountNotice. The casts assume the host activity is
 * both a MainActivity and a CustomActivity, and setCallback must be called before any path that
 * reports through callback.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Repository.CustomerServiceRepository2
import com.ixvinix.pt.customerservice.ModelFactory.ItemViewModelFactory
import com.ixvinix.pt.customerservice.ViewModel.CustomerServiceViewModel
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity
import com.ixvinix.pt.customerservice.databinding.ChangeNumberAlertBinding
import com.ixvinix.pt.customerservice.databinding.ConfirmAlertBinding
import com.ixvinix.pt.customerservice.databinding.DiffDeviceAlertBinding
import com.ixvinix.pt.customerservice.databinding.BlockAlertBinding
import com.ixvinix.pt.customerservice.databinding.TransferFragmentBinding
import com.ixvinix.pt.customerservice.models.APIError
import com.ixvinix.pt.customerservice.models.AccountBinding
import com.ixvinix.pt.customerservice.models.DeviceRequest
import com.ixvinix.pt.customerservice.models.EncryptedRequest
import com.ixvinix.pt.customerservice.models.FavoriteNumber
import com.ixvinix.pt.customerservice.models.FavoriteNumbersResponse
import com.ixvinix.pt.customerservice.models.NicknameRequest
import com.ixvinix.pt.customerservice.models.PurposeItemResponse
import com.ixvinix.pt.customerservice.models.RequestEncryptor
import com.ixvinix.pt.customerservice.models.TransferModel
import com.ixvinix.pt.customerservice.util.EncodingUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper

import java.util.Locale

/**
 * Form fragment for paying to a phone number; it is also the listener for the favorites bottom
 * sheet and for the purpose popup.
 */
class NumberTransferFragment4 : Fragment(),FavoriteNumberListener,NumberSelectListener{
    /**
     * Used as the log tag and also passed as the last argument of every view-model request.
     */
    private val tag = NumberTransferFragment4::class.java.simpleName
    private lateinit var customerParams: CustomerParam

    private lateinit var binding: TransferFragmentBinding
    /**
     * Last visible window height the layout listener handled; it starts at 0, so the first layout
     * pass always adjusts the scroll view.
     */
    private var lastVisibleHeight = 0
    private lateinit var accountStatusModel: AccountBinding
    private lateinit var viewModel: CustomerServiceViewModel
    private lateinit var callback: AccountUpdateCallback

    /**
     * Purpose choices for the popup, loaded from resources in onCreate and replaced by the server
     * list only when that list is non-empty.
     */
    private var purposeItems:Array<String>? = null

    /**
     * Holds the result of the last checkNeededPermissions call.
     */
    private var permissionsGranted = false
    private lateinit var bottomDialog: FavoriteNumberPicker

    /**
     * Limits are in units returned by TextWidthUtils, not in characters, so a wide character can
     * use more than one unit.
     */
    private val maxPurposeLength = 12
    private val maxPassbookNoteLength = 16
    private val maxNicknameLength = 10
    /**
     * Emptied and refilled on every checkNeededPermissions call.
     */
    private val missingPermissions = ArrayList<String>()

    /**
     * Nickname tied to the receiving number now in the field. A contact pick or favorite choice
     * sets it, any edit of the number field clears it, and showPaymentConfirm replaces it with a
     * matching favorite's nickname.
     */
    private var payerNickname = ""

    /**
     * Latest favorites list from the server; showPaymentConfirm searches it for a nickname that
     * matches the entered number.
     */
    private var favoriteNumbers = ArrayList<FavoriteNumber>()

    companion object {
        // Lives in the companion object, so all instances share it; onCreate resets it, and
        // onHiddenChanged schedules a back-stack pop while it is true.
        private var needsRefresh = false
        // Key that other screens post results under; onViewCreated registers the listener for it,
        // and INDEX_KEY names the Int the result carries.
        private var REQUEST_KEY: String = "transferREQUEST_KEY"
        private var INDEX_KEY: String = "index"
        fun getRequestKey(): String {
            return REQUEST_KEY
        }
        fun getIndexKey(): String {
            return INDEX_KEY
        }
    }
    /**
     * Both launchers are created as property initialisers because registerForActivityResult must
     * be called before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {isGranted ->  onPermissionResult(isGranted)}

    private val contactPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {result -> onContactResult(result)}


    /**
     * Handles the contact picker reply. On RESULT_OK it reads the chosen phone row, puts the
     * formatted number into the number field and keeps a width-limited display name as
     * payerNickname; any other result code does nothing.
     */
    private fun onContactResult(result: ActivityResult){
        if (result.resultCode == Activity.RESULT_OK) {
            AppLog.logDebug(tag,"result=${result.resultCode}")
            binding.chamberlainStatus.visibility
            val result = result.data
            val contactUri = result?.data
            val cr = activity?.contentResolver
            // The cursor stays null when the reply has no URI or the activity is detached; the
            // moveToFirst check and the ?.close() then do nothing.
            val cursor: Cursor? = if ((contactUri != null
                        ) && (cr != null)
            ) {
                cr.query(contactUri, null, null, null, null)
            } else {
                null
            }

            if (cursor?.moveToFirst() == true) {
                // The picker is limited to the phone content type, so the URI points at a phone
                // data row that has both the NUMBER and the display-name columns.
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val number = cursor.getString(phoneIndex)
                var nickname = ""
                val tempList = mutableListOf<String>()
                val fullName = cursor.getString(nameIndex)
                var englishWordsCount = 0
                // Keeps a character only while the running width total, including that character,
                // is at most maxNicknameLength; if every character had width 2, only the first
                // five would be kept.
                for (i in fullName) {
                    englishWordsCount += TextWidthUtils.getUtf8Width(i.toString());
                    if (englishWordsCount <= maxNicknameLength) {
                        tempList.add(i.toString())
                    }
                }
                for (i in tempList) {
                    nickname += i
                }
                // Converts the raw contact number to local format and then sanitizes it before it
                // goes into the number field.
                val result = PhoneNumberUtils.formatter.sanitize(
                    PhoneNumberUtils.formatter.toLocalFormat(number)
                )
                // setText fires the number watcher, which clears payerNickname, so the nickname
                // has to be assigned after this line or it would be wiped.
                binding.number.setText(result)
                payerNickname = nickname
                AppLog.logDebug(tag, "msisdnRight=${result}")
                AppLog.logDebug(tag, "number=${number}")
                AppLog.logDebug(tag, "nickname=${nickname}")
            }
            cursor?.close()
        }
    }

    /**
     * The reply arrives in onContactResult through contactPickerLauncher.
     */
    private fun launchContactPicker(){
        val i = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        i.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE // Show user only contacts w/ phone numbers
        contactPickerLauncher.launch(i)
    }

    /**
     * Opens the picker straight away when READ_CONTACTS is already granted; otherwise it asks for
     * it, and onPermissionResult opens the picker only if the user grants it.
     */
    private fun pickContactWithPermission(){
        if(isPermissionRequired()){
            if (!checkNeededPermissions()) {
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                return
            }else{
                launchContactPicker()
            }
        }else{
            launchContactPicker()
        }
    }



    /**
     * Posting to the main looper runs the pop after the current callback returns, for example
     * after a dialog click handler finishes dismissing its dialog.
     */
    private fun scheduleDialog() {
        val handler = Handler(Looper.getMainLooper())
        handler.post(){
            showDialog()
        }

    }

    /**
     * Despite the name, this pops the back stack through FragmentUtils and so leaves this screen.
     */
    private fun showDialog(){
        FragmentUtils.popBackStack(activity?.supportFragmentManager, true)
    }



    /**
     * Returns true without asking the system only when isPermissionRequired is false; returns
     * false when the fragment is not attached to an activity.
     */
    fun hasPermission(permission:String):Boolean{
        return if (!isPermissionRequired()) {
            true
        } else {
            val fragmentActivity = activity
            if  (fragmentActivity != null) {
                (ContextCompat.checkSelfPermission(fragmentActivity,permission) == PackageManager.PERMISSION_GRANTED)
            } else {
                false
            }
        }
    }




    /**
     * Success path of transferMoney: dismisses progress and replaces this fragment with
     * NumberTransferFragment5, passing the TransferModel under that fragment's itemKey.
     */
    private fun navigateToResult(transfer: TransferModel) {
        (activity as CustomActivity).dismissProgressAlert()
        val transferFragment5 = NumberTransferFragment5()
        val bundle = Bundle()
        bundle.putSerializable(NumberTransferFragment5.itemKey, transfer)
        FragmentUtils.hideAndReplaceFragment(
            activity?.getSupportFragmentManager(),
            this,
            transferFragment5,
            R.id.custom_Layout,
            bundle,
            true,
            true,
            false
        )
    }

    /**
     * Reply to fetchBalance, which confirmRetry starts; reports 1 through callback.
     */
    private fun onNavigateBack(balanceData: DeviceRequest) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        callback.onUpdateFailed(1)
    }

    /**
     * Reply to checkStatus; an empty server list leaves the current purposeItems in place.
     */
    private fun storePurposeItems(response:PurposeItemResponse) {
        if (response.getPurposeItems().size == 0) return
        purposeItems = response.getPurposeItems()
    }


    /**
     * After a nickname edit in the bottom sheet, closes the edit sheet if it is showing and
     * reloads favorites so the list reflects the change.
     */
    private fun onBottomDialogResult(verifyData: NicknameRequest) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        if (bottomDialog.editSheet != null && bottomDialog.editSheet!!.isShowing) {
            bottomDialog.editSheet?.dismiss()
        }
        refreshAccountState()
    }

    /**
     * Same handling as onBottomDialogResult, applied to the verify reply.
     */
    private fun onBottomDialogError(validateData: EncryptedRequest) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        if (bottomDialog.editSheet != null && bottomDialog.editSheet!!.isShowing) {
            bottomDialog.editSheet?.dismiss()
        }
        refreshAccountState()
    }

    /**
     * Receiver lookup succeeded: opens the confirmation dialog with no status line.
     */
    private fun onReceiverFound(topUpData: RequestEncryptor) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        showPaymentConfirm("")
    }

    /**
     * A failed receiver lookup still opens the confirmation dialog, with the error details shown
     * as the status line.
     */
    private fun onReceiverLookupFailed(error: APIError) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        showPaymentConfirm(error.details)
    }

    /**
     * Both edit failures show the same short toast after dismissing progress.
     */
    private fun onEditFailed(error: APIError) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        Toast.makeText(
            activity,
            activity?.getResources()?.getString(R.string.editFailMsg),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onPaymentFailed(error: APIError) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        Toast.makeText(
            activity,
            activity?.getResources()?.getString(R.string.editFailMsg),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Last step of the favorites chain, so it dismisses the progress shown in refreshAccountState.
     * The block dialog appears only when blockPayment is "Y" and a message is present.
     */
    private fun showAccountNotice(accountDetails: AccountBinding) {
        (activity as CustomActivity?)!!.dismissProgressAlert()
        if (accountDetails.blockPayment == "Y" && !TextUtils.isEmpty(accountDetails.blockPaymentMessage)) {
            val alertBinding: BlockAlertBinding = BlockAlertBinding.inflate(
                layoutInflater
            )
            if (null != activity) {
                val dialog: AlertDialog =
                    AlertDialog.Builder(activity!!, R.style.WaliDialogTheme)
                        .setView(alertBinding.getRoot())
                        .show()
                alertBinding.textMsg.setText(accountDetails.blockPaymentMessage)
                // Both buttons dismiss first, then report through callback: btSearch sends 2 and
                // btSetting sends 1.
                alertBinding.btSearch.setOnClickListener View@{ v: View? ->
                    dialog.dismiss()

                    callback.onUpdateFailed(2)
                }
                alertBinding.btSetting.setOnClickListener View@{ v: View? ->
                    dialog.dismiss()
                    callback.onUpdateFailed(1)
                }
            }
        }
    }

    /**
     * Ignores results that arrive while the fragment is not added. Bundle.getInt returns 0 when
     * the index key is missing, so 0 is then passed to callback.
     */
    private fun onFragmentResult(requestKey: String, result: Bundle) {
        val index = result.getInt(getIndexKey())
        if (isAdded) {
            TransactionRecordFragment.setSelectedTab(2)
            callback.onUpdateFailed(index)
        }
    }

    /**
     * Hides the soft keyboard before opening the favorites sheet, so the sheet is not covered.
     */
    private fun showPayerPicker(v: View?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity?.getCurrentFocus() != null && activity?.getCurrentFocus()?.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity!!.getCurrentFocus()!!.getWindowToken(), 0)
        }
        bottomDialog.showList(this)
    }

    /**
     * Logs the analytics and click events, then passes the raw field text to validation. Nothing
     * is trimmed, so whitespace counts as input.
     */
    private fun onNextStep(v: View?) {
        AnalyticsLogger
            .logFirebaseEvent(
                activity,
                "服務",
                "用戶服務",
                "UIUX_門號收付款_付款_1付款"
            )
        customerParams.trackClick(
            activity, "url",
            "http://csapp.service.example/UIUXCellTransPayInputPage"
        )

        val receiver = binding.number.text.toString()
        val money = binding.money.text.toString()
        val wordsToOther = binding.wordsToOther.text.toString()
        val passbookNotes = binding.passbookNotes.text.toString()
        val purpose = binding.pleasePurpose.text.toString()
        val nickname = binding.payerNickName.text.toString()
        validateTransferInput(receiver, money, wordsToOther, passbookNotes, purpose,nickname)
    }

    private fun onContactButtonClick(v: View?){
        pickContactWithPermission()
    }


    /**
     * Hides the keyboard and shows the purpose popup anchored to the window's decor view;
     * purposeItems must be non-null here or the !! throws.
     */
    private fun showPurposePicker(v: View?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity?.getCurrentFocus() != null && activity?.getCurrentFocus()?.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity!!.getCurrentFocus()!!.getWindowToken(), 0)
        }
        val stringListPopup = activity?.let { StringListPopup(it) }
        if  (activity?.getWindow() != null &&
            activity!!.window.decorView != null &&
            stringListPopup != null
        ) {

            stringListPopup.show(activity!!.window.decorView, null, this, purposeItems!!)
        }
    }

    /**
     * Stores the list, shows the favorites button only when the list is non-empty and hands the
     * list to the picker. It then calls loadFavorites, whose reply ends the chain in
     * showAccountNotice.
     */
    private fun onFavoritesLoaded(response: FavoriteNumbersResponse) {
        favoriteNumbers = response.favoriteNumbers
        if (response.favoriteNumbers.size == 0) {
            binding.favoriteNumber.visibility = View.GONE
            bottomDialog.updateItems(response.favoriteNumbers)
        } else {
            binding.favoriteNumber.visibility = View.VISIBLE
            bottomDialog.updateItems(response.favoriteNumbers)
        }
        loadFavorites()
    }


    /**
     * Denial shows a two-button dialog; only the first button, position 0, opens
     * RuntimeMap_Activity, and the other just closes it.
     */
    private fun onPermissionResult(isGranted :Boolean){
        if(isGranted){
            launchContactPicker()
        }else{
            val buttonAlertDialog = ButtonAlertDialog(activity)
            buttonAlertDialog.setDialogTitle(getResources().getString(R.string.app_name) + "訊息")
            buttonAlertDialog.setContent(getResources().getString(R.string.run_time_messgae18))
            buttonAlertDialog.setButtonTexts(
                arrayOf<String>(
                    getResources().getString(R.string.run_time_messgae7),
                    getResources().getString(R.string.cancel)
                )
            )
            buttonAlertDialog.setListener { v, position ->
                if (position == 0) {
                    startActivity(Intent(activity, RuntimeMap_Activity::class.java))
                }
            }
            buttonAlertDialog.show()
        }
    }

    /**
     * Returns true only when READ_CONTACTS is already held.
     */
    private fun checkNeededPermissions():Boolean {
        missingPermissions.clear()
        if (hasPermission(Manifest.permission.READ_CONTACTS).not()) {
            missingPermissions.add(
                Manifest.permission.READ_CONTACTS
            )
        }
        permissionsGranted = missingPermissions.size <= 0
        return permissionsGranted
    }

    /**
     * Fixed to true, so hasPermission always asks the system.
     */
    fun isPermissionRequired():Boolean{
        return true
    }

    /**
     * Single-button message dialog, used for transfer error code "7".
     */
    private fun showMessageDialog(s:String) {
        val alertBinding =
            ChangeNumberAlertBinding.inflate(layoutInflater)
        if (null != activity) {
            val dialog = AlertDialog.Builder(
                activity!!,
                R.style.WaliDialogTheme
            ).setView(alertBinding.root).show()
            alertBinding.msg.text = s
            alertBinding.sure.setOnClickListener { v: View? -> dialog.dismiss() }
        }
    }
    /**
     * Non-cancelable, so the user must choose: the first button retries through confirmRetry, and
     * cancel leaves the screen through scheduleDialog.
     */
    private fun showRetryDialog(s:String) {
        val diffDeviceAlertBinding: DiffDeviceAlertBinding = DiffDeviceAlertBinding.inflate(
            layoutInflater
        )
        if (null != activity) {
            val dialog: AlertDialog = AlertDialog.Builder(
                activity!!,
                R.style.WaliDialogTheme
            ).setCancelable(false).setView(diffDeviceAlertBinding.getRoot()).show()
            diffDeviceAlertBinding.message.setText(s)
            diffDeviceAlertBinding.removeAccountButton.setOnClickListener View@{
                dialog.dismiss()
                confirmRetry()
            }
            diffDeviceAlertBinding.cancelButton.setOnClickListener View@{
                dialog.dismiss()
                scheduleDialog()
            }
        }
    }
    /**
     * Must be called before any handler that uses callback; otherwise the lateinit access throws.
     */
    fun setCallback(callback: AccountUpdateCallback) {
        this.callback = callback;
    }

    /**
     * Builds the confirmation dialog from the current field values, with status as an optional
     * notice. Its next button starts the actual transfer.
     */
    private fun showPaymentConfirm(status:String) {
        val number = binding.number.text.toString()
        val money = binding.money.text.toString()
        val purpose = binding.pleasePurpose.text.toString()
        val wordsToOther = binding.wordsToOther.text.toString()
        val passbookNotes = binding.passbookNotes.text.toString()
        // Validation already parsed money as a positive Int. The dialog shows the parsed value, so
        // "0100" appears as 100 plus the currency string, while the unparsed text is what
        // transferMoney receives.
        val moneyRight = money.toInt()
        val nickname = binding.payerNickName.text.toString()

        // Takes the nickname of the first favorite whose phone number equals the field text
        // exactly, or "" when none matches.
        val nicknameQuery = (
                favoriteNumbers.filter {
            it.phoneNumber == number
        }).run {
            if (isNotEmpty()) {
                get(0).nickName.toString()
            } else if (isEmpty()) {
                ""
            } else ""
        }

        // A matching favorite's nickname overrides any contact-derived nickname; an empty match
        // keeps the current value.
        if(!TextUtils.isEmpty(nicknameQuery)){
            payerNickname = nicknameQuery
        }

        val confirmAlertBinding : ConfirmAlertBinding = ConfirmAlertBinding.inflate(
            layoutInflater
        )
        if (null != activity) {
            val dialog = AlertDialog.Builder(activity!!,R.style.WaliDialogTheme).setView(confirmAlertBinding.root).show()
            // When payerNickname is empty the nickName view keeps its inflated text.
            if(!TextUtils.isEmpty(payerNickname)){
                confirmAlertBinding.nickName.text = payerNickname
            }
            confirmAlertBinding.number.text = number
            confirmAlertBinding.money.text = moneyRight.toString() + activity?.getResources()
                ?.getString(R.string.yuan)
            confirmAlertBinding.wordsToOther.text = wordsToOther
            confirmAlertBinding.passbookNotes.text = passbookNotes

            // The status line is shown only when the lookup returned non-empty details.
            if(!TextUtils.isEmpty(status)){
                confirmAlertBinding.bindStatusText.visibility = View.VISIBLE
                confirmAlertBinding.bindStatusText.text = status
            }

            confirmAlertBinding.cancelButton.setOnClickListener {
                v: View? -> dialog.dismiss()
            }

            // Dismisses the dialog, saves the user's own nickname, logs the events, shows progress
            // and starts the transfer; the reply goes to navigateToResult or the transfer-error
            // observer.
            confirmAlertBinding.nextButton.setOnClickListener { v: View? ->

                dialog.dismiss()
                // Saved under "payer_nickname", which onViewCreated reads back to prefill the
                // nickname field.
                PreferenceHelper.getInstance(activity).putString("payer_nickname",nickname)
                AnalyticsLogger
                    .logFirebaseEvent(
                        activity,
                        "服務",
                        "用戶服務",
                        "UIUX_門號收付款_付款_2下一步"
                    )
                customerParams.trackClick(
                    activity, "url",
                    "http://csapp.service.example/UIUXCellTransPayInputPageCfm"
                )
                (activity as CustomActivity?)!!.showProgressAlert(false, null)
                // Joins purpose and message with a slash, for example "A" and "B" become "A/B".
                val wordsToOtherPlus = purpose + "/" + wordsToOther
                val android_id = Settings.Secure.getString(
                    activity?.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
                // nickname is the user's own entry from payerNickName, and payerNickname is the
                // one tied to the receiving number.
                viewModel.transferMoney(
                    number,
                    money,
                    wordsToOtherPlus,
                    passbookNotes,
                    android_id,
                    nickname,
                    payerNickname.toString(),
                    tag
                )
            }
        }
    }

    /**
     * Popup callback; with keyListener removed, this is the only way text gets into the purpose
     * field.
     */
    override fun onNumberSelected(item: String){
        binding.pleasePurpose.setText(item)
    }

    override fun onDelete(position: Int) {

    }

    /**
     * Order matters: setText fires the number watcher, which clears payerNickname, so the
     * favorite's nickname is assigned afterwards.
     */
    override fun onSelect(favoriteNumber: FavoriteNumber){
        binding.number.setText(favoriteNumber.phoneNumber)
        payerNickname = favoriteNumber.nickName.toString()
        AppLog.logDebug(tag,"favoriteNumberItem=${favoriteNumber.phoneNumber}")
    }



    /**
     * Clears the inputs and picks a layout from bindState. For the two no-account states it shows
     * a message and skips checkAccountInfo; otherwise it shows the form and loads purpose items.
     * Both paths then reload favorites.
     */
    fun bindAccountStatus(accountStatusModel: AccountBinding) {
        clearInputs()
        if (accountStatusModel.bindState == NumberTransferFragment2.noneStatus() ||
            accountStatusModel.bindState == NumberTransferFragment2.receiveOnlyStatus()
        ) {
            binding.noAccountLayout.visibility = View.VISIBLE
            binding.allAccountLayout.visibility = View.GONE
            if (accountStatusModel.bindState == NumberTransferFragment2.noneStatus()) {
                binding.noSetting.text = activity?.getResources()?.getText(R.string.noaccount_msg1)
            } else {
                binding.noSetting.text = activity?.getResources()?.getText(R.string.noaccount_msg2)
            }
        } else {
            binding.allAccountLayout.visibility = View.VISIBLE
            binding.noAccountLayout.visibility = View.GONE
            // The passbook-notes row is shown only when this account flag is "Y".
            if (accountStatusModel.isFubon == "Y") {
                binding.passbookNotesLayout.visibility = View.VISIBLE
            } else {
                binding.passbookNotesLayout.visibility = View.GONE
            }
            checkAccountInfo()
        }
        refreshAccountState()
    }

    /**
     * Runs the checks in order, and the first one that fails shows its alert and returns. The
     * receiver lookup starts only when all checks pass.
     */
    private fun validateTransferInput(receiver:String, money:String, wordsToOther:String, passbookNotes:String, purpose:String,nickname:String) {
        // A receiver shorter than 10 characters, for example "0912", fails the same way as an
        // empty one.
        if (TextUtils.isEmpty(receiver) || receiver.length < 10 || TextUtils.isEmpty(money)) {
            (activity as CustomActivity?)!!.msgAlert("您尚未輸入收款門號或付款金額。", false)
            return
        }
        if(TextUtils.isEmpty(nickname)){
            (activity as CustomActivity?)!!.msgAlert("請輸入你的暱稱，讓收款方知道此筆是來自於您的付款。",false)
            return
        }
        // Integer.parseInt turns "0" into 0, which triggers the minimum-amount alert.
        if (Integer.parseInt(money) <= 0) {
            (activity as CustomActivity?)!!.msgAlert("付款金額最低為1元，請您確認後重新輸入，謝謝。", false)
            return
        }
        if (TextUtils.isEmpty(wordsToOther) || TextUtils.isEmpty(purpose)) {
            (activity as CustomActivity?)!!.msgAlert("您尚未選擇交易目的或填寫交易內容。", false)
            return
        }
        // Both the message and the passbook notes must encode in the Big5 charset, and both
        // failures show the same message.
        if (!EncodingUtils.isEncodable(wordsToOther, "big5")) {
            (activity as CustomActivity?)!!.msgAlert(
                (activity as CustomActivity?)!!.resources
                    .getString(R.string.passbooknote_contain_not_big5_character),
                false
            )
            return
        }
        if (!EncodingUtils.isEncodable(passbookNotes, "big5")) {
            (activity as CustomActivity?)!!.msgAlert(
                (activity as CustomActivity?)!!.resources
                    .getString(R.string.passbooknote_contain_not_big5_character),
                false
            )
            return
        }
        // Reads the number field again rather than using the receiver parameter.
        queryReceiver(binding.number.text.toString())
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Resets the shared flag, so a newly created instance never pops on its first show.
        needsRefresh = false
        // The host must be a MainActivity; this cast and the FavoriteNumberPicker below depend on it.
        val repository = CustomerServiceRepository2(activity as MainActivity)
        val factory: ViewModelProvider.Factory = ItemViewModelFactory(repository)
        // The ViewModel is scoped to this fragment, so all observers in onViewCreated share one
        // instance.
        viewModel = ViewModelProvider(this, factory)[CustomerServiceViewModel::class.java]
        // requireArguments throws when there are no arguments, and the cast throws when the value
        // under accountKey is not an AccountBinding.
        accountStatusModel = requireArguments().getSerializable(
                NumberTransferFragment2.accountKey()) as AccountBinding

        customerParams = CustomerParam()
        // The picker receives this fragment as its listener and the same view model, so its edits
        // land in the verify and validate observers.
        bottomDialog = FavoriteNumberPicker(activity as MainActivity, this, viewModel)
        purposeItems = activity?.resources?.getStringArray(R.array.purpose_item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // resize the layout when the soft keyboard opens
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = TransferFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Each time the fragment is shown again, it restores the action bar and reloads both favorites
     * and account info.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as MainActivity).setCustomActionBar(
                activity as MainActivity,
                R.layout.actionbar_title_left,
                (activity as MainActivity).getString(R.string.content_title_NumberTransfer),
                Gravity.START,
                0,
                0,
                R.mipmap.ic_back
            )
            if (needsRefresh) {
                scheduleDialog()
            }
            refreshAccountState()
            checkAccountInfo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug(tag, "轉帳功能")

        // A var because the else branch below swaps in a new params object and the keyboard branch
        // must then change that object.
        var frameLayoutParams = binding.scrollView.layoutParams as LinearLayout.LayoutParams
        // shrink the scroll view while the soft keyboard covers part of the window
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.scrollView.getWindowVisibleDisplayFrame(r)
            val normalViewHeight = r.bottom - r.top
            if (normalViewHeight != lastVisibleHeight) {
                val rootViewHeight: Int = binding.scrollView.rootView.height
                val keyboardHeight = rootViewHeight - normalViewHeight
                // For example, with a 2000 px root and a 1200 px visible frame the keyboard is 800
                // px, which is more than 500, so the height becomes 2000 - 800 - 300 = 900 px.
                if (keyboardHeight > rootViewHeight / 4) {
                    frameLayoutParams.height = rootViewHeight - keyboardHeight - 300
                } else {
                    // Keyboard closed: restores full-size params with 14 dp side margins, which is
                    // 42 px at a density of 3.
                    val displayMetrics = CustomerParam().getDisplayMetrics(activity)
                    val scrollViewParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    val scale = 14
                    scrollViewParams.marginStart = (scale * displayMetrics.density).toInt()
                    scrollViewParams.marginEnd = (scale * displayMetrics.density).toInt()
                    binding.scrollView.layoutParams = scrollViewParams
                    frameLayoutParams = binding.scrollView.layoutParams as LinearLayout.LayoutParams
                }
                binding.scrollView.requestLayout()
                lastVisibleHeight = normalViewHeight
            }
        }

        // Prefills the nickname from the last confirmed transfer, when one was saved.
        val savedNickname = PreferenceHelper.getInstance(activity).getString("payer_nickname")
        if(savedNickname!=null){
            binding.payerNickName.setText(savedNickname)
        }

        // Limits the user's nickname to maxNicknameLength width units and shows a counter such as
        // "7/10".
        binding.payerNickName.addTextChangedListener(object: TextWatcher {

            private var previousText = ""
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Snapshot taken before each edit so an edit that goes over the limit can be
                // undone.
                previousText = s.toString();
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val widthCount = TextWidthUtils.getUtf8Width(s.toString())
                if(widthCount<=maxNicknameLength){
                    binding.nickNameWordsCount.setText(
                        String.format(Locale.TAIWAN,"%d/"+maxNicknameLength,widthCount)
                    )
                }else{
                    // Detaches the watcher while restoring the old text so the clear and append do
                    // not re-enter afterTextChanged, then reattaches it.
                    binding.payerNickName.removeTextChangedListener(this)
                    s?.clear()
                    s?.append(previousText)
                    binding.payerNickName.addTextChangedListener(this)
                }
            }

        })

        binding.favoriteNumber.setOnClickListener { v: View? ->
            showPayerPicker(v)
        }


        binding.transferPaymentBt.setOnClickListener { v: View? ->
            onNextStep(v)
        }

        binding.contact.setOnClickListener{ v : View? -> onContactButtonClick(v)}

        // Normalises pasted or picked numbers and drops any nickname tied to the previous number.
        binding.number.addTextChangedListener(object : TextWatcher {
            var currentText: String = ""
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                currentText = s.toString()
                // For example, "886912345678" becomes "0912345678". setText re-enters this
                // watcher, but the new text starts with "0", so the rewrite stops after one pass.
                if (currentText.startsWith("886")) {
                    binding.number.setText("0" + currentText.substring(3));
                }
                // Runs on every change, including setText calls from code, so any nickname must be
                // set after the number.
                payerNickname = ""
            }
        })

        // Same revert pattern as the nickname watcher, with the message limited to
        // maxPurposeLength UTF-8 width units.
        binding.wordsToOther.addTextChangedListener(object : TextWatcher {
            private var previousText = ""
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                previousText = s.toString();
            }


            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val widthCount = TextWidthUtils.getUtf8Width(s.toString())
                if (widthCount <= maxPurposeLength) {
                    binding.wordsToOtherCount.setText(
                        String.format(
                            Locale.TAIWAN,
                            "%d/" + maxPurposeLength,
                            widthCount))
                }else{
                    binding.wordsToOther.removeTextChangedListener(this)
                    s?.clear()
                    s?.append(previousText)
                    binding.wordsToOther.addTextChangedListener(this)
                }
            }
        })

        // Passbook notes are measured with getCp937Width instead of the UTF-8 width and limited to
        // maxPassbookNoteLength.
        binding.passbookNotes.addTextChangedListener(object : TextWatcher {
            private var previousText = ""
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                previousText = s.toString();
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val widthCount = TextWidthUtils.getCp937Width(s.toString())
                if (widthCount <= maxPassbookNoteLength) {
                    binding.passbookNotesCount.setText(
                        String.format(
                            Locale.TAIWAN,
                            "%d/" + maxPassbookNoteLength,
                            widthCount
                        )
                    )
                }else{
                    binding.passbookNotes.removeTextChangedListener(this)
                    s?.clear()
                    s?.append(previousText)
                    binding.passbookNotes.addTextChangedListener(this)
                }
            }
        })


        // Removing the key listener blocks typing, so the purpose can only be set from the popup.
        binding.pleasePurpose.keyListener = null
        binding.pleasePurpose.setOnClickListener { v: View? ->
            showPurposePicker(v)
        }


        // Each observer casts its payload to the type its request produces and passes it to a
        // single handler.
        viewModel.getPlanListData().observe(viewLifecycleOwner) { response : Any ->
            onFavoritesLoaded(response as FavoriteNumbersResponse)
        }

        viewModel.getTransferData().observe(viewLifecycleOwner) { transfer: Any ->
            navigateToResult(transfer as TransferModel)
        }

        viewModel.getBalanceData().observe(viewLifecycleOwner) { balanceData: Any ->
            onNavigateBack(balanceData as DeviceRequest)
        }

        // The checkStatus reply carries the purpose list.
        viewModel.getStatusData().observe(viewLifecycleOwner) { response: Any ->
            storePurposeItems(response as PurposeItemResponse)
        }

        viewModel.getVerifyData().observe(viewLifecycleOwner) { verifyData: Any ->
            onBottomDialogResult(verifyData as NicknameRequest)
        }

        viewModel.getValidateData().observe(viewLifecycleOwner) { validateData: Any ->
            onBottomDialogError(validateData as EncryptedRequest)
        }


        // Replies to sendTopUp from queryReceiver; both success and error lead to the confirmation
        // dialog.
        viewModel.getTopUpData().observe(viewLifecycleOwner) { topUpData: Any ->
            onReceiverFound(topUpData as RequestEncryptor)
        }

        viewModel.getTopUpError().observe(viewLifecycleOwner) { error: Any ->
            onReceiverLookupFailed(error as APIError)
        }

        // Shared error handler: code "8" with details opens the retry dialog, code "5" switches to
        // the no-account layout, and other codes show the details or a generic error.
        viewModel.getCommonError().observe(viewLifecycleOwner) { e: Any? ->
            val error = e as APIError
            (activity as CustomActivity).dismissProgressAlert()
            if ("8" == error.code && !TextUtils.isEmpty(error.details)) {
                showRetryDialog(
                    error.details
                )
                return@observe
            }
            // Shows the same layout and message that bindAccountStatus uses for the none state.
            if ("5" == error.code) {
                binding.noAccountLayout.visibility = View.VISIBLE
                binding.allAccountLayout.visibility = View.GONE
                binding.noSetting.text =
                    activity?.resources?.getText(R.string.noaccount_msg1)
                return@observe
            }
            if (!TextUtils.isEmpty(error.details)) {
                (activity as CustomActivity).msgAlert(error.details, true)
            } else {
                (activity as CustomActivity).errorAlert(true)
            }
        }

        // Transfer failures: an empty code or empty details gives a plain alert; otherwise the
        // code picks the handling.
        viewModel.getTransferError().observe(viewLifecycleOwner) { e: Any? -> val error = e as APIError
            (activity as CustomActivity?)!!.dismissProgressAlert()
            if (TextUtils.isEmpty(error.code) || TextUtils.isEmpty(error.details)
            ) {
                if (!TextUtils.isEmpty(error.details)) {
                    (activity as CustomActivity?)!!.msgAlert(error.details, true)
                } else {
                    (activity as CustomActivity?)!!.errorAlert(true)
                }
                return@observe
            }
            // From here both code and details are non-empty, so "8" always opens the retry dialog.
            // Code "6" falls through to the final alert, which passes false instead of true.
            when (error.code) {
                "5" -> {
                    binding.noAccountLayout.visibility = View.VISIBLE
                    binding.allAccountLayout.visibility = View.GONE
                    binding.noSetting.text = activity?.getResources()
                        ?.getText(R.string.noaccount_msg1)
                    return@observe
                }
                "8" -> if (!TextUtils.isEmpty(error.details)) {
                    showRetryDialog(error.details)
                    return@observe
                }
                "7" -> {
                    showMessageDialog(error.details)
                    return@observe
                }
                "6" -> {
                    // handled by the alert below
                }
                else -> {
                    if (!TextUtils.isEmpty(error.details)) {
                        (activity as CustomActivity?)!!.msgAlert(error.details, true)
                    } else {
                        (activity as CustomActivity?)!!.errorAlert(true)
                    }
                    return@observe
                }
            }
            (activity as CustomActivity?)!!.msgAlert(error.details, false)
        }


        // Generic failure: dismisses progress and alerts with the payload cast to String?.
        viewModel.getFailData().observe(viewLifecycleOwner) { s: Any? -> (activity as CustomActivity?)!!.dismissProgressAlert()
            (activity as CustomActivity?)!!.msgAlert(s as String?, true)
        }



        viewModel.getVerifyError().observe(viewLifecycleOwner) { error: Any ->
            onEditFailed(error as APIError)
        }

        viewModel.getValidateError().observe(viewLifecycleOwner) { error: Any ->
            onPaymentFailed(error as APIError)
        }

        // End of the favorites chain started by refreshAccountState.
        viewModel.getAccountDetailsData().observe(viewLifecycleOwner) { accountDetails: Any ->
            showAccountNotice(accountDetails as AccountBinding)
        }

        // Only dismisses progress, so the favorites chain ends silently when account details fail.
        viewModel.getAccountDetailsError().observe(viewLifecycleOwner) { s: Any? -> (activity as CustomActivity?)!!.dismissProgressAlert()
        }

        // Registered on the activity's fragment manager but bound to this fragment's lifecycle, so
        // it stops when this fragment is destroyed.
        if (activity != null) {
            activity?.getSupportFragmentManager()?.setFragmentResultListener(REQUEST_KEY, this) { requestKey: String, result: Bundle ->
                onFragmentResult(
                    requestKey,
                    result
                )
            }
        }
        // Called last, once every observer is attached, so the replies to the requests it starts
        // are handled.
        bindAccountStatus(accountStatusModel)
    }

    /**
     * Starts the receiver lookup; progress stays up until onReceiverFound or
     * onReceiverLookupFailed dismisses it.
     */
    fun queryReceiver(receivephone: String) {
        binding.chamberlainStatus.visibility = View.GONE
        (activity as CustomActivity?)!!.showProgressAlert(false, null)
        val android_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.sendTopUp(receivephone, android_id, tag)
    }

    /**
     * Hides the favorites button until onFavoritesLoaded decides from the new list whether to show
     * it again.
     */
    fun refreshAccountState() {
        (activity as CustomActivity?)!!.showProgressAlert(false, null)
        binding.favoriteNumber.visibility = View.GONE
        val android_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchPlanList(android_id, tag)
    }

    /**
     * Despite the name, this requests account details; it is called from onFavoritesLoaded and its
     * reply goes to showAccountNotice.
     */
    fun loadFavorites() {
        val android_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchAccountDetails(android_id, tag)
    }

    /**
     * Leaves the nickname and purpose fields untouched. Clearing the number fires its watcher,
     * which resets payerNickname.
     */
    fun clearInputs() {
        binding.number.setText("")
        binding.money.setText("")
        binding.wordsToOther.setText("")
        binding.passbookNotes.setText("")
    }

    /**
     * Its reply goes to storePurposeItems, or to the common error observer.
     */
    private fun checkAccountInfo() {
        (activity as CustomActivity?)!!.showProgressAlert(false, null)
        val android_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.checkStatus(android_id, tag)
    }


    /**
     * Retry path from showRetryDialog; the fetchBalance reply reaches onNavigateBack.
     */
    private fun confirmRetry() {
        (activity as CustomActivity?)!!.showProgressAlert(false, null)
        val android_id = Settings.Secure.getString(
            activity?.getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        viewModel.fetchBalance(android_id, tag)
    }
}
