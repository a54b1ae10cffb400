/*
 * Shows a paged message list in a RecyclerView, with pull-to-refresh for newer mail, load-more at
 * the bottom for older mail, and a toolbar-driven multi-select mode for marking items read or
 * deleting them. Three index-aligned lists (items, selected, readFlags) hold the rows; every load
 * and delete path changes all three together so each index refers to the same row in each list.
 * canLoadMore works as a busy flag: it is cleared before a refresh or load-more request and set
 * again in that request's completion paths. Tapping a row outside edit mode marks it read,
 * dispatches on its msgId value and reports the lead on a background thread.
 */
package com.ixvinix.pt.customerservice.Fragment.Message_Center

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.customadapter.PlainListAdapter
import com.ixvinix.pt.customerservice.databinding.MessageCenterPersonalFragmentBinding
import com.ixvinix.pt.customerservice.controller.ListController
import com.ixvinix.pt.customerservice.models.Message_Center_Item
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import com.ixvinix.pt.customerservice.CustomerParam
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class MessageCenterFragment2 : Fragment() {

    lateinit var binding: MessageCenterPersonalFragmentBinding
    /**
     * Receives unread-state changes through onStatusChanged and toolbar label text through
     * onMessage; it is never assigned here, so it must be set before any load completes or any row
     * or toolbar item is clicked.
     */
    lateinit var callback: MessageCenterListener
    private lateinit var mActivity: AppCompatActivity
    private var config: CustomerParam? = null
    var editToolbar: PlainListAdapter? = null
    private var editItems: Array<String>? = null
    var mailAdapter: MessageAdapter? = null
    private var scrolledDown: Boolean = false
    private val TAG = MessageCenterFragment2::class.java.getSimpleName()
    /**
     * Drives the edit-toolbar ListView; while hasItems() is true, row taps toggle selection and
     * refresh and load-more are refused, and exitEditMode clears it.
     */
    val editModeController = ListController()
    /**
     * Rows in display order, newest first: refresh inserts at the head and load-more appends at
     * the tail, and LinkedList keeps both ends cheap.
     */
    private val items = LinkedList<Message_Center_Item>()
    /**
     * Checkbox state per row, always the same length as items and readFlags.
     */
    private val selected = LinkedList<Boolean>()
    /**
     * Read state per row; readFlags.contains(false) is what gets reported as "has unread" through
     * callback.onStatusChanged.
     */
    private val readFlags = LinkedList<Boolean>()
    private var pageNumber: Int? = 0
    var canLoadMore = true
    /**
     * createdAt values of rows this fragment has marked read, added when a row is tapped or
     * bulk-marked.
     */
    val readLeadIds = ArrayList<String>()
    /**
     * createdAt values sent in one delete request; emptied when the request succeeds, errors or
     * fails.
     */
    private val deleteIds = ArrayList<String>()
    /**
     * Set to false once a non-refresh load returns an empty array, after which loadMore only hides
     * the footer instead of calling the server.
     */
    private var hasOlderMail = true

    // 下滑動畫
    var slideDownAnimation: Animation? = null

    /***
     * 取得點擊callback
     */
    private val checkListener =
        View.OnClickListener { v -> handleCheckClick(v) }

    /***
     * 詳情點擊
     */
    private val itemClickListener =
        View.OnClickListener { v -> handleItemClick(v) }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The cast fails if the host is not an AppCompatActivity; later code casts mActivity
        // further to CustomActivity for alerts, the browser and the toolbar title.
        mActivity = activity as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = CustomerParam()

        /**
         * 下滑動畫
         */
        slideDownAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down_enter)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding =
            MessageCenterPersonalFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The title is set again each time the fragment becomes visible, since another screen may have
     * changed the shared toolbar text.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
            setToolbarTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /*ListView*/
        setupList(editModeController)

        /***
         * 更多功能按鈕
         */
        editToolbar = PlainListAdapter(mActivity)
        editToolbar?.setShowLines(true)
        editToolbar?.setOnClickListener(checkListener)
        editItems = mActivity.resources.getStringArray(R.array.message_edit_item)
        // The toolbar starts dimmed with the plain item set; handleCheckClick and handleItemClick
        // swap in the cancel set while rows are selected.
        editModeController.setAdapter(editToolbar)
        editModeController.setItems(editItems!!)
        editToolbar?.setDimmed(true)

        /*RecyclerView*/
        val pointStore =
            MessageCenterFragment3.PointStore
        val point = pointStore.point
        // A stored point of 1 is consumed (reset to 0) and the adapter and layout manager are not
        // set up again on this pass.
        if (point != null && point == 1) {
            // point 1: keep the current list and reset the point
            pointStore.point = 0
        } else {
            // items lives on the fragment instance, not the view, so it can still be filled when
            // the view is recreated; only an empty list triggers the first load.
            if (items.size == 0) {
                /*preload*/
                mailAdapter = MessageAdapter(items, mActivity)
                mailAdapter?.setCheckBoxStatusList(selected)
                mailAdapter?.setReadList(readFlags)
                mailAdapter?.setCheckBoxClickListener(itemClickListener)
                binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)
                binding.recyclerView.adapter = mailAdapter
                // First load: no move and no date, so the server returns the latest page and
                // loadMail shows the progress dialog.
                loadMail("1", "", "")
            } else {
                /*new Adapter*/
                setAllSelected(false)
                mailAdapter = MessageAdapter(items, mActivity)
                mailAdapter?.setCheckBoxStatusList(selected)
                mailAdapter?.setReadList(readFlags)
                mailAdapter?.setCheckBoxClickListener(itemClickListener)
                binding.recyclerView.layoutManager = LinearLayoutManager(mActivity)
                binding.recyclerView.adapter = mailAdapter
            }
        }
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_blue_light,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light
        )

        // SwipeRefreshLayout 刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefreshList()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val linearLayoutManager: LinearLayoutManager? =
                    recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load-more fires only when scrolling stops with the last adapter position
                    // visible, the last scroll was downward, no request is running and edit mode
                    // is off; canLoadMore is cleared first so repeated idle events cannot queue a
                    // second request.
                    if (linearLayoutManager!!.findLastVisibleItemPosition() == linearLayoutManager.itemCount - 1) {
                        if (scrolledDown && canLoadMore) {
                            if (!editModeController.hasItems()) {
                                canLoadMore = false
                                loadMore()
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the last scroll delta counts, so a final upward nudge at the bottom stops
                // load-more from firing.
                scrolledDown = dy > 0
            }

        })
    }

    /*刷新*/
    private fun onRefreshList() {
        // Refresh is ignored while a request is running or edit mode is on.
        if (canLoadMore) {
            if (!editModeController.hasItems()) {
                canLoadMore = false

                if (items.size == 0) {
                    loadMail("1", "up", "")
                } else {
                    // Passing the newest row's createdAt with move "up" asks only for mail newer
                    // than what is shown; an empty list sends an empty date instead.
                    loadMail("1", "up", items[0].createdAt)
                }
            }
        }
    }

    //********************** 清單編輯按鈕 CheckListener ***************************************
    private fun handleCheckClick(button: View) {
        (button as CheckedTextView).isChecked = !button.isChecked()
        when (button.tag as Int) {
            0 -> { //點擊開啟多選控制項
                // dimmed here is inverted: false means at least one row is selected and the
                // toolbar shows the cancel item set. Mark-read and delete only act in that state.
                if (editToolbar!!.dimmed) {
                    editToolbar!!.dimmed = false
                    editItems = mActivity.resources.getStringArray(R.array.message_edit_item_cancel)
                    setAllSelected(true)
                } else {
                    editToolbar!!.dimmed = true
                    editItems = mActivity.resources.getStringArray(R.array.message_edit_item)
                    setAllSelected(false)
                }
                // The adapter gets the same selected list again so it redraws the checkboxes after
                // setAllSelected changed them in place.
                mailAdapter!!.setCheckBoxStatusList(selected)
                editToolbar!!.setItems(editItems!!)
            }

            3 -> {
                //cancel
                callback.onStatusChanged(readFlags.contains(false), 0)
                exitEditMode()
            }

            2 -> {
                //mark as read
                if (!editToolbar!!.dimmed && canLoadMore) {
                    val total = selected.size
                    // Each selected unread row becomes read and its createdAt is recorded; every
                    // row is unselected whether or not it was selected.
                    for (i in 0 until total) {
                        if (selected[i]) {
                            if (!readFlags[i]) {
                                readLeadIds.add(items[i].createdAt)
                                readFlags[i] = true
                            }
                        }
                        selected[i] = false
                    }
                    mailAdapter!!.setReadList(readFlags)
                    mailAdapter!!.setCheckBoxStatusList(selected)
                    exitEditMode()
                    callback.onStatusChanged(readFlags.contains(false), 0)
                }
            }

            1 -> {
                //點擊刪除
                if (!editToolbar!!.dimmed && canLoadMore) {
                    // Deletion changes the lists only after the server answers, inside
                    // deleteSelected's callback.
                    deleteSelected()
                }
            }

            else -> {}
        }
    }

    //****************** 按鈕動作 click handler *********************************

    /*列表點擊*/
    private fun handleItemClick(button: View) {
        // The adapter stores the row position in the clicked row layout's tag; that position
        // indexes all three lists.
        val pos =
            (button as LinearLayout).tag as Int
        if (editModeController.hasItems()) {
            selected[pos] = !selected[pos]
            mailAdapter!!.setCheckBoxStatusList(selected)
            // The toolbar follows the selection: any checked row shows the cancel set undimmed,
            // and unchecking the last one restores the dimmed plain set.
            if (selected.contains(true)) {
                editToolbar!!.dimmed = false
                editItems = mActivity.resources.getStringArray(R.array.message_edit_item_cancel)
            } else {
                editToolbar!!.dimmed = true
                editItems = mActivity.resources.getStringArray(R.array.message_edit_item)
            }
            editToolbar!!.setItems(editItems!!)
        } else {
            // The row's content field holds the server's msgId and messageId holds its leadid, so
            // the same leadid value serves as both the link and the lead to report.
            val notifyId: String = items[pos].content
            val link: String = items[pos].messageId
            val leadId: String = items[pos].messageId
            // Rows with an empty msgId are neither marked read nor dispatched, but their lead is
            // still reported below.
            if (!TextUtils.isEmpty(notifyId)) {
                if (!readFlags[pos]) {
                    readFlags[pos] = true
                    readLeadIds.add(items[pos].createdAt)
                    mailAdapter!!.setReadList(readFlags)
                    callback.onStatusChanged(readFlags.contains(false), 0)
                }
                // "23" opens the link in the browser when it is non-empty, "22" pops the back
                // stack, and any other value goes to NotificationHandler with the id under key
                // "notyfy_id" and the link under "url".
                if (notifyId == "23") {
                    if (!TextUtils.isEmpty(link)) {
                        (mActivity as CustomActivity).openBrowserURL(link)
                    }
                } else if (notifyId == "22") {
                    FragmentUtils.popBackStack(mActivity.supportFragmentManager, true)
                } else {
                    val nBundle = Bundle()
                    nBundle.putString("notyfy_id", notifyId)
                    nBundle.putString("url", link)
                    NotificationHandler(mActivity, nBundle, this).handleNotification()
                }
            }
            if (!TextUtils.isEmpty(leadId))
                reportLead(leadId)
        }
    }

    private fun reportLead(leadId: String) {
        if (TextUtils.isEmpty(leadId))
            return
        // Reporting runs on a new raw thread so the click handler returns at once; LeadReportTask
        // catches and prints any exception it raises.
        val leadedTask = Thread(LeadReportTask(leadId, this))
        leadedTask.start()
    }

    //****************** 刪除選擇項目 delete selected *********************************

    /***
     * 刪除已選擇MailList
     */
    private fun deleteSelected() {
        // Each selected row's createdAt goes into deleteIds, which buildDeleteUrl turns into a
        // JSON array.
        val total = selected.size
        for (i in 0 until total) {
            if (selected[i]) {
                deleteIds.add(items[i].createdAt)
            }
        }

        /***
         * 刪除Mail API
         */
        if (deleteIds.size > 0) {
            ApiClient.getJson(mActivity, buildDeleteUrl(deleteIds), object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    deleteIds.clear()
                    // deleteIds is already emptied, so a response that arrives after the fragment
                    // is detached leaves the lists unchanged.
                    if (!isAdded) return
                    // The three iterators advance in lockstep so that removing the selected rows
                    // keeps items, selected and readFlags aligned.
                    var idIterator = items.iterator()
                    var selectedIterator = selected.iterator()
                    var readIterator = readFlags.iterator()
                    while (idIterator.hasNext()) {
                        idIterator.next()
                        val isSelected = selectedIterator.next()
                        readIterator.next()
                        if (isSelected) {
                            selectedIterator.remove()
                            idIterator.remove()
                            readIterator.remove()
                        }
                    }
                    exitEditMode()
                    mailAdapter!!.setDataList(items)
                    mailAdapter!!.setCheckBoxStatusList(selected)

                    // 當items.size >0 才執行 readFlags > 0
                    if (items.size == 0)
                        // An empty list passes false outright, since readFlags.contains(false) on
                        // an empty list is also false.
                        callback.onStatusChanged(false, 0)
                    else
                        callback.onStatusChanged(readFlags.contains(false), 0)

                    if (items.size == 0) {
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
                    deleteIds.clear()
                }

                override fun onFail(error: CsVolleyError) {
                    deleteIds.clear()
                }
            }, TAG)
        }
    }

    //****************** 取得消息內容 loading mail *********************************

    /**
     * 取得mail
     * @param mail_type 顯示方向
     * @param move 移動方向 (up / down, 空字串為初次載入)
     * @param mail_date 起始的時間點
     */
    private fun loadMail(mail_type: String, move: String, mail_date: String) {
        // Only the first load, with an empty move, shows the blocking progress dialog; refresh
        // uses the swipe spinner and load-more uses the list footer.
        if (TextUtils.isEmpty(move))
            (mActivity as CustomActivity).showProgressAlert(false, null)
        val url = buildMailUrl(mail_type, move, mail_date)
        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {
                (mActivity as CustomActivity).dismissProgressAlert()
                val mailArr = response.optJSONArray("mail")
                // A detached fragment or a response without a "mail" array only releases the busy
                // flag; the spinner and footer are reset only if the view is still attached.
                if (!isAdded || mailArr == null) {
                    canLoadMore = true
                    if (isAdded) {
                        binding.swipeRefreshLayout.isRefreshing = false
                        if (move == "down") mailAdapter!!.setFooterState(mailAdapter!!.invisibleState)
                    }
                    return
                }
                // For any move other than "up", including the first load, an empty array means no
                // older mail, so hasOlderMail turns off and the footer is hidden.
                if (mailArr.length() == 0) {
                    if (move == "up") {
                        mailAdapter!!.notifyDataSetChanged()
                        binding.swipeRefreshLayout.isRefreshing = false
                        canLoadMore = true
                    } else {
                        hasOlderMail = false
                        canLoadMore = true
                        mailAdapter!!.setFooterState(
                            mailAdapter!!.goneState)
                    }
                } else {
                    if (move == "up") {
                        // Walking the array from its end and calling addFirst keeps the server's
                        // order at the head, for example [A, B, C] ahead of old row X ends up as
                        // A, B, C, X.
                        for (i in mailArr.length() - 1 downTo 0) {
                            val mailObj = mailArr.optJSONObject(i)
                            val mail = Message_Center_Item()
                            mail.messageId = mailObj.optString("leadid")
                            mail.title = mailObj.optString("msg")
                            mail.sender = mailObj.optString("icon")
                            mail.deadline = mailObj.optString("due_date")
                            // rec_date becomes createdAt, which later serves as the paging cursor,
                            // the delete key and the read-tracking key.
                            mail.createdAt = mailObj.optString("rec_date")
                            mail.readFlag = mailObj.optString("is_read")
                            /*msgId*/
                            mail.content = mailObj.optString("msgId")
                            /*action_url*/
                            mail.category = mailObj.optString("action_url")
                            /*add to items*/
                            if (mail.readFlag == "Y") readFlags.addFirst(true) else readFlags.addFirst(
                                false
                            )
                            selected.addFirst(false)
                            items.addFirst(mail)
                        }
                        callback.onStatusChanged(readFlags.contains(false), 0)
                        binding.swipeRefreshLayout.isRefreshing = false
                        canLoadMore = true
                    } else {
                        for (i in 0 until mailArr.length()) {
                            val mailObj = mailArr.optJSONObject(i)
                            val mail = Message_Center_Item()
                            mail.messageId = mailObj.optString("leadid")
                            mail.title = mailObj.optString("msg")
                            mail.sender = mailObj.optString("icon")
                            mail.deadline = mailObj.optString("due_date")
                            mail.createdAt = mailObj.optString("rec_date")
                            mail.readFlag = mailObj.optString("is_read")
                            /*msgId*/
                            mail.content = mailObj.optString("msgId")
                            /*category*/
                            mail.category = mailObj.optString("action_url")
                            /*add to items*/
                            if (mail.readFlag == "Y") readFlags.add(true) else readFlags.add(false)
                            selected.add(false)
                            items.add(mail)
                        }
                        callback.onStatusChanged(readFlags.contains(false), 0)
                        mailAdapter!!.setFooterState(
                            mailAdapter!!.invisibleState)
                        canLoadMore = true
                    }
                    // The adapter is handed the same list objects again after they change so it
                    // redraws.
                    mailAdapter!!.setDataList(items)
                    mailAdapter!!.setCheckBoxStatusList(selected)
                    mailAdapter!!.setReadList(readFlags)
                }
                // The empty-state view follows the final item count on every successful response,
                // including one with an empty array.
                if (items.size == 0) {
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
                // Errors that arrive after detaching are dropped without touching the view or any
                // flag.
                if (!isAdded) return
                // A failed first load shows the error alert; a failed refresh stops the spinner
                // and a failed load-more hides the footer, and both release the busy flag.
                if (TextUtils.isEmpty(move)) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                } else if (move == "up") {
                    mailAdapter!!.notifyDataSetChanged()
                    binding.swipeRefreshLayout.isRefreshing = false
                    canLoadMore = true
                } else {
                    mailAdapter!!.setFooterState(
                        mailAdapter!!.invisibleState)
                    canLoadMore = true
                }
            }

            // Same recovery as onError, for failures reported as CsVolleyError.
            override fun onFail(error: CsVolleyError) {
                if (!isAdded) return
                if (TextUtils.isEmpty(move)) {
                    (mActivity as CustomActivity).dismissProgressAlert()
                    (mActivity as CustomActivity).errorAlert()
                } else if (move == "up") {
                    mailAdapter!!.notifyDataSetChanged()
                    binding.swipeRefreshLayout.isRefreshing = false
                    canLoadMore = true
                } else {
                    mailAdapter!!.setFooterState(
                        mailAdapter!!.invisibleState)
                    canLoadMore = true
                }
            }
        }, TAG)
    }

    //********************** setting ************************

    /**
     * 設定全部選取狀態
     * @param allSelected select status
     */
    private fun setAllSelected(allSelected: Boolean) {
        // Changes the selected list in place, so the adapter, which was given this same list, sees
        // the change after its next redraw call.
        val total = selected.size
        for (i in 0 until total) {
            selected[i] = allSelected
        }
    }

    //添加ListView
    private fun setupList(list: ListController?) {
        binding.funcListView.dividerHeight = 0
        list?.setListView(binding.funcListView)
        list?.setEmptyView(null)
    }

    // 跳回頂部
    private fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * 開啟多選項目是否可編輯 & 編輯&編輯取消 超連接
     * @param status editing
     */
    fun setEditMode(status: Boolean) {
        // Leaving edit mode clears every checkbox first so the next edit session starts with
        // nothing selected.
        if (!status) { //checkbox table 顯示方式
            setAllSelected(false)
            mailAdapter!!.setCheckBoxStatusList(selected)
        }
        mailAdapter!!.setEditMode(status) //multiple select
    }

    fun exitEditMode() { //exit edit mode & scroll to top
        // Skipped when detached because it touches the view binding, resources and the callback.
        if (isAdded) {
            editModeController.clear()
            setEditMode(false)
            editToolbar!!.dimmed = true
            // Tells the listener to show the plain "edit" label again.
            callback.onMessage(mActivity.resources.getString(R.string.menu_edit))
            binding.swipeRefreshLayout.isEnabled = true
            val handler: Handler = Handler(Looper.getMainLooper())
            // The scroll to the top is posted on the main looper with a 100 ms delay instead of
            // running at once.
            handler.postDelayed({ scrollToTop() }, 100)
        }
    }

    fun loadMore() {
        mailAdapter!!.setFooterState(mailAdapter!!.loadingState)
        if (hasOlderMail) {
            // Precondition: items must not be empty here, because the last row's createdAt is the
            // cursor and items[size - 1] throws on an empty list.
            loadMail("1", "down", items[items.size - 1].createdAt)
        } else {
            // With no older mail known, no request is sent; the flag is released and the footer is
            // hidden at once.
            canLoadMore = true
            mailAdapter!!.setFooterState(
                mailAdapter!!.goneState)
        }
    }

    /**
     * Builds the M002 list query; the callers always pass mail_type "1", move "", "up" or "down",
     * and an empty mail_date on the first load, and Uri.Builder percent-encodes each value.
     */
    fun buildMailUrl(mail_type: String, move: String, mail_date: String): String {
        var url = Uri.parse(CustomerParam.mailApiUrl).buildUpon()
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
     * Builds the M004 delete query, with every createdAt in the list sent as one JSON array string
     * in mail_date.
     */
    fun buildDeleteUrl(mail_date: ArrayList<String>): String {
        val url = Uri.parse(CustomerParam.mailApiUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "M004")
            .appendQueryParameter("mail_date", JSONArray(mail_date).toString())
            .build().toString()
        return url
    }

    fun setToolbarTitle() {
        val toolbar = (mActivity as CustomActivity).toolbarTitle
        val title = mActivity.getString(R.string.inbox_Title)
        // Line breaks in the inbox title string are removed so it fits the single-line toolbar.
        toolbar.setText(title.replace("\n", ""))
    }

    /**
     * Holds a strong reference to the fragment while it runs so it can reach its activity through
     * mActivity.
     */
    internal class LeadReportTask(
        private val leadId: String,
        private val fragment: MessageCenterFragment2
    ) : Runnable {
        override fun run() {
            try {
                // The pattern starts with a space; the space, dashes and colons are all removed
                // below, so date_time is sent as fourteen digits in yyyyMMddHHmmss order.
                val sdf =
                    SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US)
                val dateTime = sdf.format(
                    Date(
                        System.currentTimeMillis()
                    )
                )
                // The lead URL is joined by hand with no encoding, so leadId is sent as given,
                // after type=3, os and ver.
                val url = (CustomerParam.leadApiUrl + "?type=3&os=android&ver=" + CustomerParam.appVersion
                        + "&date_time=" + dateTime.replace("-", "").replace(":", "").replace(" ", "")
                        + "&leadid=" + leadId)
                // No callback is passed, so the response is ignored; the class name serves as the
                // request tag.
                ApiClient.getJsonAndClearSession(
                    fragment.mActivity, url, null, LeadReportTask::class.java.getName()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
