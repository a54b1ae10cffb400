/*
 * Collects a six-character password across six single-character boxes and sends it, with a group
 * id taken from the fragment arguments, to a URL that GroupCheckInfo builds. Typing into a box
 * moves focus forward, and a delete key moves focus back. Every text change rebuilds newPw and
 * shows the change button only when the joined text is six characters long. Clicking the button
 * issues the request, and a successful response replaces this fragment with
 * ModifyPasswordSuccessFragment. The delete handlers share the delayPassed flag with a main-thread
 * timer, so a step back is allowed only after delayMillis has passed since the last delete-driven
 * change.
 */
package com.ixvinix.pt.customerservice.Fragment.FamilyPlan

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.models.GroupCheckInfo
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.FragmentUtils
import org.json.JSONObject

/**
 * Acts as its own click listener, but only the change-password button is routed to onClick.
 */
class ModifyGroupPwFragment : BaseFragment(), View.OnClickListener {

  private lateinit var pwEdit1: EditText
  private lateinit var pwEdit2: EditText
  private lateinit var pwEdit3: EditText
  private lateinit var pwEdit4: EditText
  private lateinit var pwEdit5: EditText
  private lateinit var pwEdit6: EditText
  private lateinit var changePwButton: Button

  /**
   * Rebuilt from all six boxes on every text change; being lateinit, reading it before any box has
   * changed throws.
   */
  private lateinit var newPw: String

  /**
   * Stays false until a delete handler has posted a reset and delayMillis has elapsed, so a delete
   * on an empty box before then does not move focus back.
   */
  private var delayPassed = false
  private var delayMillis = 100L

  /**
   * Shows a progress alert, builds the URL from groupId and password, and fetches JSON; every
   * callback path dismisses the progress alert, and the request tag matches the one cancelled in
   * onDestroy.
   */
  private fun changePassword(groupId: String, password: String) {
    (activity as CustomActivity).showProgressAlert(false, null)

    val checkInfo = GroupCheckInfo()
    val url = checkInfo.buildGroupUrl(groupId, password)

    ApiClient.getJson(
      activity,
      url,
      object : ApiCallback {
        override fun onComplete(response: JSONObject) {
          (activity as CustomActivity).dismissProgressAlert()
          // Fills checkInfo from the response before its copywriting is read into the bundle for
          // the success screen.
          checkInfo.fromJson(response)
          val bundle = Bundle().apply {
            putString("copywriting", checkInfo.copywriting)
          }
          FragmentUtils.hideAndReplaceFragment(
            activity.supportFragmentManager, hideFragment,
            ModifyPasswordSuccessFragment(),
            R.id.custom_Layout, bundle, true, true, false
          )
        }

        override fun onError(
          error: VolleyError,
          errorCode: String,
          errorMsg: String,
          errMSgDesc: String
        ) {
          // An empty server description falls back to the generic transaction_failed text;
          // otherwise the server's own description is shown.
          if (TextUtils.isEmpty(errMSgDesc)) {
            (activity as CustomActivity).msgAlert(
              activity.resources.getString(R.string.transaction_failed), false
            )
          } else {
            (activity as CustomActivity).msgAlert(errMSgDesc, false)
          }
          (activity as CustomActivity).dismissProgressAlert()
        }

        // Transport-level failures always show the generic transaction_failed message.
        override fun onFail(error: CsVolleyError) {
          (activity as CustomActivity).dismissProgressAlert()
          (activity as CustomActivity).msgAlert(
            activity.resources.getString(R.string.transaction_failed), false
          )
        }
      },
      ModifyGroupPwFragment::class.java.simpleName
    )
  }

  /**
   * For example, boxes "1","2","3" with the other three empty give "123", length 3, so the button
   * is gone; one character in each box gives length 6, so the button shows and the keyboard
   * closes.
   */
  private fun updatePwAndButton(): Boolean {
    // The leading "" turns the sum into String concatenation of the six Editable contents.
    newPw = "" + pwEdit1.text + pwEdit2.text + pwEdit3.text + pwEdit4.text + pwEdit5.text + pwEdit6.text

    if (newPw.length == 6) {
      changePwButton.visibility = View.VISIBLE

      val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      if (activity.currentFocus != null && activity.currentFocus?.windowToken != null) {
        imm.hideSoftInputFromWindow(
          activity.currentFocus?.windowToken, 0
        )
      }
    } else {
      changePwButton.visibility = View.GONE
    }

    // isShown also reflects the visibility of the button's ancestors, not just the value set
    // above.
    return changePwButton.isShown
  }

