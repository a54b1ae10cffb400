/*
 * Acts as the process-wide Application object. onCreate sets up logging, crash reporting,
 * foreground tracking, a signal-strength listener, stored preferences, secure storage, dependency
 * injection and a Flutter engine. It also registers itself for activity lifecycle callbacks and
 * keeps the resumed activity in a static field, so the screenshot rule can be applied to that
 * window on each resume. Static fields, reached through Companion, record the instance, whether
 * the app is in the background, and the application context. A lazily built Volley RequestQueue
 * lets callers queue and cancel requests by tag, and empty tags are folded into one default tag.
 */
package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import kotlin.text.StringsKt;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.common.KoinModules;
import com.ixvinix.pt.customerservice.common.SecurePreferences;
import com.ixvinix.pt.customerservice.flutter.FlutterEngineHolder;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.AesCipher;
import com.ixvinix.pt.customerservice.util.SignalStrengthListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.Map;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.logger.Level;
import org.koin.core.module.Module;

/**
 * Only the resume and pause callbacks do anything; every other lifecycle callback here is empty.
 */
public final class CustomerServiceApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set on resume and cleared on pause, so it is null before the first resume and between a
     * pause and the next resume.
     */
    public static Activity currentActivity;
    /**
     * Assigned in onCreate just after applyServerSetting. Before that, getInstance and
     * requireInstance throw a NullPointerException through Intrinsics.checkNotNull.
     */
    public static CustomerServiceApplication instance;
    /**
     * True only for a foreground transition that directly follows a background one;
     * ForegroundListener keeps it up to date.
     */
    public static boolean resumedFromBackground;
    private RequestQueue requestQueue;
    private ConfirmCallback.Listener foregroundListener;
    /**
     * Starts false and is read and written only through Companion.
     */
    private static boolean inBackground;
    public static final Companion companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Stays null until the last step of onCreate stores the application context.
     */
    public static Context appContext;

    public static final CustomerServiceApplication getInstance() {
        return companion.getInstance();
    }

    /**
     * Behaves exactly like getInstance, because both delegate to Companion.getInstance.
     */
    public static final CustomerServiceApplication requireInstance() {
        return companion.getInstance();
    }

    public static final void updateScreenshotFlag() {
        companion.updateScreenshotFlag();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        // Once this is cleared, updateScreenshotFlag does nothing until the next resume sets an
        // activity again.
        currentActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Registered with ConfirmCallback by addForegroundListener; it keeps the static background
     * state in step with the transitions it is told about.
     */
    public static final class ForegroundListener implements ConfirmCallback.Listener {
        ForegroundListener() {
        }

        @Override
        public void onBecameForeground() {
            AppLogger.logDebug("CustomerServiceApplication", "onBecameForeground");
            Companion companion = CustomerServiceApplication.companion;
            // Reads the old background flag before clearing it. If the app was in the background,
            // resumedFromBackground becomes true and inBackground becomes false. Swapping these
            // two lines would always leave resumedFromBackground false.
            CustomerServiceApplication.resumedFromBackground = companion.isInBackground();
            companion.setInBackground(false);
        }

        @Override
        public void onBecameBackground() {
            AppLogger.logDebug("CustomerServiceApplication", "onBecameBackground");
            CustomerServiceApplication.companion.setInBackground(true);
            // Reset so that a true left over from the last foreground transition is not seen while
            // the app is in the background.
            CustomerServiceApplication.resumedFromBackground = false;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        // The activity is stored first because updateScreenshotFlag acts on currentActivity.
        // Otherwise it would act on no window at all, since the pause callback has just cleared
        // the field.
        currentActivity = activity;
        companion.updateScreenshotFlag();
    }

    private final void addForegroundListener() {
        AppLogger.logDebug("CustomerServiceApplication", "addForegroundListener");
        // On a repeat call, the earlier listener is removed first, so ConfirmCallback is not left
        // holding two of them.
        if (this.foregroundListener != null) {
            removeForegroundListener();
        }
        this.foregroundListener = new ForegroundListener();
        ConfirmCallback.get().addListener(this.foregroundListener);
    }

    private final void removeForegroundListener() {
        AppLogger.logDebug("CustomerServiceApplication", "removeForegroundListener");
        // The field is left pointing at the removed listener; addForegroundListener replaces it
        // right after this call.
        ConfirmCallback.get().removeListener(this.foregroundListener);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Runs before instance is assigned, so anything reached from here that calls getInstance
        // would throw.
        CustomerParam.applyServerSetting(this);
        instance = this;
        AppLogger.initialize(false);
        // The default FirebaseApp must exist before FirebaseCrashlytics.getInstance() looks it up.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // init runs before addForegroundListener, which reaches the same object through
        // ConfirmCallback.get().
        ConfirmCallback.init(this);
        addForegroundListener();
        // From here on, this object receives the callbacks that keep currentActivity and the
        // window's screenshot flag current.
        registerActivityLifecycleCallbacks(this);
        // getSystemService may return null, in which case no signal-strength listener is
        // registered.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The listener is registered once per process and never removed here.
            telephonyManager.listen(new SignalStrengthListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
        String value = preferenceHelper.getString("phone_number");
        // Values shorter than 32 characters are still stored in plain form
        if (!TextUtils.isEmpty(value) && value.length() < 32) {
            // Example: a stored 10-character value is replaced by the result of AesCipher.encrypt.
            // An empty or missing value, or one of 32 or more characters, is left unchanged.
            preferenceHelper.putString("phone_number", AesCipher.encrypt(value));
        }
        // Blanked in PreferenceHelper's store. The loop below separately removes every key with
        // the "common_service_" prefix from the default SharedPreferences.
        preferenceHelper.putString("common_service_msisdn", "");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, ?> all = preferences.getAll();
        Intrinsics.checkNotNull(all);
        // Walks the map returned by getAll() before any removal and removes each matching key with
        // its own edit().apply().
        Iterator<? extends Map.Entry<String, ?>> it = all.entrySet().iterator();
        while (it.hasNext()) {
            String key = it.next().getKey();
            Intrinsics.checkNotNull(key);
            // The prefix test is case-sensitive because ignoreCase is false. For example,
            // "common_service_msisdn" matches but "Common_Service_x" does not.
            if (StringsKt.startsWith(key, "common_service_", false)) {
                preferences.edit().remove(key).apply();
            }
        }
        SecurePreferences.init(this);
        // Both old screenshot keys are dropped; the flag applied on resume reads only the
        // "Screenshot" key.
        preferenceHelper.remove("isCanScreenshot");
        preferenceHelper.remove("isDCBCanScreenshot");
        DefaultContextExtKt.startKoin(new KoinStarter());
        FlutterEngineHolder.companion.initialize(this);
        Companion companion2 = companion;
        Context applicationContext = getApplicationContext();
        // Stored last, so appContext is still null for anything that reads it during the earlier
        // steps of onCreate.
        companion2.setAppContext(applicationContext);
    }

    /**
     * This is the callback passed to startKoin in onCreate. invoke casts its argument to KoinApplication and
     * hands it to configureKoin.
     */
    private final class KoinStarter extends Lambda implements Function1 {
        KoinStarter() {
            super(1);
        }

        public final void configureKoin(KoinApplication startKoin) {
            // Koin only logs messages at ERROR level.
            KoinExtKt.androidLogger(startKoin, Level.ERROR);
            KoinExtKt.androidContext(startKoin, CustomerServiceApplication.this);
            startKoin.modules(CollectionsKt.listOf(new Module[]{KoinModules.getApiModule(), KoinModules.getDbModule(), KoinModules.getRepositoryModule(), KoinModules.getFeatureModule(), KoinModules.getExtraModule()}));
        }

        @Override
        public Object invoke(Object koinApplication) {
            configureKoin((KoinApplication) koinApplication);
            return Unit.INSTANCE;
        }
    }

    private final RequestQueue getRequestQueue() {
        // The queue is built on first use rather than in onCreate, and later calls return the same
        // queue.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue requestQueue = this.requestQueue;
        Intrinsics.checkNotNull(requestQueue);
        return requestQueue;
    }

    public final <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag becomes "CustomerServiceApplication", the same value cancelRequests
        // substitutes, so untagged requests can all be cancelled together.
        request.setTag(TextUtils.isEmpty(tag) ? "CustomerServiceApplication" : tag);
        getRequestQueue().add(request);
    }

    /** The legacy screens queue their requests under the default tag. */
    public final <T> void addRequestToQueue(Request<T> request) {
        addToRequestQueue(request, null);
    }

    public final void cancelRequests(String tag) {
        // If nothing has been queued yet, the queue does not exist and there is nothing to cancel,
        // so the call does nothing.
        if (this.requestQueue != null) {
            // A null or empty tag maps to the default tag here, as in addToRequestQueue.
            if (TextUtils.isEmpty(tag)) {
                tag = "CustomerServiceApplication";
            }
            AppLogger.logDebug("CustomerServiceApplication", "cancel request tag = " + tag);
            RequestQueue requestQueue = this.requestQueue;
            Intrinsics.checkNotNull(requestQueue);
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Reads the same static field as Companion.getCurrentActivity and returns null while no
     * activity is resumed.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Groups the accessors for the outer class's static fields; its getters and setters read and
     * write those fields directly.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument only tells this constructor apart from the private one; the outer
         * class passes null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isInBackground() {
            return CustomerServiceApplication.inBackground;
        }

        public final Activity getCurrentActivity() {
            return CustomerServiceApplication.currentActivity;
        }

        public final CustomerServiceApplication getInstance() {
            CustomerServiceApplication instance = CustomerServiceApplication.instance;
            Intrinsics.checkNotNull(instance);
            return instance;
        }

        public final void setInBackground(boolean inBackground) {
            CustomerServiceApplication.inBackground = inBackground;
        }

        public final void setAppContext(Context context) {
            CustomerServiceApplication.appContext = context;
        }

        /**
         * Reads the "Screenshot" boolean through PreferenceHelper on every call, so a changed
         * setting takes effect on the next resume or direct call. With no resumed activity, the
         * call does nothing.
         */
        public final void updateScreenshotFlag() {
            Activity currentActivity = CustomerServiceApplication.currentActivity;
            if (currentActivity != null) {
                if (PreferenceHelper.getInstance(currentActivity).getBoolean("Screenshot")) {
                    // FLAG_SECURE is cleared when "Screenshot" is true and set otherwise, which
                    // blocks screenshots of the window.
                    currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }
}
