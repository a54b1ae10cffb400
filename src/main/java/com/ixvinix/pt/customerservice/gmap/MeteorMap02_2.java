/*
 * Shows a map centred on one entry chosen by the "id" extra. Entries come from
 * CustomerParam.a_items, read as rows of eight strings. Every row with coordinates gets a pin, and
 * a popup's link opens driving directions from the device's position. Map and location setup wait
 * for onResume, where init checks the providers and either builds the map once or offers the
 * location settings. setLocationMAP chooses GPS or network updates, the listener keeps the static
 * startlocation current, and onPause and onDestroy unregister it. Buttons and keys return to
 * MeteorMap02 with the received extras, go home or open settings, and the menu delegates to
 * LoginOptions.
 */
package com.ixvinix.pt.customerservice.gmap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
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

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MeteorMap02_2 extends MapActivity {

	public static String[] roadpath=null;
	/**
	 * Static, so the pin points are shared by every instance of this activity; enableMyLocation
	 * clears and refills it before use.
	 */
	private static List<GeoPoint> geopint=new ArrayList<GeoPoint>();
	private LocationManager locationManager;//GPS管理者
	private MyLocationOverlay mylayer;//透明圖層
	private boolean enableTool;//GPS是否啟動
	private MapView mapView;//地圖view
	private MapController mapController;//地圖controller
	private Bitmap markerImage = null;//圖釘圖案
	private Location currentLocation;//目前定位點
	private String id="";
	private GeoPoint gpoint= null;
	private String buttontype="";
	private String viewbuttontype="";
	/**
	 * Six image ids used as three pairs: in mapButton, index 2i is shown when pair i is not chosen
	 * and index 2i+1 when it is.
	 */
	private int[] mapint=new int[]{R.id.mapimg2_1,R.id.mapimg2_2,R.id.mapimg3_1,R.id.mapimg3_2,R.id.mapimg1_1,R.id.mapimg1_2};
	private ImageView[] ivs=null;
	private String maptype="";
	private String type="";
	private String tv0;
	private String tv1;
	private String tv2;
	private LinearLayout bottomview1=null;
	private LinearLayout bottomview2=null;
	private String strLocationPrivider = "";
	private View popView;
	private List<Overlay> overlays=null;
	/**
	 * Rows of eight strings: column 0 is matched against id, columns 5 and 4 hold latitude and
	 * longitude in degrees or "no", and columns 1, 2, 6 and 7 fill the popup text.
	 */
	private String arrayMAP[][]=null;
	/**
	 * Static "latitude,longitude" origin for the directions link, written by the location listener
	 * and by enableMyLocation; it stays empty until one of them has a location.
	 */
	public static String startlocation="";
	CustomerParam cpm=new CustomerParam();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only reads extras and views here; all map and location work starts in onResume through
		// init.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactmap02_2);
		// getExtras is used without a null check, so the launching intent must carry these extras.
		Bundle bunde=this.getIntent().getExtras();//取得Bundle物件
		id=bunde.getString("id");//顯示特定店的資訊
		type=bunde.getString("type");//該縣市圖釘的類別
		maptype=bunde.getString("maptype");
		tv0=bunde.getString("tv0");
		tv1=bunde.getString("tv1");
		tv2=bunde.getString("tv2");
		locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		ivs=new ImageView[mapint.length];
		for(int i=0;i<mapint.length;i++){
			ivs[i]=(ImageView)this.findViewById(mapint[i]);
		}
	}
	private void init(){
		// Either provider is enough; if both are off the map is not built, and after the user
		// returns from the settings screen onResume calls init again.
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)||locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			enableMyLocation();
		}else{
			new AlertDialog.Builder(MeteorMap02_2.this)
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
                	Toast.makeText(MeteorMap02_2.this,R.string.gmap5, Toast.LENGTH_SHORT).show();
                }
            })
            .show();
		}
	}
	/**
	 * Maps each button to a pair number and acts only when it differs from the current one; e.g.
	 * mapbutton2 gives "1", so ivs[1] shows and ivs[0] hides, while the other pairs show ivs[2]
	 * and ivs[4]. An unknown id leaves viewbuttontype unchanged, so nothing happens.
	 */
	public void mapButton(View v) {
		switch (v.getId()) {
		case R.id.mapbutton1:
			viewbuttontype="3";
			break;
		case R.id.mapbutton2:
			viewbuttontype="1";
			break;
		case R.id.mapbutton3:
			viewbuttontype="2";
			break;
		default:
			break;
		}
		if(!viewbuttontype.equals(buttontype)){
			buttontype=viewbuttontype;
			for(int i=0;i<mapint.length/2;i++){
				if(Integer.parseInt(buttontype)-1==i){
					ivs[i*2+1].setVisibility(View.VISIBLE);
					ivs[i*2].setVisibility(View.GONE);
				}else{
					ivs[i*2].setVisibility(View.VISIBLE);
					ivs[i*2+1].setVisibility(View.GONE);
				}
			}
		}
	}
	private void setLocationMAP(){
		//如果裝置同時有安裝gps和連接wifi及gprs有衡量基地台訊號，得到的位置會不一樣
		int numGPS=getGpsSatellite();
		currentLocation=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// With no GPS fix or fewer than three listed satellites, it falls back to the network
		// provider's last location and updates; updates come every 3000 ms with no minimum
		// distance.
		if(currentLocation==null||numGPS<3){
			currentLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);//抓取網路最後定位到的位址
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000L, 0f, mLocationListener02);
		}else{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 0, mLocationListener02);
		}
	}
	public final LocationListener mLocationListener02 = new LocationListener() {
		// Only records the latest fix into startlocation; the map centre is not moved.
		public void onLocationChanged(Location location) {
			if(location!=null){
				startlocation=location.getLatitude()+","+location.getLongitude();
			}
		}
		
		public void onProviderDisabled(String provider) {}
		
		public void onProviderEnabled(String provider) {}

		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};
	/**
	 * Asks for the best enabled provider that matches fine accuracy and low power, keeps its name
	 * in strLocationPrivider and returns its last known location, or null if any step throws.
	 */
	private Location getLocationPrivider(LocationManager lm) {
		Location retLocation = null;
		try{
			Criteria mCriteria01 = new Criteria();
			mCriteria01.setAccuracy(Criteria.ACCURACY_FINE);
			mCriteria01.setAltitudeRequired(false);
			mCriteria01.setBearingRequired(false);
			mCriteria01.setCostAllowed(true);
	        mCriteria01.setPowerRequirement(Criteria.POWER_LOW);
	        strLocationPrivider = lm.getBestProvider(mCriteria01, true);
	        retLocation = lm.getLastKnownLocation(strLocationPrivider);
		}catch (Exception e){
			e.printStackTrace();
		}
        return retLocation;
	}
	public int getGpsSatellite(){
		int count = 0;
		// Passing null makes the manager create a new status object; the count includes every
		// satellite it lists.
		GpsStatus gpsStatus = locationManager.getGpsStatus(null);
		Iterable<GpsSatellite>  iterable = gpsStatus.getSatellites();
		Iterator<GpsSatellite>  iterator = iterable.iterator();
		while(iterator.hasNext()){
			count++;
			iterator.next();
		}
		return count;
	}
	/**
	 * onResume reaches this only through init while enableTool is false, and the first pass sets
	 * it true, so the setup block runs once per activity instance.
	 */
	private void enableMyLocation(){
		if(!enableTool){
			//記載mapview物件
			mapView =(MapView)findViewById(R.id.mapView);
			mapView.setBuiltInZoomControls(true);
			mapController=mapView.getController();
			mapController.setZoom(14);
			
			setLocationMAP();
			overlays=mapView.getOverlays();
			//透明圖層
			mylayer=new MyLocationOverlay(this, mapView);
			enableTool=true;
		}
		mylayer.enableMyLocation();
		//每八筆資料為一家店家
		int[] dimensions = new int[] { (CustomerParam.a_items.size())/8, 8 };
		arrayMAP=(String[][]) Array.newInstance(String.class, dimensions);		
		for(int i=0;i<CustomerParam.a_items.size();i++){
			arrayMAP[i/8][i%8]=CustomerParam.a_items.get(i);
		}
		//跟id比對後設定為GPS定位
		for(int i=0;i<arrayMAP.length;i++){
			if(arrayMAP[i][0].equals(id)&&!arrayMAP[i][4].equals("no")&&!arrayMAP[i][5].equals("no")){
				// GeoPoint takes microdegrees with latitude first: a column 5 value of 25.04
				// becomes 25040000, and the int cast truncates any further digits.
				gpoint=new GeoPoint((int)(Double.parseDouble(arrayMAP[i][5])*1E6), (int)(Double.parseDouble(arrayMAP[i][4])*1E6));
			}
		}
		//設定地圖中心
		if (mapController == null && mapView != null) {
			mapController = mapView.getController();
			mapController.setZoom(14);
		}
		if (mapController != null && gpoint != null) {
			mapController.animateTo(gpoint);
		}
		//設定圖層
		overlays.add(mylayer);
		// Cleared first because the static list may still hold points added by an earlier
		// instance.
		geopint.clear();
		for(int i=0;i<arrayMAP.length;i++){
			// A row is skipped when either coordinate is "no", so only numbers reach
			// parseDouble.
			if(!arrayMAP[i][4].equals("no")&&!arrayMAP[i][5].equals("no")){
				geopint.add(new GeoPoint((int)(Double.parseDouble(arrayMAP[i][5])*1E6), (int)(Double.parseDouble(arrayMAP[i][4])*1E6)));
			}
		}
		//導航用的泡泡
		popView = super.getLayoutInflater().inflate(R.layout.popview, null);//載入導航版型
		// The popup is attached with no map point; it is placed on gpoint further down, once its
		// text and tag are set.
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,MapView.LayoutParams.BOTTOM_CENTER));//設定popview
		LinearLayout mapbar=(LinearLayout)popView.findViewById(R.id.mapbar);//popview上的連結
		TextView tv=(TextView)popView.findViewById(R.id.maptext);
		for (int i = 0; i < arrayMAP.length; i++) {
			if (arrayMAP[i][0].equals(id)) {
				// Column 6, when present, is appended to the first line and column 7 becomes a
				// third line; "no" leaves that value out.
				if(arrayMAP[i][6].equals("no")){
					if(arrayMAP[i][7].equals("no")){
						tv.setText(arrayMAP[i][1]+"\n"+arrayMAP[i][2]);						
					}else{
						tv.setText(arrayMAP[i][1]+"\n"+arrayMAP[i][2]+"\n"+arrayMAP[i][7]);
					}
				}else{
					if(arrayMAP[i][7].equals("no")){
						tv.setText(arrayMAP[i][1]+" "+arrayMAP[i][6]+"\n"+arrayMAP[i][2]);
					}else{
						tv.setText(arrayMAP[i][1]+" "+arrayMAP[i][6]+"\n"+arrayMAP[i][2]+"\n"+arrayMAP[i][7]);	
					}
				}
				// The tag is stored as "latitude,longitude", the same format as startlocation, for
				// the click handler below.
				mapbar.setTag(arrayMAP[i][5]+","+arrayMAP[i][4]);
			}
		}
		mapbar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String to_points=(String)v.getTag();
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				// startlocation is read at click time, so the newest listener fix is used; if no
				// location ever arrived, the origin is empty.
				intent.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr="+startlocation+"&daddr="+to_points+"&hl=tw"));
				        startActivity(intent);
			}		
		});
		if (currentLocation != null) {
			// Seeds the origin with the last known fix chosen in setLocationMAP; the listener
			// overwrites it on its next update.
			startlocation=currentLocation.getLatitude()+","+currentLocation.getLongitude();
		}
		MapView.LayoutParams geoLP = (MapView.LayoutParams) popView.getLayoutParams();
		geoLP.point = gpoint;
		mapView.updateViewLayout(popView, geoLP);
		// The pin image follows the type extra; values other than "1", "2" and "3" leave
		// markerImage unset.
		if(type.equals("3")){
			markerImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin03);
		}else if(type.equals("1")){
			markerImage = BitmapFactory.decodeResource(this.getResources(),R.drawable.pin01);
		}else if(type.equals("2")){
			markerImage = BitmapFactory.decodeResource(this.getResources(),R.drawable.pin02);
		}
		//加入圖釘
		LineOverlay itemizedOverlay = new LineOverlay(markerImage,geopint,popView,arrayMAP);
		overlays.add(itemizedOverlay);
	}
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// After the one-time setup, resuming only re-registers the listener and the overlay that
		// onPause released.
		if (enableTool) {
			setLocationMAP();
			mylayer.enableMyLocation();
		}else{
			init();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(enableTool){
			locationManager.removeUpdates(mLocationListener02);
			mylayer.disableMyLocation();
		}
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs even if setup never happened, because the listener field exists from
		// construction.
		locationManager.removeUpdates(mLocationListener02);
	}
	public void popClose(View v) {
		if (popView.getVisibility() == View.VISIBLE) {
			popView.setVisibility(View.GONE);
		}
	}
	/**
	 * Reopens MeteorMap02 with the same maptype, type and tv0 to tv2 extras this activity
	 * received, then finishes this one.
	 */
	public void backButton(View v) {
		Intent intent=new Intent();
		intent.setClass(MeteorMap02_2.this, MeteorMap02.class);
		Bundle bundle=new Bundle();
		bundle.putString("maptype",maptype );
		bundle.putString("type", type);
		bundle.putString("tv0", tv0);
		bundle.putString("tv1", tv1);
		bundle.putString("tv2", tv2);
		intent.putExtras(bundle);
		startActivity(intent);
    	this.finish();
	}
	public void homeButton(View v) {
		// Starts NewIndexActivity only when the stored main activity is finishing; otherwise
		// finishing this screen is enough.
		if (CustomerParam.getMainActivity().isFinishing()) {
			Intent intent = new Intent();
			intent.setClass(MeteorMap02_2.this, NewIndexActivity.class);
			startActivity(intent);
		}
		this.finish();
	}
	private void nologinAlert(){
		// A notice that cannot be cancelled; its OK button only closes it.
		new AlertDialog.Builder(MeteorMap02_2.this)
		.setTitle("")
		.setMessage(R.string.nologinalert)
		.setCancelable(false)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialoginterface, int i) {}})
		.show();
	}
	public void nosupportPrepayAlert() {
		// The same kind of notice, but it can be dismissed with back.
		new AlertDialog.Builder(MeteorMap02_2.this).setTitle("")
				.setMessage(R.string.nosupportprepayalert)
				.setCancelable(true).setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
							}
						}).show();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated key events are ignored, so holding back triggers only one return.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	View ib=findViewById(R.id.imageButton1);
        	backButton(ib);
        }
        return false;
    }
	//建立Menu
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0, 0, 0, R.string.logout);
    	menu.add(0, 1, 1, R.string.loginsetting);
    	menu.add(0, 2, 2, R.string.about);
		return super.onCreateOptionsMenu(menu);
	}
	//Menu點選事件
	public boolean onOptionsItemSelected(MenuItem item){
		// A new LoginOptions is made for each selection and bound to this activity and cpm; item
		// ids 0 to 2 match those added in onCreateOptionsMenu.
		LoginOptions lo=new LoginOptions();
		lo.setActivity(this);
		lo.setCustomerParam(cpm);
		switch(item.getItemId()){
		case 0 :
	    	lo.logoutAlert();
			break;
		case 1 :
			lo.setLoginTypeAlert();
			break;
		case 2 :
			lo.aboutAlert();
			break;
		default :
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	//設定選項
	public void setting(View v) {
		// Opens settings and finishes this screen, so leaving settings does not come back here.
		Intent intent = new Intent();
		intent.setClass(MeteorMap02_2.this, SettingActivity.class);
		startActivity(intent);
		this.finish();
	}
}
