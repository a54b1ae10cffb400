package com.ixvinix.pt.customerservice.testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.UnLoginActivity;
import com.ixvinix.pt.customerservice.manager.LoginManager;
import com.ixvinix.pt.customerservice.models.LoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen of a logged-in account of the stand-in backend. The login is the app's own
 * LoginManager.completeLogin (what a finished login does: token, prefs, saved number), then MainActivity opens
 * the way the launcher opens it.
 */
public final class MainScreenSession {
    private MainScreenSession() {
    }

    public static MainActivity open(StubBackend backend, String msisdn) {
        return open(backend, msisdn, null);
    }

    /** As open(backend, msisdn), with the extras the intent carries (e.g. a tapped push's "notyfy_id"). */
    public static MainActivity open(StubBackend backend, String msisdn, android.os.Bundle extras) {
        // the platform starts the providers the manifest declares; Robolectric leaves Picasso's to the test
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.ixvinix.pt.customerservice.com.squareup.picasso");
        JsonObject account = backend.store().account(msisdn);
        LoginInfo info = new LoginInfo();
        info.token = backend.store().issueToken(msisdn);
        info.subscrId = account.get("subscr_id").getAsString();
        info.uid = account.get("uid").getAsString();
        info.custId = account.get("cust_id").getAsString();
        info.status = account.get("status").getAsString();
        info.mobileNbr = msisdn;
        Activity host = Robolectric.buildActivity(UnLoginActivity.class).setup().get();
        LoginManager login = new LoginManager(host, new LoginManager.LoginListener() {
            @Override
            public void onStatusCode(String code) {
            }

            @Override
            public void onConfirmed() {
            }

            @Override
            public void onSuccess() {
            }
        });
        login.loginType = "0";
        login.completeLogin(info);
        Screens.settle(500);
        android.content.Intent intent = new android.content.Intent(host, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.settle(1500);
        return main;
    }

    /**
     * Forgets what a process keeps in memory between tests of one JVM, where a real process would start without
     * it: CustomerParam's token, subscriber id and uid, and the singletons that hold the first test's
     * preferences and saved-numbers database (preferences.PreferenceHelper, db.manager.UserDataManager, db.UserDbHelper).
     * Call it before and after a test that starts the launcher or logs in.
     */
    public static void endSession() {
        com.ixvinix.pt.customerservice.CustomerParam.token = "";
        com.ixvinix.pt.customerservice.CustomerParam.setSubscrId("");
        com.ixvinix.pt.customerservice.CustomerParam.setUid("");
        forget(com.ixvinix.pt.customerservice.preferences.PreferenceHelper.class);
        forget(com.ixvinix.pt.customerservice.db.manager.UserDataManager.class);
        forget(com.ixvinix.pt.customerservice.db.UserDbHelper.class);
    }

    private static void forget(Class<?> singleton) {
        try {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the user looks at (the top of the back stack, else the current tab). */
    public static Fragment now(MainActivity main) {
        Screens.settle(500);
        return main.getNowFragment();
    }

    /** A fragment of the activity (any depth) of the given class, or null. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        return Screens.visibleTexts(activity);
    }

    /** The texts of the dialog (or bottom sheet) shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> out = new ArrayList<>();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens the Service tab of the bottom navigation (a postpaid account's bar). */
    public static void serviceTab(MainActivity main) {
        main.getBottomNavView().setSelectedItemId(R.id.navigation_service);
        Screens.settle(1000);
    }

    /** The view of root's laid-out tree that shows text, if it has a height and lies inside the screen. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root.isShown() && root.getHeight() > 0 && root.getGlobalVisibleRect(new Rect()) ? root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Taps the row or item that shows text, the way a finger would: the nearest view around the text
     * that has a click listener. Rows of a list that are not laid out are bound for the purpose.
     */
    public static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    Screens.settle(1000);
                    return true;
                }
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            @SuppressWarnings("unchecked")
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                if (tap(holder.itemView, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Goes back one screen (the host's back handling). */
    public static void back(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        Screens.settle(500);
    }

    public static boolean anyContains(List<String> texts, String part) {
        for (String t : texts) {
            if (t != null && t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The login page's form, posted as the page posts it; returns the redirect the WebView would follow. */
    public static String postLoginForm(String msisdn, String password) throws java.io.IOException {
        javax.net.ssl.HttpsURLConnection c = (javax.net.ssl.HttpsURLConnection) new java.net.URL(com.ixvinix.pt.customerservice.CustomerParam.loginBaseUrl).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("type=LG0016&isiplogin=0&msisdn=" + msisdn + "&password=" + password).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        org.junit.Assert.assertEquals(java.net.HttpURLConnection.HTTP_MOVED_TEMP, c.getResponseCode());
        return c.getHeaderField("Location");
    }
}
