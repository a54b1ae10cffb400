/*
 * Shows one store's location on a map and lets the user go from there to booking an appointment.
 * onCreate only reads the intent extras and the location service. The first onResume runs init,
 * which either sends the user to location settings or calls enableMyLocation. enableMyLocation
 * builds the map once, geocodes the store address with a blocking HTTP call to getLocationInfo,
 * and places a marker and an info popup at that point. The static startlocation string holds the
 * device's latest "lat,lng". The location listener and the my-location overlay are attached in
 * onResume and detached in onPause.
 */
package com.ixvinix.pt.customerservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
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

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class SaleCenterMap extends MapActivity{
	
	private Location currentLocation;
	
	private Bundle bundle;
	
	private LocationManager locationManager;
	
	/**
	 * Initial map zoom, applied once when the map is first set up.
	 */
	private int zoom_level = 14;
	
	private MapView mapView;
	
	private MapController mapController;
	
	private MyLocationOverlay mylayer;
	
	/**
	 * Stays true until enableMyLocation has built the map. onResume uses it to choose between the
	 * first-time init and simply re-registering location updates.
	 */
	private boolean enableTool = true;
	
	private Bitmap markerImage = null;
	
	private GeoPoint gpoint = null;
	
	private View popView;
	
	private List<Overlay> overlays = null;

	/**
	 * Device position as "latitude,longitude". It is written by mLocationListener02 and by
	 * enableMyLocation, and stays "" until a fix is known.
	 */
	public static String startlocation = "";
	
	public static String[] roadpath = null;
	
	CustomerParam cpm = new CustomerParam();
	
	/**
	 * The map is not set up here. onResume calls init while enableTool is still true.
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salecentermap);
        bundle = this.getIntent().getExtras();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}
	
	private void init(){
        // If neither GPS nor network location is enabled, the user is offered the system location
        // settings. enableTool stays true in that case, so the next onResume runs init again and
        // sets up the map if a provider has been switched on by then.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)&&!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			new AlertDialog.Builder(this)
			.setTitle(R.string.gmap3)
			.setMessage(R.string.gmap4)
			.setCancelable(false)
			.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					Toast.makeText(SaleCenterMap.this, R.string.gmap5, Toast.LENGTH_SHORT).show();
				}
			}).show();
		}else{
			enableMyLocation();
		}
	}
	
    /**
     * Chooses the provider for the starting fix and for updates. Network is used when the last GPS
     * fix is missing or fewer than 3 satellites are listed, and only if network location is
     * enabled. Otherwise GPS is used. Updates come every 3000 ms with a 0 m minimum distance.
     */
    private void setLocationMAP(){
    	int GPS_Count = getGpsSatellite();
		currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if((currentLocation == null || GPS_Count < 3) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, mLocationListener02);
		}else {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, mLocationListener02);
		}
    }
    
    /**
     * Counts every satellite in the current GPS status, whether or not it is used in a fix.
     */
    public int getGpsSatellite(){
        GpsStatus gs = locationManager.getGpsStatus(null);
        int countSatellite=0;
        for(GpsSatellite g:gs.getSatellites()){
            countSatellite++;
        }
        return countSatellite;
	}
	
	/**
	 * Only writes startlocation. Provider and status changes are ignored.
	 */
	public final LocationListener mLocationListener02 = new LocationListener() {
		public void onLocationChanged(Location location) {
			if(location != null)
				startlocation = (location.getLatitude()) + "," + (location.getLongitude());
		}
		public void onProviderDisabled(String provider) {}
		public void onProviderEnabled(String provider) {}
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};
	
	/**
	 * The map, controller, overlay list and my-location overlay are created once, guarded by
	 * enableTool. Later calls only re-enable the overlay and geocode again.
	 */
	private void enableMyLocation() {
		if(enableTool == true){
			mapView = (MapView) findViewById(R.id.mapView);
			mapView.setBuiltInZoomControls(true);
			mapController = mapView.getController();
			mapController.setZoom(zoom_level);
			setLocationMAP();
			overlays = mapView.getOverlays();
			mylayer = new MyLocationOverlay(this, mapView);
			enableTool = false;
		}
		mylayer.enableMyLocation();
		// getLocationInfo returns {longitude, latitude}, or null on any failure, which ends in the
		// alert that goes back to the store list.
		double[] locationPoint=getLocationInfo(bundle.getString("address"));
		if(locationPoint != null){
			// GeoPoint takes microdegrees with latitude first. For example, lat 25.0330 becomes
			// 25033000 and lng 121.5654 becomes 121565400.
			gpoint = new GeoPoint((int) (locationPoint[1] * 1E6), (int) (locationPoint[0] * 1E6));
			mapController.animateTo(gpoint);
			overlays.add(mylayer);
			popView = super.getLayoutInflater().inflate(R.layout.scmap_popview, null);
			mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
			// Joins the non-empty store fields with newlines, so an empty store_name leaves the
			// text starting with a newline. Each of these extras must be present, because a
			// missing one makes equals throw.
			String mark = "";
			if(!bundle.getString("store_name").equals(""))
				mark += bundle.getString("store_name");
			if(!bundle.getString("address").equals(""))
				mark += "\n"+bundle.getString("address");
			if(!bundle.getString("open_time").equals(""))
				mark += "\n"+bundle.getString("open_time");
			if(!bundle.getString("store_tel").equals(""))
				mark += "\n"+bundle.getString("store_tel");
			TextView txv = (TextView)findViewById(R.id.maptext);
			txv.setText(mark);
			if(currentLocation!= null)
				startlocation = (currentLocation.getLatitude()) + "," + (currentLocation.getLongitude());
			// The popup is anchored to the store point and is drawn BOTTOM_CENTER, so it sits
			// above the marker.
			MapView.LayoutParams geoLP = (MapView.LayoutParams) popView.getLayoutParams();
			geoLP.point = gpoint;
			mapView.updateViewLayout(popView, geoLP);
			markerImage = BitmapFactory.decodeResource(getResources(), R.drawable.pin03);
			SCMapOverlay mOverlay = new SCMapOverlay(markerImage, gpoint, SaleCenterMap.this, popView);
			overlays.add(mOverlay);
			// Tapping the popup opens the appointment screen with the same extras and closes this
			// map.
			popView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
    				intent.setClass(SaleCenterMap.this, com.ixvinix.pt.customerservice.SaleCenterAppointment.class);
    	 			intent.putExtras(bundle);
    				startActivity(intent);
					finish();
				}
			});
		}
		else
			msgAlert("無法取得地址座標",true);
	}
	
	/**
	 * After the first setup only location tracking is re-registered. The map itself is not
	 * rebuilt.
	 */
	protected void onResume(){
		super.onResume();
		if(enableTool==false){
			setLocationMAP();
			mylayer.enableMyLocation();
		}else
			init();
	}
	
	/**
	 * Detaches only when setup has happened, because mylayer is null before then.
	 */
	protected void onPause(){
		super.onPause();
		if(enableTool==false){
			locationManager.removeUpdates(mLocationListener02);
			mylayer.disableMyLocation();
		}
	}

	protected boolean isRouteDisplayed() {
		return false;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(mLocationListener02);
	}
	
	public void backButton(View V){
		Intent intent = new Intent();
		intent.setClass(SaleCenterMap.this, com.ixvinix.pt.customerservice.SaleCenterChoose.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Starts the home screen only if the main activity is already finishing. This activity is
	 * closed either way.
	 */
	public void homeButton(View V){
		if (CustomerParam.getMainActivity().isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(SaleCenterMap.this, com.ixvinix.pt.customerservice.home.NewIndexActivity.class);
			startActivity(intent);
		}
		finish();
	}
		
	/**
	 * When isback is true, confirming the alert runs the same path as the back button.
	 */
	private void msgAlert(String msg, final boolean isback){		
		new AlertDialog.Builder(this)
		.setTitle("")
		.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialoginterface, int i){
				if(isback)
					backButton(findViewById(R.id.imageButton1));
			}
		}).show();
	}
	
	/**
	 * Back without key repeat goes to the store list. Every key returns false, so the event is
	 * reported as not consumed.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
        	if(event.getRepeatCount()==0)
                backButton(findViewById(R.id.imageButton1));
        	break;
      }
	   return Boolean.FALSE;
	}
	
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add(0, 0, 0, R.string.logout);
    	menu.add(0, 1, 1, R.string.loginsetting);
    	menu.add(0, 2, 2, R.string.about);
    	return super.onCreateOptionsMenu(menu);
    }
    
	/**
	 * Menu item ids 0, 1 and 2 from onCreateOptionsMenu choose the logout, login-mode and about
	 * dialogs of LoginOptions.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
	    LoginOptions lo=new LoginOptions();
	    lo.setActivity(this);
		lo.setCustomerParam(cpm);
		switch(item.getItemId()){
		case 0: //登出
			lo.logoutAlert();
			break;
		case 1: //登入模式
			lo.setLoginTypeAlert();
			break;
		case 2: //關於
			lo.aboutAlert();
			break;							
		}
		return super.onOptionsItemSelected(item);
    }
	
	public void setting(View V){
		Intent intent = new Intent();
		intent.setClass(SaleCenterMap.this, com.ixvinix.pt.customerservice.SettingActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Returns the children of bottomview in order. Each child must be an ImageButton, or the cast
	 * throws.
	 */
	public ImageButton[] getButtomImg(){
		LinearLayout ll = (LinearLayout) findViewById(R.id.bottomview);
		ImageButton[] btn = new ImageButton[ll.getChildCount()];
		for(int i=0;i<btn.length;i++)
			btn[i]= (ImageButton)ll.getChildAt(i);
		return btn;
	}
	
	/**
	 * Geocodes an address through the Google geocoding JSON API and blocks the caller until the
	 * whole response is read. The result is {lng, lat} from the first match.
	 */
	public static double[] getLocationInfo(String address) {
	    HttpGet httpGet = null; 
	    HttpClient client = null;
	    double d[]=new double[2];
	    try{
		    client = new DefaultHttpClient(); 
		    httpGet = new HttpGet(CustomerParam.serverUrl("http://maps.google.com/maps/api/geocode/json?address=")+URLEncoder.encode(String.valueOf(address), "UTF-8")+"&sensor=false");
		    
		    StringBuilder strBuilder = new StringBuilder(); 
		    
		    HttpResponse response = client.execute(httpGet); 
		    HttpEntity entity = response.getEntity(); 
		    InputStream content = entity.getContent(); 
		    int intValueOfChar; 
		    // Reads the body one byte at a time and turns each byte into one char.
		    while((intValueOfChar = content.read()) != -1) 
			    strBuilder.append((char) intValueOfChar); 
		    content.close();
		    JSONObject jsonObject = new JSONObject(strBuilder.toString());
		    // Takes results[0].geometry.location. An empty results array throws here and leads to
		    // the null return.
		    JSONObject tmp = jsonObject.getJSONArray("results").getJSONObject(0)
		    		.getJSONObject("geometry").getJSONObject("location");
	    	double x = tmp.getDouble("lng");
	    	double y = tmp.getDouble("lat");
	    	d[0]=x;
	    	d[1]=y;
	    	return d;
          }catch(Exception e){
        	  e.printStackTrace();
          }finally{
        	  // Shuts down the connection manager on success and on failure alike.
        	  if(client != null)
        		  client.getConnectionManager().shutdown();
          } 
	    // Reached after any exception, including network, parse and missing-field errors.
	    return null;
	    }
	}
