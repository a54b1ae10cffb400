/*
 * Shows one store, passed in through the launching intent, as a marker on a Google map, with its
 * details and its distance from the device's current position. After onCreate binds the views and
 * asks for the map, the permission flow ends in onResumeAction, which seeds currentLocation and
 * subscribes the location listener. The main-thread handler then runs a small message chain: it
 * waits for a fix, geocodes the store address on a worker thread, and either places the marker and
 * fills the info panel or shows a no-location alert. The toolbar, back handling, close menu and
 * progress and error dialogs are set up in the same class.
 */
package com.ixvinix.pt.customerservice.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvinix.pt.customerservice.ButtonAlertDialog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.listener.BackPressListener;
import com.ixvinix.pt.customerservice.models.StoreItem;
import com.ixvinix.pt.customerservice.util.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the map's ready callback and its marker-click listener, so both events land in this
 * activity's state.
 */
public class VipMapFragmentActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Assigned only in the store branch of onCreate; the lifecycle methods and onResumeAction use
     * it without a null check.
     */
    private LocationManager locationManager;
    private MapFragment mapFragment;
    protected Toolbar toolbar;
    private AlertDialog progressDialog;
    public TextView toolbarTitle;
    /**
     * Tag for every Log call in this class.
     */
    private final String logTag = VipMapFragmentActivity.class.getSimpleName();
    private GoogleMap googleMap;
    /**
     * Handler message codes; their order is waitLocationMsg, then loadStoreMsg, then either
     * showStoreMsg or noLocationMsg.
     */
    private final int waitLocationMsg = 0;
    private final int loadStoreMsg = 1;
    private final int showStoreMsg = 2;
    private final int noLocationMsg = 3;
    /**
     * Back-press listeners; only the one added last gets a back press, in onBackPressed.
     */
    private final ArrayList<BackPressListener> backPressedListeners = new ArrayList<>();
    private LinearLayout addressLayout;
    private TextView storeName;
    private TextView storeAddress;
    private TextView weekdayOpenTime;
    private TextView holidayOpenTime;
    private TextView telView;
    private Button distanceButton;
    /**
     * Set by the worker thread to "lat,lon" and used as the start point of the directions link
     * that addressClickListener opens.
     */
    private String currentAddress = "";
    /**
     * Both lists hold two Double values in the order [latitude, longitude] once filled.
     */
    private List currentCoordinates = new ArrayList();
    private List storeCoordinates = new ArrayList();
    private StoreItem storeItem;
    /**
     * Written by onResumeAction and the location listener on the main thread, and read by the
     * worker thread started for loadStoreMsg.
     */
    private Location currentLocation;
    private AppCompatActivity activity;

    /**
     * Bound to the main looper, so showStoreMsg and noLocationMsg can touch views even though the
     * worker thread posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(logTag, "handleMessage = " + msg);
            Log.d(logTag, "Message arg1  = " + msg.arg1);
            // While no fix exists, this message posts itself again every 1000 ms, so the chain
            // keeps polling until a location arrives or onPause clears the queue.
            if (msg.what == waitLocationMsg) {
                if (currentLocation == null) {
                    Message message = Message.obtain(handler, waitLocationMsg);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    Log.d(logTag, "currentLocation" + currentLocation.getLatitude() + "," + currentLocation.getLongitude());
                    Message message = Message.obtain(handler, loadStoreMsg);
                    message.sendToTarget();
                }
            } else if (msg.what == loadStoreMsg) {
                // Geocoding can block on network I/O, so it runs on a new thread for each
                // loadStoreMsg, and the results come back to the handler as messages.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Worker threads take turns on the shared coordinate lists; the handler
                        // only receives copies of them.
                        synchronized (storeCoordinates) {
                            double lon = 0;
                            double lat = 0;
                            if (currentLocation != null) {
                                currentAddress = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
                                lon = currentLocation.getLongitude();
                                lat = currentLocation.getLatitude();
                                currentCoordinates.clear();
                                currentCoordinates.add(lat);
                                currentCoordinates.add(lon);
                            }
                            // Also true when currentLocation was null, because lat and lon keep
                            // their initial 0; a real fix at exactly 0,0 would be treated as no
                            // location too.
                            if (lon == 0 && lat == 0) {
                                Message message = Message.obtain(handler, noLocationMsg);
                                message.sendToTarget();
                            } else {
                                // Refills storeCoordinates synchronously; an empty list afterwards
                                // means no point was found or the geocoder threw.
                                geocodeStoreAddress(storeItem.address);
                                if (storeCoordinates.isEmpty()) {
                                    // the store address could not be resolved to coordinates
                                    Message message = Message.obtain(handler, noLocationMsg);
                                    message.sendToTarget();
                                } else {
                                    Message message = Message.obtain(handler, showStoreMsg,
                                            new List[]{new ArrayList(currentCoordinates), new ArrayList(storeCoordinates)});
                                    message.sendToTarget();
                                }
                            }
                        }
                    }
                });
                thread.start();
            } else if (msg.what == showStoreMsg) {
                // msg.obj carries copies of both coordinate lists, [current, store], taken after
                // geocoding produced a point.
                List[] coordinates = (List[]) msg.obj;
                // Element 1 is the store point; element 0 is the device point.
                addStoreMarker(coordinates[1]);
                // The result is in kilometres, the unit that queryDistance's radius uses.
                storeItem.distance = distanceBetween(coordinates[0], coordinates[1]);
                showStoreInfo(storeItem);
                // The chain ends here or in the noLocationMsg branch, and both close any progress
                // dialog.
                dismissProgressAlert();
            } else if (msg.what == noLocationMsg) {
                errorAlert(getString(R.string.nolocationforshop));
                dismissProgressAlert();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through CustomerParam before the framework sees it, so resources
        // and configuration for this activity come from the wrapped context.
        super.attachBaseContext(CustomerParam.withNormalFontScale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before setUI, which looks up the toolbar views.
        setContentView(R.layout.activity_vip_map);
        LinearLayout root = findViewById(R.id.root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBar);
        setUI();
        Intent intent = getIntent();
        // Only an intent that carries a store_item extra, with action "store" and type "vip",
        // binds the store views, creates the location manager and asks for the map; any other
        // intent leaves a bare toolbar screen.
        if (intent != null && intent.hasExtra("store_item")) {
            String action = getIntent().getAction();
            String type = getIntent().getType();
            if (action != null && type != null) {
                if (action.equals("store") && type.equals("vip")) {
                    storeItem = intent.getParcelableExtra("store_item");
                    addressLayout = findViewById(R.id.addressLayout);
                    // Both the address panel and the distance button open directions through the
                    // same listener, which reads the store from the panel's tag.
                    addressLayout.setOnClickListener(addressClickListener);
                    storeName = findViewById(R.id.storeName);
                    storeAddress = findViewById(R.id.storeAddress);
                    weekdayOpenTime = findViewById(R.id.weekdayOpenTime);
                    holidayOpenTime = findViewById(R.id.holidayOpenTime);
                    telView = findViewById(R.id.tel);
                    distanceButton = findViewById(R.id.distance);
                    distanceButton.setOnClickListener(addressClickListener);
                    findViewById(R.id.lineView).setVisibility(View.VISIBLE);
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
                    // onMapReady arrives later on the main thread; the permission checks below can
                    // finish before or after it.
                    mapFragment.getMapAsync(this);
                    // Runs before the permission request, so the enable-location prompt may show
                    // while the permission dialog is pending.
                    checkLocationProviders();
                    requestLocationPermission();
                }
            }
        }
    }

    /**
     * When neither GPS nor network location is enabled, the user is offered the system location
     * settings; otherwise only a short toast is shown.
     */
    private void checkLocationProviders() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showEnableLocationDialog();
        } else {
            Toast.makeText(this, getString(R.string.open_view), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Location starts at once when fine permission is already granted or when the CustomerParam
     * feature check is off; otherwise both location permissions are requested, and
     * onPermissionResult continues the flow.
     */
    private void requestLocationPermission() {
        if (CustomerParam.isFeatureEnabled()) {
            boolean fineGranted = CustomerParam.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            boolean coarseGranted = CustomerParam.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (fineGranted) {
                onResumeAction();
            } else if (coarseGranted) {
                permissionRequester.launch(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION});
            } else {
                permissionRequester.launch(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION});
            }
        } else {
            onResumeAction();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The result map may lack a key, so each Boolean is checked for null before unboxing.
     */
    private void onPermissionResult(Map<String, Boolean> result) {
        Boolean fineLocationGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
        Boolean coarseLocationGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
        Log.d(logTag, "fineLocationGranted=" + fineLocationGranted);
        Log.d(logTag, "coarseLocationGranted=" + coarseLocationGranted);
        // Only fine location continues into onResumeAction; coarse-only and denied both lead to a
        // dialog whose first button opens this app's settings page.
        if (fineLocationGranted != null && fineLocationGranted) {
            onResumeAction();
        } else if (coarseLocationGranted != null && coarseLocationGranted) {
            ButtonAlertDialog alertDialog = new ButtonAlertDialog(this);
            alertDialog.setAutoLinkWeb(false);
            alertDialog.setUseHtml(false);
            alertDialog.setDialogTitle(getResources().getString(R.string.app_name) + "訊息");
            alertDialog.setContent(getResources().getString(R.string.run_time_messgae21));
            alertDialog.setButtonTexts(new String[]{getResources().getString(R.string.run_time_messgae22), getResources().getString(R.string.cancel)});
            alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int which) {
                    if (which == 0) {
                        // Button index 0 is the first entry of setButtonTexts; the cancel button
                        // only dismisses.
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.setData(Uri.parse("package:" + getPackageName()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
            });
            alertDialog.show();
        } else {
            ButtonAlertDialog alertDialog = new ButtonAlertDialog(this);
            alertDialog.setDialogTitle(getResources().getString(R.string.app_name) + "訊息");
            alertDialog.setContent(getResources().getString(R.string.run_time_messgae8));
            alertDialog.setButtonTexts(new String[]{getResources().getString(R.string.run_time_messgae7), getResources().getString(R.string.cancel)});
            alertDialog.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int which) {
                    if (which == 0) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.setData(Uri.parse("package:" + getPackageName()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Registered in a field initializer so that registration happens while the activity is
     * constructed, before it is started, which registerForActivityResult requires.
     */
    ActivityResultLauncher<String[]> permissionRequester = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionResult(result));

    /**
     * Both branches run the same provider setup; the feature branch first returns when neither
     * location permission is granted.
     */
    protected void onResumeAction() {
        if (CustomerParam.isFeatureEnabled()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            // Picks the best enabled provider that meets the criteria: fine accuracy, no altitude
            // or bearing, and no cost; with no provider it returns before any update or polling
            // begins.
            String locationProvider = locationManager.getBestProvider(criteria, true);
            if (TextUtils.isEmpty(locationProvider)) {
                return;
            }
            // Seeds the position from the last cached fix so the wait loop can move on at once;
            // the network provider's cache is the fallback.
            currentLocation = locationManager.getLastKnownLocation(locationProvider);
            if (currentLocation == null) {
                currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // Asks for updates every 2000 ms with no minimum distance; the listener only replaces
            // currentLocation.
            locationManager.requestLocationUpdates(locationProvider, 2000, 0, mLocationListener);
            // The polling chain starts here only when the map already exists; otherwise onMapReady
            // starts it.
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                Message message = Message.obtain(handler, waitLocationMsg);
                message.sendToTarget();
            }
        } else {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            String locationProvider = locationManager.getBestProvider(criteria, true);
            if (TextUtils.isEmpty(locationProvider)) {
                return;
            }
            currentLocation = locationManager.getLastKnownLocation(locationProvider);
            if (currentLocation == null) {
                currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            locationManager.requestLocationUpdates(locationProvider, 2000, 0, mLocationListener);
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                Message message = Message.obtain(handler, waitLocationMsg);
                message.sendToTarget();
            }
        }
    }

    /**
     * Location updates are removed in onPause, and any queued handler messages are dropped, which
     * stops the one-second polling loop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (CustomerParam.isFeatureEnabled()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Under the feature check, removeUpdates runs only when a location permission is
                // granted.
                locationManager.removeUpdates(mLocationListener);
            }
        } else {
            locationManager.removeUpdates(mLocationListener);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the settings screens that the dialogs open lands here, so permissions
        // and location are checked again and polling restarts if the map is ready.
        requestLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CustomerParam.isFeatureEnabled()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(mLocationListener);
            }
        } else {
            locationManager.removeUpdates(mLocationListener);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Listeners are cleared so that none is kept after the activity ends.
        if (backPressedListeners != null) {
            backPressedListeners.clear();
        }
    }

    /**
     * Keeps only the newest non-null fix; the polling handler sees it on its next tick.
     */
    public final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                currentLocation = location;
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }
    };

    /**
     * Asks the platform Geocoder for at most one match and stores its latitude and longitude in
     * that order; any exception is only printed, leaving the list empty so the caller reports no
     * location.
     */
    private void geocodeStoreAddress(String address) {
        storeCoordinates.clear();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addressList = geocoder.getFromLocationName(address, 1);
            if (!addressList.isEmpty()) {
                Address location = addressList.get(0);
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                storeCoordinates.add(lat);
                storeCoordinates.add(lon);
            } else {
                errorAlert(getString(R.string.nolocationforshop));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog once from a custom layout on a transparent window; the message text is set
     * only when it is non-empty, and touching outside never closes it.
     */
    private void createProgressDialog(boolean cancelable, String progressMsg) {
        progressDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.new_progressbar_alert, null);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!TextUtils.isEmpty(progressMsg)) {
            TextView msgText = view.findViewById(R.id.msg);
            msgText.setText(progressMsg);
        }
        progressDialog.setView(view);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * setupToolbar must run before setCustomActionBar, because the support action bar exists only
     * after setSupportActionBar.
     */
    protected void setUI() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setupToolbar();
        // With appIconId and iconDrawable at 0, the default title and navigation icon are hidden,
        // and ic_back is shown as the up indicator.
        setCustomActionBar(activity, R.layout.actionbar_title_left, getString(R.string.toolbar_title_map_sale_center), Gravity.LEFT, 0, 0, R.mipmap.ic_back);
    }

    /**
     * Inflates layoutId as the action bar's custom view and makes its title view the new
     * toolbarTitle; each icon argument that is 0 turns the matching element off instead of setting
     * it.
     */
    public void setCustomActionBar(AppCompatActivity activity, int layoutId, String titleText, int gravity, int appIconId, int iconDrawable, int iconupDrawable) {
        View mContentView = LayoutInflater.from(activity).inflate(layoutId, null);
        TextView title = mContentView.findViewById(R.id.title);
        title.setText(titleText);
        toolbarTitle = title;
        ActionBar actionbar = getSupportActionBar();
        // Without a support action bar, the inflated title is never shown, though toolbarTitle
        // already points at it.
        if (actionbar == null) {
            return;
        }
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.FILL_PARENT,
                gravity);
        actionbar.setCustomView(mContentView, layoutParams);
        actionbar.setDisplayShowHomeEnabled(true);
        if (appIconId != 0) {
            actionbar.setDisplayShowTitleEnabled(true);
            toolbar.setLogo(appIconId);
        } else {
            actionbar.setDisplayShowTitleEnabled(false);
        }
        if (iconDrawable != 0) {
            toolbar.setNavigationIcon(iconDrawable);
        } else {
            toolbar.setNavigationIcon(null);
        }
        if (iconupDrawable != 0) {
            actionbar.setHomeAsUpIndicator(iconupDrawable);
            actionbar.setDisplayHomeAsUpEnabled(true);
        } else {
            actionbar.setDisplayHomeAsUpEnabled(false);
        }
    }

    public void setToolbarTitle(int titleResId) {
        toolbarTitle.setText(getString(titleResId));
    }

    /**
     * The toolbar title is cleared so that only the custom title view shows text; the navigation
     * click goes to NavigationIconClick.
     */
    private void setupToolbar() {
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    public void NavigationIconClick() {
        onBackPressed();
    }

    /**
     * Add and remove lock the list so that changes and onBackPressed's read of the last entry do
     * not interleave.
     */
    public void addOnBackPressedListener(BackPressListener listener) {
        if (backPressedListeners != null) {
            synchronized (backPressedListeners) {
                backPressedListeners.add(listener);
                Log.d(logTag, "addOnBackPressedListener = " + listener);
            }
        }
    }

    public void removeOnBackPressedListener(BackPressListener listener) {
        if (backPressedListeners != null) {
            synchronized (backPressedListeners) {
                backPressedListeners.remove(listener);
                Log.d(logTag, "removeOnBackPressedListener = " + listener);
            }
        }
    }

    /**
     * A registered listener takes the back press instead of the activity; with no listeners both
     * branches fall through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backPressedListeners != null && backPressedListeners.size() > 0) {
            synchronized (backPressedListeners) {
                int lastIndex = backPressedListeners.size() - 1;
                backPressedListeners.get(lastIndex).onBackPressed();
            }
        } else if (backStackEntryCount == 0) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private final OnClickListener navigationClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NavigationIconClick();
        }
    };

    private final OnClickListener addressClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The tag is set only by showStoreInfo, so before the store details are shown, a click
            // does nothing.
            if (id == R.id.addressLayout || id == R.id.distance) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                StoreItem item = (StoreItem) addressLayout.getTag();
                if (item != null) {
                    // The start is the device's "lat,lon" string and the destination is the
                    // store's address text, passed as a directions request to any app that handles
                    // VIEW.
                    String urlAddress = "http://maps.google.com/maps?f=d&saddr="
                            + currentAddress + "&daddr=" + item.address + "&hl=tw";
                    intent.setData(Uri.parse(urlAddress));
                    activity.startActivity(intent);
                }
            }
        }
    };

    /**
     * The dialog is created only on the first call; later calls reuse it, so their cancelable flag
     * and message are ignored.
     */
    public void showProgressAlert(boolean cancelable, String progressMessage) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            createProgressDialog(cancelable, progressMessage);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressAlert() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty message becomes the system error text, or the network error text when NetworkUtils
     * reports no connection; failures while showing the dialog are only printed.
     */
    public void errorAlert(String error) {
        if (activity == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(error)) {
                error = activity.getString(R.string.systemerror);
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
                if (!isNetworkAvailable) {
                    error = activity.getString(R.string.networkerror);
                }
            }
            ButtonAlertDialog alert = new ButtonAlertDialog(activity);
            alert.setDialogTitle(activity.getString(R.string.toolbar_title_map_sale_center));
            alert.setContent(error);
            alert.setButtonTexts(new String[]{activity.getString(R.string.sure)});
            // The single confirm button only closes the alert.
            alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
                @Override
                public void action(View view, int which) {
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menu != null) {
            // Clearing first keeps items from being added twice when the menu is rebuilt.
            menu.clear();
        }
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        final MenuItem item = menu.findItem(R.id.action_close);
        // The close item uses an action view, whose clicks do not reach onOptionsItemSelected by
        // themselves, so they are forwarded by hand.
        item.getActionView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        // Returning null means this activity starts no action mode of its own, and AppCompat
        // handles it as usual.
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // finish runs before the start request; the extra bundle_pop_fragment with the value "Y"
        // is passed on to MainActivity.
        if (id == R.id.action_close) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("bundle_pop_fragment", "Y");
            finish();
            activity.startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the map and starts the wait-for-location chain whether or not location permission has
     * been granted yet.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;

        if (googleMap != null) {
            configureMap(googleMap);
            Message message = Message.obtain(handler, waitLocationMsg);
            message.sendToTarget();
        } else {
            dismissProgressAlert();
        }
    }

    private void configureMap(GoogleMap googleMap) {
        // setMyLocationEnabled throws a SecurityException without a location permission, so it is
        // only called once one of them is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }

        if (googleMap != null) {
            // 取消顯示地圖軟體的功能按鈕
            googleMap.setOnMarkerClickListener(this);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    /**
     * Expects [latitude, longitude]; the pin is centred on the point, and the camera jumps to zoom
     * level 15 without animation.
     */
    private void addStoreMarker(List coordinates) {
        LatLng latLng = new LatLng((double) coordinates.get(0), (double) coordinates.get(1));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(storeItem.name);
        markerOptions.snippet(storeItem.address);
        markerOptions.draggable(false);
        markerOptions.visible(true);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_pin_orange));
        googleMap.addMarker(markerOptions);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d(logTag, "marker = " + marker.getTitle());
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_pin_orange));
        showStoreInfo(storeItem);
        return true;
    }

    /**
     * The lists hold [lat, lon], but queryDistance takes longitude first, so the indices are
     * swapped here.
     */
    private float distanceBetween(List current, List store) {
        double distance = queryDistance((double) current.get(1), (double) current.get(0), (double) store.get(1), (double) store.get(0));
        return (float) (distance);
    }

    /**
     * Uses the spherical law of cosines with a radius of 6378.39 km and pi taken as 3.1416; for
     * example, two points on the equator one degree of longitude apart give about 6378.39 ×
     * 0.017453 ≈ 111.3 km.
     */
    public double queryDistance(double long1, double lat1, double long2, double lat2) { // 赤道半徑 (km)
        double R = 6378.39;
        double latitule1 = lat1 * 3.1416 / 180.0;
        double latitule2 = lat2 * 3.1416 / 180.0;
        double longitude1 = long1 * 3.1416 / 180.0;
        double longitude2 = long2 * 3.1416 / 180.0; // 兩點間距離 km
        double distance = R * Math.acos(Math.sin(latitule1) * Math.sin(latitule2) + Math.cos(latitule1) * Math.cos(latitule2) * Math.cos(longitude1 - longitude2));
        return distance;
    }

    private void showStoreInfo(StoreItem store) {
        if (store != null) {
            addressLayout.setVisibility(View.VISIBLE);
            storeName.setText(store.name);
            storeAddress.setText(store.address);
            // Keeps at most two decimals, so 12.3456 km is shown as "12.35" followed by the unit
            // string.
            DecimalFormat df = new DecimalFormat("#.##");
            String dis = df.format(store.distance);
            distanceButton.setText(dis + activity.getString(R.string.map_distance_unit));
            // Splits the stored hours at indices 2 and 7 and puts a colon at each split, so
            // "0900-1800" becomes "09:00-18:00"; a value shorter than seven characters makes
            // substring throw.
            weekdayOpenTime.setText(activity.getString(R.string.weekday_open_time) + store.weekdayOpenTime.substring(0, 2) + ":" + store.weekdayOpenTime.substring(2, 7) + ":" + store.weekdayOpenTime.substring(7, store.weekdayOpenTime.length()));
            holidayOpenTime.setText(activity.getString(R.string.holiday_open_time) + store.holidayOpenTime.substring(0, 2) + ":" + store.holidayOpenTime.substring(2, 7) + ":" + store.holidayOpenTime.substring(7, store.holidayOpenTime.length()));
            telView.setText(activity.getString(R.string.sale_center_appointment_tel) + store.tel);
            addressLayout.setVisibility(View.VISIBLE);
            // The tag is what addressClickListener reads to build the directions link.
            addressLayout.setTag(store);
        }
    }

    /**
     * Button 0 opens the system location-source settings, and button 1 only shows a toast;
     * onRestart then checks everything again.
     */
    private void showEnableLocationDialog() {
        ButtonAlertDialog alert = new ButtonAlertDialog(this);
        alert.setDialogTitle(getString(R.string.gmap3));
        alert.setContent(getString(R.string.gmap4));
        alert.setButtonTexts(new String[]{getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel)});
        alert.setListener(new ButtonAlertDialog.AlertButtonListener() {
            @Override
            public void action(View view, int which) {
                if (which == 0) {
                    Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(gpsOptionsIntent);
                } else if (which == 1) {
                    Toast.makeText(VipMapFragmentActivity.this, R.string.gmap5, Toast.LENGTH_SHORT).show();
                }
            }
        });
        alert.show();
    }

}
