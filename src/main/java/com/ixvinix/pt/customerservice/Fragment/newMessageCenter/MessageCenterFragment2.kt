/*
 * Shows a paged, pull-to-refresh message list fetched from the mail endpoint, and lets the user
 * open messages, multi-select them, mark them read and delete them. Three index-aligned lists
 * (items, selections and readStates) hold each row, its check mark and its read flag. Every insert
 * and removal touches all three, and each change is pushed to MessageCenterAdapter. fetchMessages
 * does all loading: an empty move loads the first page, "up" prepends newer messages on a swipe
 * refresh, and "down" appends older ones when the list is scrolled to its end. canLoadMore is
 * cleared before a refresh or page and is set back when the attached fragment gets the reply. Edit
 * mode shows check boxes and the bottom buttons, restoreMainMode leaves it, and state changes are
 * reported through the MessageCenterListener given to setCallbackListener.
 */
package com.ixvinix.pt.customerservice.Fragment.newMessageCenter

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
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class MessageCenterFragment2 : Fragment() {

    /**
     * Valid only between onCreateView and the destruction of the view. The network callbacks check
     * isAdded before touching it.
     */
    lateinit var binding: NewMessageCenterFragmentBinding
    /**
     * Set in onAttach. Other methods cast it to CustomActivity, and restoreMainMode casts the host
     * to MainActivity, so a host of another type fails with a ClassCastException at those points.
     */
    private lateinit var mActivity: AppCompatActivity
    /**
     * Passed to ApiClient as the request tag for every list and delete request.
     */
    private val tag = MessageCenterFragment2::class.java.simpleName
    /**
     * Rows in display order. The createdAt of the row at index 0 anchors a refresh, and the
     * createdAt of the last row anchors the next older page.
     */
    private val items = LinkedList<Message_Center_Item>()
    /**
     * lateinit, so it must be set through setCallbackListener before any reply or click reaches a
     * callback.onStatusChanged or callback.onMessage call. Otherwise that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: MessageCenterListener

    /**
     * A mutable list to track selections for multi-select functionality.
     */
    private val selections = LinkedList<Boolean>()
    /**
     * Read flag per row, at the same index as items. true means read, either from the server's "Y"
     * or from a local mark.
     */
    private val readStates = LinkedList<Boolean>()

    /**
     * Flag indicating that no list request is running. Guards refreshing, paging and the edit actions.
     */
    var canLoadMore = true
    /**
     * Adapter for the RecyclerView containing a list of messages.
     * It is created in [onViewCreated].
     */
    var adapter: MessageCenterAdapter? = null
        private set

    /**
     * IDs of the messages marked as read.
     */
    val readIds = ArrayList<String>()
    /**
     *  IDs of the messages to delete
     */
    private val deleteIds = ArrayList<String>()
    /**
     * Edit bar adapter that shares checkClickListener. Its dimmed flag gates the delete (1) and
     * mark-read (2) entries in onCheckClick: those run only when the bar is not dimmed.
     */
    var editBar: PlainListAdapter? = null
        private set
    private lateinit var config: CustomerParam
    private var tabIndex: Int? = 0
    /**
     * Cleared when a non-refresh reply brings an empty array. Nothing in this class sets it back
     * to true, so from then on loadMore answers locally without requesting.
     */
    private var hasMoreOlder = true
    /**
     * true means the next select-all click checks every row; false means it clears them. Each
     * onSelectAllClick flips it, and leaving edit mode or deleting resets it to true.
     */
    private var allSelected = true
    /**
     * Direction of the most recent onScrolled delta. Only a downward last scroll lets an idle list
     * at its end start paging.
     */
    private var scrolledDown = false
    /**
     * Set by a select-all click that checked every row. Together with adapter.isAllSelected(), it
     * decides whether the read and delete buttons act.
     */
    private var selectAllActive = false
    /**
     * Kept as fields so one listener instance each is handed to the edit bar and to the message
     * adapter.
     */
    private val checkClickListener = View.OnClickListener { view: View ->
        onCheckClick(
            view
        )
    }
    private val itemClickListener = View.OnClickListener { view: View ->
        onItemClick(
            view
        )
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The host must be an AppCompatActivity or this cast throws during attach.
        mActivity = activity as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = CustomerParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NewMessageCenterFragmentBinding.inflate(inflater, container, false)
        // Inflate the layout for this fragment
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The edit bar starts dimmed, meaning nothing is selected through it yet.
        editBar = PlainListAdapter(mActivity)
        editBar!!.setShowLines(true)
        editBar!!.setOnClickListener(checkClickListener)
        editBar!!.setDimmed(true)
        // An empty list means a first view for this instance, so the adapter is built and the
        // first page is requested.
        if (items.size == 0) {
            adapter = MessageCenterAdapter(items, mActivity)
            adapter!!.setCheckBoxStatusList(selections)
            adapter!!.setReadStatusList(readStates)
            adapter!!.setCheckBoxClickListener(itemClickListener)
            binding.recyclerView.setLayoutManager(LinearLayoutManager(mActivity))
            binding.recyclerView.setAdapter(adapter)
            // Initial load: mail_type "1" with empty move and date. The progress alert shows, and
            // canLoadMore is left as it is because no other load can be running yet.
            fetchMessages("1", "", "")
        } else {
            // The view is recreated while this instance kept its rows, for example when it returns
            // from the back stack. Selections are cleared and the existing lists are rebound
            // without a new request.
            setAllSelectedState(false)
            adapter = MessageCenterAdapter(items, mActivity)
            adapter!!.setCheckBoxStatusList(selections)
            adapter!!.setReadStatusList(readStates)
            adapter!!.setCheckBoxClickListener(itemClickListener)
            binding.recyclerView.setLayoutManager(LinearLayoutManager(mActivity))
            binding.recyclerView.setAdapter(adapter)

        }

        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_blue_light,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light
        )
        // A refresh runs only when no request is running and edit mode is off (see onRefresh).
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                // Check if we reached the end of the RecyclerView
                val layoutManager: LinearLayoutManager? =
                    recyclerView.getLayoutManager() as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If we reached the end and there are more items to load, load more data
                    if (layoutManager!!.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1
                        && scrolledDown
                    ) {
                        // Paging needs three things: the list went idle, the last visible position
                        // is the adapter's last position, and the last scroll was downward.
                        // Clearing canLoadMore before loadMore keeps further idle events from
                        // starting a second page until the reply arrives.
                        if (canLoadMore) {
                            canLoadMore = false
                            loadMore()
                        }
                    }
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // A later upward scroll overwrites this before the next idle event, so paging does
                // not start after scrolling back up.
                scrolledDown = dy > 0
            }

        })
        // The select-all, mark-read and delete buttons of the bottom bar. Read and delete act only
        // after a full selection (see their guards).
        binding.selectAll.setOnClickListener(View.OnClickListener { view -> onSelectAllClick(view) })
        binding.btnRead.setOnClickListener(View.OnClickListener { view -> onMarkAllReadClick(view) })
        binding.btnDelete.setOnClickListener(View.OnClickListener { view -> onDeleteClick(view) })

    }

    /**
     * Reports a message as read to the server
     */
    private fun reportRead(leadId: String) {
        if (TextUtils.isEmpty(leadId)) {
            return
        }
        // The report runs on its own thread, so the item click returns at once. Any exception is
        // printed and dropped, and the row is already marked read locally either way.
        val t = Thread(object : Runnable {
            override fun run() {
                try {
                    // The leading space in the pattern, with the dashes and colons, is stripped
                    // below, which leaves a 14-digit yyyyMMddHHmmss stamp for date_time.
                    val sdf = SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US)
                    val currentDateAndTime = sdf.format(Date(System.currentTimeMillis()))
                    val dateTime = currentDateAndTime
                        .replace("-", "")
                        .replace(":", "")
                        .replace(" ", "")
                    val url = CustomerParam.reportBaseUrl +
                        "?type=3&os=android&ver=" + CustomerParam.appVersion +
                        "&date_time=" + dateTime + "&leadid=" + leadId
                    // null is passed as the callback, so nothing here reads the reply.
                    ApiClient.getJsonAndClearSession(mActivity, url, null, javaClass.getName())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        t.start()
    }
    private fun onItemClick(view: View) {
        val cl = view as ConstraintLayout
        // The adapter stores each row's list position in the row view's tag. That position indexes
        // items, selections and readStates alike.
        val index = cl.tag as Int
        // A visible bottom button bar means edit mode: a tap toggles the row's check mark instead
        // of opening the message.
        if (binding.bottomButton.getVisibility() == View.VISIBLE) {

            // The whole selection list is re-sent to the adapter after each toggle.
            selections[index] = !selections[index]
            adapter!!.setCheckBoxStatusList(selections)
            // The scan stops at the first checked row, highlights the buttons and calls
            // setAllSelected(true). Each unchecked row before it resets the buttons, so they end
            // highlighted only when at least one row is checked.
            for (i in 0 until selections.size) {
                if (!selections[i]) {
                    adapter!!.setAllSelected(false)
                    resetEditButtons()
                    binding.messageCheckbox.setSelected(false)
                    allSelected = !allSelected
                } else {
                    adapter!!.setAllSelected(true)
                    highlightEditButtons()
                    return
                }
            }
        } else {
            // Per the parsing in fetchMessages: content holds the server's msgId, category holds
            // action_url and messageId holds leadid.
            val notifyId = items[index].content
            val url = items[index].category
            val leadId = items[index].messageId
            // Only message ids that MessageIdChecker accepts are marked read and dispatched.
            // Others still reach reportRead below.
            if (!TextUtils.isEmpty(notifyId) && MessageIdChecker.isKnownMessageId(notifyId)) {
                val read = readStates[index]
                if (!read) {
                    readStates[index] = true
                    // The row's createdAt is recorded as the read key, matching how rows are keyed
                    // for deletion.
                    readIds.add(items[index].createdAt)
                    adapter!!.setReadStatusList(readStates);
                    // The first argument is true while any row is still unread.
                    callback.onStatusChanged(readStates.contains(false), 0);
                }
                when (notifyId) {
                    "22" -> {

                        // Message id "22" only pops the back stack.
                        FragmentUtils.popBackStack(mActivity.supportFragmentManager, true);

                    }

                    "23" -> {
                        // Message id "23" opens action_url in the browser, and nothing happens
                        // when it is empty.
                        if (!TextUtils.isEmpty(url)) {
                            (mActivity as CustomActivity).openBrowserURL(url)
                        }
                    }

                    "46" -> {
                        // Message id "46" is handed to NotificationHandler with this fragment as
                        // its source.
                        val args = Bundle()
                        args.putString("notyfy_id", notifyId)
                        args.putString("url", url)
                        args.putString("from", "notify")
                        // this fragment is the source here, while every other id uses the top
                        // fragment of the back stack.
                        val handler = NotificationHandler(mActivity, args, this)
                        handler.handleNotification()

                    }

                    else -> {
                        val otherArgs = Bundle()
                        otherArgs.putString(
                            "notyfy_id",
                            notifyId
                        )
                        otherArgs.putString(
                            "url",
                            url
                        )
                        otherArgs.putString(
                            "from",
                            "notify"
                        )
                        // "EVE" messages also carry pushId, campaignId, page and webUrl.
                        // fetchMessages fills these four fields only for initial and older-page
                        // rows, not for rows added by a refresh.
                        if (notifyId == "EVE") {
                            otherArgs.putString(
                                "pushId",
                                items[index].priority
                            )
                            otherArgs.putString(
                                "campaignId",
                                items[index].deadline
                            )
                            otherArgs.putString(
                                "page",
                                items[index].attachment
                            )
                            otherArgs.putString(
                                "webUrl",
                                items[index].remark
                            )
                        }
                        // The top fragment may be null when the back stack is empty, and it is
                        // passed on as is.
                        val sourceFragment: Fragment? = FragmentUtils.getTopFragment(mActivity.supportFragmentManager)
                        val otherHandler = NotificationHandler(mActivity, otherArgs, sourceFragment)
                        otherHandler.setTwmPayFrom(
                            NotificationHandler.TwmPayFrom.Push)
                        otherHandler.handleNotification()

                    }
                }
            }
            // The server read report depends only on a non-empty leadId, not on the message id
            // check above.
            if (!TextUtils.isEmpty(leadId)) {
                reportRead(leadId)
            }
        }
    }


    /**
     * Click handler for the edit bar entries. The view's tag is the entry position: 0 toggles
     * select-all, 1 deletes, 2 marks read, 3 leaves edit mode.
     */
    private fun onCheckClick(view: View){
        val cb = view as CheckedTextView
        // The entry's own check state is flipped before acting, independent of the selection
        // lists.
        cb.isChecked = !cb.isChecked
        val position: Int = cb.getTag() as Int
        when (position) {
            0 -> {
                // A dimmed bar means nothing was selected through it. The first click checks every
                // row and undims the bar, and the next click clears the rows and dims it again.
                if (editBar!!.dimmed) {
                    editBar!!.setDimmed(false)
                    setAllSelectedState(true)

                } else {
                    editBar!!.setDimmed(true)
                    setAllSelectedState(false)
                }
                adapter!!.setCheckBoxStatusList(selections)
            }
            1 ->
                if (!editBar!!.dimmed && canLoadMore) {
                    // Unlike the delete button, this path runs deleteSelectedItems with no
                    // confirmation sheet.
                    deleteSelectedItems()
                }
            2 ->
                if (!editBar!!.dimmed && canLoadMore) {
                    // Every checked unread row is marked read and its createdAt is queued in
                    // readIds. Every check mark is then cleared, whether or not the row changed.
                    for (i in 0 until selections.size) {
                        if (selections[i] && !readStates[i]) {
                            readIds.add(items[i].createdAt)
                            readStates[i] = true
                        }
                        selections[i] = false
                    }
                    adapter!!.setReadStatusList(readStates);

                    adapter!!.setCheckBoxStatusList(selections);
                    restoreMainMode();
                    callback.onStatusChanged(readStates.contains(false), 0);

                }
            3 -> {

                // Leaving edit mode through entry 3 re-reports the unread state first, with no
                // list change.
                callback.onStatusChanged(readStates.contains(false), 0);


                    restoreMainMode()


            }
        }
    }


    /**
     * mailType selects the mailbox ("1" everywhere here). move is empty for the first page, "up"
     * for newer rows and "down" for older rows. mailDate is the createdAt anchor, which is empty
     * when there is none.
     */
    private fun fetchMessages(mailType: String, move: String, mailDate: String) {
        // Only the initial load shows the blocking progress alert. Refresh and paging rely on the
        // swipe spinner and the footer.
        if (TextUtils.isEmpty(move)) {
            (mActivity as CustomActivity).showProgressAlert(false, null)
        }
        val url = buildListUrl(mailType, move, mailDate)

        ApiClient.getJson(mActivity, url, object : ApiCallback {
            override fun onComplete(response: JSONObject) {

                (mActivity as CustomActivity).dismissProgressAlert()
                val mailArry = response.optJSONArray("mail")

                // isAdded guards every use of binding and adapter after the fragment may have been
                // detached. A detached fragment drops the reply and leaves canLoadMore as it was.
                if (isAdded && mailArry != null) {
                    if (mailArry.length() == 0) {
                        // No newer rows: only the spinner stops.
                        if (move == "up") {
                            adapter?.notifyDataSetChanged()
                            binding.swipeRefreshLayout.setRefreshing(false)
                            canLoadMore = true
                        } else {
                            // An empty reply to anything but a refresh, including the initial
                            // load, ends paging for good.
                            hasMoreOlder = false
                            canLoadMore = true
                            adapter!!.setFooterState(adapter!!.getStateHidden())
                        }
                    } else {

                        if (move == "up") {
                            // The array is walked backwards with addFirst so server order is kept.
                            // For [A, B, C] the code adds C, then B, then A, and the list starts
                            // A, B, C, old rows. The same is done for readStates and selections,
                            // so the indexes stay aligned.
                            for (i in mailArry.length() - 1 downTo 0) {

                                val mailItem = mailArry.optJSONObject(i)
                                val message = Message_Center_Item()
                                message.messageId = mailItem.optString("leadid")
                                message.title = mailItem.optString("msg")
                                message.sender = mailItem.optString("icon")
                                message.setSenderId(mailItem.optString("due_date"))
                                message.createdAt =
                                    mailItem.optString("rec_date")
                                message.readFlag =
                                    mailItem.optString("is_read") // flag_read Y,N
                                message.content =
                                    mailItem.optString("msgId") // message_id
                                message.category =
                                    mailItem.optString("action_url")
                                message.status = mailItem.optString("title") // title
                                // Only the exact string "Y" counts as read, and any other value,
                                // including a missing key, is unread.
                                if (message.readFlag == "Y") {
                                    readStates.addFirst(true)
                                } else {
                                    readStates.addFirst(false)
                                }
                                selections.addFirst(false)
                                items.addFirst(message)
                            }
                            // Reported after all new rows are in place, so the flag covers the
                            // whole list.
                            callback.onStatusChanged(readStates.contains(false), 0);

                            binding.swipeRefreshLayout.setRefreshing(false)
                            canLoadMore = true
                        } else {
                            // Older rows are appended in server order, each with a matching read
                            // flag and an unchecked selection.
                            for (i in 0 until mailArry.length()) {

                                val mailItem = mailArry.optJSONObject(i)
                                val message = Message_Center_Item()
                                message.messageId = mailItem.optString("leadid")
                                message.title = mailItem.optString("msg")
                                message.sender = mailItem.optString("icon")
                                message.setSenderId(mailItem.optString("due_date"))
                                message.createdAt =
                                    mailItem.optString("rec_date")
                                message.readFlag =
                                    mailItem.optString("is_read") // flag_read Y,N
                                message.content =
                                    mailItem.optString("msgId") // message_id
                                message.category =
                                    mailItem.optString("action_url")
                                message.status = mailItem.optString("title") // title
                                // The four extra fields used by the "EVE" branch of onItemClick,
                                // read only in this branch.
                                message.priority =
                                    mailItem.optString(
                                        "pushId"
                                    )
                                message.deadline =
                                    mailItem.optString(
                                        "campaignId"
                                    )
                                message.attachment =
                                    mailItem.optString("page")
                                message.remark =
                                    mailItem.optString("webUrl")

                                if (message.readFlag == "Y") {
                                    readStates.add(true)
                                } else {
                                    readStates.add(false)
                                }
                                selections.add(false)
                                items.add(message)

                            }
                            callback.onStatusChanged(readStates.contains(false), 0);

                            // The footer switches to its end state after each non-empty page. A
                            // further scroll to the end triggers another loadMore.
                            adapter!!.setFooterState(adapter!!.getStateEnd())
                            canLoadMore = true
                        }

                        // All three lists are re-sent after any change, so the adapter sees rows,
                        // checks and read flags of the same length.
                        adapter!!.setMessageList(items)
                        adapter!!.setCheckBoxStatusList(selections)
                        adapter!!.setReadStatusList(readStates)
                    }
                    // The empty-state view follows the list size after every reply that carried a
                    // mail array, including an empty one.
                    if (items.size == 0) {
                        binding.messageNoData.setVisibility(View.VISIBLE)
                    } else {
                        binding.messageNoData.setVisibility(View.GONE)
                    }


                } else if (isAdded && move == "up") {
                    // A reply without the mail array resets the indicators as a failed one does.
                    binding.swipeRefreshLayout.setRefreshing(false)
                    // With no mail array, a refresh only stops the spinner and re-enables loading.
                    canLoadMore = true
                } else if (isAdded && move == "down") {
                    // With no mail array, a page request restores the footer end state without
                    // clearing hasMoreOlder.
                    adapter!!.setFooterState(adapter!!.getStateEnd())
                    canLoadMore = true
                }
            }

            // Volley-level failure. The initial load shows the error alert. A refresh or page only
            // restores its spinner or footer and re-enables loading, and the existing rows stay.
            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMSgDesc: String
            ) {
                if (isAdded) {
                    // An empty move marks the initial load, the only case with a progress alert to
                    // dismiss.
                    if (TextUtils.isEmpty(move)) {
                        (mActivity as CustomActivity).dismissProgressAlert()
                        (mActivity as CustomActivity).errorAlert()
                    } else {
                        if (move == "up") {
                            adapter!!.notifyDataSetChanged()
                            binding.swipeRefreshLayout.setRefreshing(false)
                            canLoadMore = true
                        } else {
                            adapter!!.setFooterState(adapter!!.getStateEnd())
                            canLoadMore = true
                        }
                    }
                }
            }

            // Handles the other failure type exactly as onError does.
            override fun onFail(error: CsVolleyError) {
                if (isAdded) {
                    if (TextUtils.isEmpty(move)) {
                        (mActivity as CustomActivity).dismissProgressAlert()
                        (mActivity as CustomActivity).errorAlert()
                    } else {
                        if (move == "up") {
                            adapter!!.notifyDataSetChanged()
                            binding.swipeRefreshLayout.setRefreshing(false)
                            canLoadMore = true
                        } else {
                            adapter!!.setFooterState(adapter!!.getStateEnd())
                            canLoadMore = true
                        }
                    }
                }
            }
        }, tag)
    }

    /**
     * Swipe-refresh handler. When a request is running or edit mode is on, the swipe is ignored
     * and this method does not stop the spinner.
     */
    private fun onRefresh() {
        if (canLoadMore && binding.bottomButton.getVisibility() != View.VISIBLE) {
            canLoadMore = false
            if (items.size == 0) {
                fetchMessages("1", "up", "")
            } else {
                // The newest row's createdAt is the anchor, and an empty list sends an empty
                // anchor.
                fetchMessages("1", "up", items[0].createdAt)
            }
        }
    }

    /**
     * Header select-all toggle. For example, with allSelected true the first click checks every
     * row, highlights the buttons and sets selectAllActive; allSelected then becomes false, so the
     * next click clears every row.
     */
    private fun onSelectAllClick(view: View) {

        if (allSelected) {
            editBar!!.setDimmed(false)
            setAllSelectedState(true)
            highlightEditButtons()

            binding.messageCheckbox.setSelected(allSelected)
            selectAllActive = true


        } else {
            setAllSelectedState(false)
            resetEditButtons()

            binding.messageCheckbox.setSelected(allSelected)


            selectAllActive = false

        }
        adapter!!.setCheckBoxStatusList(selections)
        // Flipped after the branch, so the header check box above shows the value from before the
        // flip.
        allSelected = !allSelected
    }

    /**
     * Bottom-bar mark-read. It marks checked unread rows read, records their createdAt in readIds,
     * clears every check and leaves edit mode.
     */
    private fun onMarkAllReadClick(view: View) {
        // It acts only after the select-all path or when the adapter reports every row checked.
        // Otherwise the tap does nothing.
        if (selectAllActive || adapter!!.isAllSelected()) {
            for (i in selections.indices) {
                if (selections[i] && !readStates[i]) {
                    readIds.add(items[i].createdAt)
                    readStates[i] = true
                }
                selections[i] = false
            }
            adapter!!.setReadStatusList(readStates)
            adapter!!.setCheckBoxStatusList(selections)
            restoreMainMode()
            callback.onStatusChanged(readStates.contains(false), 0)

            // Resets select-all so the next edit session starts with a select-all click that
            // checks every row.
            allSelected = true
            binding.messageCheckbox.setSelected(false)

            resetEditButtons()
            binding.messageCheckbox.setSelected(allSelected)

        }

    }

    /**
     * Bottom-bar delete, with the same guard as mark-read. It asks for confirmation in a bottom
     * sheet before deleting.
     */
    private fun onDeleteClick(view: View?) {
        if (selectAllActive || adapter!!.isAllSelected()) {
            val alertBottomSheet = AlertBottomSheet(mActivity)
            alertBottomSheet.setDialogTitle("確認刪除")
            alertBottomSheet.setContent("刪除後將無法復原，確認是否要刪除?")
            alertBottomSheet.setButtonTexts(arrayOf("確認刪除"))
            // The sheet has a single button, so the position argument is ignored and any button
            // action deletes.
            alertBottomSheet.setButtonClickListener(object : AlertBottomSheet.ButtonActionListener {
                override fun action(view: View?, position: Int) {
                    deleteSelectedItems()
                }
            })
            alertBottomSheet.show()

        }
    }

    /**
     * Sends the createdAt of every checked row to the delete endpoint. The rows are removed
     * locally only after a successful reply, and the reply body is not inspected.
     */
    private fun deleteSelectedItems() {

        for (i in selections.indices) {
            if (selections[i]) {
                deleteIds.add(items[i].createdAt)
            }
        }
        // Nothing checked means no request and no change.
        if (deleteIds.size > 0) {
            // The keys are sent as one JSON array string in mail_date (see buildDeleteUrl).
            ApiClient.getJson(mActivity, buildDeleteUrl(deleteIds), object : ApiCallback {
                override fun onComplete(response: JSONObject) {
                    // Cleared on every outcome, so the next delete starts from an empty key list.
                    deleteIds.clear()
                    if (isAdded) {
                        allSelected = true

                        binding.messageCheckbox.setSelected(false)
                        adapter!!.setAllSelected(false)
                        resetEditButtons()
                        // Three iterators walk the parallel lists in lockstep. Each one must
                        // advance once per row before any removal so the same index is removed
                        // from all three.
                        val i = items.iterator()
                        val s = selections.iterator()
                        val r = readStates.iterator()

                        while (i.hasNext()) {
                            i.next()
                            val sel = s.next()
                            r.next()
                            if (sel) {
                                s.remove()
                                i.remove()
                                r.remove()
                            }
                        }
                        restoreMainMode()
                        adapter!!.setMessageList(items)
                        adapter!!.setCheckBoxStatusList(selections)

                        // An empty list reports no unread messages, as readStates.contains(false)
                        // would also give.
                        if (items.size == 0) {
                            callback.onStatusChanged(false, 0)
                        } else {
                            callback.onStatusChanged(readStates.contains(false), 0)
                        }

                        if (items.size == 0) {
                            binding.messageNoData.setVisibility(View.VISIBLE)
                        } else {
                            binding.messageNoData.setVisibility(View.GONE)
                        }
                    }
                }

                override fun onError(
                    error: VolleyError,
                    errorCode: String,
                    errorMsg: String,
                    errMSgDesc: String
                ) {
                    // On failure the rows and check marks stay as they were, and only the queued
                    // keys are dropped.
                    deleteIds.clear()
                }

                override fun onFail(error: CsVolleyError) {
                    deleteIds.clear()
                }
            }, tag)
        }
    }

    /**
     * Visual state for "rows selected": both icons are selected and the read button gets its
     * orange text and border.
     */
    private fun highlightEditButtons() {
        binding.btnDeleteImage.setSelected(true)
        binding.btnDeleteText.setTextColor(resources.getColor(R.color.black))

        binding.btnReadImage.setSelected(true)
        binding.btnReadText.setTextColor(resources.getColor(R.color.home_text_orange))
        binding.btnRead.setBackground(resources.getDrawable(R.drawable.bg_white_border_orange_button))

    }

    /**
     * Visual state for "nothing selected", the counterpart of highlightEditButtons.
     */
    private fun resetEditButtons() {
        binding.btnDeleteImage.setSelected(false)
        binding.btnDeleteText.setTextColor(resources.getColor(R.color.home_text_black))

        binding.btnReadImage.setSelected(false)
        binding.btnReadText.setTextColor(resources.getColor(R.color.home_text_black))

        binding.btnRead.setBackground(resources.getDrawable(R.drawable.bg_white_border_lightgray_button))


    }

    /**
     * Overwrites every entry in place, so the list length and its alignment with items stay
     * intact. The caller must re-send selections to the adapter.
     */
    private fun setAllSelectedState(allSelected: Boolean) {
        for (i in 0 until selections.size) {
            selections.set(i, allSelected)
        }
    }

    /**
     * Runs 100 ms after restoreMainMode, once the adapter has hidden the check boxes. It hides the
     * bottom bar and the select-all control, whose visibility onItemClick and onRefresh read as
     * the edit-mode flag.
     */
    private fun resetScrollPosition() {
        val layoutManager = binding.recyclerView.getLayoutManager() as LinearLayoutManager?
        val currentPosition: Int? = layoutManager?.findFirstVisibleItemPosition()
        if (currentPosition != null) {
            // Scrolls to the current first visible row so the list stays where it was after the
            // row layout changes.
            binding.recyclerView.scrollToPosition(currentPosition)
        }
        binding.bottomButton.setVisibility(View.GONE)
        binding.selectAll.setVisibility(View.GONE)
    }

    /**
     * Must be called before the first reply or click reaches the listener, because callback is
     * lateinit.
     */
    fun setCallbackListener(callback: MessageCenterListener) {
        this.callback = callback
    }

    /**
     * Build mailUrl
     */
    fun buildListUrl(mail_type: String, move: String, mail_date: String): String {
        // For the initial load this yields type=M002, mail_type=1 and empty mail_date and move
        // values. The empty parameters are still appended, and appendQueryParameter
        // percent-encodes each value.
        return Uri.parse(CustomerParam.mailBaseUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "M002")
            .appendQueryParameter("mail_date", mail_date)
            .appendQueryParameter("mail_type", mail_type)
            .appendQueryParameter("move", move)
            .build().toString()
    }

    /**
     * Build deleteUrl
     */
    fun buildDeleteUrl(mail_date: ArrayList<String>): String {
        // For example, keys a and b become mail_date=["a","b"], percent-encoded, with type=M004 as
        // the delete request.
        return Uri.parse(CustomerParam.mailBaseUrl).buildUpon()
            .appendQueryParameter("token", CustomerParam.token)
            .appendQueryParameter("os", "android")
            .appendQueryParameter("ver", CustomerParam.appVersion)
            .appendQueryParameter("type", "M004")
            .appendQueryParameter(
                "mail_date",
                JSONArray(mail_date).toString()
            )
            .build().toString()
    }

    /**
     * Called by the scroll listener with canLoadMore already false. The footer shows loading until
     * the reply or the branch below changes it.
     */
    fun loadMore() {
        adapter!!.setFooterState(adapter!!.getStateLoading())
        // The last row's createdAt anchors the older page.
        if (hasMoreOlder) {
            fetchMessages("1", "down", items[items.size - 1].createdAt)
        } else {
            canLoadMore = true
            adapter!!.setFooterState(adapter!!.getStateHidden())
        }
    }






    /**
     * Leaves edit mode only while attached. It clears all check marks, sends the menu_edit string
     * to the listener, re-enables swipe refresh and hides the host's bottom navigation.
     */
    fun restoreMainMode() {
        if (isAdded) {
            // Main Fragment Mode
            setEditMode(false)
            var message = mActivity.resources.getString(R.string.menu_edit)
            callback.onMessage(message);
            binding.swipeRefreshLayout.setEnabled(true)
            // The host must be a MainActivity here or the cast throws.
            val mainActivity: MainActivity = getActivity() as MainActivity
            mainActivity.bottomNavView.setVisibility(View.GONE);



            // Delayed so the adapter can apply setShowCheckBox(false) before the scroll position
            // is restored and the bottom bar is hidden.
            Handler(Looper.getMainLooper()).postDelayed({ resetScrollPosition() }, 100)
        }
    }

    /**
     * Set edit mode for message center
     * @param edit whether the list shows its check boxes
     */
    fun setEditMode(edit: Boolean) {
        // Entering edit mode sets allSelected to true (the next 全選 ticks every row) and unchecks
        // the header box. Leaving edit mode clears every selection before the check boxes are hidden.
        if(edit){

            allSelected=true
            binding.messageCheckbox.setSelected(false)

        }
        if (!edit) {
            setAllSelectedState(false)
            adapter!!.setCheckBoxStatusList(selections)
        }
        // The adapter must exist, so this is valid only after onViewCreated has built it.
        adapter!!.setShowCheckBox(edit)
    }
}
