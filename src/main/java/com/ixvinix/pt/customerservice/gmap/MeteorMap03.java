/*
 * Shows wifi hotspots near the user in three tabs: a list, markers on a Google map, and help pages
 * in a WebView. On resume it checks the network location provider. If that provider is on, a
 * zero-delay timer posts message 1 to the handler, which sets up the map, the my-location overlay
 * and location updates. The first fix is reverse-geocoded into addr, from_points,
 * geoLatitude/geoLongitude, city and locality. A timer thread then queries hotspots through
 * CustomerParam and posts message 2, which fills the list and the map overlay from
 * CustomerParam.a_items, six entries per hotspot. Back and alert buttons return to the contact
 * page with the same maptype extra.
 */
package com.ixvinix.pt.customerservice.gmap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.ixvinix.pt.LoginOptions;
import com.ixvinix.pt.customerservice.home.NewIndexActivity;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.SettingActivity;
import com.ixvinix.pt.customerservice.userContact02;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wifi
 */
public class MeteorMap03 extends MapActivity {
	/**
	 * Static, so the handler and location threads update the label of the most recently created
	 * instance.
	 */
	private static TextView poi_word = null;
	/**
	 * Static marker points handed to LineItemizedOverlay; cleared and refilled on each map
	 * refresh.
	 */
	private static List<GeoPoint> gpint = new ArrayList<GeoPoint>();
	/**
	 * Holds the last geocoded position as "lat,lng", for example "25.04,121.5", and is used as the
	 * start of the directions link.
	 */
	public static String from_points = "";
	/**
	 * First address line from reverse geocoding, shown after the gmap1 label.
	 */
	private static String addr = "";
	/**
	 * The launching intent's extras; this bundle is later reused to carry title, link and from for
	 * the help page.
	 */
	private Bundle bundle;
	private MapController mapController;
	private String city;
	private String locality;
	private LocationManager locationManager;
	private LinearLayout map_view;
	private LinearLayout poi_info;
	private LinearLayout help;
	private LinearLayout list;
	private LinearLayout mapbuttons;
	private LinearLayout webview;
	private WebView myWebView;
	/**
	 * Id of the help button whose page is open; backButton resets it to 0 so the same button can
	 * reopen the page.
	 */
	private int mCurrentSelectId;
	private TextView title;
	private Bitmap markerImage = null;
	/**
	 * Provider name used for location updates, later overwritten by getlocation with "oklocation"
	 * or "nolocation"; setLocationMAP sets a provider again before each request.
	 */
	private String best = "";
	private GeoPoint gp = null;
	private CustomerParam ap = null;
	private Timer showtimer = null;
	/**
	 * Tab whose data was last loaded; mapButton compares it with viewbuttontype to skip reloading
	 * the same tab.
	 */
	private String buttontype = "";
	private String viewbuttontype = "";
	/**
	 * Image pairs per tab, normal at even index and selected at odd index; pair i belongs to tab
	 * number i+1, so tab "1" (map) uses mapimg2, "2" (help) mapimg3 and "3" (list) mapimg1.
	 */
	private int[] mapint = { R.id.mapimg2_1, R.id.mapimg2_2, R.id.mapimg3_1,
			R.id.mapimg3_2, R.id.mapimg1_1, R.id.mapimg1_2 };
	private ImageView[] ivs = null;
	/**
	 * Rows of six columns copied from a_items; column 4 becomes latitude and column 3 longitude of
	 * each marker.
	 */
	private String[][] mapData = null;
	private MapView mapView;
	private LineItemizedOverlay itemizedOverlay = null;
	private String maptype = "";
	private LinearLayout mapalllist = null;
	private LinearLayout item_view = null;
	private LinearLayout mapviewlist = null;
	private TextView textview1 = null;
	private TextView textview2 = null;
	private TextView textview3 = null;
	/**
	 * Only one loading dialog is kept; each new one dismisses the previous one first.
	 */
	private ProgressDialog myDialog = null;
	private double geoLatitude;
	private double geoLongitude;
	private Location currentLocation;
	private MyLocationOverlay mylayer;
	/**
	 * False until enableMyLocation has done its one-time setup; it decides whether onResume only
	 * restarts location or runs the provider check.
	 */
	private boolean enableTool;
	/**
	 * Maps a list row's tag (column 0) to its column 2 text, used as the directions destination; a
	 * duplicate column 0 overwrites the earlier entry.
	 */
	private HashMap<Object, String> to_points;
	/**
	 * Live overlay list of mapView; null until enableMyLocation runs.
	 */
	private List<Overlay> overlays = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactmap03);
		// The launching intent must carry extras; maptype is passed back whenever this screen
		// returns to the contact page.
		bundle = this.getIntent().getExtras();
		maptype = bundle.getString("maptype");
		map_view = (LinearLayout) findViewById(R.id.map_view);
		poi_info = (LinearLayout) findViewById(R.id.poi_info);
		help = (LinearLayout) findViewById(R.id.help);
		list = (LinearLayout) findViewById(R.id.list);
		mapbuttons = (LinearLayout) findViewById(R.id.mapbuttons);
		title = (TextView) findViewById(R.id.textView_01);
		webview = (LinearLayout) findViewById(R.id.webview);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		poi_word = (TextView) findViewById(R.id.poi_word);
		ap = new CustomerParam();
		// ivs[i] holds the view for mapint[i], keeping the pair layout.
		ivs = new ImageView[mapint.length];
		for (int i = 0; i < mapint.length; i++) {
			ivs[i] = (ImageView) this.findViewById(mapint[i]);
		}
		mapalllist = (LinearLayout) findViewById(R.id.mapalllist);
		to_points = new HashMap<Object, String>();
		// Marks the list tab as chosen; enableMyLocation sets buttontype to "3" as well, so a
		// first tap on the list does not query again.
		viewbuttontype = "3";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After setup, resuming only re-registers updates and the overlay; before setup, map()
		// checks the provider again, so returning from the settings screen retries.
		if (enableTool) {
			setLocationMAP();
			mylayer.enableMyLocation();
		} else {
			map();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Guarded because mylayer stays null until setup has run.
		if (enableTool) {
			locationManager.removeUpdates(mLocationListener01);
			mylayer.disableMyLocation();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(mLocationListener01);
	}

	/**
	 * Asks to turn on location if the network provider is off, otherwise
	 * starts loading the map.
	 */
	private void map() {
		// 手機GPS判斷
		if (!(locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
			// With the network provider off, the user picks between opening location settings and
			// staying without the map buttons.
			new AlertDialog.Builder(this).setTitle(R.string.gmap3).setMessage(
					R.string.gmap4).setCancelable(false).setPositiveButton(
					R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							startActivity(new Intent(
									android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						}
					}).setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Toast.makeText(MeteorMap03.this, R.string.gmap5,
									Toast.LENGTH_SHORT).show();
							// disable mapbutton if location stays off
							findViewById(R.id.mapbutton1).setClickable(false);
							findViewById(R.id.mapbutton2).setClickable(false);
							findViewById(R.id.mapbutton3).setClickable(false);
						}
					}).show();
		} else {
			// This dialog is dismissed after the first query, in getLocationAllList and in the
			// handler's finally block.
			myDialog = ProgressDialog
					.show(this, "", getString(R.string.loading), true);
			myDialog.setCancelable(true);
			Toast.makeText(this, getString(R.string.open_view),
					Toast.LENGTH_SHORT).show();
			// The timer thread only posts message 1, so enableMyLocation runs on the UI thread;
			// the timer cancels itself after its single run, ending its thread.
			final Timer maptimer = new Timer();
			showtimer = maptimer;
			showtimer.schedule(new TimerTask() {
				public void run() {
					runTimeMAP();
					maptimer.cancel();
				}
			}, 0);
			// Only the field is cleared; the local maptimer still cancels itself.
			showtimer = null;
		}
	}

	private void runTimeMAP() {
		try {
			// Message 1 makes the handler run enableMyLocation.
			Message m = new Message();
			m.what = 1;
			myViewUpdateHandler.sendMessage(m);
		} catch (Exception e) {
		}
	}

	/**
	 * Switches between the list, map and help tabs.
	 * 
	 * @param v
	 */
	public void mapButton(View v) {
		switch (v.getId()) {
		case R.id.mapbutton1:
			viewbuttontype = "3";
			map_view.setVisibility(View.GONE);
			poi_info.setVisibility(View.GONE);
			help.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			break;

		case R.id.mapbutton2:
			viewbuttontype = "1";
			map_view.setVisibility(View.VISIBLE);
			poi_info.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			help.setVisibility(View.GONE);
			break;

		case R.id.mapbutton3:
			viewbuttontype = "2";
			map_view.setVisibility(View.GONE);
			poi_info.setVisibility(View.GONE);
			list.setVisibility(View.GONE);
			help.setVisibility(View.VISIBLE);
			break;
		}

		// This runs only when the tab differs from the last loaded one. It hides the popup, swaps
		// images and removes the hotspot overlay, and for the map or list tab it queries again.
		// Switching to help never queries; switching back from help does.
		if (!viewbuttontype.equals(buttontype)) {
			buttontype = viewbuttontype;
			if (popView != null)
				popView.setVisibility(View.GONE);
			// For example, with buttontype "2", i==1 shows ivs[3] (mapimg3_2) and hides ivs[2],
			// while the other pairs show their normal image.
			for (int i = 0; i < (mapint.length / 2); i++) {
				if ((Integer.parseInt(buttontype) - 1) == i) {
					ivs[i * 2 + 1].setVisibility(View.VISIBLE);
					ivs[i * 2].setVisibility(View.GONE);
				} else {
					ivs[i * 2].setVisibility(View.VISIBLE);
					ivs[i * 2 + 1].setVisibility(View.GONE);
				}
			}

			// Removing the old overlay before queryPoi adds a new one keeps markers from stacking.
			if (overlays != null)
				overlays.remove(itemizedOverlay);

			if ("1".equals(viewbuttontype) || "3".equals(viewbuttontype)) {
				try {
					if (myDialog != null) {
						myDialog.dismiss();
					}
					myDialog = ProgressDialog.show(this, "",
							getString(R.string.loading), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// queryPoi with its connectData call runs on a timer thread; its result reaches
				// the UI through message 2.
				final Timer querytimer = new Timer();
				showtimer = querytimer;
				showtimer.schedule(new TimerTask() {
					public void run() {
						queryPoi();
						querytimer.cancel();
					}
				}, 0);
			}
		}
	}

	private void setLocationMAP() {
		// GPS is used only when a last-known GPS fix exists and the status lists at least three
		// satellites. For example, two satellites fall back to the network provider.
		int numGPS = getGpsSatellite();
		currentLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (currentLocation == null || numGPS < 3) {
			currentLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			best = LocationManager.NETWORK_PROVIDER;
		} else {
			best = LocationManager.GPS_PROVIDER;
		}
		// Updates arrive every 2000 ms with no minimum distance, each going to
		// mLocationListener01.
		locationManager.requestLocationUpdates(best, 2000, 0,
				mLocationListener01);
	}

	/**
	 * Counts every satellite the last GPS status lists, whether or not it was used in a fix.
	 */
	public int getGpsSatellite() {
		GpsStatus gpsStatus = locationManager.getGpsStatus(null);

		Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();

		int count = 0;

		while (iters.hasNext()) {

			count++;

			iters.next();

		}

		return count;
	}

	/**
	 * 開啟我的位置
	 */
	private void enableMyLocation() {
		// One-time setup guarded by enableTool; later calls only re-enable the overlay and queue
		// another first-fix action.
		if (!enableTool) {
			buttontype = "3";
			mapView = (MapView) findViewById(R.id.mapView);
			mapView.setBuiltInZoomControls(true);
			mapController = mapView.getController();
			mapController.setZoom(17);
			setLocationMAP();
			overlays = mapView.getOverlays();
			mylayer = new MyLocationOverlay(MeteorMap03.this, mapView);
			// The popup is anchored at bottom centre with no map point, starts hidden, and is
			// later handed to LineItemizedOverlay.
			popView = super.getLayoutInflater().inflate(R.layout.popview, null);
			mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
			MapView.LayoutParams.BOTTOM_CENTER));
			popView
					.setVisibility(View.GONE); // 一開始先隱藏
			enableTool = true;
		}
		mylayer.enableMyLocation();
		// On the first fix the map moves to it, then getlocation geocodes currentLocation (taken
		// from LocationManager, not from the overlay) before hotspots are queried.
		mylayer.runOnFirstFix(new Runnable() {
			public void run() {
				try {
					GeoPoint myLocation = mylayer.getMyLocation();
					mapController.animateTo(myLocation);
					if (myLocation != null) {
						getlocation();
						final Timer fixtimer = new Timer();
						showtimer = fixtimer;
						showtimer.schedule(new TimerTask() {
							public void run() {
								queryPoi();
								fixtimer.cancel();
							}
						}, 0);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		overlays.add(mylayer);
	}

	/**
	 * Queries the wifi hotspots near the current position.
	 */
	private void queryPoi() {
		String cityString = "&provinceid=" + city;
		String localityString = "&areaid=" + locality;
		// The query carries longitude, latitude, app version and token; the list and map methods
		// then read CustomerParam.a_items.
		ap.connectData(CustomerParam.queryWifiPois, CustomerParam.queryWifiPoi2
				+ "?os=android&ver=" + CustomerParam.appVersion + "&longitude="
				+ geoLongitude + "&latitude=" + geoLatitude + "&token="
				+ CustomerParam.token,
				CustomerParam.queryWifiPoi_int,
				CustomerParam.queryWifiPoilist);
		// Message 2 is posted only after connectData returns, so the UI reads happen after the
		// query on the UI thread.
		Message m = new Message();
		m.what = 2;
		myViewUpdateHandler.sendMessage(m);
	}

	/**
	 * Created during construction on the UI thread, so both message cases run on the main looper.
	 */
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				enableMyLocation();
				break;
			case 2:
				// The list is filled before the map; the dialog is dismissed in finally even when
				// either step throws.
				try {
					poi_word.setText(getString(R.string.gmap1) + addr);
					getLocationAllList();
					getLocationAllMAP();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (myDialog != null)
						myDialog.dismiss();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Fills the hotspot list; each hotspot takes six entries in a_items.
	 */
	private void getLocationAllList() {
		try {
			// An empty list or a first item of "no" means no hotspots. A city that was never
			// geocoded shows nolocationforhotspot and returns on confirm; otherwise nowifihotspot
			// is shown.
			if (CustomerParam.a_items.size() <= 0
					|| CustomerParam.a_items.get(0).equals("no")) {
				if (city == null) {
					msgAlert(getString(R.string.nolocationforhotspot), true);
				} else {
					nolocationDATA();
				}
			} else {
				// The list is rebuilt from scratch on each query.
				mapalllist.removeAllViews();
				// Row count is size/6 truncated; for example, 14 items give 2 rows and the last
				// two items are ignored.
				for (int i = 0; i < (CustomerParam.a_items.size() / 6); i++) {
					item_view = (LinearLayout) LayoutInflater.from(this)
							.inflate(R.layout.mywifi_list, null);
					mapviewlist = (LinearLayout) item_view
							.findViewById(R.id.mapviewlist);
					// First row gets bg1, last row bg3 and the rest bg2; a single row gets bg1,
					// since i==0 is tested first.
					if (i == 0)
						mapviewlist.setBackgroundResource(R.drawable.roaming_bg1);
					else if (i == (CustomerParam.a_items.size() / 6) - 1)
						mapviewlist
								.setBackgroundResource(R.drawable.roaming_bg3);
					else
						mapviewlist
								.setBackgroundResource(R.drawable.roaming_bg2);

					textview1 = (TextView) item_view
							.findViewById(R.id.maptextview1);
					textview2 = (TextView) item_view
							.findViewById(R.id.maptextview2);
					textview3 = (TextView) item_view
							.findViewById(R.id.maptextview3);
					// Column 1 and column 2 fill the first two texts; column 5 becomes a distance
					// with "km" unless it is two spaces.
					textview1.setText(CustomerParam.a_items.get(i * 6 + 1));
					textview2.setText(CustomerParam.a_items.get(i * 6 + 2));
					if (!"  ".equals(CustomerParam.a_items.get(i * 6 + 5)))
						textview3.setText(CustomerParam.a_items.get(i * 6 + 5)
								+ "km");
					// Column 0 tags the row and keys to_points for the click handler.
					mapviewlist.setTag(CustomerParam.a_items.get(i * 6));
					to_points
							.put(mapviewlist.getTag(), CustomerParam.a_items
									.get(i * 6 + 2));
					mapviewlist.setOnClickListener(applyvaule);
					mapalllist.addView(item_view);
				}
			}
		} catch (Exception e) {
			// Any exception here sends the user back to the contact page through errorAlert.
			errorAlert();
		} finally {
			myDialog.dismiss();
		}
	}

	View.OnClickListener applyvaule = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Opens directions from from_points to the row's column 2 value through ACTION_VIEW;
			// both values go into the URI as they are.
			intent.setData(Uri.parse("http://maps.google.com/maps?f=d"
					+ "&saddr=" + MeteorMap03.from_points + "&daddr="
					+ to_points.get(v.getTag()) + "&hl=tw"));
			startActivity(intent);
		}
	};

	/**
	 * Puts the hotspots on the map.
	 */
	private void getLocationAllMAP() {
		try {
			if (CustomerParam.a_items.size() > 0
					&& !CustomerParam.a_items.get(0).equals("no")) {
				// A size that is not a multiple of six makes i/6 reach the row count; the
				// exception is caught below and no overlay is added.
				mapData = new String[CustomerParam.a_items.size() / 6][6];
				for (int i = 0; i < CustomerParam.a_items.size(); i++) {
					mapData[i / 6][i % 6] = CustomerParam.a_items.get(i);
				}
				gpint.clear();
				for (int i = 0; i < mapData.length; i++) {
					// A row is put on the map only when neither coordinate column is "no".
					if (!mapData[i][3].equals("no")
							&& !mapData[i][4].equals("no")) {
						// For example, column 4 "25.04" and column 3 "121.5" give
						// GeoPoint(25040000, 121500000) in microdegrees.
						gpint.add(new GeoPoint(
								(int) (Double.parseDouble(mapData[i][4]) * 1E6),
								(int) (Double.parseDouble(mapData[i][3]) * 1E6)));
					}
				}
				markerImage = BitmapFactory.decodeResource(MeteorMap03.this
						.getResources(), R.drawable.pin03);
				itemizedOverlay = new LineItemizedOverlay(markerImage, gpint,
						MeteorMap03.this, popView, mapData);
				// Added after mylayer, so markers draw over it; mapButton removes this overlay on
				// tab change.
				overlays.add(itemizedOverlay);
			}
			// Redraws even when there is no data, clearing markers that mapButton removed.
			mapView.invalidate();
		} catch (Exception e) {
		}
	}

	// 取得目前位置並反查地址、城市與區域
	private void getlocation() {
		// Called from the first-fix action and from a new thread for each location update.
		try {
			if (currentLocation != null) {
				from_points = currentLocation.getLatitude() + ","
						+ currentLocation.getLongitude();
				// The round trip through microdegrees truncates to six decimals, for example
				// 25.0412345678 becomes 25041234 and then 25.041234.
				double latE6 = currentLocation.getLatitude() * 1E6;
				double lonE6 = currentLocation.getLongitude() * 1E6;
				GeoPoint point = new GeoPoint((int) latE6, (int) lonE6);
				gp = point;
				// 解出GeoPoint字的實際經緯度
				Geocoder gc = new Geocoder(this, Locale.getDefault());
				geoLatitude = point.getLatitudeE6() / 1E6;
				geoLongitude = point.getLongitudeE6() / 1E6;

				// Asks for at most one address; city and locality keep their previous values, null
				// at first, when none is found.
				List<Address> lstAddress = gc.getFromLocation(geoLatitude,
						geoLongitude, 1);
				if (lstAddress.size() > 0) {
					Address adsLocation = lstAddress.get(0);
					addr = adsLocation.getAddressLine(0);
					String province = adsLocation.getAdminArea();
					String area = adsLocation.getLocality();

					try {
						// City and locality are URL-encoded here, so they must not be encoded
						// again when placed in a query string. The fields take only finished
						// values, as a fix can arrive on two threads at once.
						province = URLEncoder.encode(province, "utf-8");
						area = URLEncoder.encode(area, "utf-8");
					} catch (Exception e) {
					}
					city = province;
					locality = area;
				}
				// Marks the outcome in best; setLocationMAP sets a provider name again before the
				// next request.
				best = "oklocation";
			} else
				best = "nolocation";
		} catch (Exception e) {
			best = "nolocation";
			e.printStackTrace();
		}
	}

	public final LocationListener mLocationListener01 = new LocationListener() {
		@Override
		public void onLocationChanged(final Location location) {
			// Each update geocodes on a new thread, then posts the label change to the UI thread;
			// hotspots are not queried again here.
			if (location != null) {
				currentLocation = location;
				new Thread(new Runnable() {
					public void run() {
						getlocation();
						myViewUpdateHandler.post(new Runnable() {
							public void run() {
								poi_word.setText(getString(R.string.gmap1) + addr);
							}
						});
					}
				}).start();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * webviewbutton
	 */
	public void helpButton(View v) {
		// A repeated tap on the open page's button is ignored until backButton resets the id.
		if (mCurrentSelectId != v.getId()) {
			switch (v.getId()) {
			case R.id.set:
				// Title and link go into the extras bundle; any other id keeps whatever link the
				// bundle already holds.
				bundle.putString("title", getString(R.string.myfone4));
				bundle.putString("link", CustomerParam.wifiSetting
						+ "?os=android&ver=" + CustomerParam.appVersion);
				break;
			case R.id.about:
				bundle.putString("title", getString(R.string.myfone5));
				bundle.putString("link", CustomerParam.aboutHotSpot);
				break;
			}
			mCurrentSelectId = v.getId();
			// "wifihelp" makes backButton close the page instead of leaving the screen.
			bundle.putString("from", "wifihelp");
			title.setText(bundle.getString("title"));
			help.setVisibility(View.GONE);
			mapbuttons.setVisibility(View.GONE);
			// A new WebView is built for each page and added to the container; backButton destroys
			// it and clears the container.
			myWebView = new WebView(this);
			myWebView.setScrollbarFadingEnabled(false);
			myWebView.requestFocus();
			WebSettings websettings = myWebView.getSettings();
			websettings.setSupportZoom(false);
			websettings.setJavaScriptEnabled(true);
			myWebView.setWebViewClient(new MyWebViewClient());
			myWebView.loadUrl(bundle.getString("link"));
			webview.addView(myWebView);
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps every link inside this WebView.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each page start replaces the loading dialog, and onPageFinished dismisses it.
			try {
				if (myDialog != null) {
					myDialog.dismiss();
				}
				myDialog = ProgressDialog.show(MeteorMap03.this, "",
						getString(R.string.loading), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				if (myDialog != null)
					myDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 回到上一頁
	 */
	public void backButton(View v) {
		// With a help page open, back closes it and restores the tabs; otherwise it opens the
		// contact page with maptype and finishes.
		if("wifihelp".equals(bundle.getString("from"))){
			title.setText(R.string.myfone3);
				if(myWebView!=null){
					try {
						myWebView.destroy();
					} catch (Exception e) {
						e.printStackTrace();
					}
					myWebView = null;
				}
			help.setVisibility(View.VISIBLE);
			mapbuttons.setVisibility(View.VISIBLE);
			webview.removeAllViews();
			bundle.putString("from", "");
			mCurrentSelectId = 0;
		}else{
			Intent intent = new Intent();
			intent.setClass(this, userContact02.class);
			// This local bundle shadows the field, so the intent's extras hold only maptype.
			Bundle bundle = new Bundle();
			bundle.putString("maptype", maptype);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	public void homeButton(View v) {
		// Starts the home page only when the main activity is finishing; this screen finishes
		// either way.
		if (CustomerParam.getMainActivity().isFinishing()) {
			Intent intent = new Intent();
			intent.setClass(this, NewIndexActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Shows a message; optionally returns to the contact page on confirm.
	 */
	private void msgAlert(String msg, final boolean isback) {
		new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// With isback false, confirming only closes the dialog.
								if (isback) {
									Intent intent = new Intent();
									intent.setClass(MeteorMap03.this,
											userContact02.class);
									Bundle bundle = new Bundle();
									bundle.putString("maptype", maptype);
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}
							}
						}).show();
	}

	/**
	 * Network error; returns to the contact page on confirm.
	 */
	private void errorAlert() {
		new AlertDialog.Builder(this).setTitle("").setMessage(
				R.string.errornwetwork).setCancelable(false).setPositiveButton(
				R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent();
						intent.setClass(MeteorMap03.this, userContact02.class);
						Bundle bundle = new Bundle();
						bundle.putString("maptype", maptype);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				}).show();
	}

	// 搜尋城市無wifi資訊
	private void nolocationDATA() {
		new AlertDialog.Builder(this).setTitle("").setMessage(
				R.string.nowifihotspot).setCancelable(false).setPositiveButton(
				R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent();
						intent.setClass(MeteorMap03.this, userContact02.class);
						Bundle bundle = new Bundle();
						bundle.putString("maptype", maptype);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				}).show();
	}

	// 無法支援預付提示
	public void nosupportPrepayAlert() {
		// Cancelable, and its button does nothing beyond closing the dialog.
		new AlertDialog.Builder(this).setTitle("").setMessage(
				R.string.nosupportprepayalert).setCancelable(true)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back press, not repeats, is routed to backButton, acting like the
			// on-screen back image.
			if (event.getRepeatCount() == 0) {
				backButton(findViewById(R.id.imageButton1));
			}
			break;
		}
		return false;
	}

	/**
	 * Handed to a new LoginOptions on each menu selection.
	 */
	CustomerParam cpm = new CustomerParam();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0, 1 and 2 match the cases in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.logout);
		menu.add(0, 1, 1, R.string.loginsetting);
		menu.add(0, 2, 2, R.string.about);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		LoginOptions lo = new LoginOptions();
		lo.setActivity(this);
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
	 * Opens the settings screen and finishes this one.
	 */
	public void setting(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Created in enableMyLocation and null before it; mapButton checks for that.
	 */
	private View popView;
	public void popClose(View v) {
		if (popView.getVisibility() == View.VISIBLE)
			popView.setVisibility(View.GONE);
	}

}
