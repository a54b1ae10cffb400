/*
 * Shows one campaign's text, its downloaded image and a contract button, and on a tap looks up the
 * subscriber's network generation and opens the contract web page. onViewCreated reads the text,
 * image address and click-log values from the arguments. When no bitmap is held yet, it shows a
 * cancelable loading dialog and queues an uncached image request. Both the image success and
 * failure callbacks end in initImageView, which sets the image if there is one, dismisses the
 * dialog and reveals the contract button. The button and the image both lead to callCardTypeApi,
 * whose two paths differ only in the extras handed to contract_webview.
 */
package com.ixvinix.pt.customerservice.exclusive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.contract_webview;
import com.ixvinix.pt.customerservice.CustomerParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExclusiveFragment extends Fragment {
	/**
	 * Host activity, cast in onAttach and used for dialogs, click logging, error alerts and
	 * navigation.
	 */
	private CommonActivity mActivity;
	/**
	 * Kept on the fragment instance, so a recreated view can show it without downloading again;
	 * null after a failed download.
	 */
	private Bitmap mBitmap;
	private ProgressDialog mDialog;
	/** 網址 */
	private String log_url;
	/**
	 * Click-log values copied from the arguments in onViewCreated and appended to the CI0006 log
	 * request.
	 */
	private String log_stepid;
	private String log_offerid;
	private String log_sessionid;
	private String log_commid;
	private String log_webseqid;
	private ImageView mImageView;
	/**
	 * Made visible in initImageView, after the image request has finished either way.
	 */
	private View mContractButton;

	private OnClickListener mOnContractListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// true selects the contract-button path, which opens the page without a redirect.
			callCardTypeApi(true);
		}
	};

	private Listener<Bitmap> mBitmapCallback = new Listener<Bitmap>() {
		@Override
		public void onResponse(Bitmap response) {
			mBitmap = response;
			initImageView();
		}
	};

	private ErrorListener mErrorListener = new ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A failure clears the bitmap and still runs initImageView, so the dialog closes and
			// the contract button appears without an image.
			mBitmap = null;
			initImageView();
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Throws ClassCastException unless the host extends CommonActivity.
		mActivity = (CommonActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout parameters are not applied here; the
		// fragment manager attaches the view.
		return inflater.inflate(R.layout.new_exclusive_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle data = getArguments();
		String content = data.getString("content");
		String imageFileURL = data.getString("image_path");
		log_sessionid = data.getString("log_sessionid");
		log_webseqid = data.getString("log_webseqid");
		log_commid = data.getString("log_commid");
		log_stepid = data.getString("log_stepid");
		log_offerid = data.getString("log_offerid");
		log_url = data.getString("log_url");

		TextView privatebenefit_text = (TextView) view.findViewById(R.id.privatebenefit_text);
		privatebenefit_text.setText(content);

		mContractButton = view.findViewById(R.id.contractButton);
		mContractButton.setOnClickListener(mOnContractListener);
		mImageView = (ImageView) view.findViewById(R.id.privatebenefit_image);

		// Skips the download when a bitmap survives from an earlier view of this same fragment
		// instance.
		if (mBitmap == null) {
			Log.d("csapp", "imageFileURL=" + imageFileURL);

			mDialog = ProgressDialog.show(mActivity, "", getString(R.string.loading), true);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			// Cancelling the loading dialog leaves the screen through the activity's back handling
			// instead of staying on a half-loaded page.
			mDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Log.d("csapp", "dialogOnCancel");
					mActivity.backButton();
				}
			});

			// 取得圖片
			ImageRequest req = new ImageRequest(imageFileURL, mBitmapCallback, 0, 0, Bitmap.Config.RGB_565, mErrorListener);
			// With caching off, each new view downloads again; the 0, 0 size arguments keep the
			// decoded size, and RGB_565 stores two bytes per pixel.
			req.setShouldCache(false);
			CustomerServiceApplication.getInstance().addRequestToQueue(req);
		} else {
			initImageView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initImageView() {
		// With no bitmap, the image stays unset and gets no click listener, so only the contract
		// button leads on.
		if (mBitmap != null) {
			// 顯示下載下來的圖片
			mImageView.setImageBitmap(mBitmap);
			mImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					callCardTypeApi(false);
				}
			});
		}

		// The try keeps a failed dismiss from stopping the contract button being shown.
		if (mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mContractButton.setVisibility(View.VISIBLE);
	}

	// 點擊曝光點擊記錄
	private void sendRecommendClickLog() {
		// Fire-and-forget click log: the request has no listeners, so its reply and any error are
		// ignored.
		String logDataCI006 = CustomerParam.CustomerInfo + "?" + "token=" + CustomerParam.token + "&os=android" + "&ver=" + CustomerParam.appVersion + "&type=CI0006"
				+ "&sessionid=" + log_sessionid + "&webseqid=" + log_webseqid + "&commid=" + log_commid + "&stepid=" + log_stepid + "&offerid=" + log_offerid + "&url=" + log_url;
		CsJsonObjectRequest logjsonObjRequest = new CsJsonObjectRequest(Method.GET, logDataCI006, null, null, null);
		// 10-second timeout with Volley's default retry count and backoff multiplier.
		logjsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		CustomerServiceApplication.getInstance().addRequestToQueue(logjsonObjRequest);
	}

	// 查詢門號網路類型後開啟網頁
	private void callCardTypeApi(final boolean callFromContractButton) {
		// Replaces the dialog field; the handlers below dismiss whichever dialog the field holds
		// when they run.
		mDialog = ProgressDialog.show(mActivity, "", getString(R.string.loading), true);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d("csapp", "dialogOnCancel");
				mActivity.backButton();
			}
		});

		// Uri.Builder encodes each query value, unlike plain string concatenation.
		String requestUrl = Uri.parse(CustomerParam.CustomerInfo).buildUpon().appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android")
				.appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("type", "CI0028").build().toString();
		CsJsonObjectRequest request = new CsJsonObjectRequest(Method.GET, requestUrl, null, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// ret_code must equal the string "0"; any other value opens nothing, and the
					// finally block only dismisses the dialog.
					if ("0".equals(response.get("ret_code"))) {
						// Default when no entry has a type. Trace: a first typed entry "4G LTE"
						// gives "4G", "2G" gives "2G", and "3G" or anything else keeps "3G"; later
						// entries are never read.
						String generation_type = "3G";
						JSONArray po_subscr_infoarray = response.getJSONArray("po_subscr_info");
						int size = po_subscr_infoarray.length();
						for (int i = 0; i < size; i++) {
							JSONObject jo = po_subscr_infoarray.getJSONObject(i);
							String hlrg_type = jo.getString("hlrg_type");
							if (hlrg_type == null) {
								continue;
							}

							if (hlrg_type.contains("4G")) {
								generation_type = "4G";
							} else if (hlrg_type.contains("2G")) {
								generation_type = "2G";
							}
							// 以第一筆有類型的資料為準
							break;
						}

						// Both paths log the click twice, once through the activity and once as
						// CI0006, then open the same member page with the detected generation
						// type.
						if (callFromContractButton) {
							mActivity.doClickLog("url", "http://cs.example/MoreCampaign");
							sendRecommendClickLog();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							intent.setClass(mActivity, contract_webview.class);
							bundle.putString("title", getString(R.string.contracttitle3));
							String link = CustomerParam.urlsource_prepayment + "/emyfone/action/appMobile.do?" + "method=addMemberData";
							bundle.putString("link", link);
							bundle.putString("subid", CustomerParam.subscrid);
							bundle.putString("backTo", "ExclusiveBenefit");
							bundle.putString("generation_type", generation_type);
							intent.putExtras(bundle);
							startActivity(intent);
							// Finishing the activity removes it from the back stack; backTo
							// carries "ExclusiveBenefit" to the web view screen.
							mActivity.finish();

						} else {
							mActivity.doClickLog("url", "http://cs.example/ClickCampaign");
							sendRecommendClickLog();
							// The image path also passes the campaign link from the "links"
							// argument as redirectURL, with redirect set to true.
							String redirectLink = getArguments().getString("links");
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							intent.setClass(mActivity, contract_webview.class);
							bundle.putString("title", getString(R.string.contracttitle3));
							String link = CustomerParam.urlsource_prepayment + "/emyfone/action/appMobile.do?" + "method=addMemberData";
							bundle.putString("link", link);
							bundle.putBoolean("redirect", true);
							bundle.putString("redirectURL", redirectLink);
							bundle.putString("subid", CustomerParam.subscrid);
							bundle.putString("backTo", "ExclusiveBenefit");
							bundle.putString("generation_type", generation_type);
							intent.putExtras(bundle);
							startActivity(intent);
							mActivity.finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs after success, after a JSON error and after a non-zero ret_code, so the
					// dialog never stays open.
					if (mDialog != null) {
						try {
							mDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 記錄 Connection Time Out.
				CommonActivity.logConnectionTimeout((error != null) ? error.getCause() : null);

				// The dialog is dismissed even if errorAlert throws.
				try {
					// 跳出alert框
					mActivity.errorAlert();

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
		});
		// 15-second timeout and no caching, so each tap queries the line type again.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}
}
