/*
 * Shows a terms page in a WebView, with an agree checkbox and a confirm button, for applying to
 * the prepaid service. onCreate sets the toolbar title and reads the page URL from preferences
 * under "CI0063_word". onViewCreated wires both views to onClick and loads that URL, so the
 * preference read must come first. Confirming with the box checked logs analytics and runs
 * callAPI. callAPI sends a CI0060 request with action "A"; on ret_code "0" this screen is hidden
 * and replaced by PrepaidSuccessFragment, which is given any "Reminder" array as a string.
 */
package com.ixvinix.pt.customerservice.Fragment.Prepaid_Management;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidAgreementFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Created in onCreate and used there only for the prepaid-user check that picks the toolbar
	 * style.
	 */
	protected CustomerParam appConfig;
	private AppCompatActivity ownerActivity;
	private WebView webView;
	private CheckedTextView agreeCheckBox;
	private TextView yesButton;
	private String wordingUrl;
	/**
	 * Created in onAttach and used only to record the confirm click in onClick.
	 */
	private CustomerParam linkOpener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AppCompatActivity; callAPI further casts it to CustomActivity for
		// its progress and alert dialogs, so a host of any other type throws ClassCastException.
		ownerActivity = (AppCompatActivity) context;
		linkOpener = new CustomerParam();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appConfig = new CustomerParam();
		// The new-style toolbar is used only when the A/B test is on and the user is not a prepaid
		// user. Both branches strip newlines from the same title resource.
		if (CustomerParam.isAbTestEnabled(activity) && !appConfig.isPrepaidUser(activity)) {
			String title = getString(R.string.content_title_monthly_pre_mag).replace("\n", "");
			setNewToolBarTitle(title, false, false, true);
		}else {
			setToolBarTitle(getString(R.string.content_title_monthly_pre_mag).replace("\n", ""));
		}
		// Kept as the fragment that callAPI hides when it moves on to PrepaidSuccessFragment.
		hideFragment = this;
		// Read here because onViewCreated passes this value straight to loadUrl.
		wordingUrl = PreferenceHelper.getInstance(ownerActivity).getString("CI0063_word");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.prepaid_management_noservice_wording, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtilsKt.applyInsetsPadding((RelativeLayout) view.findViewById(R.id.root), StatusBarMode.StatusBarAndActionBar);

		webView = (WebView) view.findViewById(R.id.webView);
		agreeCheckBox = (CheckedTextView) view.findViewById(R.id.check_read);
		yesButton = (TextView) view.findViewById(R.id.yes);

		agreeCheckBox.setOnClickListener(this);
		yesButton.setOnClickListener(this);
		webView.loadUrl(wordingUrl);
	}

	private void callAPI(){
		((CustomActivity) ownerActivity).showProgressAlert(false, null);
		Uri.Builder builder;
		builder = Uri.parse(CustomerParam.serviceUrl).buildUpon();
		builder.appendQueryParameter("ver", CustomerParam.appVersion)
				.appendQueryParameter("token", CustomerParam.token)
				.appendQueryParameter("os", "android")
				.appendQueryParameter("type", "CI0060")
				.appendQueryParameter("action","A");
		String url = builder.build().toString();

		ApiClient.getJsonLogged(ownerActivity, url, new ApiCallback() {

			@Override
			public void onFail(CsVolleyError error) {
				((CustomActivity) ownerActivity).errorAlert();
				((CustomActivity) ownerActivity).dismissProgressAlert();
			}

			@Override
			public void onError(VolleyError error, String errorCode, String title, String errorMessage) {
				((CustomActivity) ownerActivity).errorAlert();
				((CustomActivity) ownerActivity).dismissProgressAlert();
			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					JSONObject cs_app = response.getJSONObject("cs_app");
					String retDesc = cs_app.optString("errMsgDesc");
					// A non-empty errMsgDesc overrides ret_code: it is shown and the method
					// returns early. The finally block still dismisses the progress dialog.
					if (!TextUtils.isEmpty(retDesc)) {
						((CustomActivity) ownerActivity).msgAlert(retDesc, false);
						return;
					}
					// getString throws JSONException when ret_code is absent, which lands in the
					// catch and shows the generic error.
					boolean result = cs_app.getString("ret_code").equals("0");
					if (result) {
						JSONArray reminder = cs_app.optJSONArray("Reminder");
						Bundle fmParams = new Bundle();
						// The array is passed as its JSON text so it fits in a Bundle string.
						// Without a Reminder array the bundle goes out empty.
						if (reminder != null) {
							fmParams.putString("Reminder", reminder.toString());
						}
						FragmentUtils.hideAndReplaceFragment(getOwnerActivity().getSupportFragmentManager(),
								hideFragment, new PrepaidSuccessFragment(), R.id.custom_Layout, fmParams, true, false, false);

					} else {
						// A missing or empty errMsg falls back to the generic errorAlert instead
						// of an empty message box.
						String errMsg = "";
						if (cs_app.has("errMsg")) {
							errMsg = cs_app.getString("errMsg");
						}
						if (errMsg.length() > 0) {
							((CustomActivity) getOwnerActivity()).msgAlert(errMsg, false);
						} else {
							((CustomActivity) getOwnerActivity()).errorAlert();
						}
					}
				} catch (JSONException e) {
					((CustomActivity) getOwnerActivity()).errorAlert();
					e.printStackTrace();
				} finally {
					((CustomActivity) getOwnerActivity()).dismissProgressAlert();
				}
			}
		}, getClass().getSimpleName());
	}

	@Override
	public void onClick(View v) {
		// The checked state is flipped by hand on each tap. The confirm branch below reads that
		// state as the user's consent.
		if (v == agreeCheckBox) {
			if (agreeCheckBox.isChecked()) {
				agreeCheckBox.setChecked(false);
			} else {
				agreeCheckBox.setChecked(true);
			}
		}
		if (v == yesButton) {
			// Without consent the user only sees a toast, and no request is sent.
			if (!agreeCheckBox.isChecked()) {
				Toast.makeText(ownerActivity, getString(R.string.prepaid_management_alertconfirm), Toast.LENGTH_SHORT).show();
				return;
			}else {
				AnalyticsLogger.logFirebaseEvent(ownerActivity, "\u670d\u52d9", "\u9810\u4ed8\u5361\u5c08\u5340", "UIUX_\u9810\u4ed8\u5361\u5c0f\u7ba1\u5bb6_\u7533\u8acb\u670d\u52d9_\u540c\u610f\u689d\u6b3e");
				linkOpener.trackClick(ownerActivity,"url", "http://csapp.example/UIUXPPMgmtAgreement");
				// Both logging calls run before the request, so the confirmation is recorded even
				// when the request later fails.
				callAPI();
			}
		}
	}

	/**
	 * Returns the activity stored in onAttach; the callbacks in callAPI use it to reach the
	 * fragment manager and dialogs.
	 */
	private AppCompatActivity getOwnerActivity() {
		return ownerActivity;
	}
}
