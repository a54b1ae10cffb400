package com.ixvinix.pt.customerservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole comes to the foreground or goes to the background. It counts the
 * activities that are started: the first start is a foreground event and the last stop a background event. A stop
 * caused by a configuration change (rotation) is not counted as leaving.
 */
public final class ConfirmCallback implements Application.ActivityLifecycleCallbacks {
    private static ConfirmCallback instance;

    private final Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;
    private boolean changingConfigurations;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private ConfirmCallback(Application application) {
        this.application = application;
    }

    /**
     * Registers the tracker with the Application. A second call with the same Application keeps the first
     * tracker and its listeners.
     */
    public static ConfirmCallback init(Application application) {
        if (instance == null || instance.application != application) {
            if (instance != null) {
                instance.application.unregisterActivityLifecycleCallbacks(instance);
            }
            instance = new ConfirmCallback(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Throws until init has run.
     */
    public static ConfirmCallback get() {
        if (instance == null) {
            throw new IllegalStateException("ConfirmCallback is not initialised, call init(Application) first");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // After a configuration change the app never left, so there is nothing to report.
        if (startedActivities == 1 && !changingConfigurations) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        changingConfigurations = activity.isChangingConfigurations();
        if (startedActivities == 0 && !changingConfigurations) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
