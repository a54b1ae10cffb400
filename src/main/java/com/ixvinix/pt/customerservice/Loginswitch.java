/*
 * Login entry screen for the customer service app: on start it checks network state and stored
 * preferences, then shows a no-network alert, opens the manual phone-number and password form, or
 * starts SSO login through the auth library. Manual login runs on a one-shot timer thread and
 * fills shared fields such as tokenid, getsubscrid, ret_code and userKind, then hands off to
 * myLoginHandler on the main thread. SSO results arrive through MyListener and fill the same
 * fields. Both paths branch on the subscriber id prefix and then either open the main page
 * directly or run the VIP check, whose Volley callbacks end in setLoginStatus. Failures go to
 * loginfail, which lets the user log out and quit, or continue as a guest.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.MyLogin;
import com.ixvinix.pt.util.Utils;
import com.twm.android.ssoutil.LoginData;
import com.twm.android.ssoutil.TWMAuth;
import com.twm.android.ssoutil.TWMAuthListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class Loginswitch extends CommonActivity {

	private TWMAuth twmsso = null;
	private Timer showtimer = null;
	/**
	 * Sent as the keep_alive parameter in runMyLogin and given to every TWMAuth instance created
	 * here.
	 */
	private int login_alive = 86400;
	private String tokenid = "";
	/**
	 * getretcode holds only the SSO result code; manual login reads ret_code instead.
	 */
	private String getretcode = "", getsubscrid = "", getuid = "";
	/**
	 * Set to "no" by runMyLogin when any step throws; myLoginHandler treats that as failure and
	 * resets it to "" only on its failure branch.
	 */
	private String ermessage = "";
	private String phone_no = "";
	private String password = "";
	private String autoLoginStatus = "";
	private HashMap<String, String> paramsMap;
	private String userKind = "", ret_code = "";
	private ProgressDialog myDialog = null, mCheckVipDialog;
	/**
	 * Starts true and is passed to every toMainPage call; getNetworkType sets it true when the
	 * last returned entry had an empty hlrg_type or the lookup threw.
	 */
	private boolean mIsCheckUserCardTypeError = true;
	/**
	 * Defaults to true, so manual login data without a status field leaves the account treated as
	 * active.
	 */
	private boolean mIsAccountActive = true;
	/**
	 * Counts SSO errors across attempts; onError retries only while the count is at most 1, which
	 * allows one retry in total.
	 */
	private int mAutoLoginRetryCount;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.white);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginswitch);
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Refreshes CustomerParam.networkType, which the branches below read; "3" means no network
		// and "0" allows SSO login.
		cpm.chkNetwork(this, telMgr);

		if (CustomerParam.networkType.equals("3")) {
			// 客服首頁無網路服務無法使用！
			noNetWorkAlert();
		} else {
			// A keep_alive value other than empty or "no" is the saved date of a remembered login,
			// so the form is shown with the stored credentials instead of trying auto login.
			if (!cpm.getSharedPreferences("keep_alive", this).equals("")
					&& !cpm.getSharedPreferences("keep_alive", this).equals(
							"no")) {
				doMyLogin();
			} else {
				autoLoginStatus = cpm.getSharedPreferences("autoLoginStatus",
						Loginswitch.this);
				// With no remembered login, "auto" uses SSO only when networkType is "0" and
				// otherwise falls back to the form, and "manual" always shows the form; any other
				// value leaves the initial layout on screen and starts no login.
				if ("auto".equals(autoLoginStatus)) {

					if ("0".equals(CustomerParam.networkType)) {
						doSSOLogin();
					} else {
						doMyLogin();
					}

				} else if ("manual".equals(autoLoginStatus)) {
					doMyLogin();
				}
			}
		}
	}

	private void noNetWorkAlert() {
		new AlertDialog.Builder(Loginswitch.this)
				.setTitle("")
				.setCancelable(false)
				.setMessage(R.string.nonetworkalert)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Mode 3 enters the main page in its no-network state.
								toMainPage(3, mIsCheckUserCardTypeError, true);
							}
						}).show();
	}

	/**
	 * Swaps the initial layout for the login form and sets its images. It then refills the fields
	 * from a remembered login if that login is less than 60 days old, and clears the login
	 * otherwise.
	 */
	private void doMyLogin() {
		findViewById(R.id.initLayout).setVisibility(View.GONE);
		findViewById(R.id.myLogin).setVisibility(View.VISIBLE);
		
		findViewById(R.id.bg3).setBackgroundResource(R.drawable.login_bg3);
		findViewById(R.id.loginId).setBackgroundResource(R.drawable.login_id);
		findViewById(R.id.msisdn).setBackgroundResource(R.drawable.login_textbar);
		findViewById(R.id.loginPsw).setBackgroundResource(R.drawable.login_psw);
		findViewById(R.id.psw).setBackgroundResource(R.drawable.login_textbar);
		findViewById(R.id.loginRemPsw).setBackgroundResource(R.drawable.login_rempsw);
		findViewById(R.id.login).setBackgroundResource(R.drawable.login_y);
		findViewById(R.id.cancel).setBackgroundResource(R.drawable.login_n);
		findViewById(R.id.forgetpsw).setBackgroundResource(R.drawable.login_forgetpsw);
		findViewById(R.id.getpsw).setBackgroundResource(R.drawable.login_getpsw);
		
        String startRemDay = cpm.getSharedPreferences("keep_alive", this);
        if (!startRemDay.equals("") && !startRemDay.equals("no")) {
            try {
                Calendar theDate = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

                theDate.setTime(format.parse(startRemDay));
                // Expiry is 60 days after the saved date; Calendar's lenient mode carries the
                // overflow, so day 340 plus 60 becomes day 35 of the next 365-day year.
                theDate.set(Calendar.DAY_OF_YEAR, (theDate.get(Calendar.DAY_OF_YEAR) + 60));

                // Expired, so the stored phone number, password and date are cleared and the next
                // login starts fresh.
                if (theDate.compareTo(Calendar.getInstance()) == -1) {
                    cpm.setSharedPreferences("phone_no", "", this);
                    cpm.setSharedPreferences("password", "", this);
                    cpm.setSharedPreferences("keep_alive", "", this);
                } else {
                    String pno = cpm.getSharedPreferences("phone_no", this);
                    if (!"".equals(pno) && !"no".equals(pno)) {
                        ((EditText) findViewById(R.id.msisdn)).setText(pno);
                        ((CheckBox) findViewById(R.id.remPsw)).setChecked(true);
                    }

                    String psw = cpm.getSharedPreferences("password", this);
                    // The stored password is the encoded form written by myLoginHandler through
                    // getEncryptSubId, and it is decoded with the phone number passed in the same
                    // position.
                    if (!"".equals(psw) && !"no".equals(psw)) {
                        ((EditText) findViewById(R.id.psw)).setText(decodeSubId(pno, psw));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

		if (CustomerParam.applifecycle.equals(CustomerParam.applifecycle_stage)) {
			Toast.makeText(this, R.string.stage, Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Click handler shared by the form's buttons and dispatched on view id; login first requires
	 * both fields to be non-empty after trimming.
	 */
	public void loginButton(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cancel:
			exitAlert();
			break;
		case R.id.forgetpsw:
			openBrowserURL("url", CustomerParam.urlsource_personal
					+ "/MemberCenter/forgetPassword_Mobile/begin.do");
			break;
		case R.id.getpsw:
			openBrowserURL("url", CustomerParam.urlsource_personal
					+ "/MemberCenter/register_Mobile/begin.do");
			break;
		case R.id.login:
			phone_no = ((EditText) findViewById(R.id.msisdn)).getText()
					.toString().trim();
			password = ((EditText) findViewById(R.id.psw)).getText().toString()
					.trim();
			if ("".equals(phone_no)) {
				msgAlert(getString(R.string.inputid), false);
				return;
			} else if ("".equals(password)) {
				msgAlert(getString(R.string.inputpsw), false);
				return;
			} else {
				myDialog = ProgressDialog.show(this, "",
						getString(R.string.logining), true);
				// The network calls in runMyLogin block, so they run on a timer thread with zero
				// delay, and the timer cancels itself after its single run. showtimer is cleared
				// right after scheduling and does not keep this timer.
				final Timer loginTimer = new Timer();
				showtimer = loginTimer;
				showtimer.schedule(new TimerTask() {
					@Override
					public void run() {
						runMyLogin();
						loginTimer.cancel();
					}
				}, 0);
				showtimer = null;
			}
			break;
		}
	}

	/**
	 * Runs on the timer thread: it gets a token with the form credentials, fetches the login data
	 * with that token, copies the optional fields into the shared fields, then looks up the card
	 * type. A message goes to myLoginHandler both on success and after any exception, so the
	 * progress dialog is always handled on the main thread.
	 */
	private void runMyLogin() {
		Message m = new Message();
		try {
			paramsMap = new HashMap<String, String>();
			paramsMap.put("app_id", "com.ixvinix.pt.customerservice");
			paramsMap.put("from_ch", "com.ixvinix.pt.customerservice");
			paramsMap.put("keep_alive", login_alive + "");
			paramsMap.put("net_type", "0");
			paramsMap.put("msisdn", phone_no);
			paramsMap.put("passwd", password);

			MyLogin ml = new MyLogin();
			tokenid = ml.getToken(CustomerParam.api_host
					+ "/auth/login_client.jsp", paramsMap);
			String userInfo = ml.getUserInfo(CustomerParam.api_host
					+ "/auth/get_login_data.jsp?token=" + tokenid);

			JSONObject jsonUserInfo = new JSONObject(userInfo);
			if (jsonUserInfo.has("subscr_id")) {
				getsubscrid = jsonUserInfo.getString("subscr_id");
			}

			if (jsonUserInfo.has("uid")) {
				getuid = jsonUserInfo.getString("uid");
			}

			if (jsonUserInfo.has("ret_code")) {
				ret_code = jsonUserInfo.getString("ret_code");
			}

			if (jsonUserInfo.has("user_kind")) {
				userKind = jsonUserInfo.getString("user_kind");
			}

			// A missing status leaves mIsAccountActive at its previous value; only "ACTV" counts
			// as active, and the result is also published in CustomerParam.
			if (jsonUserInfo.has("status")) {
				String activeUser = jsonUserInfo.getString("status");
				mIsAccountActive = "ACTV".equals(activeUser);
				CustomerParam.sIsAccountActive = mIsAccountActive;
			}

			getNetworkType(tokenid);

		} catch (Exception ex) {
			ex.printStackTrace();
			ermessage = "no";
		}
		myLoginHandler.sendMessage(m);
	}

	/**
	 * Created in a field initializer on the thread that builds the activity, so its messages are
	 * handled there, where dialogs and views may be touched.
	 */
	Handler myLoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Success needs both that runMyLogin did not throw and that ret_code is "0".
				if (!ermessage.equals("no") && "0".equals(ret_code)) {
					doClickLog("url", "http://csapp.example/ManualLogin");

					// A successful login resets the consecutive failure counter used by the
					// ret_code "12" branch.
					cpm.setSharedPreferences("errorTimes", 0, Loginswitch.this);
                    CheckBox ck = (CheckBox) findViewById(R.id.remPsw);
                    if (ck.isChecked()) {
                        cpm.setSharedPreferences("subscr_id", getsubscrid, Loginswitch.this);
                        cpm.setSharedPreferences("phone_no", phone_no, Loginswitch.this);
                        cpm.setSharedPreferences("password", getEncryptSubId(phone_no,password), Loginswitch.this);

                        // The date is written only when none is stored, so the 60-day window
                        // checked in doMyLogin runs from the first remembered login and is not
                        // extended by later ones.
                        if (cpm.getSharedPreferences("keep_alive", Loginswitch.this).equals("") || cpm.getSharedPreferences("keep_alive", Loginswitch.this).equals("no")) {
							Calendar ca = Calendar.getInstance();
							SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
							cpm.setSharedPreferences("keep_alive", format.format(ca.getTime()), Loginswitch.this);
						}
					} else {
						// An unchecked box forgets any remembered account.
						resetAccountPrefs();
					}

					if ("".equals(tokenid) || "".equals(getsubscrid)) {
						loginfail("", getString(R.string.erroruser2), false);

					} else {
						// Subscriber ids starting with "I0" are rejected as nonexistent or
						// suspended numbers. Other ids starting with "I" are prepaid and go
						// straight to main page mode 4. All remaining ids need the VIP check
						// before entering.
						if (getsubscrid.startsWith("I")) {
							//門號不存在/停機/銷號
							if (getsubscrid.startsWith("I0")) {
								loginfail("",getString(R.string.erroruser), false);
							} else {// 預付卡
								saveTempData(tokenid, getsubscrid, getuid, userKind, "no", "prepay");
								toMainPage(4, mIsCheckUserCardTypeError, true);
							}

						} else {
							saveTempData(tokenid, getsubscrid, getuid,
									userKind, "no", "no");
							// Any earlier VIP dialog is dismissed first, so only one stays on
							// screen; runChkVIP's callbacks dismiss the new one.
							if (mCheckVipDialog != null) {
								mCheckVipDialog.dismiss();
							}
							mCheckVipDialog = ProgressDialog.show(
									Loginswitch.this, "",
									getString(R.string.logining), true);
							runChkVIP();
						}
					}

					cpm.setSharedPreferences("thisLoginType", "manual",
							Loginswitch.this);

					// Adds 864000 ms (14.4 minutes) through lenient Calendar rollover; for
					// example, 500 ms becomes 864500 ms and carries into seconds and minutes. The
					// formatted result is stored as loginTimeout.
					Calendar now = Calendar.getInstance();
					now.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND)
							+ 864000);
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String loginTimeout_Str = sdf.format(now.getTime());
					cpm.setSharedPreferences("loginTimeout", loginTimeout_Str,
							Loginswitch.this);

				} else {
					// ret_code "12" increments the stored failure counter by one; the third
					// consecutive failure shows the over-three-times message instead of the normal
					// error.
					if ("12".equals(ret_code)) {
						int errorTimes = cpm.getSharedPreferences(
								"errorTimes", true, Loginswitch.this)+1;
						cpm.setSharedPreferences("errorTimes", errorTimes, Loginswitch.this);

						if (errorTimes >=3) {
							errorOverTimesAlert();
						} else {
							errorLoginAlert(CHECK_ERRORTIMES);
						}
					} else {
						// An empty ret_code, which is also left when the login data had none,
						// shows the timeout message; any other code shows the generic failure and
						// clears the form.
						if ("".equals(ret_code)) {
							errorLoginAlert(KEEP_ALIVE);
						} else {
							errorLoginAlert(OTHER_ERROR);
						}
					}

					myDialog.dismiss();
					ermessage = "";
				}
				myDialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
				myDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	private void errorOverTimesAlert() {
		new AlertDialog.Builder(Loginswitch.this)
				.setMessage(R.string.loginfailover3times)
				.setCancelable(false)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((EditText) findViewById(R.id.msisdn)).setText("");
						((EditText) findViewById(R.id.psw)).setText("");
						((CheckBox) findViewById(R.id.remPsw)).setChecked(false);
					}
				}).show();
	}

	/**
	 * Alert kinds for errorLoginAlert: CHECK_ERRORTIMES and OTHER_ERROR also clear the form, while
	 * KEEP_ALIVE keeps the input.
	 */
	private static final int CHECK_ERRORTIMES = 1;
	private static final int KEEP_ALIVE = 2;
	private static final int OTHER_ERROR = 3;

	private void errorLoginAlert(int type) {
		String msg = "";
		switch (type) {
		case CHECK_ERRORTIMES:
			msg = getString(R.string.loginerror);
			clearLoginInput();
			break;
		case KEEP_ALIVE:
			msg = getString(R.string.logintimeout);
			break;
		case OTHER_ERROR:
			msg = getString(R.string.loginfail);
			clearLoginInput();
			break;
		}
		// The button only closes the alert, leaving the user on the form.
		new AlertDialog.Builder(Loginswitch.this).setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	private void clearLoginInput() {
		((EditText) findViewById(R.id.msisdn)).setText("");
		((EditText) findViewById(R.id.psw)).setText("");
		((CheckBox) findViewById(R.id.remPsw)).setChecked(false);
	}

	/**
	 * Starts SSO login with a fresh library instance and is also called again by onError for the
	 * retry. Only the staging and production lifecycle values issue getLoginData, and staging
	 * first switches the library to staging mode. The login type and a timeout 864000 ms ahead are
	 * stored at once, before the asynchronous result reaches MyListener.
	 */
	private void doSSOLogin() {

		twmsso = new TWMAuth(login_alive);
		
		if (CustomerParam.applifecycle_stage.equals(CustomerParam.applifecycle)) {
			twmsso.setStagingMode(this, "Staging");
			twmsso.getLoginData(this, new MyListener(), CustomerParam.networkType);
		}else if(CustomerParam.applifecycle_prod.equals(CustomerParam.applifecycle)){
			twmsso.getLoginData(this, new MyListener(), CustomerParam.networkType);
		}
		
		cpm.setSharedPreferences("thisLoginType", "auto", Loginswitch.this);
		
		Calendar now = Calendar.getInstance();
		now.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND) + 864000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String loginTimeout_Str = sdf.format(now.getTime());
		cpm.setSharedPreferences("loginTimeout", loginTimeout_Str, Loginswitch.this);
	}

	/**
	 * Receives SSO login and logout results; loginfail also passes an instance to logout, where
	 * onLogout ends the process.
	 */
	class MyListener implements TWMAuthListener {


	    @Override
		public void onComplete(LoginData logindata) {
	    	
    		Utils.syncCookies(Loginswitch.this);

			// The token is read from the login data's extra info under a fixed key rather than
			// from a dedicated getter.
			tokenid  = logindata.getExtraInfo("w96j0 284ek 284");
			getretcode = logindata.getRetCode();
			getsubscrid = logindata.getSubscrId();
			getuid = logindata.getUid();
			userKind = logindata.getUserKind();
			String activeUser = logindata.getStatus();
			mIsAccountActive = "ACTV".equals(activeUser);
			CustomerParam.sIsAccountActive = mIsAccountActive;
			com.ixvinix.pt.Log.d("SSOLoginTrack", "onComplete, retCode " + getretcode
					+ ", has token " + !TextUtils.isEmpty(tokenid)
					+ ", subId " + getsubscrid);
			CustomerParam.isAutoLogin = logindata.getIsAutoLogin();
	
			if (getretcode.equals("0")) {//SSO登入成功
	            if ("".equals(tokenid) || "".equals(getsubscrid)) {
					// Failure codes for the log: -1003 means both token and subscriber id are
					// empty, -1001 means only the id is empty, and -1002 means only the token is
					// empty.
					if (TextUtils.isEmpty(tokenid)
							&& TextUtils.isEmpty(getsubscrid)) {
						logAutoLoginFail(-1003, getsubscrid);
					} else if (TextUtils.isEmpty(getsubscrid)) {
						logAutoLoginFail(-1001, getsubscrid);
					} else if (TextUtils.isEmpty(tokenid)) {
						logAutoLoginFail(-1002, getsubscrid);
					}
	                loginfail("範例電信客服", getString(R.string.erroruser2), true); //登入VID無效 (連哥登入錯誤)
	            } else {
	                if (getsubscrid.startsWith("I")) {
	                    if (getsubscrid.startsWith("I0")) { //門號不存在/停機/銷號
	                        loginfail("",getString(R.string.erroruser), false);
	                    } else { // 預付卡
	                        saveTempData(tokenid, getsubscrid, getuid,
	                                userKind, "no", "prepay");
	                        toMainPage(4, mIsCheckUserCardTypeError,true);
	                    }
	                } else {
	                    cpm.setSharedPreferences("isAutoLogin", "Y",
	                            Loginswitch.this);

	                    saveTempData(tokenid, getsubscrid, getuid,
	                            userKind, "no", "no");

	                    if (mCheckVipDialog != null) {
							mCheckVipDialog.dismiss();
	                    }
	                    mCheckVipDialog = ProgressDialog.show(
	                            Loginswitch.this, "",
	                            getString(R.string.logining), true);

						//檢查VIP
						final Timer vipTimer = new Timer();
						// The card type lookup is a blocking call, so it runs together with the
						// VIP request start on a zero-delay timer thread; runChkVIP itself only
						// queues a Volley request.
						showtimer = vipTimer;
						showtimer.schedule(new TimerTask() {
							@Override
							public void run() {
								getNetworkType(tokenid);// 檢查卡別
								runChkVIP();
								vipTimer.cancel();
							}
						}, 0);
						showtimer = null;
	                }
	            }

	            // Compared with the id saved by a remembered manual login: a different account
	            // wipes the remembered phone, password and date, while the same account keeps them
	            // and clears only the stored id.
	            String  prevSubscribeId = cpm.getSharedPreferences("subscr_id",
	                        Loginswitch.this);

	            if (getsubscrid != null
	                        && !getsubscrid.equals(prevSubscribeId)) {
	                resetAccountPrefs();
	            } else {
	                cpm.setSharedPreferences("subscr_id", "", Loginswitch.this);
	            }
	        } else {//SSO登入時Token值取回不是0 (非登入VID)
			loginfail("", getString(R.string.erroruser3), false); //登入過程發生錯誤(連哥登入錯誤)
	         }
       }


		@Override
		public void onError( int error_type,
	              String error_description, Throwable t) {
		    com.ixvinix.pt.Log.d("SSO","onError, error_type " + error_type + ", error_description id " + error_description + ", t " + t);
		    // The first error waits one second and starts a fresh doSSOLogin. Later errors log the
		    // failure and show the login error dialog through setLoginStatus.
		    mAutoLoginRetryCount++;
		    if (mAutoLoginRetryCount <= 1) {
		    	try {
		    		Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	doSSOLogin();
		    } else {
				Utils.syncCookies(Loginswitch.this);
				logAutoLoginFail(error_type, CustomerParam.subscrid);
		    	setLoginStatus(false,false,false,null,null,null,"範例電信客服");
		    }

		}

		@Override
		public void onLogout( int ret_code) {
			com.ixvinix.pt.Log.d("SSO","onLogout retCode " + ret_code);
	        Utils.syncCookies(Loginswitch.this);
			// Finishing and then killing the process ends the app entirely; this is reached after
			// loginfail's logout.
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Queues an asynchronous GET of the customer info with type CI0007, using CustomerParam.token
	 * rather than the local tokenid. Both callbacks dismiss mCheckVipDialog and call
	 * setLoginStatus with isLogin true, so a failed VIP check still enters the main page, with
	 * checkVipSuccess false.
	 */
	private void runChkVIP(){

		String uri = CustomerParam.CustomerInfo
				+ "?token=" + CustomerParam.token
				+ "&os=" + "android" + "&ver=" + CustomerParam.appVersion + "&type=" + "CI0007";

        JsonObjectRequest jsonObjReq = new CsJsonObjectRequest(
            Request.Method.GET, uri, null,
                new Response.Listener<JSONObject>() {

                    @Override
					public void onResponse(JSONObject result) {

						boolean checkVipSuccess = false;
						boolean isVip = false;
						String name = null;
						String type = null;
						String date = null;

						try {
							if(CustomerParam.ENABLE_API_OUTPUT) {Log.d("csapp", "vip result=" + result);}

							// getString throws when a key is missing, which skips checkVipSuccess
							// = true; the finally block still completes the login.
							String po_return_flag = result.getString("po_return_flag");
							CustomerParam.isVIP = po_return_flag;

							if ("Y".equals(po_return_flag)) {
								String po_vip_type = result.getString("po_vip_type");
								String userName = result.getString("cust_nme");

								// Only the first ten characters of each date are kept and joined
								// with " ~ "; a value shorter than ten characters throws and is
								// handled like a missing key.
								String vip_sDate = result.getString("po_start_date").substring(0, 10);
								String vip_eDate = result.getString("po_end_date").substring(0, 10);
								String vip_date = vip_sDate + " ~ " + vip_eDate;

								isVip = true;
								// When the user has chosen to hide VIP info, isVip stays true but
								// name, type and date are passed as null.
								if (!cpm.getSharedPreferences("isVIPHide", Loginswitch.this).equals(
										"Y")) {
									name =userName;
									type = po_vip_type;
									date = vip_date;
								}
							}
							checkVipSuccess = true;

						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {

							if (mCheckVipDialog != null) {
								try {
									mCheckVipDialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							setLoginStatus(true, checkVipSuccess, isVip, name, type, date, "");
						}
					}
                },
                new Response.ErrorListener() {
                    @Override
					public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        logConnectionTimeout(error != null ? error.getCause() : null);
						try {
							setLoginStatus(true, false, false, null, null, null, "");
						}
						finally{
							if (mCheckVipDialog != null) {
								mCheckVipDialog.dismiss();
							}
						}

					}
                });

        // One retry with a 10-second timeout; caching is off so each login gets a fresh answer.
        int DEFAULT_TIMEOUT_MS = 10000;
        int DEFAULT_MAX_RETRIES = 1;
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS ,
                DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjReq.setShouldCache(false);
        CustomerServiceApplication.getInstance().addRequestToQueue(jsonObjReq);
    }

    private void resetAccountPrefs(){
        if (cpm != null) {
            cpm.setSharedPreferences("subscr_id", "", Loginswitch.this);
            cpm.setSharedPreferences("phone_no", "", Loginswitch.this);
            cpm.setSharedPreferences("password", "", Loginswitch.this);
            cpm.setSharedPreferences("keep_alive", "", Loginswitch.this);
        }
    }

    /**
     * Final step after the VIP check or after SSO errors run out. On success, mode 1 carries the
     * VIP details and account flags to the main page with no transition animation. On failure, the
     * error dialog offers logout.
     */
    private void setLoginStatus(boolean isLogin, boolean checkVipSuccess, boolean isVip, String userName, String vipType,
			String vipDate, String dialogTitle){
		if (isLogin) {
			saveTempData(tokenid, getsubscrid, getuid,
					userKind, "no", "no");
			toMainPage(1, checkVipSuccess, isVip, userName, vipType, vipDate, mIsCheckUserCardTypeError, mIsAccountActive);
			overridePendingTransition(0, 0);
		} else {
			com.ixvinix.pt.Log.e("Login", "show error, isLogin " + isLogin + ", checkVip " + checkVipSuccess + ", isVip "
					+ isVip
					+ ", userName " + userName
					+ ", vipType " + vipType
					+ ", vipDate " + vipDate);
            loginfail(dialogTitle, getString(R.string.erroruser2), true);
		}
	}

    /**
     * Non-cancelable dialog with two buttons. The positive button, labelled cancel, either logs
     * out of SSO or quits at once: with clearLoginData true it logs out, first removing all
     * cookies when auto login is configured, and onLogout then ends the process. The negative
     * button, labelled sure, continues as a guest with fixed outsider values in main page mode 2.
     */
    private void loginfail(String dialogTitle, String msg, final boolean clearLoginData) {
        new AlertDialog.Builder(Loginswitch.this)
                .setTitle(dialogTitle)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int which) {
                        if (clearLoginData) {
							if (cpm != null && cpm.getSharedPreferences(
									"autoLoginStatus",
									Loginswitch.this).equals(
									"auto")) {
								CookieManager.getInstance().removeAllCookie();
							}

                            // twmsso is still null when only the manual path has run, since only
                            // doSSOLogin and this branch create it.
                            if (twmsso == null) {
                                twmsso = new TWMAuth(login_alive);
                            }
                            twmsso.logout(Loginswitch.this, new MyListener());
                        } else {
							finish();
							android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                })
                .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int which) {
                        saveTempData("DEV","OUTSIDER","OUTSIDER", "no","no","no");
                        toMainPage(2, mIsCheckUserCardTypeError, true);
                    }
                }).show();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation through exitAlert and consumes the key instead of closing the
		// screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitAlert();
			return true;
		} else
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Blocking card type lookup with type CI0028, built with Uri so the token is escaped; both
	 * callers run it off the main thread. The flag is overwritten for each subscriber entry, so
	 * only the last entry decides: entries with types "A" then "" leave it true. A ret_code other
	 * than "0" leaves the flag unchanged, and any exception, including a missing hlrg_type, sets
	 * it true.
	 */
	private void getNetworkType(String tokenId) {
		try {
			String networkTypeUrl = Uri.parse(CustomerParam.CustomerInfo)
					.buildUpon()
					.appendQueryParameter("token", tokenId)
					.appendQueryParameter("os", "android")
					.appendQueryParameter("ver", CustomerParam.appVersion)
					.appendQueryParameter("type", "CI0028").build().toString();
			JSONObject networkType = cpm.connectData(networkTypeUrl);
			if ("0".equals(networkType.get("ret_code"))) {
				JSONArray ary = networkType.getJSONArray("po_subscr_info");
				for (int i = 0, length = ary.length(); i < length; i++) {
					JSONObject temp = ary.getJSONObject(i);
					String type = temp.getString("hlrg_type");
					mIsCheckUserCardTypeError = TextUtils.isEmpty(type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mIsCheckUserCardTypeError = true;
		}
	}
}
