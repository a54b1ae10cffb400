/*
 * Home screen activity that picks one of four user types (1 general, 2 non-login, 3 no network, 4
 * prepaid) from launch extras, stored login data and network state, then builds the matching home
 * fragment and bottom bar through setHomePageView. That method writes the type to
 * CustomerParam.sUserTypeVar, which the bottom-bar listener reads on every click, so the
 * listener's behaviour follows whatever view was last built. A news ticker runs through mHandler:
 * MSG_GET_NEWS_LIST calls getNews, whose response fills the news maps and starts a chain of
 * MSG_UPDATE_NEWS messages that rotate the headline. VIP status comes either from the extras or
 * from runChkVIP, which holds a progress dialog until the reply arrives, and an expired login goes
 * through reLogin to clear the session and reopen a login screen. A background task registers for
 * GCM and reports device details when the install has not yet been marked or a version update is
 * flagged.
 */
package com.ixvinix.pt.customerservice.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gcm.GCMRegistrar;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.GATracker;
import com.ixvinix.pt.customerservice.BottomBar;
import com.ixvinix.pt.customerservice.CsJsonObjectRequest;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.Loginswitch;
import com.ixvinix.pt.customerservice.Logintype;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.addValue07;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.news_webview;
import com.ixvinix.pt.customerservice.purchasequantity.BuyExtraNetworkQuantityActivity;
import com.ixvinix.pt.customerservice.SettingActivity;
import com.ixvinix.pt.customerservice.userContact;
import com.ixvinix.pt.customerservice.userContact02;
import com.ixvinix.pt.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewIndexActivity extends CommonActivity {
	protected static final String TAG = "NewIndexActivity";
	/**
	 * Set when the extras cannot be read or when the stored login has not expired; in the
	 * returning branch of onCreate it decides between rebuilding the home view directly and
	 * calling reLogin.
	 */
	private boolean isBacktoHome;
	/**
	 * Only the fresh-login branch of onCreate sets this, and every VIP popup path checks it, so a
	 * return to home never shows the popup.
	 */
	private boolean isNewLogin;
	private JSONObject result;
	/**
	 * Both maps are keyed by position in the server's news_list (0 to n-1): subject supplies the
	 * ticker text, and news_seq supplies the id put into the detail link.
	 */
	private HashMap<Integer,String> news_seq;
	private HashMap<Integer,String> subject;
	/**
	 * Created by runChkVIP or reLogin; reLogin reuses an existing instance rather than creating a
	 * second one.
	 */
	private ProgressDialog myDialog;
	private String tokenid="", getsubscrid="", getuid="", imsi="";
	private TextView mNewsDesc;

	private static final int MSG_GET_NEWS_LIST = 0;
	private static final int MSG_UPDATE_NEWS = 1;
	private View mNews;
	/**
	 * Index of the headline currently on screen, so a tap opens that item rather than the one
	 * already queued for the next rotation.
	 */
	private int showNewsIndex;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Launch extras, kept so the retail hotspot button can add its "maptype" key to them before
	 * starting the next screen.
	 */
	private Bundle bundle;
	/**
	 * Defaults to true when the extra is absent; when true the recommend button is shown and
	 * buy-quantity hidden, and when false the other way round.
	 */
	private boolean mIsCheckUserTypeError;
	/**
	 * Lets the first onResume skip the timeout check, because onCreate has just made that check
	 * itself.
	 */
	private boolean mIsFromOnCreate;
	/**
	 * Defaults to true when the extra is absent; it is passed on to the home fragments and to the
	 * purchase screen.
	 */
	private boolean mIsAccountActive;

	/**
	 * On any message, reads the stored VIP reply: if ret_code is "0" it records the VIP flag and
	 * may show the popup, and in every case the finally block builds the general home view and
	 * dismisses the progress dialog.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Log.d("csapp", "vip result=" + String.valueOf(result));
				if (result.get("ret_code").equals("0")) {
					String isVip = result.getString("po_return_flag");
					String vip_type = result.getString("po_vip_type");
					String userName = result.getString("cust_nme");
					// Keeps the first ten characters, the date part of a yyyy-MM-dd timestamp; a
					// shorter value throws and is caught below, so no popup appears.
					String vip_sDate = result.getString("po_start_date").substring(0, 10);
					String vip_eDate = result.getString("po_end_date").substring(0, 10);
					String vip_date = vip_sDate + " ~ " + vip_eDate;
					CustomerParam.isVIP = isVip;

					if (isVip.equals("Y")) {
						String isVIPHide = cpm.getSharedPreferences("isVIPHide", NewIndexActivity.this);
						if (isNewLogin && !isVIPHide.equals("Y")) {
							VIPAlert(vip_type, userName, vip_date);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				setHomePageView(1);
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copies cookies at startup; onStop repeats the call when the screen leaves the
		// foreground.
		Utils.syncCookies(this);
		mIsFromOnCreate = true;
		getWindow().setBackgroundDrawableResource(android.R.color.white);
		setContentView(R.layout.new_home_main_layout);
		mNewsDesc = (TextView) findViewById(R.id.newsdesc);
		mNews = findViewById(R.id.newsrow);
		// The news fetch is posted to mHandler rather than called directly, so it runs after
		// onCreate returns, through the same handler that later drives the ticker.
		Message.obtain(mHandler, MSG_GET_NEWS_LIST).sendToTarget();

		mBottomBar = (BottomBar) findViewById(R.id.bottom_bar);
		// Each button's action depends on CustomerParam.sUserTypeVar as set by setHomePageView: 1
		// general, 2 non-login, 3 no network, 4 prepaid.
		mBottomBar.setOnBottomBarClickListener(new BottomBar.OnBottomBarClickListener() {

			@Override
			public void onClick(View v, int item) {
				if (item == R.id.btn_contact_customer_service) {
					doClickLog("url", "http://csapp.example/MyCS");
					GATracker.homePageEventTracker(NewIndexActivity.this, "MyCS", "\ufffd\ue56d\ufffd\u6470\uff38\ufffd");
					Intent intent = new Intent(NewIndexActivity.this, userContact.class);
					startActivity(intent);
				} else if (item == R.id.btn_recommend) {
					// With no network (type 3) the recommend button does nothing.
					if (CustomerParam.sUserTypeVar == 3) {

					} else if (CustomerParam.sUserTypeVar == 4) {
						GATracker.homePageEventTracker(NewIndexActivity.this,
								"ServicesPromo", "\u619f\u8cdc\uf3e7\ufffd\u523b\ue83d");
						try {
							new AlertDialog.Builder(NewIndexActivity.this)
									.setTitle(R.string.app_name)
									.setMessage(
											R.string.new_home_recommend_warning)
									.setPositiveButton(R.string.ok, null)
									.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (CustomerParam.sUserTypeVar == 1) {
						doClickLog("url",
								"http://csapp.example/ServicesPromo");
						GATracker.homePageEventTracker(NewIndexActivity.this,
								"ServicesPromo", "\ufffd\u68a2\ufffd\ufffd\u523b\ue83d");
						Bundle bundle = new Bundle();
						bundle.putString("uri",
								CustomerParam.queryHotValueAddService + "?token="
										+ CustomerParam.token
										+ "&os=android&ver="
										+ CustomerParam.appVersion);
						Intent intent = new Intent(NewIndexActivity.this,
								addValue07.class);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						try {
							GATracker.homePageEventTracker(
									NewIndexActivity.this, "ServicesPromo",
									"\ufffd\u68a2\ufffd\ufffd\u523b\ue83d");
							new AlertDialog.Builder(NewIndexActivity.this)
									.setTitle(R.string.app_name)
									.setMessage(
											R.string.non_login_user_func_warning)
									.setPositiveButton(R.string.ok, null)
									.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (item == R.id.btn_site_map) {
					if (CustomerParam.sUserTypeVar == 3) {

					} else {
						GATracker.homePageEventTracker(NewIndexActivity.this,
								"AppMap", "APP\ufffd\u5563\ufffd");
						// Only general and prepaid users get the map; it is added on top of
						// fragment_panel and pushed to the back stack under its class name,
						// receiving the user type and VIP flag as arguments.
						if (CustomerParam.sUserTypeVar == 1
								|| CustomerParam.sUserTypeVar == 4) {
							doClickLog("url", "http://csapp.example/AppMap");
							AppMapFragment fragment = new AppMapFragment();
							Bundle bundle = new Bundle();
							bundle.putInt("user_type",
									CustomerParam.sUserTypeVar);
							bundle.putBoolean("is_vip",
									"Y".equals(CustomerParam.isVIP));
							fragment.setArguments(bundle);

							getSupportFragmentManager().beginTransaction()
									.add(R.id.fragment_panel, fragment)
									.addToBackStack(
											AppMapFragment.class.getName())
									.commitAllowingStateLoss();
						} else {
							try {
								new AlertDialog.Builder(NewIndexActivity.this)
										.setTitle(R.string.app_name)
										.setMessage(
												R.string.non_login_user_func_warning)
										.setPositiveButton(R.string.ok, null)
										.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else if (item == R.id.btn_retail_hotspot) {
					// Types 1, 2 and 4 open the retail/hotspot screen; type 3 does nothing.
					if (CustomerParam.sUserTypeVar == 1
							|| CustomerParam.sUserTypeVar == 4
							|| CustomerParam.sUserTypeVar == 2) {
						doClickLog("url",
								"http://csapp.example/SaleCenterWiFi");
						GATracker.homePageEventTracker(NewIndexActivity.this,
								"SaleCenterWiFi", "\ufffd\ufffd\ufffd/\ufffd\u68a2\ufffd");
						Intent intent = new Intent(NewIndexActivity.this,
								userContact02.class);

						// Reuses the launch extras, or a fresh bundle when there are none; because
						// the shared field is written, "maptype" stays in it for later clicks.
						if (bundle == null) {
							bundle = getIntent().getExtras();
						}
						if (bundle == null) {
							bundle = new Bundle();
						}
						bundle.putString("maptype", "2");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else if (item == R.id.btn_buy_quantity) {
					// Buy-quantity does nothing offline, warns non-login users, and otherwise
					// passes the account-active flag to the purchase screen.
					if (CustomerParam.sUserTypeVar == 3) {

					} else if (CustomerParam.sUserTypeVar == 2) {
						try {
							new AlertDialog.Builder(NewIndexActivity.this)
									.setTitle(R.string.app_name)
									.setMessage(
											R.string.non_login_user_func_warning)
									.setPositiveButton(R.string.ok, null)
									.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						GATracker.homePageEventTracker(NewIndexActivity.this,
								"AdditionalPurchase", "\u978e\u7455\uefa6\u981b\u8cca\ufffd");
						doClickLog("url",
								"http://csapp.example/AdditionalPurchase");

						Bundle bundle = new Bundle();
						bundle.putBoolean("isAccountActive", mIsAccountActive);

						Intent intent = new Intent(NewIndexActivity.this,
								BuyExtraNetworkQuantityActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});

		CustomerParam.setMainActivity(NewIndexActivity.this);

		int getTrunk = 0;
		boolean isCheckedVip = false, isVip = false;
		String userName = null, vipType = null, vipDate = null;
		try {
			// When the activity starts without extras, getExtras returns null and getInt throws;
			// the catch then treats the launch as a return to home. Extras present but lacking
			// userType leave getTrunk at 0.
			bundle = getIntent().getExtras();
			getTrunk = bundle.getInt("userType");
			isCheckedVip = bundle.getBoolean("isCheckedVip", false);
			isVip = bundle.getBoolean("isVip", false);
			userName = bundle.getString("userName");
			vipType = bundle.getString("vipType");
			vipDate = bundle.getString("vipDate");

			mIsCheckUserTypeError = bundle.getBoolean("isCheckUserTypeError", true);
			mIsAccountActive = bundle.getBoolean("isAccountActive", true);
		} catch (Exception e) {
			e.printStackTrace();
			isBacktoHome = true;
		}

		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		cpm.chkNetwork(NewIndexActivity.this, mTelephonyMgr);
		// A fresh login needs all three: the inService preference not yet "Y", extras read without
		// error, and a non-zero user type.
		if (!"Y".equals(cpm.getSharedPreferences("inService", NewIndexActivity.this))
				&& !isBacktoHome && getTrunk != 0 ){
			Log.d("csapp", "===========new login=============");
			isNewLogin = true;

			// A networkType of "3" overrides the user type passed in and forces the no-network
			// layout.
			if (CustomerParam.networkType.equals("3")) {
				getTrunk = 3;
			}
			// General users need VIP status: if the login screen did not check it, runChkVIP
			// fetches it and builds the view when the reply comes; otherwise the extras supply it
			// and the view is built at once.
			if (getTrunk == 1) {
				if (!isCheckedVip) {
					runChkVIP();
				} else {
					if (isVip) {
						String isVIPHide = cpm.getSharedPreferences("isVIPHide", NewIndexActivity.this);
						if (isNewLogin && !isVIPHide.equals("Y")) {
							VIPAlert(vipType, userName, vipDate);
						}
					}
					setHomePageView(1);
				}
			} else {
				setHomePageView(getTrunk);
			}
			// Marks the session as in service so that later launches of this activity take the
			// returning branch below.
			cpm.setSharedPreferences("inService", "Y", NewIndexActivity.this);

		} else {
			// Each identifier is taken from CustomerParam and falls back to the stored preference
			// when empty; for subscrid, the value "OUTSIDER" also falls back.
			if (CustomerParam.token.equals("")) {
				tokenid = cpm.getSharedPreferences("tokenid", NewIndexActivity.this);
			} else {
				tokenid = CustomerParam.token;
			}

			if (CustomerParam.subscrid.equals("") || CustomerParam.subscrid.equals("OUTSIDER")) {
				getsubscrid = cpm.getSharedPreferences("subscrid", NewIndexActivity.this);
			} else {
				getsubscrid = CustomerParam.subscrid;
			}

			if (CustomerParam.uid.equals("")) {
				getuid = cpm.getSharedPreferences("uid", NewIndexActivity.this);
			} else {
				getuid = CustomerParam.uid;
			}

			String getVTU, type_user;
			if (CustomerParam.userType.equals("")) {
				getVTU = cpm.getSharedPreferences("userType", NewIndexActivity.this);
			} else {
				getVTU = CustomerParam.userType;
			}
			type_user = "no";

			saveTempData(tokenid, getsubscrid, getuid, type_user, "Y", getVTU);
			// An expired login clears isBacktoHome, which sends the flow to reLogin unless the
			// device is offline.
			if (isLoginTimeout()) {
				isBacktoHome = false;
			} else {
				isBacktoHome = true;
			}

			try {
				// The device id is read and discarded; any exception here leaves imsi at its empty
				// initial value.
				mTelephonyMgr.getDeviceId();
				imsi = mTelephonyMgr.getSubscriberId();
			} catch (Exception e) {
			}
			CustomerParam.appVersion = cpm.getSDKVersion(this);
			CustomerParam.imsi = imsi;

			if (CustomerParam.networkType.equals("3")) {
				setHomePageView(3);
			} else {
				if (!isBacktoHome) {
					Log.d("csapp", "===========timeout relogin=============");
					reLogin();
				} else {
					Log.d("csapp", "===========Back to Home=============");
					isNewLogin = false;

					// Routing example: uid "OUTSIDER" gives type 2; subscrid "I0..." gives type 2;
					// any other "I..." gives prepaid type 4; everything else is a general user who
					// needs VIP status.
					if ("OUTSIDER".equals(getuid)) { // outSiderLogin
						setHomePageView(2);
					} else if (getsubscrid.startsWith("I")) {
						if (getsubscrid.startsWith("I0")) {
							setHomePageView(2);
						} else {
							setHomePageView(4);
						}
					} else {
						// isCheckedVip is false whenever the extras were missing, so that case
						// always queries the server; isNewLogin is false here, so no popup
						// follows.
						if (!isCheckedVip) {
							runChkVIP();
						} else {
							if (isVip) {
								String isVIPHide = cpm.getSharedPreferences(
										"isVIPHide", NewIndexActivity.this);
								if (isNewLogin && !isVIPHide.equals("Y")) {
									VIPAlert(vipType, userName, vipDate);
								}
							}
							setHomePageView(1);
						}
					}
				}
			}
		}

		// The background thread carries the GCM registration and the device-info request, both of
		// which call connectData.
		mRegisterTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				NewIndexActivity.this.gcmActive();
				try {
					String isInstalled = cpm.getSharedPreferences("isInstalled", NewIndexActivity.this);
					String isVerUpdated = cpm.getSharedPreferences("isVerUpdated", NewIndexActivity.this);
					// Device info is sent when the install has not yet been marked, or when a
					// version update is flagged; only isInstalled is updated afterwards.
					if (!isInstalled.equals("Y") || isVerUpdated.equals("Y")) {
						cpm.connectData(CustomerParam.GetDeviceInfo + "?OSNum=" + Build.VERSION.RELEASE
								+ "&DeviceName=" + Build.MANUFACTURER + " " + Build.MODEL + "&subId="
								+ CustomerParam.subscrid + "&os=android&ver=" + CustomerParam.cs_versionName );
						cpm.setSharedPreferences("isInstalled", "Y", NewIndexActivity.this);
						Log.d("deviceinfo", "GetDeviceInfo=" + CustomerParam.GetDeviceInfo + "?OSNum=" + Build.VERSION.RELEASE
								+ "&DeviceName=" + Build.MANUFACTURER + " " + Build.MODEL + "&subId="
								+ CustomerParam.subscrid + "&os=android&ver=" + CustomerParam.cs_versionName);	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
			}

		};

		mRegisterTask.execute();
		
	}

	/**
	 * The "loginTimeout" preference holds either "no" or a "yyyy-MM-dd HH:mm:ss" timestamp; the
	 * result is true only when that time is earlier than now. "no" and unparsable text both give
	 * false.
	 */
	private boolean isLoginTimeout() {
		String loginTimeout_Str = cpm.getSharedPreferences("loginTimeout",	NewIndexActivity.this);
		boolean isLoginTimeout = false;
		Calendar loginTimeout;
		try {
			if (!loginTimeout_Str.equals("no")) {
				loginTimeout = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				loginTimeout.setTime(sdf.parse(loginTimeout_Str));
				Calendar now = Calendar.getInstance();
				// Calendar.compareTo returns -1, 0 or 1, so this is true only for a timeout
				// strictly before the current time.
				if (loginTimeout.compareTo(now) == -1) {
					Log.d("csapp", "Login Timeout!!");
					isLoginTimeout = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLoginTimeout;
	}

	@Override
	public void onStart() {
		super.onStart();
		GATracker.pageStart(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On every resume after the first, an expired login sends the user back to login.
		if (!mIsFromOnCreate && isLoginTimeout()) {
			reLogin();
		}
		mIsFromOnCreate = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		GATracker.pageStop(this);
		Utils.syncCookies(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		CustomerServiceApplication.getInstance().cancelRequests(null);
		// Removes pending ticker messages, which ends the self-rescheduling MSG_UPDATE_NEWS chain
		// once the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// The back key is always consumed; the exit dialog appears only when popupFrontFramget
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!popupFrontFramget()) {
				exitAlert();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void exitAlert() {
		// Confirming exit clears the session, sets loginTimeout to "no" so the next start is not
		// treated as an expired login, then finishes and kills the process; Cancel just closes the
		// dialog.
		new AlertDialog.Builder(NewIndexActivity.this)
				.setTitle(R.string.closealert)
				.setMessage(R.string.closeconfirm)
				.setCancelable(false)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
								try {
									cpm.setLogout();
									saveTempData("", "no", "", "", "", "");
									cpm.setSharedPreferences("loginTimeout",
											"no", NewIndexActivity.this);
									finish();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialoginterface, int i) {
							}
						}).show();
	}

	/**
	 * For "auto" and "manual" login types, calls the SSO logout URL before resetting; other types
	 * reset straight away.
	 */
	private void reLogin() {
		String thisLoginType = cpm.getSharedPreferences("thisLoginType", this);
		final String LOG_TAG = "NewIndexActivity";

		if ("auto".equals(thisLoginType) || "manual".equals(thisLoginType)) {
			if (myDialog == null) {
				myDialog = ProgressDialog.show(this, "", getString(R.string.loading2), true);
				myDialog.setCancelable(false);
			}
			myDialog.show();
			String url = cpm.getLogoutURL();
			Log.d("csapp", "SSO Logout=" + url);
			JsonObjectRequest request = new CsJsonObjectRequest(
					Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

						// Success and error both end in resetPreferenceCauseRelogin, so the login
						// screen opens whether or not the logout call succeeds.
						@Override
						public void onResponse(JSONObject response) {
							try {
								resetPreferenceCauseRelogin();
							} finally {
								myDialog.dismiss();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e(LOG_TAG, "error " + error);
							NewIndexActivity.logConnectionTimeout(error != null ? error
									.getCause() : null);
							try {
								resetPreferenceCauseRelogin();
							} finally {
								myDialog.dismiss();
							}
						}
					});
			// The first attempt has a 10-second timeout and there is one retry; with a multiplier
			// of 1.0, Volley raises the retry's timeout to 20 seconds.
			request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
			request.setShouldCache(false);

			CustomerServiceApplication.getInstance().addRequestToQueue(request);
		} else {
			resetPreferenceCauseRelogin();
		}

	}

	/**
	 * Clears session data and the timeout, then picks the next screen: Logintype when
	 * autoLoginStatus is "outsider", otherwise Loginswitch.
	 */
	private void resetPreferenceCauseRelogin() {
		saveTempData("", "no", "", "", "", "");
		cpm.setSharedPreferences("loginTimeout", "no", this);

		Intent intent = new Intent();
		if (cpm.getSharedPreferences("autoLoginStatus", this).equals("outsider")) {
			intent.setClass(this, Logintype.class);
		} else {
			intent.setClass(this, Loginswitch.class);
		}
		// Finishes this activity before starting the login screen, so the home screen is not left
		// underneath it.
		finish();
		cpm = null;
		System.gc();
		startActivity(intent);
	}

	/**
	 * Records the type globally for the bottom-bar listener, selects the prepaid bar style only
	 * for type 4, and replaces main_menu_container with the matching fragment.
	 */
	private void setHomePageView(int sUserType) {
		CustomerParam.sUserTypeVar = sUserType;
		mBottomBar.setBottomBarType(sUserType == 4 ? BottomBar.BottomBarType.TYPE_PREPAID : BottomBar.BottomBarType.TYPE_GENERAL);

		// Exactly one of the two buttons is visible, chosen by mIsCheckUserTypeError.
		mBottomBar.showButton(mIsCheckUserTypeError ? R.id.btn_recommend : R.id.btn_buy_quantity);
		mBottomBar.hideButton(!mIsCheckUserTypeError ? R.id.btn_recommend : R.id.btn_buy_quantity);

		Fragment f = null;
		// A type outside 1-4 still updates sUserTypeVar and the bar but leaves the current
		// fragment in place.
		if (sUserType == 1) {
			f = new HomeGeneralUserFragment();
		} else if (sUserType == 2) {
			f = new HomeNonLoginUserFragment();
		} else if (sUserType == 3) {
			f = new HomeNoNetworkUserFragment();
		} else if (sUserType == 4) {
			f = new HomePrepaidUserFragment();
		}
		if (f != null) {
			Bundle bundle = new Bundle();
			// The VIP flag is read at this moment, so runChkVIP sets CustomerParam.isVIP before
			// calling here.
			bundle.putBoolean("is_vip",	"Y".equals(CustomerParam.isVIP));
			bundle.putBoolean("isCheckUserTypeError", mIsCheckUserTypeError);
			bundle.putBoolean("isAccountActive", mIsAccountActive);
			f.setArguments(bundle);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.main_menu_container, f)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Runs on the background thread. When no registration id exists, registration is started;
	 * because it completes asynchronously, an id that is still empty ends the method.
	 */
	private void gcmActive() {
		String regId;
		String oldRegId;
		try {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			regId = GCMRegistrar.getRegistrationId(this);
			if (CustomerParam.ENABLE_API_OUTPUT) {
				Log.d("csapp_gcm", "regId=" + regId);
			}

			if (regId.equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				regId = GCMRegistrar.getRegistrationId(this);
				// Registration completes asynchronously; store and send the id once it is known.
				if (regId.equals("")) {
					return;
				}
			}
			// GCM Get Registration ID Finished

			oldRegId = cpm.getSharedPreferences("regId_new", this);
			// Rotates the ids: the previous regId_new becomes regId_old and the current id becomes
			// regId_new. Example: old "abc" and new "xyz" produce "&new_token=xyz&old_token=abc".
			cpm.setSharedPreferences("regId_old", oldRegId, this);
			cpm.setSharedPreferences("regId_new", regId, this);
			oldRegId = cpm.getSharedPreferences("regId_old", this);
			// An old id of "no" or empty adds no old_token parameter.
			if (oldRegId.equals("no") || oldRegId.equals("")) {
				oldRegId = "";
			} else {
				oldRegId = "&old_token=" + oldRegId;
			}

			if (CustomerParam.ENABLE_API_OUTPUT) {

				Log.d("csapp_gcm", CustomerParam.CloudMessageControl + "?token="
						+ CustomerParam.token + "&os=android&ver="
						+ CustomerParam.appVersion + "&type=CM0001&new_token="
						+ regId + oldRegId );
			}
			// The ids are reported on every call, even when they have not changed.
			cpm.connectData(CustomerParam.CloudMessageControl + "?token="
					+ CustomerParam.token + "&os=android&ver="
					+ CustomerParam.appVersion + "&type=CM0001&new_token=" + regId
					+ oldRegId );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles both message codes on the main thread; each MSG_UPDATE_NEWS shows one headline and
	 * queues the next one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPDATE_NEWS) {
				int newsIndex = msg.arg1;
				int totalCount = msg.arg2;
				try {
					// With an empty list, subject.get(0) is null and toString throws; the
					// exception is caught and no further rotation is queued.
					String description = subject.get(newsIndex).toString();
					mNewsDesc.setText(description);
					mNewsDesc.startAnimation(AnimationUtils.loadAnimation(
							NewIndexActivity.this, R.anim.newsanimation));
					showNewsIndex = newsIndex;
					// Wraps to the start: with 3 items the indices go 0, 1, 2, 0, and so on, every
					// 5.5 seconds.
					newsIndex = newsIndex < totalCount - 1 ? newsIndex + 1 : 0;
					// Rotate to the next news item after a delay
					Message m = Message.obtain(mHandler, MSG_UPDATE_NEWS,
							newsIndex, totalCount);
					mHandler.sendMessageDelayed(m, 5500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == MSG_GET_NEWS_LIST) {
				getNews();
			}
		}
	};

	/**
	 * Fetches the news list without caching and uses the same 10-second, one-retry policy as the
	 * other requests.
	 */
	private void getNews() {
		String url = CustomerParam.queryNewsList + "?os=android&ver="	+ CustomerParam.appVersion;

		JsonObjectRequest request = new CsJsonObjectRequest(
				Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						try {
							// New maps replace the old ones, so a repeat fetch does not keep stale
							// entries.
							news_seq = new HashMap<Integer,String>();
							subject = new HashMap<Integer,String>();
							JSONArray newsJSONArray = (JSONArray) response.get("news_list");
							for (int i = 0; i < newsJSONArray.length(); i++) {
								news_seq.put(i, ((JSONObject) newsJSONArray.get(i))
										.get("news_seq").toString());
								subject.put(i, ((JSONObject) newsJSONArray.get(i))
										.get("subject").toString());
							}
							// Set News information onClickListener
							mNews.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The link is built when the user taps, using showNewsIndex,
									// so it matches the headline currently shown.
									String newsURL = CustomerParam.queryNewsListWebView + "?token="
											+ CustomerParam.token + "&os=android&ver="
											+ CustomerParam.appVersion + "&news_seq="
											+ news_seq.get(showNewsIndex);
									// The click-logged URL becomes the intent data, while the
									// "link" extra carries the unlogged news URL.
									Uri uri = Uri.parse(cpm.clickLog("url", newsURL ));
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									intent.setClass(NewIndexActivity.this,
											news_webview.class);
									Bundle bundle = new Bundle();
									bundle.putString("title", getString(R.string.news));
									bundle.putString("link", newsURL);
									intent.putExtras(bundle);
									startActivity(intent);

								}
							});

							// Starts the rotation at index 0, with the total count carried in
							// arg2.
							Message m = Message.obtain(mHandler,
									MSG_UPDATE_NEWS, 0, news_seq.size());
							m.sendToTarget();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "error " + error);
						NewIndexActivity.logConnectionTimeout(error != null ? error
								.getCause() : null);
					}
				});
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		request.setShouldCache(false);

		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}

	/**
	 * Shows a progress dialog, requests type CI0007 customer info, and on success or error always
	 * builds the general view and dismisses the dialog.
	 */
	private void runChkVIP() {
		myDialog = ProgressDialog.show(this, "", getString(R.string.loading2),
				true);

		String strUrl = CustomerParam.CustomerInfo + "?token="
				+ CustomerParam.token + "&os=android&ver="
				+ CustomerParam.appVersion + "&type=CI0007";

		JsonObjectRequest request = new CsJsonObjectRequest(
				Request.Method.GET, strUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							String isVip = response.getString("po_return_flag");
							// isVIP is stored before the other fields are read, so a missing later
							// field still leaves the flag set for setHomePageView.
							CustomerParam.isVIP = isVip;
							String vip_type = response.getString("po_vip_type");
							String userName = response.getString("cust_nme");
							String vip_sDate = response.getString("po_start_date").substring(0, 10);
							String vip_eDate = response.getString("po_end_date").substring(0, 10);
							String vip_date = vip_sDate + " ~ " + vip_eDate;

							if (isVip.equals("Y")) {
								String isVIPHide = cpm.getSharedPreferences("isVIPHide", NewIndexActivity.this);
								if (isNewLogin && !isVIPHide.equals("Y")) {
									VIPAlert(vip_type, userName, vip_date);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							setHomePageView(1);
							myDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Error", error.toString());
						logConnectionTimeout(error != null ? error.getCause() : null);

						setHomePageView(1);
						myDialog.dismiss();
					}
				});
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		request.setShouldCache(false);

		CustomerServiceApplication.getInstance().addRequestToQueue(request);
	}

	/**
	 * The title prefix depends on vip_type ("A++", "AG", "AS", or anything else); a name longer
	 * than three characters goes on its own line, for example "ABCD" follows the prefix after a
	 * newline, while "ABC" follows a space.
	 */
	private void VIPAlert(String vip_type, String userName, String vip_date) {
		final Dialog dialog = new Dialog(NewIndexActivity.this, R.style.MyVipPop);
		dialog.setContentView(R.layout.vip_pop);
		if (vip_type.equals("A++")) {
			if (userName.length() > 3) {
				((TextView) dialog.findViewById(R.id.vip_title)).setText(
						getString(R.string.vippop_title1) + "\n" + userName + " " + getString(R.string.vippop_title3));
			} else {
				((TextView) dialog.findViewById(R.id.vip_title)).setText(
						getString(R.string.vippop_title1) + " " + userName + " " + getString(R.string.vippop_title3));
			}
		} else {
			if (vip_type.equals("AG")) {
				if (userName.length() > 3) {
					((TextView) dialog.findViewById(R.id.vip_title)).setText(
							getString(R.string.vip_ag) + "\n" + userName + " " + getString(R.string.vippop_title3));
				} else {
					((TextView) dialog.findViewById(R.id.vip_title)).setText(
							getString(R.string.vip_ag) + " " + userName + " " + getString(R.string.vippop_title3));
				}
			} else if (vip_type.equals("AS")) {
				if (userName.length() > 3) {
					((TextView) dialog.findViewById(R.id.vip_title)).setText(
							getString(R.string.vip_as) + "\n" + userName + " " + getString(R.string.vippop_title3));
				} else {
					((TextView) dialog.findViewById(R.id.vip_title)).setText(
							getString(R.string.vip_as) + " " + userName + " " + getString(R.string.vippop_title3));
				}
			} else {
				if (userName.length() > 3) {
					((TextView) dialog.findViewById(R.id.vip_title)).setText(
							getString(R.string.vippop_title2) + "\n" + userName + " " + getString(R.string.vippop_title3));
				} else {
					((TextView) dialog.findViewById(R.id.vip_title)).setText(
							getString(R.string.vippop_title2) + " " + userName + " " + getString(R.string.vippop_title3));
				}
			}
		}
		((TextView) dialog.findViewById(R.id.vip_date)).setText(vip_date);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 0.9f;

		final ImageView check = (ImageView) dialog.findViewById(R.id.check);
		final ImageView uncheck = (ImageView) dialog.findViewById(R.id.uncheck);
		LinearLayout checkHide = (LinearLayout) dialog.findViewById(R.id.checkhide);
		// Toggles the two icons and stores isVIPHide as "Y" or "N"; "Y" stops the popup on later
		// new logins.
		checkHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (check.getVisibility() == View.GONE) {
					check.setVisibility(View.VISIBLE);
					uncheck.setVisibility(View.GONE);
					cpm.setSharedPreferences("isVIPHide", "Y", NewIndexActivity.this);
				} else {
					check.setVisibility(View.GONE);
					uncheck.setVisibility(View.VISIBLE);
					cpm.setSharedPreferences("isVIPHide", "N", NewIndexActivity.this);
				}
			}
		});
		ImageView vipClose = (ImageView) dialog.findViewById(R.id.vipclose);
		vipClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
			Log.d("Test", "show!");
			dialog.show();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});			
	}

	@Override
	public void setting(View view) {
		doClickLog("url", "http://csapp.example/HomeSetup");
		GATracker.homePageEventTracker(NewIndexActivity.this, "HomeSetup", "\u95ae\u5256\ufffd");
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
	}
}
