/*
 * Screen with two tabs that swap ExclusiveFragment and BenefitFragment into R.id.content. onCreate
 * restores a saved CRM session id and keeps it only if its stored expiry time has not passed. It
 * then shows a loading dialog and sends the CI0002 request with that id. The response handler
 * stores the click-log values and saves the returned session id with a new expiry ten minutes
 * ahead. It also collects campaign texts and links by index and then picks the tab: status "0"
 * hides the tabs and shows the benefit page, and any other status shows the exclusive page for the
 * first campaign.
 */
package com.ixvinix.pt.customerservice.exclusive;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.ixvinix.pt.CheckableImageButton;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 專屬優惠/方案優惠
 */
public class NewExclusiveBenefit extends CommonActivity implements OnClickListener {
	private CheckableImageButton mButtonExclusive;
	private CheckableImageButton mButtonBenefit;
	private ProgressDialog mDialog;
	private View mTabContainer;

	/**
	 * Click-log values from the CI0002 response, passed on to ExclusiveFragment as arguments.
	 */
	private String log_sessionid;
	private String log_webseqid;
	private String log_commid;
	private String log_stepid;
	private String log_offerid;
	private String log_url;

	/**
	 * Sent as the sessionId query value; it stays empty when no unexpired session was saved.
	 */
	private String sessionId = "";
	/**
	 * The response handler writes the expiry in this pattern and onCreate parses it back, so both
	 * sides depend on it.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Keyed by position in the "campaigns" array; an entry without the field leaves a gap at that
	 * index.
	 */
	private SparseArray<String> imgPaths = new SparseArray<String>();
	private SparseArray<String> contents = new SparseArray<String>();
	/**
	 * Filled from the split url field; changeToExclusive reads only index 0.
	 */
	private SparseArray<String> linkUrls = new SparseArray<String>();
	private Response.Listener<JSONObject> mResponseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				// 取得曝光點擊記錄欄位
				log_sessionid = response.has("sessionid") ? response.getString("sessionid") : "";
				log_webseqid = response.has("webseqid") ? response.getString("webseqid") : "";
				log_commid = response.has("commid") ? response.getString("commid") : "";
				log_stepid = response.has("stepid") ? response.getString("stepid") : "";
				log_offerid = response.has("offerid") ? response.getString("offerid") : "";
				log_url = response.has("url") ? response.getString("url") : "";

				// A missing hascampaign counts as "0", which selects the benefit page.
				String status = response.has("hascampaign") ? response.getString("hascampaign") : "0";
				// An absent session id is saved as "no", which onCreate treats as no session.
				sessionId = response.has("sessionid") ? response.getString("sessionid") : "no";

				// The id and its expiry are saved on every successful response, so each visit
				// pushes the expiry forward.
				cpm.setSharedPreferences("CRM_sessionid", sessionId, NewExclusiveBenefit.this);

				// 暫存時間到camp=now + 10min
				Calendar camp = Calendar.getInstance();
				// Calendar is lenient by default and rolls overflow into the hour: at 14:55,
				// minute 65 becomes 15:05.
				camp.set(Calendar.MINUTE, camp.get(Calendar.MINUTE) + 10);
				cpm.setSharedPreferences("sessionTime", sdf.format(camp.getTime()), NewExclusiveBenefit.this);

				Log.d("csapp", "save time=" + camp.getTime());


