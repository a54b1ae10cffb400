/*
 * Shows nearby points, fetched from a server, both as a list and as pins on a Google map, next to
 * the device's own position. onResume() starts the chain. map() checks the network location
 * provider, then a timer thread posts message 1 so that enableMyLocation() builds the map on the
 * UI thread. The first fix runs getlocation(), and queryWifi() then runs on another timer thread.
 * queryWifi() posts message 2, and the handler fills the list and the pins from
 * CustomerParam.a_items, a shared list of six strings per record. mapButton() switches between
 * list and map, and it fetches again only when no records are loaded.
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
import android.provider.Settings;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MeteorMap04_1 extends MapActivity {
	private Bitmap markerImage = null;
	private Location currentLocation;
	private LocationManager locationManager;
	/**
	 * Provider picked by setLocationMAP(). getlocation() later overwrites it with "oklocation" or
	 * "nolocation".
	 */
	private String best = "";
	/**
	 * Position in degrees, passed through the GeoPoint microdegree form in getlocation().
	 * queryWifi() uses it to choose the shape of its query.
	 */
	private double geoLatitude;
	private double geoLongitude;

	private MapView mapView;
	private MapController mapController;

	private View popView;
	private GeoPoint gp = null;
	/**
	 * Province and locality from the geocoder, already URL-encoded. queryWifi() uses them when the
	 * position lies outside its coordinate box.
	 */
	private String city;
	private String locality; 
	/**
	 * Set once enableMyLocation() has built the map. Until then popView, mylayer and overlays are
	 * null, and mapButton(), onResume() and onPause() skip the steps that need them.
	 */
	private boolean enableTool;

	private CustomerParam ap = null;
	private Timer showtimer = null;
	
	/**
	 * buttontype is the view whose data is shown and viewbuttontype the one last picked: "3" for
	 * the list, "1" for the map.
	 */
	private String buttontype = "";
	private String viewbuttontype = "";
	/**
	 * Pairs of images, one pair per view type. In each pair the first image shows when unselected
	 * and the second when selected. mapButton() picks the pair at index buttontype minus one.
	 */
	private int[] mapint = { R.id.mapimg2_1, R.id.mapimg2_2,R.id.mapimg3_1, R.id.mapimg3_2,
							 R.id.mapimg1_1, R.id.mapimg1_2 };

	private ImageView[] ivs = null;
	private String[][] mapData = null;
	private LineItemizedOverlay itemizedOverlay = null;
	private String maptype = "";
	private Bundle bundle;
	private String tv0;
	private String tv1;
	private String tv2;
	
	private LinearLayout mapalllist = null;
	private LinearLayout item_view = null;
	private LinearLayout mapviewlist = null;
	
	private TextView textview1 = null;
	private TextView textview2 = null;
	private TextView textview3 = null;

	private LinearLayout map_view;
	private LinearLayout poi_info;
	private LinearLayout help;
	private LinearLayout list;
	
	private ProgressDialog myDialog = null;
	 
	// 建立一更新UI的handler物件
	Handler myViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				enableMyLocation();
				break;
			case 2:
				poi_word.setText(getString(R.string.gmap1)+addr);
				getLocationAllList();
				getLocationAllMAP();
				break;
			} 
			super.handleMessage(msg);
		} 
	};
	
	/**
	 * Requires the launching intent to carry extras. maptype and tv0 to tv2 are kept only so
	 * backButton() can hand them back; the map is built later from onResume().
	 */
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.contactmap04_1);
		bundle = this.getIntent().getExtras();
		maptype = bundle.getString("maptype");
		tv0 = bundle.getString("tv0");
		tv1 = bundle.getString("tv1");
		tv2 = bundle.getString("tv2");
		map_view = (LinearLayout)findViewById(R.id.map_view);
		poi_info = (LinearLayout)findViewById(R.id.poi_info);
		help = (LinearLayout)findViewById(R.id.help);
		list = (LinearLayout)findViewById(R.id.list);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
		poi_word = (TextView)findViewById(R.id.poi_word);
		ap = new CustomerParam();
	    
		ivs = new ImageView[mapint.length];
	    for (int i=0; i<mapint.length; i++) {
			ivs[i] = (ImageView) findViewById(mapint[i]);
	  	} 
	    mapalllist = (LinearLayout)findViewById(R.id.mapalllist);
		to_points = new HashMap<Object, String>();
		// Starts on the list view, matching the buttontype "3" set in enableMyLocation(). Pressing
		// the list button first therefore causes no refetch.
		viewbuttontype = "3";
	}
	
	/**
	 * Without the network provider it only offers the location settings and builds nothing.
	 * enableTool stays false, so onResume() calls this again when the user comes back.
	 */
	private void map() {
		if(!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		    new AlertDialog.Builder(this)
		    .setTitle(R.string.gmap3)
		    .setMessage(R.string.gmap4)
		    .setCancelable(false)
		    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		    		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)); 
		        }
		    })
		    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		            Toast.makeText(MeteorMap04_1.this, R.string.gmap5, Toast.LENGTH_SHORT).show();
		        }
		    })
		    .show();
		}else{
			myDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
			myDialog.setCancelable(true);
			Toast.makeText(this, getString(R.string.open_view),Toast.LENGTH_SHORT).show();
			// With delay 0 the task runs at once on the timer's own thread, and it cancels the
			// timer so that thread ends. showtimer is cleared straight after scheduling, so it
			// cannot stop the task.
			final Timer maptimer = new Timer();
			showtimer = maptimer;
			showtimer.schedule(new TimerTask() {
				public void run() {
						runTimeMAP();
						maptimer.cancel();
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

	private void queryWifi(){
		// Outside longitude 118 to 123 or latitude 21 to 27, the query uses the geocoded province
		// and locality. Inside that box it sends the province and area ids from the extras plus
		// the coordinates. For example, 121.5, 25.0 falls inside.
		if ((geoLongitude < 118)||(geoLongitude > 123)||(geoLatitude < 21)||(geoLatitude > 27)){	
			ap.connectData(CustomerParam.queryWifiPois, CustomerParam.queryWifiPoi + 
					"?os=android&ver=" + CustomerParam.appVersion+ "&provinceid=" + 
					city + "&areaid=" + locality,
					CustomerParam.queryWifiPoi_int,CustomerParam.queryWifiPoilist);
		}else{
			ap.connectData(CustomerParam.queryWifiPois, CustomerParam.queryWifiPoi + 
					"?os=android&ver=" + CustomerParam.appVersion+ "&provinceid=" + 
					bundle.getString("provinceid") + "&areaid=" + bundle.getString("areaid") + 
					"&longitude=" + geoLongitude + "&latitude=" + geoLatitude,
					CustomerParam.queryWifiPoi_int,CustomerParam.queryWifiPoilist);
		}
		// Sent whether or not the request succeeded. getLocationAllList() then reports an empty or
		// "no" result.
		Message m = new Message();
		m.what = 2;
		myViewUpdateHandler.sendMessage(m);	
	}
	
	public void mapButton(View v){
		switch (v.getId()) { 
		case R.id.mapbutton1: 
			viewbuttontype = "3";
			map_view.setVisibility(LinearLayout.GONE);
			poi_info.setVisibility(LinearLayout.GONE);
			help.setVisibility(LinearLayout.GONE);
			list.setVisibility(LinearLayout.VISIBLE);
			break;

		case R.id.mapbutton2: 
			viewbuttontype = "1";
			map_view.setVisibility(LinearLayout.VISIBLE);
			poi_info.setVisibility(LinearLayout.VISIBLE);
			list.setVisibility(LinearLayout.GONE);
			help.setVisibility(LinearLayout.GONE);
			break;
		}
		
		// Nothing more happens before the map exists, or when the picked view already shows its
		// data.
		if (enableTool && !viewbuttontype.equals(buttontype)) {
			buttontype = viewbuttontype;
			popView.setVisibility(LinearLayout.GONE);
			// For buttontype "3", i is 2 on the match, so ivs[5] shows and ivs[4] hides, while the
			// other pairs show their first image.
			for(int i=0;i<mapint.length/2;i++){
				if(Integer.parseInt(buttontype)-1==i){
					ivs[i*2+1].setVisibility(LinearLayout.VISIBLE);
					ivs[i*2].setVisibility(LinearLayout.GONE);
				}else{
					ivs[i*2].setVisibility(LinearLayout.VISIBLE);
					ivs[i*2+1].setVisibility(LinearLayout.GONE);
				}
			}
			
			// Removed first because getLocationAllMAP() adds a new pin overlay on every redraw.
			overlays.remove(itemizedOverlay);
			// Loaded records are redrawn without a new request. Otherwise a progress dialog covers
			// a fresh queryWifi() on a timer thread.
			if(CustomerParam.a_items!=null&&CustomerParam.a_items.size()>0){
				Message m = new Message();
				m.what = 2;
				myViewUpdateHandler.sendMessage(m);	
			}else{
				myDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
				myDialog.setCancelable(true);
				final Timer querytimer = new Timer();
				showtimer = querytimer;
				showtimer.schedule(new TimerTask() {
					public void run() {
						queryWifi();	
						querytimer.cancel();
					}
				}, 0);
				showtimer = null;	
			}
		}
		
	}

	/**
	 * Uses GPS only when it has a last fix and at least three satellites are listed; otherwise it
	 * uses the network provider. Updates arrive every 2000 ms with no minimum distance.
	 */
	private void setLocationMAP(){
		int numGPS = getGpsSatellite();
 		currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (currentLocation == null || numGPS < 3) {
			currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
			2000,0,mLocationListener01);
			best = LocationManager.NETWORK_PROVIDER;
		}else{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
			2000,0,mLocationListener01);
			best = LocationManager.GPS_PROVIDER;  
		}	
	}
	/**
	 * Counts every satellite in the current GPS status, whether or not it is used in a fix.
	 */
	public int getGpsSatellite() {
		GpsStatus gs = locationManager.getGpsStatus(null);
		int count=0;
		for(GpsSatellite s : gs.getSatellites()) {
			count++;
		}
		return count;
	}
	
	private void enableMyLocation() { 
		// Map setup runs only while enableTool is false. Every call re-enables the overlay,
		// registers a first-fix callback and adds mylayer to the overlays.
		if (!enableTool) {
	        buttontype = "3";
			mapView = (MapView) findViewById(R.id.mapView); 
	        mapView.setBuiltInZoomControls(true); 
			mapController = mapView.getController(); 
			mapController.setZoom(14);
			setLocationMAP();
			overlays = mapView.getOverlays();
			mylayer = new MyLocationOverlay(this, mapView);
			// Hidden pop-up pinned to the bottom centre of the map. The pin overlay receives it,
			// and popClose() and mapButton() hide it.
			popView = super.getLayoutInflater().inflate(R.layout.popview, null);
            MapView.LayoutParams lp = new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
                    MapView.LayoutParams.BOTTOM_CENTER);
			mapView.addView(popView, lp);
			popView.setVisibility(LinearLayout.GONE);
			enableTool=true;
		}
        mylayer.enableMyLocation();
        mylayer.runOnFirstFix(new Runnable() {
        	public void run() {
				try{
					GeoPoint point = mylayer.getMyLocation();
					mapController.animateTo(point);
					if(point != null){
						// getlocation() reads currentLocation from the provider chosen in
						// setLocationMAP(), not the overlay's point. The query then runs on a
						// timer thread and posts message 2.
						getlocation();
						final Timer fixtimer = new Timer();
						showtimer = fixtimer;
						showtimer.schedule(new TimerTask() {
							public void run() {
								queryWifi();	
								fixtimer.cancel();
							}
						}, 0);
						showtimer = null;	
					}  
				}catch(Exception e){
				}
        	}  
        });
    
		List<Overlay> list = overlays;
		list.add(mylayer); 
	}

	/**
	 * Builds one row per six-item record, and only while the list is empty, so later redraws keep
	 * the first rows. With 18 items i runs from 0 to 2: row 0 gets bg1, row 2 bg3 and row 1 bg2,
	 * while a single record gets bg1. Fields 1 and 2 fill the texts, and field 5 plus "km" fills
	 * the distance. An exception here leads to errorAlert().
	 */
	private void getLocationAllList(){
		try { 
			// A first item of "no" marks an empty result.
			if (CustomerParam.a_items.size() > 0 && !CustomerParam.a_items.get(0).equals("no")) {
				if(mapalllist.getChildCount() <= 0){
					mapalllist.removeAllViews();
					for(int i=0;i<CustomerParam.a_items.size()/6;i++){
						item_view = (LinearLayout) LayoutInflater.from(MeteorMap04_1.this).inflate(R.layout.mywifi_list, null);
						mapviewlist = (LinearLayout) item_view.findViewById(R.id.mapviewlist);
						mapviewlist.setBackgroundResource(R.drawable.roaming_bg2);
						if(i==0){
							mapviewlist.setBackgroundResource(R.drawable.roaming_bg1);
						}else if(i==CustomerParam.a_items.size()/6-1){
							mapviewlist.setBackgroundResource(R.drawable.roaming_bg3);
						}else{
							mapviewlist.setBackgroundResource(R.drawable.roaming_bg2);
						}
						
						textview1 = (TextView) item_view.findViewById(R.id.maptextview1);
						textview2 = (TextView) item_view.findViewById(R.id.maptextview2);
						textview3 = (TextView) item_view.findViewById(R.id.maptextview3);

						textview1.setText(CustomerParam.a_items.get(i*6 + 1));
						textview2.setText(CustomerParam.a_items.get(i*6 + 2));
						textview3.setText(CustomerParam.a_items.get(i*6 + 5)+"km");
						// Field 0 tags the row and keys to_points, so rows that share field 0
						// share one destination.
						mapviewlist.setTag(CustomerParam.a_items.get(i*6));
						to_points.put(mapviewlist.getTag(), CustomerParam.a_items.get(i*6 + 2));
						mapviewlist.setOnClickListener(applyvaule);
						mapalllist.addView(item_view); 
					}
				}
				myDialog.dismiss();
			}else{
				myDialog.dismiss();
				nolocationDATA();
			}
		}catch(Exception e){
			myDialog.dismiss();
			errorAlert();
		}  
	}
	
	/**
	 * Handed to LoginOptions by onOptionsItemSelected().
	 */
	CustomerParam cpm = new CustomerParam();
	/**
	 * Opens a maps.google.com directions URL from from_points to the row's destination. Both
	 * values go in without URL-encoding.
	 */
	View.OnClickListener applyvaule = new View.OnClickListener() { 
        public void onClick(View v) { 
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr="+from_points+
					"&daddr="+to_points.get(v.getTag())+"&hl=tw")); 
			startActivity(intent);
		}
	};

	/**
	 * Reshapes a_items into rows of six, with item i going to row i/6, column i%6; item 8 lands in
	 * row 1, column 2. Field 4 is used as latitude and field 3 as longitude, scaled by 1E6, so
	 * "25.04" becomes 25040000. Rows with "no" in both fields get no pin. Errors are swallowed
	 * silently.
	 */
	private void getLocationAllMAP(){
		try {
			if (CustomerParam.a_items.size() > 0 && !CustomerParam.a_items.get(0).equals("no")) {
				mapData = new String[CustomerParam.a_items.size()/6][6];
				for (int i = 0; i < CustomerParam.a_items.size(); i++)
					mapData[i/6][i%6] = CustomerParam.a_items.get(i);
				
				gpint.clear();
				GeoPoint gpoint = null;
				for(int i=0;i<mapData.length;i++){
					if(mapData[i][3].equals("no")&&mapData[i][4].equals("no")){
					}else{
						gpint.add(new GeoPoint((int)(Double.parseDouble(mapData[i][4])*1E6),(int)(Double.parseDouble(mapData[i][3])*1E6)));
						if(i==0){
							gpoint = new GeoPoint((int)(Double.parseDouble(mapData[i][4])*1E6),(int)(Double.parseDouble(mapData[i][3])*1E6));
						}
					}
				}
				markerImage = BitmapFactory.decodeResource(getResources(), R.drawable.pin03);
				itemizedOverlay = new LineItemizedOverlay(markerImage,gpint,this, popView, mapData);
				overlays.add(itemizedOverlay);
				// The map moves only when the first row had coordinates.
				if(gpoint != null)mapController.animateTo(gpoint);
			}
			mapView.invalidate();
		}catch(Exception e){
		} 
	}
	
	/**
	 * Static, so these outlive the activity and are shared by every instance. from_points holds
	 * "lat,lon" of the last position, and addr the first address line.
	 */
	public static String from_points = "";
	private static String addr = "";
	private HashMap<Object, String> to_points;

	/**
	 * Blocks on the Geocoder lookup, which is why the listener runs it on its own thread. The
	 * GeoPoint round trip truncates to six decimals: 25.0330009 becomes 25033000 and then 25.033.
	 * With no geocoder result, addr, city and locality keep their earlier values.
	 */
	private void getlocation() {
		try {
			if (currentLocation != null) {
				from_points = currentLocation.getLatitude() + ","
						+ currentLocation.getLongitude();
				double latE6 = currentLocation.getLatitude() * 1E6; 
				double lonE6 = currentLocation.getLongitude() * 1E6;
				GeoPoint point = new GeoPoint((int) latE6, (int) lonE6);
				gp = point;
				Geocoder gc = new Geocoder(this, Locale.getDefault()); 
				geoLatitude = (double) point.getLatitudeE6() / 1E6;
				geoLongitude = (double) point.getLongitudeE6() / 1E6;
	 
				List<Address> lstAddress = gc.getFromLocation(geoLatitude, geoLongitude, 1);
				if (lstAddress.size() > 0) {
					Address adsLocation = lstAddress.get(0);
					addr = adsLocation.getAddressLine(0);
					String province = adsLocation.getAdminArea();
					String area = adsLocation.getLocality();
					try {
						// Encoded for the query string. If encoding fails, the values are left
						// raw. The fields take only finished values, as a fix can arrive on two
						// threads at once.
						if (province != null) province = URLEncoder.encode(province, "utf-8");
						if (area != null) area = URLEncoder.encode(area,"utf-8");
					} catch (Exception e) {
					}  
					city = province;
					locality = area;
				}
				best = "oklocation";
			}else{
				best = "nolocation";
			}
		} catch (Exception e) {
			best = "nolocation";
			e.printStackTrace();
		}
	}
	
	/**
	 * Each update starts a thread for the blocking geocode, then posts the address text back
	 * through the handler, since views may only change on the UI thread.
	 */
	public final LocationListener mLocationListener01 = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (location != null) {
				currentLocation = location;
				new Thread(new Runnable() {
					public void run() {
						getlocation();
						myViewUpdateHandler.post(new Runnable() {
							public void run() {
								poi_word.setText(getString(R.string.gmap1)+addr);
							}
						});
					}
				}).start();
			}
		}

		public void onProviderDisabled(String provider) {
		}
 
		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}; 
 
	/**
	 * Until the map exists, every resume calls map(), including the return from location settings.
	 */
	protected void onResume() {
		super.onResume();  
		  if (enableTool) {
			  setLocationMAP();
		      mylayer.enableMyLocation();
		  }else{
			  map();
		  } 
	}
 
	/**
	 * Stops both location sources while hidden; onResume() restarts them through setLocationMAP().
	 */
	protected void onPause() { 
		super.onPause();
		if (enableTool) {
			locationManager.removeUpdates(mLocationListener01);
			mylayer.disableMyLocation();
		}
	}

	private List<Overlay> overlays = null;
	private MyLocationOverlay mylayer; 
	/**
	 * Static list of pin points, shared across instances and cleared at each redraw.
	 */
	private static List<GeoPoint> gpint = new ArrayList<GeoPoint>();
	private static TextView poi_word = null;
	
	protected boolean isRouteDisplayed() {
		return false;
	}
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(mLocationListener01); 
	}

	public void popClose(View v){
		if(popView.getVisibility() == View.VISIBLE)popView.setVisibility(LinearLayout.GONE);
	}
	/**
	 * Returns to MeteorMap04 with the same four extras this screen received, then finishes.
	 */
	public void backButton(View v){
		Intent intent = new Intent();
		intent.setClass(this, MeteorMap04.class);
		Bundle bundle = new Bundle();
		bundle.putString("maptype",maptype);
		bundle.putString("tv0",tv0);
		bundle.putString("tv1",tv1);
		bundle.putString("tv2",tv2);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	/**
	 * Starts NewIndexActivity only when the main activity is finishing; otherwise finishing this
	 * screen leads back to it.
	 */
	public void homeButton(View v){
		if(CustomerParam.getMainActivity().isFinishing() == true){
			Intent intent = new Intent();
			intent.setClass(this, NewIndexActivity.class);
			startActivity(intent);
		}
		finish();
	}
	/**
	 * Cannot be cancelled, so the only way out leads to userContact02 with maptype and finishes
	 * this screen.
	 */
	private void errorAlert(){
		new AlertDialog.Builder(this)
		.setTitle("")
		.setMessage(R.string.errornwetwork)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialoginterface, int i){
				Intent intent = new Intent();
				intent.setClass(MeteorMap04_1.this, userContact02.class);
				Bundle bundle = new Bundle();
				bundle.putString("maptype",maptype);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		})
		.show();
	}
 
	/**
	 * Same exit as errorAlert(), shown when the server returned no records.
	 */
	private void nolocationDATA() {
		new AlertDialog.Builder(this)
		.setTitle("")
		.setMessage(R.string.nowifihotspot)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {
				Intent intent = new Intent();
				intent.setClass(MeteorMap04_1.this, userContact02.class);
				Bundle bundle = new Bundle();
				bundle.putString("maptype", maptype);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}).show();
	}
	public void nosupportPrepayAlert() {
		new AlertDialog.Builder(this).setTitle("")
				.setMessage(R.string.nosupportprepayalert).setCancelable(true)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,int i) { 
							}}).show();
	}
	/**
	 * A first, non-repeated back press goes through backButton(). The method returns false for
	 * every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			MeteorMap04_1.this.backButton(findViewById(R.id.imageButton1));
		}
		return false;
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.logout);
		menu.add(0, 1, 1, R.string.loginsetting);
		menu.add(0, 2, 2, R.string.about);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		LoginOptions lo = new LoginOptions();
		lo.setActivity(MeteorMap04_1.this);
		lo.setCustomerParam(cpm);
		// Ids 0, 1 and 2 match the order the items were added in onCreateOptionsMenu().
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

	public void setting(View v) {
		Intent intent = new Intent();
		intent.setClass(MeteorMap04_1.this, SettingActivity.class);
		startActivity(intent);
		finish();
	}
}
