/*
 * Settings-menu helpers bound to one Activity and one CustomerParam, which callers set with
 * setActivity and setCustomerParam before showing any dialog. logoutAlert confirms a relogin,
 * clears WebView cookies when auto login is configured, logs the click and calls reLogin. reLogin
 * clears session values, finishes the main and current activities and starts the login screen
 * picked from the stored autoLoginStatus. setLoginTypeAlert stores one of three login modes, and
 * aboutAlert shows the local and latest version names. Click logs run on a one-shot Timer thread
 * rather than the UI thread.
 */
package com.ixvinix.pt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.Loginswitch;
import com.ixvinix.pt.customerservice.Logintype;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;

import java.util.Timer;
import java.util.TimerTask;

public class LoginOptions {
	private Activity activity;
	private CustomerParam cpm;

	public void setActivity(Activity act) {
		activity = act;

	}

	public void setCustomerParam(CustomerParam cpmr) {
		cpm = cpmr;
	}

	public void logoutAlert() {
		new AlertDialog.Builder(activity).setTitle(R.string.relogin)
				.setMessage(R.string.confirmrelogin).setCancelable(false)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
						if (cpm != null) {
							String autoLogin = cpm.getSharedPreferences(
									"autoLoginStatus", activity);
							if (autoLogin.equals("auto")) {
								CookieManager cookieManager = CookieManager
										.getInstance();
								// Removing every WebView cookie stops an auto-login session from
								// being picked up again after logout.
								cookieManager.removeAllCookie();

							}
						}

						doClickLog("url",
								"http://clicklog.example/AppLogout");
						reLogin();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
					}
				}).show();
	}

	private void reLogin() {
		// Any exception in this method, including one from a null cpm, is printed and swallowed,
		// and the user then stays on the current screen.
		try {
			String thisLoginType = cpm.getSharedPreferences("thisLoginType",
					activity);
			// setLogout runs only for the "auto" and "manual" types; any other stored value, such
			// as "outsider", skips it.
			if ("auto".equals(thisLoginType) || "manual".equals(thisLoginType)) {
				cpm.setLogout();
			}

			CustomerParam.isVIP = "";
			cpm.setSharedPreferences("loginTimeout", "no", activity);

			// "no" means keep the field. With these arguments the token, uid, userKind, userType
			// and inService are cleared to "", while subscrid keeps its old value.
			saveTempData("", "no", "", "", "", "");

			Intent LoginIntent = new Intent();
			String loginStatus = cpm.getSharedPreferences("autoLoginStatus",
					activity);
			// "outsider" goes to Logintype; any other value goes to Loginswitch.
			if (loginStatus.equals("outsider")) {
				LoginIntent.setClass(activity, Logintype.class);
			} else {
				LoginIntent.setClass(activity, Loginswitch.class);
			}
			

			// Any exception from looking up or finishing the main activity is ignored, so the
			// current activity is still finished and the login screen still starts.
			try {
				if (!CustomerParam.getMainActivity().isFinishing()) {
					CustomerParam.getMainActivity().finish();
				}
			} catch (Exception e) {

			}

			if (!activity.isFinishing()) {
				activity.finish();
			}

			// After this, cpm is null, so setCustomerParam must be called again before this
			// instance is reused. startActivity still works after finish, because finish only
			// schedules the activity to close.
			cpm = null;
			System.gc();
			activity.startActivity(LoginIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLoginTypeAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setCancelable(false);

		// The RadioGroup keeps the three choices mutually exclusive.
		RadioGroup rg = new RadioGroup(activity);

		RadioButton rb1 = new RadioButton(activity);
		rb1.setText(R.string.auto);
		rb1.setTextSize(20);
		rb1.setTextColor(Color.LTGRAY);
		rg.addView(rb1);

		RadioButton rb2 = new RadioButton(activity);
		rb2.setText(R.string.manual);
		rb2.setTextSize(20);
		rb2.setTextColor(Color.LTGRAY);
		rg.addView(rb2);

		RadioButton rb3 = new RadioButton(activity);
		rb3.setText(R.string.nottwmuser);
		rb3.setTextSize(20);
		rb3.setTextColor(Color.LTGRAY);
		rg.addView(rb3);

		LinearLayout llAutoLoginType = new LinearLayout(activity);
		llAutoLoginType.setOrientation(LinearLayout.VERTICAL);
		llAutoLoginType.setPadding(0, 0, 0, 30);
		llAutoLoginType.addView(rg);

		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);

		ll.addView(llAutoLoginType);

		alert.setView(ll);

		String loginStatus = cpm.getSharedPreferences("autoLoginStatus",
				activity);

		// A missing or unknown status leaves every button unchecked, and confirming without a
		// choice then stores nothing.
		if ("auto".equals(loginStatus)) {
			rb1.setChecked(true);
			rb2.setChecked(false);
			rb3.setChecked(false);
		} else if ("manual".equals(loginStatus)) {
			rb1.setChecked(false);
			rb2.setChecked(true);
			rb3.setChecked(false);
		} else if ("outsider".equals(loginStatus)) {
			rb1.setChecked(false);
			rb2.setChecked(false);
			rb3.setChecked(true);
		}

		// The confirm label sits on the negative button. Since the dialog is not cancelable, this
		// is its only exit.
		alert.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				if (rb1.isChecked()) {
					cpm.setSharedPreferences("autoLoginStatus", "auto",
							activity);
					doClickLog("url",
							"http://clicklog.example/AutoLogin");
				} else if (rb2.isChecked()) {
					cpm.setSharedPreferences("autoLoginStatus", "manual",
							activity);
					doClickLog("url",
							"http://clicklog.example/ManualLogin");
				} else if (rb3.isChecked()) {
					cpm.setSharedPreferences("autoLoginStatus", "outsider",
							activity);
					doClickLog("url",
							"http://clicklog.example/NonTWNUser");
				}

			}
		});

		alert.show();
	}

	public void aboutAlert() {
		doClickLog("url", "http://clicklog.example/SetupAbout");
		final Dialog dialog = new Dialog(activity, R.style.MyVipPop);
		dialog.setContentView(R.layout.about_pop);

		String versionname;

		// The runtime value in CustomerParam wins. An empty string falls back to the stored
		// preference, and the stored marker "no" is shown as blank.
		versionname = CustomerParam.cs_versionName;
		if (versionname.equals("")) {
			versionname = cpm.getSharedPreferences("versionName", activity);
		}

		if (versionname.equals("no")) {
			versionname = "";
		}

		String newversionname;

		// The latest version name follows the same fallback: an empty runtime value reads the
		// stored preference, and a stored "no" is shown as blank.
		newversionname = CustomerParam.cs_latestVersionName;
		if (newversionname.equals("")) {
			newversionname = cpm
					.getSharedPreferences("newVersionName", activity);
		}

		if (newversionname.equals("no")) {
			newversionname = "";
		}

		TextView local_ver = (TextView) dialog.findViewById(R.id.local_ver);
		local_ver.setText(versionname);

		TextView new_ver = (TextView) dialog.findViewById(R.id.new_ver);
		new_ver.setText(newversionname);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 0.9f;

		ImageView btn = (ImageView) dialog.findViewById(R.id.popclose);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * The click is logged locally at once. The send runs on a Timer thread with zero delay, and
	 * the timer is cancelled after that single run so its thread ends.
	 */
	private void doClickLog(final String type, final String url) {
		Log.d("clicklog",type+","+url);

		// Captured now because reLogin sets cpm to null right after logoutAlert calls this method,
		// and the background task still needs the instance.
		final CustomerParam logCpm = cpm;
		final Timer doLog = new Timer();
		doLog.schedule(new TimerTask() {
			public void run() {
				try {
					runClickLog(logCpm, type, url);
				} finally {
					doLog.cancel();
				}
			}
		}, 0);
	}

	private void runClickLog(CustomerParam c, String type, String url) {
		try {
			// Any failure while building or sending the log is printed and dropped; nothing is
			// reported back to the UI.
			c.connectData(c.clickLog(type, url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveTempData(String tokenid, String subid, String uid,
			String userking, String inservice, String usertype) {

		// "no" is a skip marker that leaves both the static field and the preference unchanged.
		// Any other value, including "", overwrites both.
		if (!tokenid.equals("no")) {
			CustomerParam.token = tokenid;
			cpm.setSharedPreferences("tokenid", tokenid, activity);
		}
		if (!subid.equals("no")) {
			CustomerParam.subscrid = subid;
			cpm.setSharedPreferences("subscrid", subid, activity);
		}
		if (!uid.equals("no")) {
			CustomerParam.uid = uid;
			cpm.setSharedPreferences("uid", uid, activity);
		}
		if (!userking.equals("no")) {
			CustomerParam.userKind = userking;
			cpm.setSharedPreferences("userKind", userking, activity);
		}
		if (!usertype.equals("no")) {
			CustomerParam.userType = usertype;
			cpm.setSharedPreferences("userType", usertype, activity);
		}
		// inService is saved only to preferences; it has no static CustomerParam field.
		if (!inservice.equals("no")) {
			cpm.setSharedPreferences("inService", inservice, activity);
		}

	}
}