  private fun hideKeyboard() {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (activity.currentFocus != null && activity.currentFocus?.windowToken != null) {
      imm.hideSoftInputFromWindow(
        activity.currentFocus?.windowToken, 0
      )
    }
  }

  /**
   * Posts a callback that sets the delayPassed flag after delayMillis.
   */
  private fun postDelayReset() {
    // Posting to the main looper runs markDelayPassed on the UI thread, the same thread as the key
    // handlers; earlier posted callbacks are not removed, so each one still fires.
    Handler(Looper.getMainLooper()).postDelayed({ markDelayPassed() }, delayMillis)
  }

  /**
   * Callback for the scheduled timer
   */
  private fun markDelayPassed() {
    delayPassed = true
  }

  /**
   * Because the handlers ignore the event action, one press can arrive as both a down and an up
   * event; clearing delayPassed and restarting the timer stops the second event from also stepping
   * back a box.
   */
  private fun onDeleteKeyPwEdit2(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      // A box holding one character is cleared in place and keeps focus; setText("") fires
      // onTextChanged with count 0, which hides the button without moving focus.
      if (pwEdit2.text.length == 1) {
        delayPassed = false
        pwEdit2.setText("")
        pwEdit2.requestFocus()
        postDelayReset()
      } else if (delayPassed) {
        delayPassed = false
        pwEdit1.requestFocus()
        pwEdit1.setText("")
        postDelayReset()
      }
    }
    // Returning false leaves the key unconsumed, so the EditText still applies its own handling.
    return false
  }

  /**
   * Same rule as for box 2, one position right: clears box 3, or steps back to box 2 and clears
   * it.
   */
  private fun onDeleteKeyPwEdit3(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      if (pwEdit3.text.length == 1) {
        delayPassed = false
        pwEdit3.setText("")
        pwEdit3.requestFocus()
        postDelayReset()
      } else if (delayPassed) {
        delayPassed = false
        pwEdit2.requestFocus()
        pwEdit2.setText("")
        postDelayReset()
      }
    }
    return false
  }

  /**
   * Same rule for box 4, stepping back to box 3.
   */
  private fun onDeleteKeyPwEdit4(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      if (pwEdit4.text.length == 1) {
        delayPassed = false
        pwEdit4.setText("")
        pwEdit4.requestFocus()
        postDelayReset()
      } else if (delayPassed) {
        delayPassed = false
        pwEdit3.requestFocus()
        pwEdit3.setText("")
        postDelayReset()
      }
    }
    return false
  }

  /**
   * Same rule for box 5, stepping back to box 4.
   */
  private fun onDeleteKeyPwEdit5(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      if (pwEdit5.text.length == 1) {
        delayPassed = false
        pwEdit5.setText("")
        pwEdit5.requestFocus()
        postDelayReset()
      } else if (delayPassed) {
        delayPassed = false
        pwEdit4.requestFocus()
        pwEdit4.setText("")
        postDelayReset()
      }
    }
    return false
  }

  /**
   * Same rule for box 6, stepping back to box 5.
   */
  private fun onDeleteKeyPwEdit6(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      if (pwEdit6.text.length == 1) {
        delayPassed = false
        pwEdit6.setText("")
        pwEdit6.requestFocus()
        postDelayReset()
      } else if (delayPassed) {
        delayPassed = false
        pwEdit5.requestFocus()
        pwEdit5.setText("")
        postDelayReset()
      }
    }
    return false
  }

  private fun setUI() {
    val param = CustomerParam()
    // Each box gets one sixth of the window width minus 78 dp; with a 1080 px window and density 3
    // this gives (1080 − 234) / 6 = 141 px wide and 169 px tall.
    val width =
      ((param.getWindowWidth(activity) - 78 * param.getDisplayMetrics(activity).density) / 6).toInt()
    val height = (width * 1.2).toInt()
    val params = LinearLayout.LayoutParams(width, height)
    pwEdit1.layoutParams = params

    // A single LayoutParams object with a 10 dp left margin is shared by boxes two to six, so
    // editing it changes all five.
    val params2 = LinearLayout.LayoutParams(width, height)
    params2.leftMargin = (10 * param.getDisplayMetrics(activity).density).toInt()
    pwEdit2.layoutParams = params2
    pwEdit3.layoutParams = params2
    pwEdit4.layoutParams = params2
    pwEdit5.layoutParams = params2
    pwEdit6.layoutParams = params2

    pwEdit1.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // count == 1 means exactly one character was inserted, so focus advances; deletions (count
        // 0) and multi-character pastes leave focus where it is.
        if (count == 1) {
          pwEdit2.requestFocus()
        }
        updatePwAndButton()
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    pwEdit2.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (count == 1) {
          pwEdit3.requestFocus()
        }
        updatePwAndButton()
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    // Box 1 gets no key listener, so a delete there uses only the default EditText behavior.
    pwEdit2.setOnKeyListener { v, keyCode, event ->
      onDeleteKeyPwEdit2(v, keyCode, event)
    }
    pwEdit3.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (count == 1) {
          pwEdit4.requestFocus()
        }
        updatePwAndButton()
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    pwEdit3.setOnKeyListener { v, keyCode, event ->
      onDeleteKeyPwEdit3(v, keyCode, event)
    }
    pwEdit4.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (count == 1) {
          pwEdit5.requestFocus()
        }
        updatePwAndButton()
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    pwEdit4.setOnKeyListener { v, keyCode, event ->
      onDeleteKeyPwEdit4(v, keyCode, event)
    }
    pwEdit5.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (count == 1) {
          pwEdit6.requestFocus()
        }
        updatePwAndButton()
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    pwEdit5.setOnKeyListener { v, keyCode, event ->
      onDeleteKeyPwEdit5(v, keyCode, event)
    }
    pwEdit6.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      // The last box has no next box, so it only refreshes newPw and the button.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updatePwAndButton()
      }

      override fun afterTextChanged(s: Editable?) {
      }
    })
    pwEdit6.setOnKeyListener { v, keyCode, event ->
      onDeleteKeyPwEdit6(v, keyCode, event)
    }

    // Starts input in the first box with the soft keyboard open.
    pwEdit1.requestFocus()
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(pwEdit1, 0)
  }

  override fun onClick(v: View) {
    if (v.id == R.id.changePw_Bt) {
      // requireArguments throws if the fragment has no arguments, and a missing "grp_id" turns
      // into the text "null" through toString().
      val grpId = requireArguments().getString("grp_id").toString()

      changePassword(grpId, newPw)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val param = CustomerParam()

    // The new toolbar style is used only when CustomerParam.isAbTestEnabled is true and the user
    // is not prepaid; otherwise the older title setter is used.
    if (CustomerParam.isAbTestEnabled(activity) && !param.isPrepaidUser(activity)) {
      val title = activity.resources.getString(R.string.content_title_familyPlan)

      setNewToolBarTitle(title, false, false, true)
    } else {
      setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.modify_group_pw_fragment, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The keyboard is hidden and requests tagged with this class's simple name are cancelled, so
    // no callback runs against a destroyed fragment.
    hideKeyboard()

    CustomerServiceApplication.getInstance().cancelRequests(ModifyGroupPwFragment::class.java.simpleName)
    (activity as MainActivity).removeOnBackPressedListener(this)
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // When this fragment becomes visible again after being hidden, it pops the back stack instead
    // of staying on screen.
    if (!hidden) {
      FragmentUtils.popBackStack(activity.supportFragmentManager, false)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (view.findViewById<View>(R.id.root) as RelativeLayout).applyInsetsPadding(
      StatusBarMode.StatusBarAndActionBar
    )

    // Every view must be bound before setUI runs, because setUI and the listeners read these
    // lateinit fields.
    pwEdit1 = view.findViewById<View>(R.id.setPW_Edit1) as EditText
    pwEdit2 = view.findViewById<View>(R.id.setPW_Edit2) as EditText
    pwEdit3 = view.findViewById<View>(R.id.setPW_Edit3) as EditText
    pwEdit4 = view.findViewById<View>(R.id.setPW_Edit4) as EditText
    pwEdit5 = view.findViewById<View>(R.id.setPW_Edit5) as EditText
    pwEdit6 = view.findViewById<View>(R.id.setPW_Edit6) as EditText
    changePwButton = view.findViewById<View>(R.id.changePw_Bt) as Button
    changePwButton.setOnClickListener(this)
    setUI()
  }
}
