/*
 * Fetches the account's billing-notification status from the server and shows it, then routes the
 * user onward on request. After onViewCreated finds the views, callAPI sends a GET request. Its
 * JSON response is copied into string fields, and setUI turns them into either a status line or a
 * one-button dialog that leaves the screen. The change button packs the same fields into a Bundle
 * and replaces this fragment with one of three follow-up fragments. The reminder text is rewrapped
 * once, after the first layout pass, because the view's width is only known then. onAttach must
 * run first, since every network and dialog call goes through hostActivity.
 */
package com.ixvinix.pt.customerservice.Fragment.ApplySMSEmailBill;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONObject;

public class BillingStatusFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Set in onAttach. Every call cast to CustomActivity throws ClassCastException if the host is
	 * any other activity type.
	 */
	private AppCompatActivity hostActivity;
	private CustomerParam session;


	/**
	 * These start as "" so the equals calls in setUI and onClick cannot throw before a response
	 * arrives, or when the response omits a key.
	 */
	private String applyState = "";
	private String ebillFlag = "";
	private String mailFlag = "";

	private TextView statusView;
	private Button changeButton;

	private TextView reminderView;
	private String reminderText;
	private String bill_indic = "";
	private String personal_indic = "";
	private String poEmail = "";
	private String settingChange;
	private String limitMsg;


	/**
	 * Runs only once. It removes itself before calling setText, because setText triggers another
	 * layout, which would otherwise call this listener again.
	 */
	private class ReminderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		@Override
		public void onGlobalLayout(){
			reminderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			String _fitText = fitReminderText(reminderView);
			if (!TextUtils.isEmpty(_fitText))
				reminderView.setText(_fitText);
		}
	}


	// Inserts line breaks so that each line of the reminder fits the view's width
	private String fitReminderText(TextView target){
		String _originText = reminderText;
		String _fitText;
		Paint textPaint = target.getPaint();
		float maxWidth = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight();
		// Dropping \r lets text with CRLF endings split on \n alone. split discards trailing empty
		// strings, so a final newline yields no extra element.
		String[] arr = _originText.replaceAll("\r", "").split("\n");
		StringBuilder builder = new StringBuilder();
		for (String ss : arr) {
			if (textPaint.measureText(ss) <= maxWidth) {
				builder.append(ss);
			} else {
				float textSize = 0;
				for (int j = 0; j != ss.length(); j++) {
					char c = ss.charAt(j);
					textSize += textPaint.measureText(String.valueOf(c));
					// The last two conditions force at least one char onto each new line. Without
					// them, a single char wider than maxWidth would loop forever through the j--
					// retry.
					if (textSize <= maxWidth || builder.length() == 0 || builder.charAt(builder.length() - 1) == '\n') {
						builder.append(c);
					} else {
						builder.append("\n");
						j--;
						textSize = 0;
					}
				}
			}
			// Every piece gets a newline. The last one is removed below unless the source itself
			// ended with a newline, which restores the source's own line ending.
			builder.append("\n");
		}
		if (!_originText.endsWith("\n")) {
			builder.deleteCharAt(builder.length() - 1);
		}
		_fitText = builder.toString();
		return _fitText;
	}



    /**
     * Listener for msgAlert's single button. It pops the back stack, so the user leaves this
     * screen after pending-state messages and the personal_indic refusal.
     */
    private void onDialogDismissed(View view, int which){
        FragmentUtils.popBackStack(hostActivity.getSupportFragmentManager(), false);
    }

    /**
     * The progress alert shown here is dismissed on every callback path. In onComplete the finally
     * block does it, even when parsing or setUI throws.
     */
    private void callAPI(){
		((CustomActivity) hostActivity).showProgressAlert(false, null);
		String _url = CustomerParam.billingStatusUrl + "?token="
				+ CustomerParam.token + "&os=android&ver="
				+ CustomerParam.appVersion;
		ApiClient.getJson(hostActivity, _url, new ApiCallback(){
			@Override
			public void onComplete(JSONObject result){
				AppLog.logDebug("csapp", result.toString());
				try{
					// Each absent key becomes "", keeping the non-null invariant that setUI and
					// onClick rely on.
					applyState = result.has("TS018")?result.getString("TS018"):"";
					ebillFlag = result.has("TS064")?result.getString("TS064"):"";
					mailFlag = result.has("TS062")?result.getString("TS062"):"";
					bill_indic = result.has("bill_indic")?result.getString("bill_indic"):"";
					poEmail = result.has("po_email")?result.getString("po_email"):"";
					personal_indic = result.has("personal_indic")?result.getString("personal_indic"):"";
					settingChange = result.has("setting_change")?result.getString("setting_change"):"";
					limitMsg = result.has("limitMsg")?result.getString("limitMsg"):"";
					setUI();
				} catch (Exception e) {
					((CustomActivity) hostActivity).errorAlert();
				} finally {
					((CustomActivity) hostActivity).dismissProgressAlert();
				}
			}
			@Override
			public void onError(VolleyError error, String url, String tag, String servlet){
				((CustomActivity) hostActivity).dismissProgressAlert();
				((CustomActivity) hostActivity).errorAlert();
			}
			@Override
			public void onFail(CsVolleyError info){
				((CustomActivity) hostActivity).dismissProgressAlert();
				((CustomActivity) hostActivity).errorAlert();
			}
		}, this.getClass().getSimpleName());
	}
	/**
	 * Checks applyState before ebillFlag. "P" and "C" show a dialog that leaves the screen, and
	 * "Y" shows text1_2. Any other value falls through to TS064. For example, applyState "" with
	 * ebillFlag "Y" shows text1_0 + text1_3, while ebillFlag "" shows text1_0 + text1_1.
	 */
	private void setUI(){
		if (applyState.equals("P")) {
			msgAlert(getString(R.string.ebillingapplying));
		} else if (applyState.equals("C")) {
			msgAlert(getString(R.string.ebillingcanceling));
		} else if (applyState.equals("Y")) {
			statusView.setText(getString(R.string.msgebilling_text1_0)
					+ getString(R.string.msgebilling_text1_2));
		} else {
			if (ebillFlag.equals("Y")) {
				statusView.setText(getString(R.string.msgebilling_text1_0)
						+ getString(R.string.msgebilling_text1_3));
			} else {
				statusView.setText(getString(R.string.msgebilling_text1_0)
						+ getString(R.string.msgebilling_text1_1));
			}
		}
	}

	/**
	 * Any exception while building or showing the dialog is logged and swallowed, so a failed
	 * alert leaves the screen as it was.
	 */
	public void msgAlert(String msg) {
		try {
			ButtonAlertDialog builder = new ButtonAlertDialog(hostActivity);
			builder.setDialogTitle("");
			builder.setContent(msg);
			builder.setButtonTexts(new String[] {
					getResources().getString(R.string.sure) });
			builder.setListener(this::onDialogDismissed);
			builder.show();
		} catch (Exception localException) {
			AppLog.logException(localException);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hostActivity = (AppCompatActivity) context;
	}

	@Override
	public void onClick(View view) {
		if (view == changeButton) {
			// Only a non-empty value other than "Y" blocks. An empty personal_indic, whether the
			// key was missing or no response has arrived, lets the click through.
			if(!TextUtils.isEmpty(personal_indic) && !personal_indic.equals("Y")) {
				msgAlert(getString(R.string.msgebilling_fail_applyn));
				return;
			}
			// The keys mirror the JSON names, and the next fragments read them under those same
			// names (MessageBillingFragment reads bill_indic, personal_indic and limitMsg).
			Bundle bundle = new Bundle();
			bundle.putString("TS018", applyState);
			bundle.putString("TS064", ebillFlag);
			bundle.putString("TS062", mailFlag);
			bundle.putString("bill_indic", bill_indic);
			bundle.putString("po_email", poEmail);
			bundle.putString("personal_indic", personal_indic);
			bundle.putString("setting_change", settingChange);
			bundle.putString("limitMsg", limitMsg);
			// Routes on the same precedence as setUI. applyState "Y" goes to
			// EbillingOptionFragment. Otherwise ebillFlag "Y" goes to MessageBillingFragment, and
			// anything else goes to EntityBillingFragment.
			if (applyState.equals("Y")) {
				// bill indicator "A" with setting_change "N" may not change the notification type
				if(bill_indic != null && bill_indic.equals("A") && !TextUtils.isEmpty(settingChange) && settingChange.equals("N")) {
					msgAlert(getString(R.string.msgebilling_fail_applyn3));
					return;
				}
				FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new EbillingOptionFragment(), R.id.custom_Layout, bundle, true, false, false);

			} else if (ebillFlag.equals("Y")) {
				FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new MessageBillingFragment(), R.id.custom_Layout, bundle, true, false, false);
			} else {
				FragmentUtils.hideAndReplaceFragment(hostActivity.getSupportFragmentManager(), hideFragment, new EntityBillingFragment(), R.id.custom_Layout, bundle, true, false, false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new CustomerParam();
		// hideFragment is the fragment passed to hideAndReplaceFragment in onClick as the one to
		// hide.
		hideFragment = this;
		// The title string's newline is stripped so it shows on one toolbar line. Which setter is
		// used depends on the A/B-test flag and the prepaid check.
		if (!CustomerParam.isAbTestEnabled(activity) || session.isPrepaidUser(activity)) {
			setToolBarTitle(getString(R.string.content_title_sms_e_billing2)
					.replace("\n", ""));
		} else {
			setNewToolBarTitle(getString(R.string.content_title_sms_e_billing2)
					.replace("\n", ""), false,false, true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.message_billing_step1, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtilsKt.applyInsetsPadding((LinearLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);
		statusView = (TextView) view.findViewById(R.id.now_style);
		changeButton = (Button) view.findViewById(R.id.change_message_bt);

		reminderView = (TextView) view.findViewById(R.id.reminder);
		reminderText = getResources().getString(R.string.msgebilling_reminder);
		// Registered before the first layout so that fitReminderText sees a real width. Before
		// layout, getWidth() returns 0.
		reminderView.getViewTreeObserver().addOnGlobalLayoutListener(new ReminderLayoutListener());

		changeButton.setOnClickListener(this);
		// Called after the view lookups, because setUI writes to statusView when the response
		// arrives.
		callAPI();
	}

}
