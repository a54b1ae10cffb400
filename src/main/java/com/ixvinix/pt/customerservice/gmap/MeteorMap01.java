/*
 * Shows a map screen that finds the device's position, reverse-geocodes it to a province and
 * locality, and asks a server for points of interest there. onResume calls init the first time;
 * once a location provider is enabled, a timer posts message 1 so enableMyLocation builds the map
 * on the main thread. The first fix from MyLocationOverlay geocodes the position and posts message
 * 2, which queries CustomerParam and draws the returned points as markers. Category buttons change
 * buttontype and post message 2 again. enableTool records whether the one-time map setup has run,
 * and onResume and onPause then only switch location updates on and off.
 */
package com.ixvinix.pt.customerservice.gmap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MeteorMap01 extends MapActivity {

	private MapView mapView;
	private Bitmap markerImage = null;
	private MapController mapController;
	private boolean enableTool;
	private String best = "";
	private LocationManager locationManager;
	private MyLocationOverlay mylayer;
	private Location currentLocation;
	private static TextView poi_word = null;
	private GeoPoint gp = null;
	private String city;
	private String locality;
	private CustomerParam ap = null;
	private Timer showtimer = null;
	private String buttontype = "";
	private String viewbuttontype = "";
	/**
	 * View ids in pairs of two images per category button; pair i is ivs[2i] and ivs[2i+1], and
	 * mapButton shows the second image of the chosen pair and the first of the others.
	 */
	private int[] mapint = { R.id.mapimg2_1, R.id.mapimg2_2, R.id.mapimg3_1,
			R.id.mapimg3_2, R.id.mapimg1_1, R.id.mapimg1_2 };
	private ImageView[] ivs = null;
	private String[][] mapData = null;
	private static List<GeoPoint> gpint = new ArrayList<GeoPoint>();
	private LineItemizedOverlay itemizedOverlay = null;
	private String maptype = "";
	private LinearLayout bottomview1 = null;
	private LinearLayout bottomview2 = null;

	/**
	 * Created as a field initialiser, so the handler is bound to the thread that builds the
	 * activity and runs its messages there. Message 1 does map setup; message 2 reloads points of
	 * interest for the last geocoded area and category.
	 */
	Handler myViewUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				enableMyLocation();
				break;
			case 2:
				String provinceid = "&provinceid=" + city;
				String areaid = "&areaid=" + locality;
				// Without a geocoded province no query is sent; the alert's OK button leaves the
				// screen, since clickBack is true.
				if (city == null) {
					msgAlert(getString(R.string.nolocationforshop), true);
					break;
				}
				// A missing locality drops the area parameter, so the query covers the whole
				// province.
				if (locality == null) {
					areaid = "";
				}
				ap.connectData(CustomerParam.poi, CustomerParam.poi_url
						+ "?os=android" + "&ver=" + CustomerParam.appVersion
						+ provinceid + areaid + "&type=" + buttontype
						+ "&subscrid=" + CustomerParam.subscrid,
						CustomerParam.poi_int, CustomerParam.poilist);
				poi_word
						.setText(getString(R.string.gmap1) + addr);
				// This runs after connectData in the same message, so the markers are built from
				// CustomerParam.a_items at that point.
				getLocationAllMAP();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.contactmap01);
		// The starting intent must carry extras; maptype is only kept so backButton and msgAlert
		// can hand it back.
		maptype = this.getIntent().getExtras().getString("maptype");

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		poi_word = (TextView) findViewById(R.id.poi_word);

		ap = new CustomerParam();
		ivs = new ImageView[mapint.length];
		for (int i = 0; i < mapint.length; i++) {
			ivs[i] = (ImageView) findViewById(mapint[i]);
		}
		// Starts equal to the "3" that enableMyLocation puts in buttontype, so pressing mapbutton1
		// first does not trigger a reload.
		viewbuttontype = "3";

	}

	private void init() {

		// A dialog appears only when both GPS and network providers are off; OK opens the system
		// location settings, and Cancel disables the three category buttons.
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			new AlertDialog.Builder(MeteorMap01.this)
					.setTitle(R.string.gmap3)
					.setMessage(R.string.gmap4)
					.setCancelable(false)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Toast.makeText(MeteorMap01.this,
											R.string.gmap5, Toast.LENGTH_SHORT)
											.show();
									findViewById(R.id.mapbutton1)
											.setClickable(false);
									findViewById(R.id.mapbutton2)
											.setClickable(false);
									findViewById(R.id.mapbutton3)
											.setClickable(false);
								}
							}).show();
		} else {

			Toast.makeText(this, getString(R.string.open_view),
					Toast.LENGTH_SHORT).show();
			// The task runs once, right away, on the timer's thread and then cancels that timer;
			// runTimeMAP hands the work to the handler because map views must be touched on the
			// main thread.
			final Timer timer = new Timer();
			showtimer = timer;
			showtimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runTimeMAP();
					timer.cancel();
				}
			}, 0);
			showtimer = null;
		}
	}

	private void runTimeMAP() {
		try {
			Message m = new Message();
			m.what = 1;
			myViewUpdateHandler.sendMessage(m);
		} catch (Exception e) {
		}
	}

	private View popView;

	public void popClose(View v) {
		if (popView.getVisibility() == View.VISIBLE) {
			popView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps mapbutton1 to "3", mapbutton2 to "1" and mapbutton3 to "2". An unknown view id keeps
	 * the previous value, and pressing the category already shown returns with no reload.
	 */
	public void mapButton(View v) {

		switch (v.getId()) {
		case R.id.mapbutton1:
			viewbuttontype = "3";
			break;
		case R.id.mapbutton2:
			viewbuttontype = "1";
			break;
		case R.id.mapbutton3:
			viewbuttontype = "2";
			break;
		}
		if (!viewbuttontype.equals(buttontype)) {

			buttontype = viewbuttontype;
			if (popView != null) {
				popView.setVisibility(View.GONE);
			}
			// Example: buttontype "1" gives i == 0, so ivs[1] is shown and ivs[0] hidden, while
			// pairs 1 and 2 show ivs[2] and ivs[4].
			for (int i = 0; i < mapint.length / 2; i++) {
				if (Integer.parseInt(buttontype) - 1 == i) {
					ivs[(i * 2) + 1].setVisibility(View.VISIBLE);
					ivs[(i * 2)].setVisibility(View.GONE);
				} else {
					ivs[(i * 2)].setVisibility(View.VISIBLE);
					ivs[(i * 2) + 1].setVisibility(View.GONE);
				}
			}
			// The old marker overlay is removed before message 2 adds one for the new category.
			if (overlays != null) {
				overlays.remove(itemizedOverlay);
			}
			Message m = new Message();
			m.what = 2;
			myViewUpdateHandler.sendMessage(m);
		} else {

			return;
		}
	}

	/**
	 * GPS is used only when it has a last known fix and the status lists at least three
	 * satellites; otherwise the network provider is used. Either way updates are requested every
	 * 2000 ms with no minimum distance, and best holds the chosen provider's name until
	 * getlocation overwrites it.
	 */
	private void setLocationMAP() {
		int numGPS = getGpsSatellite();

		currentLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (currentLocation != null && numGPS >= 3) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 2000, 0,
					mLocationListener01);
			best = LocationManager.GPS_PROVIDER;
		} else {
			currentLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 2000, 0,
					mLocationListener01);
			best = LocationManager.NETWORK_PROVIDER;
		}
	}

	/**
	 * Counts the satellites reported in the current GPS status by walking its iterator, since that
	 * collection is exposed only as an Iterable.
	 */
	public int getGpsSatellite() {
		int sateCount = 0;
		Iterator<GpsSatellite> it = locationManager.getGpsStatus(null)
				.getSatellites().iterator();
		while (it.hasNext()) {
			sateCount++;
			it.next();
		}
		return sateCount;
	}

	/**
	 * The block under enableTool runs once: it sets zoom 14, starts location updates, and adds a
	 * hidden pop-up view at the map's bottom centre for the marker overlay to use. Later calls
	 * only re-enable the overlay and register the first-fix callback.
	 */
	private void enableMyLocation() {
		if (!enableTool) {
			buttontype = "3";
			mapView = (MapView) findViewById(R.id.mapView);
			mapView.setBuiltInZoomControls(true);
			mapController = mapView.getController();
			mapController.setZoom(14);
			setLocationMAP();
			overlays = mapView.getOverlays();
			mylayer = new MyLocationOverlay(this, mapView);
			LayoutInflater inflater = super.getLayoutInflater();
			popView = inflater.inflate(R.layout.popview, null);
			mapView.addView(popView,
					new MapView.LayoutParams(
							MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT, null,
							MapView.LayoutParams.BOTTOM_CENTER));
			popView.setVisibility(View.GONE);
			enableTool = true;
		}
		mylayer.enableMyLocation();
		// The callback runs on the overlay's own thread; it geocodes there and sends message 2 so
		// the query and markers are built on the handler's thread.
		mylayer.runOnFirstFix(new Runnable() {
			public void run() {
				try {
					GeoPoint darlasPoint = mylayer.getMyLocation();
					mapController.animateTo(darlasPoint);
					if (darlasPoint != null) {
						getlocation();
						Message m = new Message();
						m.what = 2;
						myViewUpdateHandler.sendMessage(m);
					}
				} catch (Exception e) {
				}
			}

		});
		overlays.add(mylayer);
	}

	private String strLocationPrivider = "";

	@SuppressWarnings("unused")
	private Location getLocationPrivider(LocationManager lm) {
		Location retLocation = null;
		try {
			Criteria mCriteria01 = new Criteria();
			mCriteria01.setAccuracy(Criteria.ACCURACY_FINE);
			mCriteria01.setAltitudeRequired(false);
			mCriteria01.setBearingRequired(false);
			mCriteria01.setCostAllowed(true);
			mCriteria01.setPowerRequirement(Criteria.POWER_LOW);

			// 取得最佳定位服務
			strLocationPrivider = lm.getBestProvider(mCriteria01, true);
			// 透過最佳定位服務取得Location
			retLocation = lm.getLastKnownLocation(strLocationPrivider);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retLocation;
	}

	private List<Overlay> overlays = null;

	/**
	 * Each non-null fix replaces currentLocation and is geocoded on a new thread, because Geocoder
	 * may block on the network; the label update is posted back through the handler.
	 */
	public final LocationListener mLocationListener01 = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				currentLocation = location;
				new Thread(new Runnable() {
					public void run() {
						getlocation();
						myViewUpdateHandler.post(new Runnable() {
							public void run() {
								poi_word
										.setText(getString(R.string.gmap1) + addr);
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

	private void getLocationAllMAP() {
		try {
			if (CustomerParam.a_items.size() > 0) {
				// CustomerParam.a_items is read as a flat list of 8-field records: item i goes to
				// row i/8, column i%8, so item 13 lands in row 1, column 5. Any exception here is
				// swallowed, and no new marker overlay is added.
				mapData = new String[CustomerParam.a_items.size() / 8][8];
				for (int i = 0; i < CustomerParam.a_items.size(); i++) {
					mapData[i / 8][i % 8] = CustomerParam.a_items.get(i);
				}
				gpint.clear();
				for (int i = 0; i < mapData.length; i++) {
					// The text "no" marks a missing coordinate; a row is skipped when either
					// column 4 or column 5 is "no".
					if (!mapData[i][4].equals("no")
							&& !mapData[i][5].equals("no")) {
						// Column 5 is taken as latitude and column 4 as longitude, scaled to
						// microdegrees: "25.03" becomes 25030000.
						gpint.add(new GeoPoint((int) (Double
								.parseDouble(mapData[i][5]) * 1e6), (int) (Double
								.parseDouble(mapData[i][4]) * 1e6)));
					}
				}
				Log.d("csapp", "gpint=" + gpint);
				// The marker bitmap follows the category: "3" uses pin03, "1" pin01, "2" pin02.
				if (viewbuttontype.equals("3")) {
					markerImage = BitmapFactory.decodeResource(getResources(),
							R.drawable.pin03);
				} else if (viewbuttontype.equals("1")) {
					markerImage = BitmapFactory.decodeResource(getResources(),
							R.drawable.pin01);
				} else if (viewbuttontype.equals("2")) {
					markerImage = BitmapFactory.decodeResource(getResources(),
							R.drawable.pin02);
				}
				// The overlay gets popView and the full mapData table, including rows skipped
				// above, so it can fill the pop-up for a tapped marker.
				itemizedOverlay = new LineItemizedOverlay(markerImage, gpint,
						this, popView, mapData);
				overlays.add(itemizedOverlay);
			}
			// Redraws the map even when no items came back, so the removed overlay disappears.
			mapView.invalidate();
		} catch (Exception e) {

		}
	}

	/**
	 * Static and shared with the label text; it keeps the last geocoded address line and starts
	 * empty.
	 */
	private static String addr = "";
	/**
	 * Public static "latitude,longitude" of the last fix, in degrees, for use outside this
	 * activity.
	 */
	public static String from_points = "";

	private void getlocation() {
		try {
			if (currentLocation != null) {
				from_points = currentLocation.getLatitude() + ","
						+ currentLocation.getLongitude();

				// The round trip through GeoPoint cuts the coordinates to six decimals before
				// geocoding: 25.0339639 becomes 25033963 and then 25.033963.
				double geoLatitude = currentLocation.getLatitude() * 1000000;
				double geoLongitude = currentLocation.getLongitude() * 1000000;
				gp = new GeoPoint((int) geoLatitude, (int) geoLongitude);
				Geocoder gc = new Geocoder(this, Locale.getDefault());
				geoLatitude = (double) gp.getLatitudeE6() / 1000000;
				geoLongitude = (double) gp.getLongitudeE6() / 1000000;

				List<Address> lstAddress = gc.getFromLocation(geoLatitude,
						geoLongitude, 1);
				if (lstAddress.size() > 0) {
					Address adsLocation = lstAddress.get(0);
					addr = adsLocation.getAddressLine(0);
					String province = adsLocation.getAdminArea();
					String area = adsLocation.getLocality();
					// city and locality are URL-encoded because they are placed into the POI query
					// string. The fields take only finished values, as a fix can arrive on two
					// threads at once.
					try {
						province = URLEncoder.encode(province, "utf-8");
						area = URLEncoder.encode(area, "utf-8");
					} catch (Exception e) {

					}
					city = province;
					locality = area;
				}
				// best now holds a status word instead of a provider name; any exception,
				// including geocoder failure, sets "nolocation".
				best = "oklocation";
			} else {
				best = "nolocation";
			}
		} catch (Exception e) {
			best = "nolocation";
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After setup only location updates and the overlay come back; before it, init runs again
		// on each resume until a provider was found.
		if (enableTool) {

			setLocationMAP();
			mylayer.enableMyLocation();
		} else {
			init();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nothing is registered before setup, so only a finished setup needs its updates removed.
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
	 * Goes back to the class named by the "back_class" extra, or to userContact02 when it is
	 * absent or empty, passing maptype on, and finishes this screen.
	 */
	public void backButton(View v) {
		Intent intent = new Intent();
		String clazz = getIntent().getStringExtra("back_class");
		if (!TextUtils.isEmpty(clazz)) {
			intent.setClassName(this, clazz);
		} else {
			intent.setClass(this, userContact02.class);
		}
		Bundle bundle = new Bundle();
		bundle.putString("maptype", maptype);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();

	}

	public void homeButton(View v) {
		// A new home screen is started only when the main activity is already finishing; otherwise
		// finishing this one is enough to return to it.
		if (CustomerParam.getMainActivity().isFinishing()) {
			Intent intent = new Intent();
			intent.setClass(this, NewIndexActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * With clickBack set, OK does the same navigation as backButton; with it cleared, OK only
	 * closes the dialog.
	 */
	private void msgAlert(String msg, final boolean clickBack) {

		try {
			new AlertDialog.Builder(MeteorMap01.this).setTitle("")
					.setMessage(msg).setCancelable(false)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {
							if (clickBack) {
								Intent intent = new Intent();
								String clazz = MeteorMap01.this.getIntent().getStringExtra("back_class");
								if (!TextUtils.isEmpty(clazz)) {
									intent.setClassName(MeteorMap01.this, clazz);
								} else {
									intent.setClass(MeteorMap01.this, userContact02.class);
								}
								Bundle bundle = new Bundle();
								bundle.putString("maptype", maptype);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void nologinAlert() {
		new AlertDialog.Builder(MeteorMap01.this).setTitle("")
				.setMessage(R.string.nologinalert).setCancelable(false)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
					}
				}).show();
	}

	public void nosupportPrepayAlert() {

		new AlertDialog.Builder(MeteorMap01.this).setTitle("")
				.setMessage(R.string.nosupportprepayalert).setCancelable(true)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
					}
				}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is routed to backButton; auto-repeat events are ignored, and
		// the method returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			backButton(findViewById(R.id.imageButton1));
		}
		return false;
	}

	CustomerParam cpm = new CustomerParam();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0, 1 and 2 are the ones onOptionsItemSelected switches on.
		menu.add(0, 0, 0, R.string.logout);
		menu.add(0, 1, 1, R.string.loginsetting);
		menu.add(0, 2, 2, R.string.about);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each selection builds a new LoginOptions bound to this activity and to the cpm field,
		// which lives as long as the activity.
		LoginOptions lo = new LoginOptions();
		lo.setActivity(MeteorMap01.this);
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
		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the settings screen and finishes this one, so returning from settings does not come
	 * back to the map.
	 */
	public void setting(View v) {
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
		finish();
	}
}