				if (response.has("campaigns") && (response.getJSONArray("campaigns").length() > 0)) {
					JSONArray arr = response.getJSONArray("campaigns");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject tmp = arr.getJSONObject(i);
						if (tmp.has("img_path")) {
							// Backslashes are stripped, e.g. "a\/b.jpg" becomes "a/b.jpg".
							imgPaths.put(i, tmp.getString("img_path").replace("\\", ""));
						}
						if (tmp.has("content")) {
							contents.put(i, tmp.getString("content"));
						}
					}
				}

				if (!status.equals("0") && response.has("url")) {
					// Trace: "a\/x||b\/y" becomes "a/x;b/y" and splits into "a/x" at index 0 and
					// "b/y" at index 1.
					String linkUrl = response.getString("url").replace("\\", "").replace("||", ";");
					Log.d("csapp", ">>>" + linkUrl);

					String[] splitUrl = linkUrl.split(";");
					for (int i = 0; i < splitUrl.length; i++) {
						linkUrls.put(i, splitUrl[i]);
						Log.d("csapp", ">>>" + splitUrl[i]);
					}
				}
				if (status.equals("0")) {
					// With no campaign the tab bar is hidden, so the user cannot switch to the
					// exclusive page.
					mTabContainer.setVisibility(View.GONE);
					changeToBenefit();
				} else {

					mTabContainer.setVisibility(View.VISIBLE);
					changeToExclusive();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Dismissed in finally, so a JSON error still closes the dialog.
				if (mDialog != null) {
					try {
						mDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	private ErrorListener mErrorListener = new ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// 記錄 Connection Time Out.
			logConnectionTimeout((error != null) ? error.getCause() : null);

			try {
				// 跳出alert框
				errorAlert();

			} finally {
				if (mDialog != null) {
					try {
						mDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReturnClass(NewIndexActivity.class);
		setContentView(R.layout.new_exclusivebenefit);

		mTabContainer = findViewById(R.id.tab_container);
		mButtonExclusive = (CheckableImageButton) findViewById(R.id.btn_my_exclusive);
		mButtonBenefit = (CheckableImageButton) findViewById(R.id.btn_benefit);

		mButtonExclusive.setOnClickListener(this);
		mButtonBenefit.setOnClickListener(this);

		// 檢查是否過有效時間SESSION
		sessionId = cpm.getSharedPreferences("CRM_sessionid", this);
		String savedTime = cpm.getSharedPreferences("sessionTime", this);
		boolean isSessionInTime = false;

		// When the stored time is "no", no parse is tried and the session counts as expired; a
		// parse failure is swallowed with the same result.
		if (!savedTime.equals("no")) {
			try {
				Calendar save = Calendar.getInstance();
				save.setTime(sdf.parse(savedTime));

				Log.d("csapp", "get time=" + save.getTime());
				// compareTo gives -1 only when the saved expiry is before now: an expiry of 15:05
				// checked at 15:00 is in time, and checked at 15:06 it is not.
				isSessionInTime = !(save.compareTo(Calendar.getInstance()) == -1);
			} catch (Exception e) {
			}
		}

		Log.d("csapp", "inSessionTime=" + isSessionInTime);

		// A session id of "no" or an expired session is replaced by an empty id before the
		// request.
		if (sessionId.equals("no") || !isSessionInTime) {
			sessionId = "";
		}

		// The dialog is shown before callApi, and both response listeners dismiss it; cancelling
		// it leaves the screen.
		mDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d("csapp", "dialogOnCancel");
				backButton();
			}
		});

		callApi();
	}

	private void callApi() {
		String logData = CustomerParam.CustomerInfo + "?" + "token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion + "&type=CI0002" + "&sessionId=" + sessionId;
		CsJsonObjectRequest logjsonObjRequest = new CsJsonObjectRequest(Method.GET, logData, null, mResponseListener, mErrorListener);
		// 10-second timeout with Volley's default retries; caching is off so each visit asks
		// again.
		logjsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		logjsonObjRequest.setShouldCache(false);
		CustomerServiceApplication.getInstance().addRequestToQueue(logjsonObjRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void backButton() {
		super.backButton();
	}

	private void changeToExclusive() {
		mButtonExclusive.setChecked(true);
		mButtonBenefit.setChecked(false);


		Bundle bundle = new Bundle();
		// Only the first link and first content are passed; if none was stored, SparseArray.get
		// returns null.
		bundle.putString("links", linkUrls.get(0));

		bundle.putString("log_sessionid", log_sessionid);
		bundle.putString("log_webseqid", log_webseqid);
		bundle.putString("log_commid", log_commid);
		bundle.putString("log_stepid", log_stepid);
		bundle.putString("log_offerid", log_offerid);
		bundle.putString("log_url", log_url);
		bundle.putString("content", contents.get(0));

		ExclusiveFragment fg = new ExclusiveFragment();
		fg.setArguments(bundle);

		// commitAllowingStateLoss lets a late network response replace the fragment after state is
		// saved without an IllegalStateException.
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content, fg).commitAllowingStateLoss();
		}
	}

	private void changeToBenefit() {
		mButtonExclusive.setChecked(false);
		mButtonBenefit.setChecked(true);

		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content, new BenefitFragment()).commitAllowingStateLoss();
		}
	}

	@Override
	public void onClick(View control) {
		if (control == mButtonExclusive) {
			// Clicking the tab that is already checked does nothing, so the shown fragment is not
			// rebuilt and its image is not downloaded again.
			if (!mButtonExclusive.isChecked()) {
				changeToExclusive();
			}
		} else if (control == mButtonBenefit) {
			if (!mButtonBenefit.isChecked()) {
				changeToBenefit();
			}
		}
	}
}
