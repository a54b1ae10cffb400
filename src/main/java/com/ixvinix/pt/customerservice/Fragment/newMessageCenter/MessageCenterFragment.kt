/*
 * Shows the user's message-center mails in a list and lets them act on them. Mails are fetched
 * from the server in pages: pull-to-refresh loads newer mails and scrolling to the bottom loads
 * older ones. An edit mode lets the user check mails and then mark them read or delete them. Three
 * LinkedLists (mailItems, checkedStates, readStates) keep one entry per mail at the same index and
 * are handed to MessageCenterAdapter again after every change. loadMails builds a list URL with
 * buildMailListUrl and prepends or appends the parsed items, and deleteCheckedMails sends the
 * checked rec_date values through buildDeleteUrl. Every unread-state change is reported through
 * the lateinit callback, so setMessageCenterListener must run before any load completes or any row
 * is tapped.
 */
package com.ixvinix.pt.customerservice.Fragment.newMessageCenter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.FCM.MessageIdChecker
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.Fragment.Message_Center.MessageCenterListener
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.customadapter.PlainListAdapter
import com.ixvinix.pt.customerservice.databinding.NewMessageCenterFragmentBinding
import com.ixvinix.pt.customerservice.models.Message_Center_Item
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.AesCipher
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * The host activity is cast to AppCompatActivity in onAttach, and later to CustomActivity and
 * MainActivity, so a host that is not all three throws ClassCastException on those paths.
 */
class MessageCenterFragment : Fragment() {

    private val TAG = MessageCenterFragment::class.java.simpleName

    /**
     * Assigned in onCreateView; network callbacks check isAdded before touching it, except in the
     * paths noted below.
     */
    lateinit var binding: NewMessageCenterFragmentBinding
    private lateinit var mActivity: AppCompatActivity
    private var appConfig: CustomerParam? = null
    /**
     * lateinit, so any onStatusChanged or onMessage call before setMessageCenterListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: MessageCenterListener
    /**
     * Created in onViewCreated; every use goes through !!, so it is non-null from then on.
     */
    var adapter: MessageCenterAdapter? = null
        private set
    /**
     * Its dimmed flag doubles as selection state: it starts true, and rows 1 and 2 of
     * checkListener act only once a tap on row 0 has made it false and checked every mail.
     */
    var selectAll: PlainListAdapter? = null
        private set
    /**
     * Index-aligned with checkedStates and readStates: entry i of each list describes the same
     * mail. Every insert in loadMails and every removal in deleteCheckedMails touches all three
     * lists together, so the sizes always match.
     */
    private val mailItems = LinkedList<Message_Center_Item>()
    private val checkedStates: LinkedList<Boolean> = LinkedList()
    private val readStates: LinkedList<Boolean> = LinkedList() // 這個是紀錄已讀狀態
    private var selectedPosition: Int? = 0
    /**
     * Gate for list requests. Pull-to-refresh and scroll-to-bottom clear it before loading, and
     * every refresh or load-more outcome sets it back. While it is false, checkListener also
     * refuses to delete or mark mails read.
     */
    var canLoadMore = true
    /**
     * Updated on every onScrolled, so only a list that settled after a downward movement (dy > 0)
     * triggers loadMoreMails.
     */
    private var isScrollingDown = false
    /**
     * Holds the rec_date of each mail marked read locally. A mail is added only when its
     * readStates entry flips from false to true, so the same row is not added twice while it stays
     * in the list.
     */
    val readMailIds = ArrayList<String>()
    /**
     * Holds the rec_date values sent in the current delete request; all three callback outcomes
     * clear it.
     */
    private val pendingMailIds = ArrayList<String>()
    /**
     * Becomes false once a non-"up" load returns an empty array; nothing in this class sets it
     * back to true, so loadMoreMails stops asking the server after that.
     */
    private var hasMoreOlder = true
    /**
     * Drives the header select-all icon. True means the next tap checks every mail. It is reset to
     * true after a read or delete, and when an item tap leaves no mail checked.
     */
    private var allSelected = true
    /**
     * Set only by the header select-all icon; btnRead and btnDelete proceed when this is true or
     * when the adapter reports a checked row.
     */
    private var selectionEnabled = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appConfig = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, as a fragment's onCreateView requires.
        binding = NewMessageCenterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clicks from the PlainListAdapter rows, whose tag is the row index 0..3. The
     * CheckedTextView's own check mark is toggled first, whatever row it is.
     */
    private val checkListener = View.OnClickListener { v ->
        val ctv = v as CheckedTextView
        ctv.isChecked = !ctv.isChecked
        val pos = ctv.tag as Int

        when (pos) {
            0 -> {
                // The first tap (dimmed true) checks every mail, and the next tap unchecks them
                // all.
                if (selectAll!!.dimmed) {
                    // 全選 → 收合
                    selectAll!!.setDimmed(false)
                    setAllChecked(true)
                } else {
                    // 收合 → 全選
                    selectAll!!.setDimmed(true)
                    setAllChecked(false)
                }
                adapter!!.setCheckBoxStatusList(checkedStates)
            }

            1 -> {
                // 刪除已選取
                if (!selectAll!!.dimmed && canLoadMore) {
                    deleteCheckedMails()
                }
            }

            2 -> {
                // 全部已讀（不能在全選時執行）
                if (!selectAll!!.dimmed && canLoadMore) {
                    // Example: checked [true,false,true] with read [false,false,true] adds only
                    // mail 0's createdAt and marks it read, and all three rows end unchecked.
                    for (i in checkedStates.indices) {
                        if (checkedStates[i] && !readStates[i]) {
                            readMailIds.add(mailItems[i].createdAt)
                            readStates[i] = true
                        }
                        checkedStates[i] = false
                    }
                    adapter!!.setReadStatusList(readStates)
                    adapter!!.setCheckBoxStatusList(checkedStates)
                    refreshSelectionState()
                    // The first argument is true while any mail in the list is still unread.
                    callback.onStatusChanged(readStates.contains(false), 1)
                }
            }

            3 -> {
                // 編輯
                callback.onStatusChanged(readStates.contains(false), 1)
                refreshSelectionState()
            }
        }
    }

