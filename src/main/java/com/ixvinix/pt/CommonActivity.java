/*
 * Shared base for the app's screens. onCreate builds a CustomerParam holding the session token and
 * SDK version and shows a default layout. backButton, homeButton and toMainPage decide the next
 * screen from returnClass, mBackBundle and the toQuestionnaire flag. Many alert helpers route
 * their button presses into backButton, so a subclass's return target also governs where dialogs
 * lead. Click logging runs off the UI thread through doClickLog, and static helpers AES-encrypt
 * the subscriber id under a key stretched by selfKey and tear down WebViews.
 */
package com.ixvinix.pt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.ixvinix.pt.adp.view.TWMAdSize;
import com.ixvinix.pt.adp.view.TWMAdView;
import com.ixvinix.pt.customerservice.BottomBar;
import com.ixvinix.pt.customerservice.HeaderBar;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;
import com.ixvinix.pt.customerservice.question_webview;
import com.ixvinix.pt.customerservice.SettingActivity;

import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class CommonActivity extends FragmentActivity {

	/**
	 * Session and device data, shared with subclasses through getCustomerParam; created in
	 * onCreate, or by saveTempData if it is still null.
	 */
	protected CustomerParam cpm;
	/**
	 * Extras copied onto the intent that backButton starts when it returns to returnClass; null
	 * means no extras are added.
	 */
	protected Bundle mBackBundle;
	protected HeaderBar mHeaderBar;
	protected BottomBar mBottomBar;
	private boolean tariff;

	/**
	 * Screen that backButton opens next; NewIndexActivity gets its own route there.
	 */
	private Class returnClass;
	private SharedPreferences settings;
	private static final String data = "DATA";
	/**
	 * Negative login error codes; logAutoLoginFail writes such a value into its tracker event and
	 * click-log URL.
	 */
	public static final int ERR_LOGIN_NO_SUBID = -1001;
	public static final int ERR_LOGIN_NO_TOKEN = -1002;
	public static final int ERR_LOGIN_NO_TOKEN_SUBID = -1003;
	public static final int ERR_LOGOUT = -1004;

	/**
	 * When true, backButton and homeButton show the questionnaire prompt instead of navigating.
	 */
	public boolean toQuestionnaire = false;
	/**
	 * Hold the type and URL of the latest doClickLog call, so that runClickLog, running on the
	 * timer thread, can read them.
	 */
	private String logURL = "";
	private String logType = "";
	private Activity local = this;

	public void setReturnClass(Class myClass) {
		this.returnClass = myClass;
	}

	public Class getReturnClass() {
		return this.returnClass;
	}

	public void setReturnExtras(Bundle b) {
		mBackBundle = b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cpm = new CustomerParam();
		// Fills the token from stored preferences only when none is held yet; a stored value of
		// "no" counts as absent and is not copied.
		if (cpm.savetokenid == null || cpm.savetokenid.equals("")) {
			if (!"no".equals(cpm.getSharedPreferences("tokenid", this))) {
				cpm.savetokenid = cpm.getSharedPreferences("tokenid", this);
				cpm.savetokenid = cpm.getSharedPreferences("tokenid", this);
			}
		}
		// The SDK version is looked up only while the field is null or empty.
		if (cpm.versions == null || cpm.versions.equals(""))
			cpm.versions = cpm.getSDKVersion(this);
		// Subclasses that want the web view layout call setWebviewContent afterwards, which
		// replaces this one.
		setContentView(R.layout.default_layout);
	}

	public CustomerParam getCustomerParam() {
		return cpm;
	}

	public void setWebviewContent() {
		setContentView(R.layout.webview_layout);
	}

	public TextView getDefaultTextView() {
		TextView tv = new TextView(this);
		tv.setTextAppearance(this, R.style.default_styles);
		return tv;

	}

	public TWMAdView getAdView(String adUnitId) {
		TWMAdView adView = new TWMAdView(this, TWMAdSize.BANNER, adUnitId);
		return adView;
	}

	/**
	 * Builds a full-width row with 10 px padding above and below, holding the list divider image,
	 * to separate list entries.
	 */
	public LinearLayout getListLine() {
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.setPadding(0, 10, 0, 10);
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		iv.setBackgroundResource(R.drawable.list_line);
		ll.addView(iv);
		return ll;
	}

	/**
	 * Requires the current layout to contain a titleDesc view; otherwise findViewById returns null
	 * and the call fails.
	 */
	protected void setTitleDesc(String titleDesc) {
		TextView tv = (TextView) findViewById(R.id.titleDesc);
		tv.setText(titleDesc);
		tv.setVisibility(View.VISIBLE);
		tv.requestFocus();
	}

	protected String getTitleDesc() {
		TextView tv = (TextView) findViewById(R.id.titleDesc);
		return tv.getText().toString();
	}

	/**
	 * Creates a WebView with JavaScript on, zoom off and scrollbars that never fade; callers still
	 * add it to a layout and release it, for example with destroyWebView.
	 */
	public WebView getMyWebview() {
		WebView wv = new WebView(this);
		wv.setScrollbarFadingEnabled(false);
		wv.requestFocus();
		WebSettings websettings = wv.getSettings();
		websettings.setSupportZoom(false);
		websettings.setJavaScriptEnabled(true);
		return wv;
	}

	public void setToQuestionnaire(boolean bl) {
		this.toQuestionnaire = bl;
	}

	public boolean getToQuestionnaire() {
		return toQuestionnaire;
	}

	public void backButton(View v) {
		backButton();
	}

	/**
	 * Three routes. With a pending questionnaire, the prompt is shown first. When the return
	 * target is NewIndexActivity and the main activity is unrecorded or not finishing, the home
	 * screen is reached with CLEAR_TOP. Otherwise returnClass is started with mBackBundle extras
	 * and this screen is finished.
	 */
	public void backButton() {
		if (toQuestionnaire) {
			// "back" tells questionAlert which navigation to resume after the user answers; the
			// passed View is not used by it.
			questionAlert("back", new View(this));
		} else if (NewIndexActivity.class.equals(returnClass)
				&& (CustomerParam.getMainActivity() == null
				|| !CustomerParam.getMainActivity().isFinishing())) {
			Intent intent = new Intent();
			intent.setClass(CommonActivity.this, NewIndexActivity.class);
			// CLEAR_TOP removes screens stacked above an existing home screen instance instead of
			// adding another copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			System.gc();
		} else {
			Intent intent = new Intent();
			intent.setClass(CommonActivity.this, returnClass);
			if (mBackBundle != null)
				intent.putExtras(mBackBundle);
			finish();
			System.gc();
			startActivity(intent);
		}
	}

	public void homeButton(View v) {
		homeButton();
	}

	/**
	 * Same questionnaire gate as backButton; otherwise it always goes to NewIndexActivity with
	 * CLEAR_TOP and finishes this screen.
	 */
	public void homeButton() {
		if (toQuestionnaire) {
			questionAlert("home", new View(this));
		} else {
			Intent intent = new Intent();
			intent.setClass(CommonActivity.this, NewIndexActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
			System.gc();
		}
	}

	/**
	 * Records the settings click before leaving; the log request runs on a timer thread, so
	 * finishing this screen does not wait for it.
	 */
	public void setting(View v) {
		doClickLog("url", "http://clicklog.example/HomeSetup");
		Intent intent = new Intent();
		intent.setClass(CommonActivity.this, SettingActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!popupFrontFramget()) {
				backButton();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows a non-cancelable message with one confirm button; when clickBack is true, the confirm
	 * also runs backButton. Exceptions while building or showing the dialog are printed and
	 * ignored.
	 */
	public void msgAlert(String msg, final boolean clickBack) {

		try {
			new AlertDialog.Builder(CommonActivity.this)
					.setTitle("")
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialoginterface,
										int i) {
									if (clickBack) {
										backButton();
									}
								}

							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Behaves the same as msgAlert.
	 */
	public void rejectAlert( String msg, final boolean clickBack) {
	
	 	try {
			new AlertDialog.Builder(CommonActivity.this)
					.setTitle("")
					.setMessage(msg)
					.setCancelable(false)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialoginterface,
										int i) {
									if (clickBack) {
										backButton();
									}
								}

							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	

	/**
	 * Unlike msgAlert, this dialog can be cancelled with the back key, and then backButton is not
	 * run even when clickBack is true.
	 */
	public void centerMsgAlert(String msg, final boolean clickBack) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(
					CommonActivity.this);
			alert.setMessage(msg);

			alert.setNegativeButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialoginterface,
								int i) {
							if (clickBack) {
								backButton();
							}
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the network error text and always runs backButton on confirm; nothing is shown while
	 * the screen is finishing.
	 */
	public void roamingErrorAlert() {
		if (!isFinishing()) {
			try {
				new AlertDialog.Builder(CommonActivity.this)
						.setTitle("")
						.setMessage(R.string.errornwetwork)
						.setCancelable(false)
						.setPositiveButton(R.string.sure,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialoginterface,
											int i) {
										backButton();
									}

								}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same message as roamingErrorAlert, but confirming closes this screen with finish instead of
	 * navigating to returnClass.
	 */
	public void errorAlert() {
		if (!isFinishing()) {
			try {
				new AlertDialog.Builder(CommonActivity.this)
						.setTitle("")
						.setMessage(R.string.errornwetwork)
						.setCancelable(false)
						.setPositiveButton(R.string.sure,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialoginterface,
											int i) {
										finish();
									}

								}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Informational only: the button does nothing, the dialog can be cancelled, and unlike the
	 * network alerts it is shown even while finishing.
	 */
	public void nologinAlert() {
		try {
			new AlertDialog.Builder(CommonActivity.this)
				.setTitle("")
				.setMessage(R.string.nologinalert)
				.setPositiveButton(R.string.sure,
										new DialogInterface.OnClickListener() {
								   @Override
									public void onClick(DialogInterface dialoginterface,
											int i) {}
										}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Non-cancelable notice whose button only closes it.
	 */
	public void nonetworkAlert() {
		if (!isFinishing()) {
			try {
				new AlertDialog.Builder(CommonActivity.this)
						.setTitle("")
						.setMessage(R.string.nonetworkalert)
						.setCancelable(false)
						.setPositiveButton(R.string.sure,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialoginterface,
											int i) {
									}

								}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clearing the flag first matters: the button handlers call homeButton or backButton, which
	 * would otherwise reopen this same prompt. Any type other than "home" resumes backButton.
	 */
	public void questionAlert(final String type, View v) {
		setToQuestionnaire(false);
		AlertDialog.Builder builder = new AlertDialog.Builder(CommonActivity.this)
				.setTitle("")
				.setCancelable(false)
				.setMessage(getString(R.string.common_questionary_alert_msg))
				.setPositiveButton(
						R.string.reject_questionary,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
								// 關閉問卷
								SharedPreferences questionnaireStatus = getSharedPreferences(
										"questionnaireStatus", 0);
								SharedPreferences.Editor edit = questionnaireStatus
										.edit();
								// Writes false under "status" in the questionnaireStatus
								// preferences; commit saves it synchronously before navigation
								// starts.
								edit.putBoolean("status", false);
								edit.commit();

								if (type.equals("home"))
									homeButton();
								else
									backButton();
							}
						}).setNeutralButton(R.string.fill_next_time_questionary,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
								if (type.equals("home"))
									homeButton();
								else
									backButton();
							}
						}).setNegativeButton(
						R.string.confirm_questionary,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
								// Builds the survey address from the static token and app version,
								// in the form base?token=T&os=android&ver=V&type_seq=1.
								String URL = CustomerParam.fillSatisfactionWebView
										+ "?token="
										+ CustomerParam.token
										+ "&os=android&ver="
										+ CustomerParam.appVersion
										+ "&type_seq=1";
								
								// The intent's data URI is the click-log form of the address
								// returned by CustomerParam.clickLog, while the plain address
								// travels in the "url" extra with the title.
								Uri questionUri = Uri.parse(new CustomerParam().clickLog("url", URL));
								Intent questionIntent = new Intent(Intent.ACTION_VIEW,questionUri);
								questionIntent.setClass(CommonActivity.this, question_webview.class);
								Bundle bundle = new Bundle();
								//加上點選的url
								bundle.putString("url", URL);
								bundle.putString("title",getString(R.string.question_title));
								questionIntent.putExtras(bundle);
								startActivity(questionIntent);
								// This screen is finished once the survey screen has been started.
								finish();

							}
						});
		
		builder.show();
	}

	/**
	 * Logs locally, stores the pair in the shared fields, and sends it from a one-shot Timer with
	 * zero delay, so the network call stays off the UI thread. The task cancels its own timer
	 * afterwards so the thread ends.
	 */
	public void doClickLog(String type, String URL) {
		android.util.Log.d("clicklog", type + "," + URL);
		logType = type;
		logURL = URL;
		final Timer doLog = new Timer();
		doLog.schedule(new TimerTask() {
			@Override
			public void run() {
				runClickLog();
				doLog.cancel();
			}
		}, 0);
	}

	/**
	 * Exceptions from the network call are only printed, so a failed log never reaches the user.
	 */
	private void runClickLog() {
		try {
			cpm.connectData(cpm.clickLog(logType, logURL));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * compareTo gives negative, zero or positive, so the product is positive only when both signs
	 * match. For example, min=1, date=5, max=9 gives (-1)*(-1)=1, true. Swapping min and max gives
	 * the same result, and a date equal to either end gives 0, false.
	 */
	public boolean isBetween(Date _date, Date min, Date max) {
		return min.compareTo(_date) * _date.compareTo(max) > 0;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0, 1 and 2 are the keys matched in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.logout);
		menu.add(0, 1, 1, R.string.loginsetting);
		menu.add(0, 2, 2, R.string.about);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A fresh LoginOptions is set up for each selection with this activity and the current
		// cpm; other ids fall through to the superclass.
		LoginOptions lo = new LoginOptions();
		lo.setActivity(CommonActivity.this);
		lo.setCustomerParam(cpm);
		switch (item.getItemId()) {
		case 0:
			lo.logoutAlert();
			break;
		case 1:
			lo.setLoginTypeAlert();
			break;
		case 2:
			lo.aboutAlert();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Debug dialog whose window y offset is 70% of the display height; for example, 1280 px gives
	 * lp.y = 896.
	 */
	public void logAlert(String log) {
		AlertDialog menuDialog = new AlertDialog.Builder(this).create();
		menuDialog.setTitle("log");
		menuDialog.setMessage(log);
		menuDialog.setCancelable(true);

		Window mWindow = menuDialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		Display display = getWindowManager().getDefaultDisplay();

		lp.y = (int) ((double) display.getHeight() * 0.7D);
		menuDialog.onWindowAttributesChanged(lp);
		menuDialog.show();
	}

	/**
	 * The click log is sent whether or not an app handled the URL; NEW_TASK starts the viewer in
	 * its own task.
	 */
	public void openBrowserURL(String logType, String URL) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			showNoActivityFoundDialog();
		}
		doClickLog(logType, URL);
	}

	public void showNoActivityFoundDialog() {
		try {
			new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage(getString(R.string.no_acceptable_activity_found))
					.setPositiveButton(R.string.sure, null).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirming finishes this screen and then kills the whole app process, so other activities
	 * and pending timers end too; cancel only closes the dialog.
	 */
	public void exitAlert() {
		new AlertDialog.Builder(CommonActivity.this)
				.setTitle(R.string.closealert)
				.setMessage(R.string.closeconfirm)
				.setCancelable(false)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
								try {
									finish();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
							}
						}).show();
	}

	/**
	 * Packs the user state into extras for NewIndexActivity. VIP fields are added only when
	 * isCheckedVip is true, and the three text fields only when all are non-empty, so the home
	 * screen may get isVip without a name, type or date.
	 */
	public void toMainPage(int userType, boolean isCheckedVip, boolean isVip,
			String userName, String vipType, String vipDate,
			boolean isCheckUserCardTypeError, boolean isAccountActive) {
		doClickLog("url", "http://clicklog.example/csappMain");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("userType", userType);
		bundle.putBoolean("isCheckedVip", isCheckedVip);
		bundle.putBoolean("isCheckUserTypeError", isCheckUserCardTypeError);
		bundle.putBoolean("isAccountActive", isAccountActive);
		android.util.Log.d("Dialog", "isCheckedVip " + isCheckedVip);
		if (isCheckedVip) {
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(vipType)
					&& !TextUtils.isEmpty(vipDate)) {
				bundle.putString("userName", userName);
				bundle.putString("vipType", vipType);
				bundle.putString("vipDate", vipDate);
			}
			bundle.putBoolean("isVip", isVip);
		}

		intent.setClass(CommonActivity.this, NewIndexActivity.class);
		intent.putExtras(bundle);
		finish();
		System.gc();
		startActivity(intent);
	}

	/**
	 * 不檢查VIP
	 */
	public void toMainPage(int userType, boolean isCheckUserCardTypeError,
			boolean isAccountActive) {
		// Passing false for isCheckedVip means none of the VIP extras are added.
		toMainPage(userType, false, false, null, null, null,
				isCheckUserCardTypeError, isAccountActive);
	}

	/**
	 * Each argument must be non-null, since equals is called on it; the value "no" leaves that
	 * field unchanged. Accepted values are set on cpm and written to preferences, except
	 * inservice, which goes only to preferences.
	 */
	public void saveTempData(String tokenid, String subid, String uid,
			String userking, String inservice, String usertype) {
		if (cpm == null)
			cpm = new CustomerParam();

		if (!tokenid.equals("no")) {
			cpm.savetokenid = tokenid;
			cpm.setSharedPreferences("tokenid", tokenid, this);
		}

		if (!subid.equals("no")) {
			cpm.subscrid = subid;
			cpm.setSharedPreferences("subscrid", subid, this);
		}

		if (!uid.equals("no")) {
			cpm.uid = uid;
			cpm.setSharedPreferences("uid", uid, this);
		}

		if (!userking.equals("no")) {
			cpm.userKind = userking;
			cpm.setSharedPreferences("userKind", userking, this);
		}

		if (!usertype.equals("no")) {
			cpm.userType = usertype;
			cpm.setSharedPreferences("userType", usertype, this);
		}

		if (!inservice.equals("no")) {
			cpm.setSharedPreferences("inService", inservice, this);
		}
	}

	public static boolean isTablet(Context context) {
		// Masks out the screen-size bucket; large and extra-large screens both pass the
		// comparison.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Custom popup drawn at 90% opacity. The close icon dismisses it and then runs backButton when
	 * clickBack is true; cancelling reaches backButton through the cancel listener instead.
	 * dismiss does not fire OnCancelListener, so backButton runs at most once per close.
	 */
	public void customerPopAlert(String msg, final boolean clickBack) {
		final Dialog dialog = new Dialog(this, R.style.MyVipPop);
		dialog.setContentView(R.layout.alert_pop);
		TextView vipertext = (TextView) dialog.findViewById(R.id.pop_text);
		vipertext.setText(msg);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.alpha = 0.9f;
		ImageView btn_close = (ImageView) dialog.findViewById(R.id.popclose);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (clickBack) {
					backButton();
				}
			}
		});
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (clickBack) {
					backButton();
				}
			}
		});
	}

	/**
	 * 顯示4G使用提醒框
	 */
	protected void showFourthGenerationUserAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_for_4g_user).setPositiveButton(
				R.string.ok, null);
		builder.show();
	}

	/**
	 * 顯示2G、3G使用提醒框
	 */
	protected void showSecondGenerationUserAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_for_2g_user).setPositiveButton(
				R.string.ok, null);
		builder.show();
	}
	
	/**
	 * When popupFrontFramget pops a fragment, the back press is consumed; otherwise the default
	 * handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (popupFrontFramget()) {
			
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Returns true only when a back-stack entry existed and a pop was queued; popBackStack is
	 * asynchronous, so the pop completes after this method returns.
	 */
	protected boolean popupFrontFramget() {
		boolean needIntercept = false;
		int stackCount = getSupportFragmentManager().getBackStackEntryCount();
		if (stackCount > 0) {
			getSupportFragmentManager().popBackStack();
			needIntercept = true;
		}

		return needIntercept;
	}
	
	/**
	 * Only connection and socket timeouts are reported. The subscriber id is encrypted before it
	 * goes into the Crashlytics log, and an empty id is logged as an empty string.
	 */
	public static void logConnectionTimeout(Throwable throwable) {
		if (throwable != null
				&& (throwable instanceof ConnectTimeoutException
				|| throwable instanceof SocketTimeoutException)) {
			String subId = getEncryptSubId("SUBID_KEY_PLACEHOLDER", CustomerParam.subscrid);
			Crashlytics.log(android.util.Log.ERROR, "csapp", "subId " + subId + ", "
					+ throwable.toString());
		}
	}

	/**
	 * Sends the same error code and subscriber id to the analytics tracker and to the click log;
	 * any exception is printed and swallowed so that login handling continues.
	 */
	public void logAutoLoginFail(int error_type, String subId) {
		try {
			GATracker.loginEventTracker(this, "error=" + error_type, subId);
			doClickLog("url", "http://clicklog.example/SSOLoginTrack_error="
					+ String.valueOf(error_type) + "_subId=" + subId);
			Log.d("SSOLoginTrack", "error=" + error_type + ", subId=" + subId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for a null or empty input and null if encryption fails. Otherwise it returns the
	 * AES output of the string's bytes as Base64 without line breaks, which decodeSubId reverses
	 * when given the same tag.
	 */
	public static String getEncryptSubId (String tag, final String str) {
		if (TextUtils.isEmpty(str)){
			return "";
		}

		// selfKey stretches the tag to 16, 24 or 32 characters, matching AES key lengths of 128,
		// 192 and 256 bits when each character encodes to one byte.
		SecretKeySpec skeySpec = new SecretKeySpec(selfKey(tag).getBytes(), "AES");

		String ret = null;
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] original = cipher.doFinal(str.getBytes());
			ret = Base64.encodeToString(original, Base64.NO_WRAP);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Expects Base64 text produced by getEncryptSubId with the same tag; a wrong key, bad padding
	 * or bad Base64 makes it return null.
	 */
	public static String decodeSubId(String tag, String encoded) {
		SecretKeySpec skeySpec = new SecretKeySpec(selfKey(tag).getBytes(), "AES");

		String ret = null;

		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] original = cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP));
			ret = new String(original);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Pads the key with digits up to 16, 24 or 32 characters, or cuts it to 32.
	 */
	public static String selfKey(String varstr) {

		// For example, "abc" (length 3) appends i%10 for i=3..15, giving "abc3456789012345". A
		// 20-character tag gets the digits 0 to 3 appended to reach 24, and a tag of 32 or more
		// characters is cut to its first 32.
		int varstrLen = varstr.length();
		int i;

		String _varstr = varstr;

		if (varstrLen < 16) {
			for (i = varstrLen; i < 16; i++) {
				_varstr += i % 10;
			}

			return _varstr;

		} else if (varstrLen < 24) {
			for (i = varstrLen; i < 24; i++) {
				_varstr += i % 10;
			}

			return _varstr;

		} else if (varstrLen < 32) {
			for (i = varstrLen; i < 32; i++) {
				_varstr += i % 10;
			}

			return _varstr;

		} else {
			return varstr.substring(0, 32);
		}

	}

	/**
	 * Logs the subscriber id, its encrypted form and the round-trip result, for diagnosis only.
	 */
	private void testSecure() {
		android.util.Log.d("secure", "ori " + CustomerParam.subscrid);
		String encrypt = getEncryptSubId("SUBID_KEY_PLACEHOLDER", CustomerParam.subscrid);
		android.util.Log.d("secure", "encrypt " + encrypt);

		String decode = decodeSubId("SUBID_KEY_PLACEHOLDER", encrypt);
		android.util.Log.d("secure", "decode " + decode);
	}

	/**
	 * 清除WebView
	 */
	public static void destroyWebView(final WebView webView) {
		// A null view is ignored.
		if (webView == null) {
			return;
		}

		// Removes every child of the parent, not only this WebView, so any sibling views are
		// detached too.
		ViewParent parent = webView.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			((ViewGroup) parent).removeAllViews();
		}

		try {
			webView.stopLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}

		webView.removeAllViews();
		webView.setVisibility(View.GONE);

		// destroy is delayed by the platform's zoom-controls timeout after the view is stopped and
		// hidden, and it runs on a one-shot Timer thread that cancels itself.
		long timeout = ViewConfiguration.getZoomControlsTimeout();

		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				try {
					webView.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
				timer.cancel();
			}
		};

		timer.schedule(task, timeout);

	}
}
