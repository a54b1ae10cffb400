/*
 * Shows an inbox list loaded from the mail endpoint. Pull-to-refresh fetches newer messages,
 * scrolling to the end pages in older ones, and an edit menu selects, marks read or deletes
 * messages. Messages live in three parallel linked lists (items, selected, readFlags), and every
 * load, delete and toggle keeps them the same length and order; the adapter is handed these lists
 * directly. loadEnabled gates requests: refresh and paging clear it before fetching, and the
 * response handlers set it back. Read and delete actions identify messages by createdAt, while
 * opening a message logs its messageId on a background thread.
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
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.controller.ListController
import com.ixvinix.pt.customerservice.customadapter.PlainListAdapter
import com.ixvinix.pt.customerservice.databinding.MessageCenterOffersFragmentBinding
import com.ixvinix.pt.customerservice.models.Message_Center_Item
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.AesCipher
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

class MessageCenterFragment : Fragment() {


	/**
	 * Assigned in onCreateView; any use before the view exists throws.
	 */
	lateinit var binding: MessageCenterOffersFragmentBinding
	/**
	 * Set only through setCallback, which must run before any response or click arrives. It
	 * receives onStatusChanged(anyUnreadLeft, 1) after read-state changes and onMessage with the
	 * edit label when edit mode ends.
	 */
	private lateinit var callback: MessageCenterListener
	/**
	 * Set in onAttach by casting the context. Other paths also cast it to CustomActivity or
	 * MainActivity, so the host must be of those types where those paths run.
	 */
	private lateinit var mActivity: AppCompatActivity
	private var config: CustomerParam? = null
	var editMenu: PlainListAdapter? = null
		private set
	/**
	 * The labels currently shown in the edit menu: message_edit_item while nothing is selected,
	 * message_edit_item_cancel while something is.
	 */
	private var editItems: Array<String>? = null
	var slideDownAnimation: Animation? = null
		private set
	var messageAdapter: MessageAdapter? = null
		private set
	/**
	 * True when the latest onScrolled call had a positive dy. Paging only starts after a downward
	 * scroll.
	 */
	private var scrolledDown = false
	private val TAG = MessageCenterFragment2::class.java.simpleName
	val listController = ListController()
	/**
	 * Same index in items, selected and readFlags describes one message; all three must be added
	 * to and removed from together.
	 */
	private val items = LinkedList<Message_Center_Item>()
	private val selected = LinkedList<Boolean>()
	private val readFlags = LinkedList<Boolean>()
	private var pageNumber: Int? = 0
	/**
	 * False while a refresh or page request is pending, so a second one cannot start.
	 */
	var loadEnabled = true
	/**
	 * Collects the createdAt of each message marked read in this fragment; this class only adds to
	 * it.
	 */
	val selectedIds = ArrayList<String>()

	/**
	 * The createdAt values of the rows chosen for the current delete request.
	 */
	private val deleteIds = ArrayList<String>()
	/**
	 * Cleared when a non-refresh response returns an empty "mail" array; after that loadMore stops
	 * requesting.
	 */
	private var hasMoreDown = true

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The context is cast here, so a host that is not an AppCompatActivity fails at attach.
		mActivity = context as AppCompatActivity
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		config = CustomerParam()
		slideDownAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down_enter)

	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = MessageCenterOffersFragmentBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// With show/hide transactions onViewCreated does not rerun, so the toolbar title is
		// restored here when the fragment is shown again.
		if (!hidden) {
			setToolbarTitle()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The list view must be attached to listController before the adapter and items are set on
		// it.
		configureList(listController)

		editMenu = PlainListAdapter(mActivity)
		editMenu!!.setShowLines(true)
		editMenu!!.setOnClickListener(editClickListener)

		editItems = mActivity.resources.getStringArray(R.array.message_edit_item)

		listController.setAdapter(editMenu)
		listController.setItems(editItems)

		// The menu starts dimmed because nothing is selected yet.
		editMenu!!.setDimmed(true)

		// An empty list means a first load. Otherwise the view was recreated over a retained list,
		// so selections are cleared and no refetch is made.
		if (items.size == 0) {
			// The fetch starts before messageAdapter is assigned; the response handlers
			// dereference it, so they rely on the next lines having run by then.
			fetchMessages("2", "", "")
			messageAdapter = MessageAdapter(items, mActivity)
			messageAdapter!!.setCheckBoxStatusList(selected)
			messageAdapter!!.setReadList(readFlags)
			messageAdapter!!.setCheckBoxClickListener(checkClickListener)
			binding.recyclerView.setLayoutManager(LinearLayoutManager(mActivity))
			binding.recyclerView.setAdapter(messageAdapter)
		} else {
			setAllSelected(false)
			messageAdapter = MessageAdapter(items, mActivity)
			messageAdapter!!.setCheckBoxStatusList(selected)
			messageAdapter!!.setReadList(readFlags)
			messageAdapter!!.setCheckBoxClickListener(checkClickListener)
			binding.recyclerView.setLayoutManager(LinearLayoutManager(mActivity))
			binding.recyclerView.setAdapter(messageAdapter)
		}

		binding.swipeRefreshLayout.setColorSchemeResources(
			android.R.color.holo_red_light,
			android.R.color.holo_blue_light, android.R.color.holo_green_light,
			android.R.color.holo_orange_light
		)
		binding.swipeRefreshLayout.setOnRefreshListener {

			// Refresh is allowed only outside edit mode with no request pending; otherwise the
			// spinner is stopped at once.
			if((loadEnabled)&& !listController.hasItems()) {
				loadEnabled = false

				if (items.size == 0) {
					fetchMessages("2", "up", "")
				} else {
					// The newest message's createdAt is the anchor for fetching anything newer.
					fetchMessages("2", "up", items.get(0).createdAt)
				}
			} else {
				binding.swipeRefreshLayout.setRefreshing(false)
			}
		}

		binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)

				scrolledDown = dy > 0
			}

			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Reaching the last adapter position after an idle scroll triggers paging.
					if (layoutManager!!.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
						if (scrolledDown && loadEnabled && !listController.hasItems()) {
							loadEnabled = false
							loadMore()
						}
					}
				}
			}


		})

	}

	fun loadMore() {
		// The footer shows loading first; if no more data exists, it is hidden again and the gate
		// reopened.
		messageAdapter!!.setFooterState(messageAdapter!!.loadingState)
		if (hasMoreDown) {
			// The oldest message's createdAt anchors the request for older mail.
			fetchMessages("2", "down", items.get(items.size - 1).createdAt)
		} else {
			loadEnabled = true
			messageAdapter!!.setFooterState(messageAdapter!!.goneState)
		}
	}

	private val editClickListener = View.OnClickListener { view ->
		val checkedTextView = view as CheckedTextView
		checkedTextView.isChecked = !checkedTextView.isChecked

		// The tag is the menu row index: 0 select all or cancel, 1 delete, 2 mark read, 3 leave
		// edit mode.
		when (view.tag as Int) {

			// Toggles between selecting every row, with cancel labels, and clearing every row,
			// with the default labels.
			0 -> {
				if (editMenu!!.dimmed) {
					editMenu!!.setDimmed(false)
					editItems =
						mActivity.resources.getStringArray(R.array.message_edit_item_cancel)
					setAllSelected(true)
				} else {
					editMenu!!.setDimmed(true)
					editItems = mActivity.resources.getStringArray(R.array.message_edit_item)
					setAllSelected(false)
				}
				messageAdapter!!.setCheckBoxStatusList(selected)
				editMenu!!.setItems(editItems as Array<out CharSequence>?)
			}

			// Deleting requires a selection, signalled by the undimmed menu, and no pending load.
			1 -> {
				if (!editMenu!!.dimmed && loadEnabled) {
					deleteSelected()
				}
			}
			2 -> {
				if (!editMenu!!.dimmed && loadEnabled) {
					// Example: selected [true,false,true] with readFlags [false,false,true] adds
					// only index 0's createdAt, leaves readFlags [true,false,true] and reports
					// unread true because index 1 is still unread.
					val max: Int = selected.size - 1
					var ix = 0
					while (ix <= max) {
						if (selected.get(ix)) {
							if (readFlags.get(ix) == false) {
								selectedIds.add(items.get(ix).createdAt!!)
								readFlags.set(ix, true)
							}
						}
						selected.set(ix, false)
						ix += 1
					}
					messageAdapter!!.setReadList(readFlags)
					messageAdapter!!.setCheckBoxStatusList(selected)
					exitEditMode()
					callback.onStatusChanged(readFlags.contains(false), 1)
				}
			}
			3 -> {
				// Cancelling still reports the current unread state before leaving edit mode.
				callback.onStatusChanged(readFlags.contains(false), 1)
				exitEditMode()
			}
		}
	}

	private val checkClickListener = View.OnClickListener { view ->
		val checkBox = view as LinearLayout
		// The tag is the row position, used as an index into the three parallel lists.
		val position = checkBox.tag as Int
		// While listController has items (exitEditMode clears it), a row click toggles selection
		// instead of opening the message.
		if (listController.hasItems()) {
			selected.set(position, !selected.get(position))
			messageAdapter!!.setCheckBoxStatusList(selected)
			// The menu becomes active with cancel labels as long as at least one row is selected.
			if (selected.contains(true)) {
				editMenu!!.setDimmed(false)
				editItems = mActivity.resources.getStringArray(R.array.message_edit_item_cancel)
			} else {
				editMenu!!.setDimmed(true)
				editItems = mActivity.resources.getStringArray(R.array.message_edit_item)
			}
			editMenu!!.setItems(editItems as Array<out CharSequence>?)
		} else {
			// Outside edit mode the click opens the message. leadId and referrer both take
			// messageId.
			var message = items.get(position).content
			var leadId = items.get(position).messageId
			var referrer = items.get(position).messageId

			if (!TextUtils.isEmpty(message)) {
				// Only the first open of an unread message flips its flag, records it and notifies
				// the callback.
				if (readFlags.get(position) == false) {
					readFlags.set(position, true)
					selectedIds.add(items.get(position).createdAt!!)
					messageAdapter!!.setReadList(readFlags)
					callback.onStatusChanged(
						readFlags.contains(false),
						1
					)
				}

				// content holds the response's "msgId" field; "23" opens leadId in the browser,
				// "22" resets the back stack and action bar, and any other value goes to
				// NotificationHandler.
				if (message == "23") {
					if (!TextUtils.isEmpty(leadId)) {
						(mActivity as CustomActivity).openBrowserURL(leadId)
					}
				} else {
					if (message == "22") {
						// The stored phone number is decrypted before being shown in the action
						// bar.
						val phoneNumber = PreferenceHelper.getInstance(mActivity)
							.getString("phone_number")
						FragmentUtils.clearBackStack(mActivity.getSupportFragmentManager())
						(mActivity as MainActivity).setCustomActionBar(mActivity, R.layout.actionbar_title,
							AesCipher.decrypt(phoneNumber), 3,
							0, R.mipmap.ic_logo, 0)

					} else {
						// Other codes go to NotificationHandler with the code as notyfy_id and
						// messageId as url.
						val bundle =
							Bundle().apply {
								putString("notyfy_id", message)
								putString("url", leadId)
							}
						NotificationHandler(
							mActivity,
							bundle,
							this
						).handleNotification()
					}
				}
			}

			// The read log is sent even when content is empty, as long as messageId is set.
			if (!TextUtils.isEmpty(referrer)) {
				sendReadLog(referrer)
			}
		}
	}

	private fun sendReadLog(referrer: String?) {
		// reports the opened message on a background thread
		if (TextUtils.isEmpty(referrer)) {
			return
		}
		// Each call starts its own thread; the log request is not awaited.
		Thread(MailLogRunnable(referrer)).start()
	}

	private inner class MailLogRunnable(private val leadId: String?) : Runnable {
		override fun run() {
			try {
				// The leading space and the separators are stripped below, so the date_time value
				// is fourteen digits in yyyyMMddHHmmss order.
				val dateTime = " yyyy-MM-dd HH:mm:ss"
				val df = SimpleDateFormat(dateTime, Locale.US)
				val logTime = df.format(Date(System.currentTimeMillis()))
				val logUrl = CustomerParam.logUrl + "?type=3&os=android&ver=" + CustomerParam.appVersion +
					"&date_time=" + logTime.replace("-", "").replace(":", "").replace(" ", "") +
					"&leadid=" + leadId

				// The response is not read; any exception is only printed.
				ApiClient.getJsonAndClearSession(
					mActivity,
					logUrl,
					null,
					MailLogRunnable::class.java.name
				)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	private fun fetchMessages(mailType: String, move: String, mailDate: String) {

		// An empty move marks the initial load, the only case that shows the blocking progress
		// alert.
		if (TextUtils.isEmpty(move)) {
			(mActivity as CustomActivity).showProgressAlert(false, null)
		}

		val url = buildMessagesUrl(mailType, move, mailDate)

		ApiClient.getJson(mActivity, url, object : ApiCallback {
			override fun onComplete(response: JSONObject) {

				(mActivity as CustomActivity).dismissProgressAlert()

				val jsonArray = response.optJSONArray("mail")
				// A detached fragment or a missing "mail" array changes nothing, and loadEnabled
				// is left as it was.
				if (isAdded && jsonArray != null) {
					// An empty refresh just stops the spinner. An empty initial or down response
					// means no older mail exists, so paging is switched off and the footer hidden.
					if (jsonArray.length() == 0) {
						if (move == "up") {
							messageAdapter!!.notifyDataSetChanged()
							binding.swipeRefreshLayout.setRefreshing(false)
							loadEnabled = true
						} else {
							hasMoreDown = false
							loadEnabled = true
							messageAdapter!!.setFooterState(messageAdapter!!.goneState)
						}
					} else if (move == "up") {
						// Walking backwards with addFirst keeps the server order at the head.
						// Example: existing [C] and response [A,B] gives [B,C], then [A,B,C].
						var ix: Int = jsonArray.length() - 1
						while (ix >= 0) {
							val item = jsonArray.optJSONObject(ix)
							val messageCenterItem = Message_Center_Item()
							item.optString("leadid").also { messageCenterItem.messageId = it }
							item.optString("msg").also { messageCenterItem.title = it }
							item.optString("icon").also { messageCenterItem.sender = it }
							item.optString("due_date").also { messageCenterItem.deadline = it }
							item.optString("rec_date").also { messageCenterItem.createdAt = it }
							item.optString("is_read").also { messageCenterItem.readFlag = it }
							item.optString("msgId").also { messageCenterItem.content = it }
							item.optString("action_url")
								.also { messageCenterItem.category = it }
							// Only "Y" counts as read; any other or missing value is treated as
							// unread.
							if (messageCenterItem.readFlag == "Y") {
								readFlags.addFirst(true)
							} else {
								readFlags.addFirst(false)
							}
							selected.addFirst(false)
							items.addFirst(messageCenterItem)
							ix -= 1
						}

						callback.onStatusChanged(
							readFlags.contains(false),
							1
						)
						messageAdapter!!.notifyDataSetChanged()
						binding.swipeRefreshLayout.setRefreshing(false)
						loadEnabled = true
					} else {
						// Initial and down responses are appended in server order.
						var ix = 0
						val max: Int = jsonArray.length()
						while (ix < max) {
							val item: JSONObject = jsonArray.optJSONObject(ix)
							val messageCenterItem = Message_Center_Item()
							item.optString("leadid").also { messageCenterItem.messageId = it }
							item.optString("msg").also { messageCenterItem.title = it }
							item.optString("icon").also { messageCenterItem.sender = it }
							item.optString("due_date").also { messageCenterItem.deadline = it }
							item.optString("rec_date").also { messageCenterItem.createdAt = it }
							item.optString("is_read").also { messageCenterItem.readFlag = it }
							item.optString("msgId").also { messageCenterItem.content = it }
							item.optString("action_url")
								.also { messageCenterItem.category = it }
							if (messageCenterItem.readFlag=="Y") {
								readFlags.add(true)
							} else {
								readFlags.add(false)
							}
							selected.add(false)
							items.add(messageCenterItem)
							ix += 1
						}
						callback.onStatusChanged(
							readFlags.contains(false),
							1
						)
						messageAdapter!!.setFooterState(messageAdapter!!.invisibleState)
						loadEnabled = true
					}
					// The empty-state text follows the list size after every successful load.
					if (items.size == 0) {
						binding.noDataText.visibility = View.VISIBLE
					} else {
						binding.noDataText.visibility = View.GONE
					}
				}
			}

			override fun onFail(error: CsVolleyError) {
				if (isAdded) {
					// Initial-load failures show an error alert; refresh and paging failures only
					// reset the spinner or footer and reopen the gate.
					if (TextUtils.isEmpty(move)) {
						(mActivity as CustomActivity).dismissProgressAlert()
						(mActivity as CustomActivity).errorAlert()
					} else {
						if (move == "up") {
							messageAdapter!!.notifyDataSetChanged()
							binding.swipeRefreshLayout.setRefreshing(false)
							loadEnabled = true
						} else {
							messageAdapter!!.setFooterState(messageAdapter!!.invisibleState)
							loadEnabled = true
						}
					}
				}
			}

			override fun onError(
				error: VolleyError,
				errorCode: String,
				errorMsg: String, errMsgDesc: String,
			) {
				if (isAdded) {
					if (TextUtils.isEmpty(move)) {
						(mActivity as CustomActivity).dismissProgressAlert()
						(mActivity as CustomActivity).errorAlert()
					} else {
						if (move == "up") {
							messageAdapter!!.notifyDataSetChanged()
							binding.swipeRefreshLayout.setRefreshing(false)
							loadEnabled = true
						} else {
							messageAdapter!!.setFooterState(messageAdapter!!.invisibleState)
							loadEnabled = true
						}
					}
				}
			}

		}, TAG)
	}

	/**
	 * Builds the M002 list request: mail_date is the anchor createdAt (empty on first load) and
	 * move is "up", "down" or empty. The Uri builder encodes each value.
	 */
	fun buildMessagesUrl(mailType: String, move: String, mailDate: String): String {
		return Uri.parse(CustomerParam.mailUrl).buildUpon()
			.appendQueryParameter("token", CustomerParam.token)
			.appendQueryParameter("os", "android")
			.appendQueryParameter("ver", CustomerParam.appVersion)
			.appendQueryParameter("type", "M002")
			.appendQueryParameter("mail_date", mailDate)
			.appendQueryParameter("mail_type", mailType)
			.appendQueryParameter("move", move)
			.build().toString()
	}

	private fun deleteSelected() {
		deleteIds.clear()
		val max: Int = selected.size - 1
		var ix = 0
		while (ix <= max) {
			if (selected.get(ix)) {
				deleteIds.add(items.get(ix).createdAt!!)
			}
			ix += 1
		}

		if (deleteIds.size > 0) {

			val deleteUrl = buildDeleteUrl(deleteIds)
			// A copy of the ids sent, so removal still matches this request after deleteIds is
			// cleared in the callbacks.
			val sentIds = ArrayList(deleteIds)

			ApiClient.getJson(mActivity, deleteUrl, object : ApiCallback {
				override fun onComplete(response: JSONObject) {

					deleteIds.clear()

					if (isAdded) {
						// Removal follows the ids sent in this request.
						val itemIterator: MutableIterator<Message_Center_Item> =
							items.iterator()
						// The three iterators advance in lockstep; readFlagsIterator calls next in
						// both branches so it stays aligned. Example: items [A,B,C] with only B
						// sent removes index 1 from all three lists.
						val selectedIterator: MutableIterator<Boolean> = selected.iterator()
						val readFlagsIterator: MutableIterator<Boolean> =
							readFlags.iterator()
						while (itemIterator.hasNext()) {
							val current = itemIterator.next()
							selectedIterator.next()
							if (sentIds.contains(current.createdAt)) {
								selectedIterator.remove()
								itemIterator.remove()
								readFlagsIterator.next()
								readFlagsIterator.remove()
							} else {
								readFlagsIterator.next()
							}
						}
						// Leaving edit mode before the adapter gets the trimmed lists clears the
						// remaining selections.
						exitEditMode()
						messageAdapter!!.setDataList(items)
						messageAdapter!!.setCheckBoxStatusList(selected)
						val n: Int = items.size
						// With no messages left, the callback is told no unread mail remains.
						if (n == 0) {
							callback.onStatusChanged(false, 1)
						} else {
							callback.onStatusChanged(
								readFlags.contains(false),
								1
							)
						}

						if (items.size == 0) {
							binding.noDataText.visibility = View.VISIBLE
						} else {
							binding.noDataText.visibility = View.GONE
						}
					}
				}

				override fun onFail(error: CsVolleyError) {
					deleteIds.clear()
					if (isAdded) {
						(mActivity as CustomActivity).errorAlert()
					}
				}

				override fun onError(
					error: VolleyError,
					errorCode: String,
					errorMsg: String,
					errMsgDesc: String
				) {
					deleteIds.clear()
					if (isAdded) {
						(mActivity as CustomActivity).errorAlert()
					}
				}
			}, TAG)
		}
	}

	/**
	 * Builds the M004 delete request, sending every id as one JSON array string in mail_date, such
	 * as ["x","y"].
	 */
	fun buildDeleteUrl(mailDate: ArrayList<String>): String {
		return Uri.parse(CustomerParam.mailUrl).buildUpon()
			.appendQueryParameter("token", CustomerParam.token)
			.appendQueryParameter("os", "android")
			.appendQueryParameter("ver", CustomerParam.appVersion)
			.appendQueryParameter("type", "M004")
			.appendQueryParameter("mail_date", JSONArray(mailDate).toString())
			.build().toString()
	}

	fun exitEditMode() {
		if (isAdded) {
			// Clearing listController makes later row clicks open messages again.
			listController.clear()
			setEditMode(false)
			editMenu!!.setDimmed(true)
			callback.onMessage(mActivity.resources.getString(R.string.menu_edit))

			// Refresh stays available once edit mode is left.
			binding.swipeRefreshLayout.setEnabled(true)
			// After 100 ms it scrolls to whichever row is first visible at that moment.
			Handler(Looper.getMainLooper()).postDelayed({
				if (binding.recyclerView != null) {
					val layoutManager =
						binding.recyclerView.layoutManager as LinearLayoutManager?
					var first = layoutManager!!.findFirstVisibleItemPosition()
					binding.recyclerView.scrollToPosition(first)
				}
			}, 100)
		}
	}

	fun setEditMode(isEditMode: Boolean) {
		// Leaving edit mode clears all selections and pushes them to the adapter; entering it
		// keeps current selections.
		if (!isEditMode) {
			setAllSelected(false)
			messageAdapter!!.setCheckBoxStatusList(selected)
		}
		messageAdapter!!.setEditMode(isEditMode)
	}

	fun setCallback(callback: MessageCenterListener) {
		this.callback = callback
	}

	/**
	 * Only the list is changed; callers pass selected to the adapter afterwards to redraw.
	 */
	private fun setAllSelected(value: Boolean) {
		var ix = 0
		val max: Int = selected.size
		while (ix < max) {
			selected.set(ix, value)
			ix += 1
		}
	}

	private fun configureList(controller: ListController?) {
		binding.funcListView.dividerHeight = 0
		if (controller != null) {
			controller.setListView(binding.funcListView)
			// No empty view is set for the edit menu list.
			controller.setEmptyView(null)
		}
	}

	/**
	 * Newlines in the inbox title string are removed so it fits on one toolbar line.
	 */
	fun setToolbarTitle() {
		(mActivity as CustomActivity).toolbarTitle
			.setText(mActivity.getString(R.string.inbox_Title).replace("\n", ""))
	}
}
