/*
 * Splash activity that picks the startup path and checks for a newer app version. onCreate
 * compares the installed version name with the one saved on the last launch and sets the
 * isVerUpdated preference. If isInstalled is not "Y" or the version changed, a tutorial window is
 * shown and init runs after it closes; otherwise init runs at once. init checks the network,
 * starts the loading animation, runs the server version check on a Timer thread and registers with
 * GCM. The result comes back in a Message to myViewUpdateHandler on the main thread, which either
 * offers an update or opens Logintype or Loginswitch.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.google.android.gcm.GCMRegistrar;
import com.ixvinix.pt.CommonActivity;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class Welcome extends CommonActivity {
	private AnimationDrawable initAnimation;
	private JSONObject mainPageVer = null;
	private String mainpage_ver = "";
	private JSONArray imgsPaths = null;
	private Timer showtimer = null;
	private float mPosX, mPosY, mCurrentPosX, mCurrentPosY;
	private SparseArray<String> showImgs;
	private int index = 0;

	private TutorialWindow tutorial;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// check version
		String thisVer = "";
		try {
			// For example, if the saved name is "1.2" and the installed one is "1.3", isVerUpdated
			// becomes "Y" and the tutorial is shown again.
			thisVer = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			String lastVer = cpm.getSharedPreferences("versionName", Welcome.this);
			if (!thisVer.equals(lastVer)) {
				cpm.setSharedPreferences("isVerUpdated", "Y", Welcome.this);
			} else {
				cpm.setSharedPreferences("isVerUpdated", "N", Welcome.this);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The finally block saves the current name even if the lookup failed, so in that case
			// an empty name is stored for the next launch to compare against.
			cpm.setSharedPreferences("versionName", thisVer, Welcome.this);
		}

		String isInstalled = cpm.getSharedPreferences("isInstalled", Welcome.this);
		String isVerUpdated = cpm.getSharedPreferences("isVerUpdated", Welcome.this);

		// Both conditions must hold to skip the tutorial: isInstalled must be "Y" and the version
		// must not have changed. In the else branch, init still runs, but later, from
		// dialogHandler.
		if (isInstalled.equals("Y") && !isVerUpdated.equals("Y")) {

			init();

		} else {
			// First use or updated version
			introduceAlert();
		}
	}

	private void introduceAlert() {

		tutorial = new TutorialWindow(this);

		// XXX MUST instance, then show
		getWindow().getDecorView().post(new Runnable() {

			public void run() {
				tutorial.show(getWindow().getDecorView(), new TutorialWindow.OnWindowDismissListener() {

					public void onWindowDismiss(TutorialWindow window) {

						// An empty message is enough: dialogHandler does not read it and only
						// calls init on the main thread.
						dialogHandler.sendMessage(new Message());
					}

				});
			}
		});

	}

	/**
	 * Created during activity construction, so this Handler is bound to the main looper. Each
	 * message runs init once.
	 */
	private Handler dialogHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				init();

				super.handleMessage(msg);
			}
	};

	private void init() {

		TelephonyManager telMgr =(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		cpm.chkNetwork(Welcome.this, telMgr);

		try {
			// The version name is cached in CustomerParam here, while onCreate kept it only in
			// preferences.
			CustomerParam.cs_versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// A networkType of "3" is treated as having no network. Only the alert is shown, and the
		// version check, animation and GCM registration are all skipped.
		if (CustomerParam.networkType.equals("3")) {
			noNetWorkAlert();

		} else {
			// To get subscrid when first install app or after update app.
			CustomerParam.subscrid = cpm.getSharedPreferences("subscrid", Welcome.this);
			// Get the value of isVerUpdated
			String isVerUpdated = cpm.getSharedPreferences("isVerUpdated",Welcome.this);
			if (isVerUpdated.equals("Y")) {
				cpm.setSharedPreferences("isVerUpdated", "Y", this);
			}

			// 進入動畫
			findViewById(R.id.init_animation).setBackgroundResource(R.anim.loginanimation);
			initAnimation = (AnimationDrawable) findViewById(R.id.init_animation).getBackground();
			initAnimation.setOneShot(false);

            final Timer animationView = new Timer();
            // The animation starts 200 ms later, posted from a Timer thread to the UI thread.
            animationView.schedule(new TimerTask() {

                public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                initAnimation.start();
                            }
                        });
                        // Cancelling from inside its only task ends the Timer's thread after this
                        // single run.
                        animationView.cancel();
                }
            }, 200);

			final Timer timer = new Timer();
			showtimer = timer;
			// Runs the version check on the Timer thread with no delay, so the cpm.connectData
			// request in runTimeNews stays off the main thread.
			showtimer.schedule(new TimerTask() {

                public void run() {
                        chkNewImg();
                        timer.cancel();
                }
            }, 0);

			showtimer = null;
			try {
				// gcm
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				// GCMRegistrar returns an empty id when the device has not registered yet. Because
				// of this check, registration happens only once, not on every launch.
				if (GCMRegistrar.getRegistrationId(this).equals("")) {
					GCMRegistrar.register(Welcome.this, "YOUR_GCM_SENDER_ID");
				}
			} catch (Exception e) {
				// If checkDevice or checkManifest throws, for example on a device without GCM
				// support, only registration is skipped and startup goes on.
				e.printStackTrace();
			}
		}
	}

	private void chkNewImg() {
		runTimeNews();
	}

	// Asks the server for the latest app version and stores the F0002 message, then notifies the handler
	private void runTimeNews() {

		// The Message is created before the try so it is always sent. If the request fails, its
		// data bundle stays empty and the handler goes on to login.
		Message m = Message.obtain();
		try {
			JSONObject result = cpm.connectData(CustomerParam.updateAPP
					+ "?subscrid=" + CustomerParam.subscrid + "&os=android"
					+ "&ver=" + CustomerParam.appVersion);

			String ver = result.getString("ver");
			String versionName = result.getString("version_name");
			String forceUpdate = result.getString("force_update");
			Bundle data = new Bundle();
			data.putString("ver", ver);
			data.putString("ver_name", versionName);
			data.putString("force_update", forceUpdate);
			m.setData(data);

            // This inner try keeps a bad "messages" entry from discarding the version data already
            // put into m.
            try {
                if (result.has("messages")) {
                    JSONArray array = result.getJSONArray("messages");
                    int count = array.length();
                    if (count > 0) {
                        // Dates are parsed in the device's default time zone and stored as epoch
                        // milliseconds.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        for (int i = 0; i < count; i++) {
                            JSONObject json = array.getJSONObject(i);
                            String funcCode = json.has("function_code") ? json.getString("function_code") : null;
                            // Only F0002 entries are saved. All of them write to the same keys, so
                            // if there are several, the last one in the array wins.
                            if ("F0002".equals(funcCode)) {
                                String message = json.getString("message");
                                String beginDate = json.getString("begin_date_normal");
                                String endDate = json.getString("end_date_normal");
                                SharedPreferences settings = PreferenceManager.
                                        getDefaultSharedPreferences(this);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("F002_Msg", message);
                                // If a date fails to parse, commit is skipped for that entry and
                                // entries committed earlier stay saved.
                                editor.putLong("F002_Begin", format.parse(beginDate).getTime());
                                editor.putLong("F002_End", format.parse(endDate).getTime());
                                editor.commit();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Passing the result to the Handler moves the work back to the main thread, where dialogs
		// and activity starts must happen.
		myViewUpdateHandler.sendMessage(m);
	}

	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {

			// check app ver
			try {
				Bundle data = msg.getData();
				int versionCode_local = 0;
				int versionCode_server = 0;
				String forceUpdate = "";
				try {
					PackageInfo pInfo = getPackageManager().getPackageInfo(
							getPackageName(), 0);
					versionCode_local = pInfo.versionCode;
					// With an empty bundle, parseInt(null) throws and versionCode_server stays 0,
					// so the check below goes to login. For example, local 41 and server "42"
					// shows the update prompt, while "41" goes to login.
					versionCode_server = Integer.parseInt(data.getString("ver"));
					forceUpdate = data.getString("force_update");
					/**
					 * save new version name
					 */
					String newVersionName = data.getString("ver_name");
					CustomerParam.cs_latestVersionName = newVersionName;

                    cpm.setSharedPreferences("newVersionName",
                            newVersionName, Welcome.this);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (versionCode_server > versionCode_local) {
					try {
						// If the dialog cannot be shown, the exception is logged to Crashlytics
						// and the user is still sent on to login.
						getUpdateAP(forceUpdate);
					} catch (Exception e) {
						e.printStackTrace();
						Crashlytics.logException(e);
						// Loginswitch is chosen only when showLoginType is "checked" and
						// autoLoginStatus is not "outsider"; any other combination goes to
						// Logintype.
						if ("checked".equals(cpm.getSharedPreferences(
								"showLoginType", Welcome.this))
								&& !"outsider".equals(cpm
										.getSharedPreferences(
												"autoLoginStatus",
												Welcome.this))) {
							toLoginSwitch();
						} else {
							toLoginType();
						}
					}

				} else {
					// Same routing as in the catch above, used when the server version is not
					// newer than the installed one.
					if ("checked".equals(cpm.getSharedPreferences(
							"showLoginType", Welcome.this))
							&& !"outsider".equals(cpm.getSharedPreferences(
									"autoLoginStatus", Welcome.this))) {
						toLoginSwitch();
					} else {
						toLoginType();
					}// else
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}


			super.handleMessage(msg);
		}// handleMessage
	};

	/**
	 * The dialog cannot be cancelled, so the user must pick one of its two buttons. With
	 * force_update "Y", the positive button becomes close_app and quits; any other value makes it
	 * update_next, which goes on to login.
	 */
	private void getUpdateAP(final String force_update) {

		int wording = R.string.update_next;
		if ("Y".equals(force_update)) {
			wording = R.string.close_app;
		}
		new AlertDialog.Builder(Welcome.this).setTitle("")
				.setMessage(R.string.update_ap).setCancelable(false)
				.setPositiveButton(wording, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if ("Y".equals(force_update)) {
							saveTempData("", "no", "", "", "", "");
							Welcome.this.finish();
							// finish only closes this activity. Killing the process ends the whole
							// app, so it cannot be used without updating.
							android.os.Process
									.killProcess(android.os.Process.myPid());
						} else {
							// Unlike myViewUpdateHandler, this routing looks only at showLoginType
							// and ignores autoLoginStatus.
							if (!"checked".equals(cpm.getSharedPreferences(
									"showLoginType", Welcome.this))) {
								toLoginType();
							} else {
								toLoginSwitch();
							}// if-else
						}
					}
				})
				.setNegativeButton(R.string.update_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							Uri uri = Uri.parse("market://details?id=com.ixvinix.pt.customerservice");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							Welcome.this.startActivity(it);
							Welcome.this.finish();
					}
				}).show();
	}

	private void delImg() {
		String fileLists[] = fileList();
		for (int i = 0; i < fileLists.length; i++) {
			if (fileLists[i].endsWith(".gif") || fileLists[i].endsWith(".png")) {
				deleteFile(fileLists[i]);
			}
		}
	}

	private void noNetWorkAlert() {
		// The dialog cannot be cancelled, so its single button is the only way forward.
		new AlertDialog.Builder(Welcome.this).setTitle("").setCancelable(false)
				.setMessage(R.string.nonetworkalert)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						toMainPage(3, false, true);
					}
				}).show();
	}

	private void toLoginType() {
		Intent intent = new Intent();
		intent.setClass(this, Logintype.class);
		// Finishing before starting the next screen removes the splash from the back stack, so
		// Back does not return to it.
		this.finish();
		System.gc();
		this.startActivity(intent);
	}

	private void toLoginSwitch() {
		Intent intent = new Intent();
		intent.setClass(this, Loginswitch.class);
		this.finish();
		System.gc();
		this.startActivity(intent);
	}

	// onKeyDown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows exitAlert and is consumed, Menu is consumed and ignored, and every other key
		// goes to the superclass.
		boolean oo = false;
		switch (keyCode) {
		// if BACK
		case KeyEvent.KEYCODE_BACK:
			exitAlert();
			oo = true;
			break;
		// if Menu
		case KeyEvent.KEYCODE_MENU:
			oo = true;
			break;
		// other
		default:
			oo = super.onKeyDown(keyCode, event);
			break;
		}// switch
		return oo;
	}
}
