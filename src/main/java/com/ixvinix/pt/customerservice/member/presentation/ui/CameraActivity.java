/*
 * Hosts the MyMoji camera screen full-screen. onCreate inflates the layout, then passes the gender
 * index and avatar id from the launching intent to MemberViewModel. The view model is created
 * lazily through Koin on first use and is kept in the activity's ViewModelStore. System bars are
 * hidden again 500 ms after every resume. Volume-down presses are consumed and rebroadcast locally
 * under KEY_EVENT_ACTION for any local receiver.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.databinding.ActivityCameraBinding;
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import kotlin.reflect.KClass;
import org.koin.core.scope.Scope;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;

public final class CameraActivity extends CustomActivity {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Action and extra key of the local broadcast sent for volume-down; the extra holds the key
     * code.
     */
    public static final String KEY_EVENT_ACTION = "key_event_action";
    public static final String KEY_EVENT_EXTRA = "key_event_extra";
    /**
     * Intent extra keys read in onCreate.
     */
    public static final String KET_AVATAR_ID = "avatar_id";
    public static final String KEY_GENDER_POSITION = "gender_position";
    private ActivityCameraBinding binding;
    /**
     * Uses a lazy with no thread safety, so it must first be read on the main thread, as onCreate
     * does.
     */
    private final Lazy viewModel;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public CameraActivity() {
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer(this, null, null, null));
    }

    /**
     * Resolves MemberViewModel from the activity's ViewModelStore and Koin scope, so repeated
     * reads and activity recreations that keep the same store get the same instance.
     */
    static final class ViewModelInitializer extends Lambda implements Function0 {
        final ComponentActivity activity;
        final Qualifier qualifier;
        final Function0 extrasProvider;
        final Function0 parametersProvider;

        @Override
        public final ViewModel invoke() {
            ComponentActivity activity = this.activity;
            Qualifier qualifier = this.qualifier;
            Function0 extrasProvider = this.extrasProvider;
            Function0 parametersProvider = this.parametersProvider;
            ViewModelStore viewModelStore = activity.getViewModelStore();
            // Creation extras come from the provider when one is given and it returns non-null;
            // otherwise the activity's defaults are used. This activity passes no provider, so the
            // defaults always apply here.
            CreationExtras creationExtras = (extrasProvider == null || (creationExtras = (CreationExtras) extrasProvider.invoke()) == null) ? activity.getDefaultViewModelCreationExtras() : creationExtras;
            Scope scopeOf = AndroidKoinScopeExtKt.getKoinScope(activity);
            KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(MemberViewModel.class);
            Intrinsics.checkNotNull(viewModelStore);
            return GetViewModelKt.resolveViewModel(orCreateKotlinClass, viewModelStore, null, creationExtras, qualifier, scopeOf, parametersProvider);
        }

        ViewModelInitializer(ComponentActivity activity, Qualifier qualifier, Function0 extrasProvider, Function0 parametersProvider) {
            super(0);
            this.activity = activity;
            this.qualifier = qualifier;
            this.extrasProvider = extrasProvider;
            this.parametersProvider = parametersProvider;
        }
    }

    private final MemberViewModel getViewModel() {
        return (MemberViewModel) viewModel.getValue();
    }

    /**
     * Lets content draw behind the system bars, then hides the status and navigation bars.
     * Behavior 2 is show-transient-bars-by-swipe, so a swipe reveals the bars only briefly. It
     * reads the binding, so it can only run after onCreate.
     */
    private final void configureWindow() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        ActivityCameraBinding activityCameraBinding = this.binding;
        if (activityCameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityCameraBinding");
            activityCameraBinding = null;
        }
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(window, activityCameraBinding.fragmentContainer);
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsControllerCompat.setSystemBarsBehavior(2);
    }

    /**
     * Target of the delayed call that onResume posts.
     */
    private static final void reconfigureWindow(CameraActivity cameraActivity) {
        Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
        cameraActivity.configureWindow();
    }

    @Override
    public void onBackPressed() {
        // On API 29 the activity finishes through finishAfterTransition; every other API level
        // uses the default back handling.
        if (Build.VERSION.SDK_INT == 29) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityCameraBinding inflate = ActivityCameraBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityCameraBinding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        MemberViewModel viewModel = getViewModel();
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, but a launch with no extras at all fails the
        // non-null check with an exception.
        Integer numValueOf = extras != null ? Integer.valueOf(extras.getInt(KEY_GENDER_POSITION)) : null;
        Intrinsics.checkNotNull(numValueOf);
        viewModel.setSelectedIndex(numValueOf.intValue());
        Bundle extras2 = getIntent().getExtras();
        // A missing avatar id is passed on as null.
        getViewModel().setMyMojiId(extras2 != null ? extras2.getString(KET_AVATAR_ID) : null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Returning true consumes the key, so the system volume does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Intent intent = new Intent(KEY_EVENT_ACTION);
            intent.putExtra(KEY_EVENT_EXTRA, keyCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCameraBinding activityCameraBinding = this.binding;
        if (activityCameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityCameraBinding");
            activityCameraBinding = null;
        }
        final CameraActivity cameraActivity = this;
        // Each resume schedules configureWindow 500 ms later on the container's message queue, so
        // bars that became visible while the activity was away are hidden again.
        activityCameraBinding.fragmentContainer.postDelayed(new Runnable() {
            @Override
            public final void run() {
                reconfigureWindow(cameraActivity);
            }
        }, 500L);
    }
}
