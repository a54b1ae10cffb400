/*
 * Lets the user pick a store type, a city or county and an area, then opens MeteorMap04_1 with
 * those choices. onCreate restores earlier picks from the intent extras or falls back to defaults,
 * and fireButton opens single-choice dialogs through selectDialog, which writes each pick into
 * both its tv label and the matching savetile entry. The area list depends on the city: a Timer
 * thread runs runTimeNews, which queries with the URL-encoded city and then messages
 * myViewUpdateHandler to build items3 from CustomerParam.a_items. sureButton, backButton and
 * errorAlert leave this screen by starting another activity and finishing.
 */
package com.ixvinix.pt.customerservice.gmap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvinix.pt.CommonActivity;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.userContact02;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class MeteorMap04 extends CommonActivity {
	/**
	 * Static, like item1int and savetile, so these values belong to the class rather than the
	 * activity instance; onCreate reassigns item1int and savetile each time the screen opens.
	 */
	private static int selectItem = 0;
	private static int item1int = 0;
	/**
	 * Type codes parallel to items1 by index: 全部 (index 0) maps to 3, 直營 to 1 and 特約 to 2. The
	 * chosen code is sent as the type extra.
	 */
	private static int[] item1list = { 3, 1, 2 };
	/**
	 * Plain selected texts for type, city and area, indexed like tv. An empty area entry means no
	 * area has been chosen yet.
	 */
	private static String[] savetile = null;
	private String[] titlename = { "門市類別", "縣市", "區域" };
	private CharSequence[] items1 = { "全部", "直營", "特約" };
	private CharSequence[] items2 = { "台北市", "新北市", "基隆市", "桃園縣", "新竹市",
			"新竹縣", "苗栗縣", "台中市", "彰化縣", "南投縣", "雲林縣", "嘉義市", "嘉義縣", "台南市",
			"高雄市", "屏東縣", "宜蘭縣", "花蓮縣", "台東縣", "澎湖縣", "金門縣", "連江縣" };
	/**
	 * Filled by myViewUpdateHandler from the query results for the current city. The area dialog
	 * reads it by index.
	 */
	private CharSequence[] items3 = null;
	private int[] titleint = { R.id.map1, R.id.map2, R.id.map3 };
	private TextView[] tv = null;
	private ProgressDialog myDialog = null;
	private Timer showtimer = null;
	private String maptype = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactmap04);

		Bundle bunde = this.getIntent().getExtras();
		maptype = bunde.getString("maptype");

		savetile = new String[titleint.length];
		// The default code 3 matches the default label items1[0]. A type passed back in the extras
		// overrides it below.
		item1int = item1list[0];

		tv = new TextView[titleint.length];
		for (int i = 0; i < titleint.length; i++) {
			tv[i] = (TextView) findViewById(titleint[i]);
		}

		// Values passed back are the padded label texts, so trimming removes the two trailing
		// spaces added below. A store type passed back also sets its type code.
		if (bunde.getString("tv0") != null) {
			savetile[0] = bunde.getString("tv0").trim();
			for (int i = 0; i < items1.length; i++) {
				if (items1[i].toString().equals(savetile[0])) {
					item1int = item1list[i];
				}
			}
		} else {
			savetile[0] = "" + items1[0];
		}
		if (bunde.getString("tv1") != null) {
			savetile[1] = bunde.getString("tv1").trim();
		} else {
			savetile[1] = "" + items2[0];
		}
		if (bunde.getString("tv2") != null) {
			savetile[2] = bunde.getString("tv2").trim();
		} else {
			savetile[2] = "大安區";
		}
		tv[0].setText(savetile[0] + "  ");
		tv[1].setText(savetile[1] + "  ");
		tv[2].setText(savetile[2] + "  ");

		doClickLog("url", "http://app.example/SearchWiFi");
	}

	public void fireButton(View v) {
		switch (v.getId()) {
		case R.id.maptitle1:
			selectDialog("1", titlename[0], items1);
			break;
		case R.id.maptitle2:
			selectDialog("2", titlename[1], items2);
			break;
		case R.id.maptitle3:
			if (savetile[0] != null
					&& (savetile[1] != null || savetile[1].length() > 0)) {
				myDialog = ProgressDialog.show(this, "",
						getString(R.string.loading), true);
				// The local is final so the task can cancel its own timer after its single run. A
				// delay of 0 starts the task at once on the Timer's own thread.
				final Timer timer = new Timer();
				showtimer = timer;
				showtimer.schedule(new TimerTask() {
					@Override
					public void run() {
						runTimeNews();
						timer.cancel();
					}
				}, 0L);
				// Clearing the field does not stop the task, because the task still holds the
				// local timer.
				showtimer = null;
			} else {
				Toast.makeText(this, getString(R.string.nolistinput),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Created with the activity on the main thread, so dialogs and toasts can be shown here. Reads
	 * CustomerParam.a_items after the query in runTimeNews; any exception closes the progress
	 * dialog and shows the network error, which leaves this screen.
	 */
	Handler myViewUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (CustomerParam.a_items.size() > 0) {
					// Copies the result list into an array for the single-choice dialog. Dialog
					// type "3" later indexes this array.
					items3 = new CharSequence[CustomerParam.a_items.size()];
					for (int i = 0; i < items3.length; i++) {
						items3[i] = CustomerParam.a_items.get(i);
					}
					selectDialog("3", titlename[2], items3);
				} else {
					Toast.makeText(MeteorMap04.this,
							getString(R.string.nodatazone), Toast.LENGTH_SHORT)
							.show();
				}
				myDialog.dismiss();
			} catch (Exception e) {
				myDialog.dismiss();
				errorAlert();
			}
			super.handleMessage(msg);
		};
	};

	public void sureButton(View v) {
		switch (v.getId()) {
		case R.id.imageButton3:
			if (item1int > 0) {
				// The area must be non-empty. Picking a new city clears it in selectDialog, so the
				// user must choose an area again before going on.
				if (savetile[2].length() > 0) {
					try {
						Intent intent = new Intent();
						intent.setClass(this, MeteorMap04_1.class);
						Bundle bundle = new Bundle();
						bundle.putString("tv0", "" + tv[0].getText());
						bundle.putString("tv1", "" + tv[1].getText());
						bundle.putString("tv2", "" + tv[2].getText());
						// City and area are sent as UTF-8 URL-encoded text, while tv0 to tv2 carry
						// the padded labels.
						bundle.putString("provinceid",
								URLEncoder.encode(savetile[1], "utf-8"));
						bundle.putString("areaid",
								URLEncoder.encode(savetile[2], "utf-8"));
						bundle.putString("type", "" + item1int);
						bundle.putString("maptype", maptype);
						intent.putExtras(bundle);
						startActivity(intent);
						this.finish();
					} catch (Exception e) {

					}
				} else {
					Toast.makeText(this, getString(R.string.nolistinput),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Unlike backButton, this path passes no maptype extra.
		case R.id.imageButton4:
			Intent intent = new Intent();
			intent.setClass(this, userContact02.class);
			startActivity(intent);
			this.finish();
			break;
		}
	}

	private void runTimeNews() {
		try {
			Message m = new Message();
			// Runs on the Timer thread. The message m carries no data: the handler reads the
			// results from CustomerParam.a_items and shows dialogs back on the main thread.
			cpm.connectData(CustomerParam.queryWifiAreaIds,
					CustomerParam.queryWifiAreaId + "?" + "os=android&ver="
							+ CustomerParam.appVersion + "&provinceid="
							+ URLEncoder.encode(savetile[1], "utf-8"),
					CustomerParam.queryWifiAreaId_int,
					CustomerParam.queryWifiAreaIdlist);
			myViewUpdateHandler.sendMessage(m);
		} catch (Exception e) {
			myDialog.dismiss();
		}
	}

	private void selectDialog(final String type, String title,
			CharSequence[] items) {

		// The reset matches the preselected index 0 given to setSingleChoiceItems, so confirming
		// without tapping takes the first item.
		selectItem = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						selectItem = item;
					}
				})
				.setPositiveButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						})
				.setNegativeButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								if (type.equals("1")) {
									tv[0].setText(items1[selectItem] + "  ");
									savetile[0] = "" + items1[selectItem];
									// For example, choosing 直營 gives selectItem 1 and
									// item1list[1], so item1int becomes 1.
									item1int = item1list[selectItem];
								} else if (type.equals("2")) {
									tv[1].setText(items2[selectItem] + "  ");
									savetile[1] = "" + items2[selectItem];
									// A new city makes the old area meaningless, so the label
									// shows the maptext4 text and the stored area becomes empty
									// until a new area is fetched and chosen.
									tv[2].setText(R.string.maptext4);
									savetile[2] = "";
								} else {
									tv[2].setText(items3[selectItem] + "  ");
									savetile[2] = "" + items3[selectItem];
								}
							}
						}).create();
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void backButton() {
		Intent intent = new Intent();
		intent.setClass(this, userContact02.class);
		Bundle bundle = new Bundle();
		bundle.putString("maptype", maptype);
		intent.putExtras(bundle);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void errorAlert() {
		// The dialog cannot be cancelled, so its only exit is the button, which returns to
		// userContact02 with maptype.
		new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(R.string.errornwetwork)
				.setCancelable(false)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {
								Intent intent = new Intent();
								intent.setClass(MeteorMap04.this,
										userContact02.class);
								Bundle bundle = new Bundle();
								bundle.putString("maptype", maptype);
								intent.putExtras(bundle);
								startActivity(intent);
								MeteorMap04.this.finish();
							}
						}).show();
	}
}
