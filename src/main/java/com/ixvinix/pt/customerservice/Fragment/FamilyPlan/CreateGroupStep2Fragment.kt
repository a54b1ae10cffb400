/*
 * Collects a six-character group id typed across six input boxes, shows the create button only
 * once they hold six characters in total, and on click sends the id in a copywriting request whose
 * result opens the success page. onCreate sets the toolbar title and reads msisdn, then
 * onViewCreated binds the views and calls setUI, which sizes the boxes and wires their text
 * watchers and key listeners. Every text change rebuilds groupId through isPinComplete, and
 * onClick reads it back for createGroup. backspaceArmed is shared by the five key handlers and is
 * reset by a delayed main-thread post. Requests carry the class simple name as a tag so that
 * onDestroy can cancel them.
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
import android.widget.TextView

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.activity.MainActivity
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger
import com.ixvinix.pt.customerservice.models.CopywritingData
import com.ixvinix.pt.customerservice.util.ApiCallback
import com.ixvinix.pt.customerservice.util.ApiClient
import com.ixvinix.pt.customerservice.util.DisplayUtils
import com.ixvinix.pt.customerservice.util.FragmentUtils

import org.json.JSONObject

class CreateGroupStep2Fragment : BaseFragment(), View.OnClickListener {
    private lateinit var msisdn: String
    private lateinit var creatGroupButton: Button
    private lateinit var nowPhoneNumber: TextView

    private lateinit var setPwEdit1: EditText
    private lateinit var setPwEdit2: EditText
    private lateinit var setPwEdit3: EditText
    private lateinit var setPwEdit4: EditText
    private lateinit var setPwEdit5: EditText
    private lateinit var setPwEdit6: EditText

    /**
     * Written by refreshCreateButton on every text change and read by onClick.
     */
    private lateinit var groupId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        var customerParam = CustomerParam()

        // The new-style toolbar is used only when the A/B test is on and the user is not prepaid;
        // every other case gets the plain title.
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(
                activity
            )
        )
            setNewToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan), false, false, true);
        else
            setToolBarTitle(activity.resources.getString(R.string.content_title_familyPlan))

        // Appending "" turns the nullable Bundle string into a non-null String, which the lateinit
        // field needs.
        msisdn = requireArguments().getString("msisdn") + ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.creategroupstep2_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
        // The tag matches the one createGroup passes to ApiClient.getJson, so a pending group
        // request is cancelled along with the fragment.
        CustomerServiceApplication.getInstance()
            .cancelRequests(CreateGroupStep2Fragment::class.java.simpleName)
        (activity as MainActivity).removeOnBackPressedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val page = view.findViewById<RelativeLayout>(R.id.root)
        page.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)

        nowPhoneNumber = view.findViewById<TextView>(R.id.nowPhoneNumber)
        val setPwText = view.findViewById<TextView>(R.id.setPwText)
        DisplayUtils.fitTextOnLayout(setPwText)
        setPwEdit1 = view.findViewById<EditText>(R.id.setPW_Edit1)
        setPwEdit2 = view.findViewById<EditText>(R.id.setPW_Edit2)
        setPwEdit3 = view.findViewById<EditText>(R.id.setPW_Edit3)
        setPwEdit4 = view.findViewById<EditText>(R.id.setPW_Edit4)
        setPwEdit5 = view.findViewById<EditText>(R.id.setPW_Edit5)
        setPwEdit6 = view.findViewById<EditText>(R.id.setPW_Edit6)
        creatGroupButton = view.findViewById<Button>(R.id.creatGroupButton)
        // Only the button gets a click listener here; the six boxes are wired in setUI.
        creatGroupButton.setOnClickListener(this)


        setUI()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.creatGroupButton -> {
                AnalyticsLogger.logFirebaseEvent(
                    activity,
                    "服務",
                    "好速專區",
                    "UIUX_建立群組_2確定建立群組"
                )
                CustomerParam().trackClick(
                    activity,
                    "url",
                    "http://analytics.example/UIUXFPCrtGrpCfm"
                )
                // groupId holds whatever refreshCreateButton last built, and the button is made
                // visible only when that value has six characters.
                createGroup(groupId)
            }
        }
    }

    /**
     * Shows the progress alert, fetches CopywritingData for the id and opens
     * CreateGroupSuccessFragment2 with the returned copywriting on success; each of the three
     * callbacks dismisses the progress alert.
     */
    private fun createGroup(groupId: String) {
        // 创建群组
        (activity as CustomActivity).showProgressAlert(false, null)

        val copywritingAPI = CopywritingData()
        ApiClient.getJson(activity, copywritingAPI.buildUrl(groupId), object : ApiCallback {
            override fun onComplete(jObj: JSONObject) {
                // 处理成功的结果

                (activity as CustomActivity).dismissProgressAlert()
                // The JSON must be applied before copywriting is read on the next lines, or the
                // success page would get the object's unfilled value.
                copywritingAPI.updateFromJson(jObj)

                val args = Bundle()
                args.putString("copywriting", copywritingAPI.copywriting)

                // The success fragment goes into custom_Layout with args carrying the copywriting
                // string.
                FragmentUtils.hideAndReplaceFragment(
                    activity.supportFragmentManager,
                    hideFragment,
                    CreateGroupSuccessFragment2(),
                    R.id.custom_Layout,
                    args,
                    true,
                    true,
                    false
                )
            }

            override fun onError(
                error: VolleyError,
                errorCode: String,
                errorMsg: String,
                errMsgDesc: String
            ) {
                // 处理错误情况
                if (TextUtils.isEmpty(errMsgDesc)) {
                    (activity as CustomActivity).msgAlert(
                        activity.resources.getString(R.string.transaction_failed),
                        false
                    )
                } else {
                    (activity as CustomActivity).msgAlert(errMsgDesc, false)
                }
                (activity as CustomActivity).dismissProgressAlert()
            }

            // Network-level failures carry no server text, so only the generic message is shown.
            override fun onFail(error: CsVolleyError) {
                (activity as CustomActivity).dismissProgressAlert()
                (activity as CustomActivity).msgAlert(
                    activity.resources.getString(R.string.transaction_failed),
                    false
                )
            }
        }, CreateGroupStep2Fragment::class.java.simpleName)
    }

    /**
     * Reading this property runs refreshCreateButton, so the bare isPinComplete statements in the
     * watchers exist for that side effect and their Boolean is discarded.
     */
    private val isPinComplete: Boolean
        get() = refreshCreateButton()

    // Builds the group id from the six boxes and shows the button once it is complete
    private fun refreshCreateButton(): Boolean {
        val pin1 = setPwEdit1.getText()
        val pin2 = setPwEdit2.getText()
        val pin3 = setPwEdit3.getText()
        val pin4 = setPwEdit4.getText()
        val pin5 = setPwEdit5.getText()
        val pin6 = setPwEdit6.getText()

        // Concatenation turns each Editable into text and empty boxes add nothing; boxes
        // "1","2","3","","","" give "123", and the button stays hidden.
        groupId = pin1.toString() + "" + pin2 + "" + pin3 + "" + pin4 + "" + pin5 + "" + pin6
        // Only the combined length is checked, so any six characters spread over the boxes pass.
        if (groupId.length == 6) {
            creatGroupButton.visibility = View.VISIBLE
            // Runs on each change that leaves the id at six characters, closing the keyboard as
            // the button appears.
            hideKeyboard()
        } else {
            creatGroupButton.visibility = View.GONE
        }

        // isShown also needs the view attached with every ancestor visible, so this can be false
        // even right after setting VISIBLE.
        return creatGroupButton.isShown
    }

    /**
     * Uses the window token of whichever view has focus; with no focused view it does nothing.
     */
    private fun hideKeyboard() {
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity.currentFocus != null) {
            if (activity.currentFocus?.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                    if (activity.currentFocus != null) activity.currentFocus
                        ?.getWindowToken() else null,
                    0
                )
            }
        }
    }

    /**
     * False means a clear happened within the last delayMillis, which makes the handlers skip
     * their step-back branch.
     */
    private var backspaceArmed = true

    private var delayMillis = 100L

    /**
     * Each clear posts its own reset, so the earliest one wins: after two clears 60 ms apart, the
     * flag turns true again at 100 ms, only 40 ms after the second clear.
     */
    private fun scheduleBackspaceReset() {
        Handler(Looper.getMainLooper()).postDelayed(
            { resetBackspaceFlag() }, delayMillis
        )
    }

    private fun resetBackspaceFlag() {
        backspaceArmed = true
    }

    /**
     * Attached to setPwEdit2, one box after its name: a DEL clears box 2 if it holds one character
     * and leaves focus there, otherwise it steps back to box 1 and clears it. The action isn't
     * checked, so when a press delivers both ACTION_DOWN and ACTION_UP the handler runs twice; the
     * second call then finds box 2 empty but disarmed and does nothing.
     */
    private fun onSetPwEdit1Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {

            if (setPwEdit2.text.length == 1) {
                backspaceArmed = false
                setPwEdit2.setText("")
                setPwEdit2.requestFocus()
                scheduleBackspaceReset()
            } else {
                // backspaceArmed starts true and turns true again 100 ms after a clear, so
                // backspace in an empty box steps back unless a clear just happened.
                if (backspaceArmed) {
                    backspaceArmed = false
                    setPwEdit1.requestFocus()
                    setPwEdit1.setText("")
                    scheduleBackspaceReset()
                }
            }
            // Returning false lets the EditText apply its own DEL handling after this one.
            return false
        }
        return false
    }

    /**
     * Same pattern for box 3 stepping back to box 2; the handlers for 3, 4 and 5 do the same for
     * boxes 4, 5 and 6.
     */
    private fun onSetPwEdit2Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (setPwEdit3.text.length == 1) {
                backspaceArmed = false
                setPwEdit3.setText("")
                setPwEdit3.requestFocus()
                scheduleBackspaceReset()
            } else {
                if (backspaceArmed) {
                    backspaceArmed = false
                    setPwEdit2.requestFocus()
                    setPwEdit2.setText("")
                    scheduleBackspaceReset()
                }

            }
            return false
        }
        return false
    }

    private fun onSetPwEdit3Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (setPwEdit4.text.length == 1) {
                backspaceArmed = false
                setPwEdit4.setText("")
                setPwEdit4.requestFocus()
                scheduleBackspaceReset()
            } else {
                if (backspaceArmed) {
                    backspaceArmed = false
                    setPwEdit3.requestFocus()
                    setPwEdit3.setText("")
                    scheduleBackspaceReset()
                }
            }
            return false
        }
        return false
    }

    private fun onSetPwEdit4Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (setPwEdit5.text.length == 1) {
                backspaceArmed = false
                setPwEdit5.setText("")
                setPwEdit5.requestFocus()
                scheduleBackspaceReset()
            } else {
                if (backspaceArmed) {
                    backspaceArmed = false
                    setPwEdit4.requestFocus()
                    setPwEdit4.setText("")
                    scheduleBackspaceReset()
                }
            }
            return false
        }
        return false
    }

    private fun onSetPwEdit5Key(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (setPwEdit6.text.length == 1) {
                backspaceArmed = false
                setPwEdit6.setText("")
                setPwEdit6.requestFocus()
                scheduleBackspaceReset()
            } else {
                if (backspaceArmed) {
                    backspaceArmed = false
                    setPwEdit5.requestFocus()
                    setPwEdit5.setText("")
                    scheduleBackspaceReset()
                }
            }
            return false
        }
        return false
    }

    private fun setUI() {
        // Appends msisdn to the label text from the layout; each view creation inflates a fresh
        // label, so the number isn't doubled.
        nowPhoneNumber.setText(nowPhoneNumber.getText().toString() + msisdn)


        var customerParam = CustomerParam()
        val screenWidth = customerParam.getWindowWidth(activity)
        val screenDensity = customerParam.getDisplayMetrics(activity).density
        // 78 dp is held back from the screen width and the rest is split into six boxes; at 1080
        // px and density 3 that is 1080 − 234 = 846, giving 141 px per box and a height of 169 px
        // (141 × 1.2 = 169.2, truncated).
        val maxWidth = screenWidth - (78 * screenDensity)
        val eachWidth = (maxWidth / 6).toInt()
        val eachHeight = (eachWidth * 1.2).toInt()

        // 设置佈局参数
        val params = LinearLayout.LayoutParams(eachWidth, eachHeight)
        setPwEdit1.layoutParams = params

        // Boxes 2 to 6 share this single LayoutParams object with a 10 dp left margin, so a change
        // to params2 affects all five; box 1 has no margin.
        val params2 = LinearLayout.LayoutParams(eachWidth, eachHeight)
        params2.leftMargin = (10 * customerParam.getDisplayMetrics(activity).density).toInt()
        setPwEdit2.layoutParams = params2
        setPwEdit3.layoutParams = params2
        setPwEdit4.layoutParams = params2
        setPwEdit5.layoutParams = params2
        setPwEdit6.layoutParams = params2


        setPwEdit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // count is the number of characters just inserted, so typing one character moves focus
            // on, while setText("") from a key handler has count 0 and leaves focus where it is.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (count == 1) setPwEdit2.requestFocus()
                isPinComplete
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        setPwEdit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1) setPwEdit3.requestFocus()
                isPinComplete
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Box 1 gets no key listener, so DEL there only does the EditText's own deletion.
        setPwEdit2.setOnKeyListener { v, keyCode, event -> onSetPwEdit1Key(v, keyCode, event) }

        setPwEdit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1) setPwEdit4.requestFocus()
                isPinComplete
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        setPwEdit3.setOnKeyListener { v, keyCode, event -> onSetPwEdit2Key(v, keyCode, event) }

        setPwEdit4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1) setPwEdit5.requestFocus()
                isPinComplete
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        setPwEdit4.setOnKeyListener { v, keyCode, event -> onSetPwEdit3Key(v, keyCode, event) }

        setPwEdit5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1) setPwEdit6.requestFocus()
                isPinComplete
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        setPwEdit5.setOnKeyListener { v, keyCode, event -> onSetPwEdit4Key(v, keyCode, event) }

        setPwEdit6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // As the last box, box 6 moves focus nowhere and only refreshes the button.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isPinComplete
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        setPwEdit6.setOnKeyListener { v, keyCode, event -> onSetPwEdit5Key(v, keyCode, event) }

        // Focus goes to box 1 first so that showSoftInput on the next lines targets a focused
        // view.
        setPwEdit1.requestFocus()

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(setPwEdit1, 0)
    }
}