    /**
     * Row taps, where the row's tag is its position. In edit mode (bottomButton visible) a tap
     * toggles that row's check; otherwise it opens the mail's action and reports it read.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val pos = (view as ConstraintLayout).tag as Int
        if (binding.bottomButton.visibility == View.VISIBLE) {
            checkedStates[pos] = !checkedStates[pos]
            adapter!!.setCheckBoxStatusList(checkedStates)
            // Stops at the first checked entry and highlights the buttons. Unchecked entries
            // before it run the reset branch, so the final look depends only on whether any row is
            // checked. For example, [false,false,true] resets twice and then highlights.
            for (j in checkedStates.indices) {
                if (checkedStates[j]) {
                    adapter!!.setAllSelected(true)
                    highlightSelectionButtons()
                    return@OnClickListener
                } else {
                    adapter!!.setAllSelected(false)
                    resetSelectionButtons()
                    binding.messageCheckbox.isSelected = false
                    allSelected = true
                }
            }
        } else {
            // 觸發 action
            val action = mailItems[pos].content
            val action_url = mailItems[pos].category
            val actionLeadId = mailItems[pos].messageId
            if (!TextUtils.isEmpty(action)) {
                // A non-empty code that isn't recognised does nothing here, but the read report
                // below still runs.
                if (!MessageIdChecker.isKnownMessageId(action)) {
                    // 消息格式有誤
                } else {
                    // 跳頁前先把這封信設為已讀
                    if (!readStates[pos]) {
                        readStates[pos] = true
                        readMailIds.add(mailItems[pos].createdAt)
                        adapter!!.setReadStatusList(readStates)
                        callback.onStatusChanged(readStates.contains(false), 1)
                    }
                    // "46" and "47" share a branch: "47" goes through NotificationHandler with
                    // this fragment, while "46" clears the back stack and rebuilds MainActivity's
                    // action bar with the decrypted stored phone_number.
                    when (action) {
                        "46", "47" -> {
                            if (TextUtils.equals(action, "47")) {
                                val data = Bundle()
                                data.putString("notyfy_id", action)
                                data.putString("url", action_url)
                                data.putString("from", "notify")
                                // Passes this fragment, whereas the default branch passes the top
                                // fragment of the back stack.
                                val notificationHandler = NotificationHandler(mActivity, data, this)
                                notificationHandler.handleNotification()
                            } else {
                                FragmentUtils.clearBackStack(mActivity.supportFragmentManager)
                                (mActivity as MainActivity).setlinevisibility(View.GONE)
                                (mActivity as MainActivity).setCustomActionBar(
                                    mActivity,
                                    R.layout.new_actionbar_title,
                                    AesCipher.decrypt(
                                        PreferenceHelper.getInstance(mActivity)
                                            .getString("phone_number")
                                    ),
                                    3,
                                    0,
                                    R.mipmap.logo,
                                    0
                                )
                            }
                        }

                        "23" -> if (!TextUtils.isEmpty(action_url)) (mActivity as CustomActivity).openBrowserURL(
                            action_url
                        )

                        else -> {
                            val data = Bundle()
                            data.putString("notyfy_id", action)
                            data.putString("url", action_url)
                            data.putString("from", "notify")
                            // Only "EVE" forwards the four extra fields that loadMails stored in
                            // priority, deadline, attachment and remark.
                            if (action == "EVE") {
                                data.putString("pushId", mailItems[pos].priority)
                                data.putString("campaignId", mailItems[pos].deadline)
                                data.putString(
                                    "page",
                                    mailItems[pos].attachment
                                )
                                data.putString("webUrl", mailItems[pos].remark)
                            }
                            val notificationHandler = NotificationHandler(
                                mActivity, data,
                                FragmentUtils.getTopFragment(mActivity.supportFragmentManager)
                            )
                            // Only the default branch sets TwmPayFrom.Push before handling.
                            notificationHandler.setTwmPayFrom(NotificationHandler.TwmPayFrom.Push)
                            notificationHandler.handleNotification()
                        }
                    }
                }
            }
            //呼叫API回報消息中心已讀訊息狀態
            if (!TextUtils.isEmpty(actionLeadId)) {
                // Runs whenever a leadid exists, including for empty or unknown codes.
                reportRead(actionLeadId)
            }
        }
    }

    /**
     * Sends the read report on a new background thread. No callback is passed, so the response is
     * ignored and failures only print a stack trace.
     */
    private fun reportRead(leadId: String) {
        if (TextUtils.isEmpty(leadId)) return
        Thread(object : Runnable {
            @SuppressLint("SimpleDateFormat")
            override fun run() {
                try {
                    val format =
                        SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US)
                    val date = Date(System.currentTimeMillis())
                    // The query is appended by string concatenation, so leadId and the other
                    // values go into the URL exactly as given.
                    var str = CustomerParam.messageReadUrl
                    str += "?type=3&os=android&ver=" + CustomerParam.appVersion + "&date_time=" + format.format(
                        date
                    ).replace("-", "").replace(":", "").replace(" ", "") + "&leadid=" + leadId
                    ApiClient.getJsonAndClearSession(
                        mActivity,
                        str,
                        null,
                        javaClass.name
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //全選
        selectAll = PlainListAdapter(mActivity)
        selectAll!!.setShowLines(true)
        selectAll!!.setOnClickListener(checkListener)
        selectAll!!.setDimmed(true)

        // An empty list means nothing has been loaded yet, so the initial fetch runs with an empty
        // move and a progress dialog. Otherwise the fragment kept its mails across a view rebuild,
        // and all checks are cleared before the new adapter binds the same lists.
        if (mailItems.size == 0) {
            //讀取郵件
            loadMails("2", "", "")

            // Create RecyclerView adapter
            adapter = MessageCenterAdapter(mailItems, mActivity)
            adapter!!.setCheckBoxStatusList(checkedStates)
            adapter!!.setReadStatusList(readStates)
            adapter!!.setCheckBoxClickListener(itemClickListener)

            // RecyclerView
            binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)

            binding.recyclerView.adapter = adapter
        } else {
            setAllChecked(false)
            adapter = MessageCenterAdapter(mailItems, mActivity)
            adapter!!.setCheckBoxStatusList(checkedStates)
            adapter!!.setReadStatusList(readStates)
            adapter!!.setCheckBoxClickListener(itemClickListener)

            // RecyclerView
            binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)

            binding.recyclerView.adapter = adapter
        }

        //swipeRefreshLayout
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_blue_light,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light
        )

        binding.swipeRefreshLayout.setOnRefreshListener {
            // Refreshes only when no list request is in flight and edit mode is off. The newest
            // mail's createdAt is the boundary, or "" when the list is empty.
            if (canLoadMore && binding.bottomButton.visibility != View.VISIBLE) {
                canLoadMore = false
                if (mailItems.size == 0)
                    loadMails("2", "up", "")
                else
                    loadMails("2", "up", mailItems[0].createdAt)
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads older mails only when scrolling settles with the last adapter position
                    // visible.
                    val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition == layoutManager.itemCount - 1) {
                        if (isScrollingDown && canLoadMore && binding.bottomButton.visibility != View.VISIBLE) {
                            canLoadMore = false
                            loadMoreMails()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isScrollingDown = dy > 0
            }
        })

        // 點 icon 第一次變全選，第二次取消全選並還原按鈕顏色
        binding.selectAll.setOnClickListener {
            // Alternates on each tap: the first tap checks every mail, highlights the buttons and
            // enables selection; the second undoes all three. messageCheckbox takes allSelected
            // before the flip, so it is selected after the first tap and cleared after the second.
            if (allSelected) {
                // 全選
                selectAll!!.setDimmed(false)
                setAllChecked(true)
                highlightSelectionButtons()

                binding.messageCheckbox.isSelected = allSelected
                selectionEnabled = true
            } else {
                // 取消全選
                setAllChecked(false)
                resetSelectionButtons()

                binding.messageCheckbox.isSelected = allSelected
                selectionEnabled = false
            }
            adapter!!.setCheckBoxStatusList(checkedStates)
            allSelected = !allSelected
        }

        // 全部已讀
        binding.btnRead.setOnClickListener {
            // Proceeds when the header selected all mails or when an item tap set the adapter's
            // selected flag, meaning at least one row is checked.
            if (selectionEnabled || adapter!!.isAllSelected()) {
                for (i in checkedStates.indices) {
                    if (checkedStates[i] && !readStates[i]) {
                        readMailIds.add(mailItems[i].createdAt)
                        readStates[i] = true
                    }
                    checkedStates[i] = false
                }
                adapter!!.setReadStatusList(readStates)
                adapter!!.setCheckBoxStatusList(checkedStates)
                refreshSelectionState()
                // Same marking as checkListener row 2, but reported with 0 as the second argument.
                callback.onStatusChanged(readStates.contains(false), 0)

                // 還原按鈕顏色
                allSelected = true
                binding.messageCheckbox.isSelected = false
                resetSelectionButtons()

                adapter!!.setAllSelected(false)
            }
        }

        // 刪除
        binding.btnDelete.setOnClickListener {
            // Deletion runs only when the confirmation sheet's button is tapped; dismissing the
            // sheet changes nothing.
            if (selectionEnabled || adapter!!.isAllSelected()) {
                val alertBottomSheet = AlertBottomSheet(mActivity)
                alertBottomSheet.setDialogTitle("確認刪除")
                alertBottomSheet.setContent("刪除後將無法復原，確認是否要刪除?")
                alertBottomSheet.setButtonTexts(arrayOf("確認刪除"))
                alertBottomSheet.setButtonClickListener(object :
                    AlertBottomSheet.ButtonActionListener {
                    override fun action(view: View, position: Int) {
                        deleteCheckedMails()
                    }
                })
                alertBottomSheet.show()
            }
        }
    }

    // 將勾選的郵件送出刪除，成功後從清單移除
    private fun deleteCheckedMails() {
        // The rec_date value (createdAt) is what the delete request identifies each mail by.
        for (i in checkedStates.indices) {
            if (checkedStates[i]) pendingMailIds.add(mailItems[i].createdAt)
        }
        // With nothing checked, no request is sent.
        if (pendingMailIds.size > 0) {
            ApiClient.getJson(
                mActivity,
                buildDeleteUrl(pendingMailIds),
                object : ApiCallback {
                    override fun onComplete(response: JSONObject) {
                        // Cleared before the isAdded check, so a detached fragment still starts
                        // its next delete with an empty list.
                        pendingMailIds.clear()
                        if (!isAdded) return
                        allSelected = true
                        binding.messageCheckbox.isSelected = false
                        adapter!!.setAllSelected(false)
                        resetSelectionButtons()// 按鈕顏色恢復

                        // The three iterators advance in lockstep and remove together, which keeps
                        // the lists aligned and avoids index shifts. For example, checked
                        // [false,true,true] leaves only mail 0 in all three lists.
                        val mailIt = mailItems.iterator()
                        val checkIt = checkedStates.iterator()
                        val readIt = readStates.iterator()

                        while (mailIt.hasNext()) {
                            mailIt.next()
                            val checked = checkIt.next()
                            readIt.next()
                            if (checked) {
                                checkIt.remove()
                                mailIt.remove()
                                readIt.remove()
                            }
                        }
                        // Leaves edit mode before the adapter is handed the trimmed lists.
                        refreshSelectionState()// 關閉編輯模式

                        adapter!!.setMessageList(mailItems)
                        adapter!!.setCheckBoxStatusList(checkedStates)
                        // An empty list reports no unread mail and shows the no-data view.
                        if (mailItems.size == 0) {
                            callback.onStatusChanged(false, 1)
                        } else {
                            callback.onStatusChanged(readStates.contains(false), 1)
                        }
                        if (mailItems.size == 0) {
                            binding.messageNoData.visibility = View.VISIBLE
                        } else {
                            binding.messageNoData.visibility = View.GONE
                        }
                    }

                    override fun onError(
                        error: VolleyError,
                        errorCode: String,
                        errorMsg: String,
                        errMSgDesc: String
                    ) {
                        pendingMailIds.clear()
                    }

                    override fun onFail(error: CsVolleyError) {
                        pendingMailIds.clear()
                    }
                }, TAG
            )
        }
    }

    /**
     * Delete text turns black, and read text turns orange with an orange border.
     */
    private fun highlightSelectionButtons() {
        binding.btnDeleteImage.setSelected(true)   // 刪除按鈕高亮
        binding.btnDeleteText.setTextColor(resources.getColor(R.color.black))
        binding.btnReadImage.setSelected(true)     // 全部已讀按鈕高亮
        binding.btnReadText.setTextColor(resources.getColor(R.color.home_text_orange))
        binding.btnRead.background = resources.getDrawable(R.drawable.bg_white_border_orange_button)
    }

    private fun resetSelectionButtons() {
        binding.btnDeleteImage.setSelected(false)   // 刪除按鈕復原顏色
        binding.btnDeleteText.setTextColor(resources.getColor(R.color.home_text_black))
        binding.btnReadImage.setSelected(false)     // 全部已讀按鈕復原
        binding.btnReadText.setTextColor(resources.getColor(R.color.home_text_black))
        binding.btnRead.background =
            resources.getDrawable(R.drawable.bg_white_border_lightgray_button)
    }

    /**
     * 將所有Item設置成選取或未選取
     *
     * @param checked 選取狀態
     *
     */
    private fun setAllChecked(checked: Boolean) {
        // Changes only the flags; callers pass checkedStates to the adapter afterwards so the
        // change shows.
        for (i in checkedStates.indices) checkedStates[i] = checked
    }

    /**
     * Leaving edit mode clears every check first, while entering it keeps the current checks.
     */
    fun setAdapterSelectMode(InEditMode: Boolean) {
        if (!InEditMode) {
            setAllChecked(false)
            adapter!!.setCheckBoxStatusList(checkedStates)
        }
        adapter!!.setShowCheckBox(InEditMode)
    }

    /**
     * Leaves edit mode: checkboxes are hidden, the listener receives the edit menu label,
     * pull-to-refresh is enabled again and the bottom navigation is hidden. bottomButton is hidden
     * only in the block 100 ms later, so item taps in that window still count as edit-mode taps.
     */
    fun refreshSelectionState() {
        if (!this@MessageCenterFragment.isAdded) return
        setAdapterSelectMode(false)
        val menuEdit = mActivity.resources.getString(R.string.menu_edit)
        callback.onMessage(menuEdit)
        binding.swipeRefreshLayout.isEnabled = true

        (activity as MainActivity).bottomNavView.visibility = View.GONE
        // After 100 ms on the main thread, it scrolls back to the first visible row and hides the
        // edit bars.
        Handler(Looper.getMainLooper()).postDelayed({
            val pos = (binding.recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
            if (pos != null) binding.recyclerView.scrollToPosition(pos)
            binding.bottomButton.visibility = View.GONE
            binding.selectAll.visibility = View.GONE
        }, 100)
    }

    /**
     * Must be called before the first load completes or any row is tapped, because callback is
     * lateinit.
     */
    fun setMessageCenterListener(callback: MessageCenterListener) {
        this.callback = callback
    }

    /**
     * Uri.Builder encodes each value. move is "" for the first load, "up" for newer mails and
     * "down" for older ones, and mail_date is the boundary mail's rec_date or "".
     */
    fun buildMailListUrl(mail_type: String, move: String, mail_date: String): String {
        val url = Uri.parse(CustomerParam.messageCenterUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "M002")
            .appendQueryParameter("mail_date", mail_date)
            .appendQueryParameter("mail_type", mail_type)
            .appendQueryParameter("move", move)
            .build().toString()
        return url
    }

    /**
     * mail_date carries the ids as a JSON array string, for example ["a","b"] for two mails, which
     * the builder then percent-encodes.
     */
    fun buildDeleteUrl(mail_date: ArrayList<String>): String {
        val url = Uri.parse(CustomerParam.messageCenterUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "M004")
            .appendQueryParameter("mail_date", JSONArray(mail_date).toString())
            .build().toString()
        return url
    }

    /**
     * move selects the mode: empty is the first load with a blocking progress dialog, "up"
     * prepends mails newer than mail_date, and any other value (loadMoreMails passes "down")
     * appends older ones.
     */
    @SuppressLint("LongLogTag")
    private fun loadMails(mail_type: String, move: String, mail_date: String) {
        //呼叫API 郵件下載
        if (TextUtils.isEmpty(move)) {
            (mActivity as CustomActivity).showProgressAlert(false, null)
        }
        val main_page = buildMailListUrl(mail_type, move, mail_date)

        ApiClient.getJson(mActivity, main_page, object : ApiCallback {
            @SuppressLint("NotifyDataSetChanged")
            override fun onComplete(response: JSONObject) {
                (mActivity as CustomActivity).dismissProgressAlert()
                // A response without a "mail" array is handled like a detached fragment: the gate
                // reopens and the spinner stops if the view still exists.
                val mails = response.optJSONArray("mail")

                if (!isAdded || mails == null) {
                    canLoadMore = true
                    if (isAdded) binding.swipeRefreshLayout.isRefreshing = false
                    return
                }
                // 無更早訊息
                if (mails.length() == 0) {
                    // An empty result on the first load also takes the else branch, so
                    // hasMoreOlder becomes false at once.
                    if (move == "up") { //下拉更新 沒有資料
                        adapter!!.notifyDataSetChanged()
                        binding.swipeRefreshLayout.isRefreshing = false
                        canLoadMore = true
                    } else {
                        hasMoreOlder = false  //上滑更新 沒有資料
                        canLoadMore = true
                        adapter!!.setFooterState(adapter!!.getStateHidden())
                    }
                } else {
                    if (move == "up") { //下拉更新處理
                        // Reading the array backwards with addFirst keeps server order at the top.
                        // For example, [A,B,C] is added as C, then B, then A, so the list starts
                        // A,B,C ahead of the existing mails.
                        for (i in mails.length() - 1 downTo 0) {
                            val mailItem = mails.optJSONObject(i)
                            val newData = Message_Center_Item()

                            newData.messageId = mailItem.optString("leadid")
                            newData.title = mailItem.optString("msg")
                            newData.sender = mailItem.optString("icon")
                            newData.setSenderId(mailItem.optString("due_date"))
                            newData.createdAt = mailItem.optString("rec_date")
                            newData.readFlag = mailItem.optString("is_read")
                            newData.content = mailItem.optString("msgId")
                            newData.category = mailItem.optString("action_url")
                            newData.status = mailItem.optString("title")
                            newData.priority = mailItem.optString("pushId")
                            newData.deadline = mailItem.optString("campaignId")
                            newData.attachment = mailItem.optString("page")
                            newData.remark = mailItem.optString("webUrl")

                            // Only an exact "Y" counts as read; any other value, including the ""
                            // that optString returns for a missing key, is unread.
                            if (newData.readFlag == "Y") {
                                readStates.addFirst(true)
                            } else {
                                readStates.addFirst(false)
                            }

                            checkedStates.addFirst(false)
                            mailItems.addFirst(newData)
                        }
                        callback.onStatusChanged(readStates.contains(false), 1)
                        adapter!!.notifyDataSetChanged()
                        binding.swipeRefreshLayout.isRefreshing = false
                        canLoadMore = true
                    } else { //上滑更新處理
                        // Older mails are appended in response order after the current last mail.
                        for (i in 0 until mails.length()) {
                            val mailItem = mails.optJSONObject(i)
                            val newData = Message_Center_Item()
                            newData.messageId = mailItem.optString("leadid")
                            newData.title = mailItem.optString("msg")
                            newData.sender = mailItem.optString("icon")
                            newData.setSenderId(mailItem.optString("due_date"))
                            newData.createdAt = mailItem.optString("rec_date")
                            newData.readFlag = mailItem.optString("is_read")
                            newData.content = mailItem.optString("msgId")
                            newData.category = mailItem.optString("action_url")
                            newData.status = mailItem.optString("title")
                            // This branch also reads pushId, campaignId, page and webUrl, which
                            // the EVE action forwards. The initial load (empty move) also lands
                            // here.
                            newData.priority = mailItem.optString("pushId")
                            newData.deadline = mailItem.optString("campaignId")
                            newData.attachment = mailItem.optString("page")
                            newData.remark = mailItem.optString("webUrl")

                            if (newData.readFlag == "Y") {
                                readStates.add(true)
                            } else {
                                readStates.add(false)
                            }

                            checkedStates.add(false)
                            mailItems.add(newData)
                        }
                        callback.onStatusChanged(readStates.contains(false), 1)
                        adapter!!.setFooterState(adapter!!.getStateEnd())
                        canLoadMore = true
                    }
                    // After any non-empty result, the adapter receives the same list references
                    // again.
                    adapter!!.setMessageList(mailItems)
                    adapter!!.setCheckBoxStatusList(checkedStates)
                    adapter!!.setReadStatusList(readStates)
                }
                // The no-data view follows the list size after every response that gets this far.
                if (mailItems.size == 0) {
                    binding.messageNoData.visibility = View.VISIBLE
                } else {
                    binding.messageNoData.visibility = View.GONE
                }
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                // Detached: reopen the gate and close the dialog if this was the first load.
                if (!isAdded) {
                    canLoadMore = true
                    if (TextUtils.isEmpty(move)) (mActivity as CustomActivity).dismissProgressAlert()
                    return
                }
                // A failed first load shows an error alert; canLoadMore stays as it was because
                // the first load never cleared it.
                if (TextUtils.isEmpty(move)) {       //初始讀取訊息
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                } else if (move.equals("up")) { //下拉更新
                    adapter!!.notifyDataSetChanged()
                    binding.swipeRefreshLayout.isRefreshing = false
                    canLoadMore = true
                } else {                           //上滑更新
                    adapter!!.setFooterState(adapter!!.getStateEnd())
                    canLoadMore = true
                }
            }

            // Handled the same way as onError, branch by branch.
            override fun onFail(error: CsVolleyError) {
                if (!isAdded) {
                    canLoadMore = true
                    if (TextUtils.isEmpty(move)) (mActivity as CustomActivity).dismissProgressAlert()
                    return
                }
                if (TextUtils.isEmpty(move)) {       //初始讀取訊息
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                } else if (move.equals("up")) { //下拉更新
                    adapter!!.notifyDataSetChanged()
                    binding.swipeRefreshLayout.isRefreshing = false
                    canLoadMore = true
                } else {                           //上滑更新
                    adapter!!.setFooterState(adapter!!.getStateEnd())
                    canLoadMore = true
                }
            }
        }, TAG)
    }

    // 上滑已經拉到底，所以要跟API要求要更舊的歷史資料
    // 資料都放在mailItems裡面
    // 再呼叫UI更新
    fun loadMoreMails() {
        // The loading footer shows first. When hasMoreOlder is true, at least one mail must exist,
        // because the oldest mail's createdAt becomes the boundary.
        adapter!!.setFooterState(adapter!!.getStateLoading())
        if (hasMoreOlder) {
            loadMails("2", "down", mailItems[mailItems.size - 1].createdAt)
        } else { //沒更多舊資料,不再呼叫
            // No older mails remain, so the gate reopens and the footer hides without a request.
            canLoadMore = true
            adapter!!.setFooterState(adapter!!.getStateHidden())
        }
    }
}
