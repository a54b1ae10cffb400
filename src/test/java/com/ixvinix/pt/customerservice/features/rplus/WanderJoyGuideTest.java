package com.ixvinix.pt.customerservice.features.rplus;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.brirevio.rplus.RPlusActivity;
import com.ixvinix.pt.customerservice.Fragment.Service.HomeTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Service.RoamingFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.activity.WanderJoyGuideActivity;
import com.ixvinix.pt.customerservice.rplus.presentation.ui.WanderJoyJsInterface;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 9, job 6: Service tab → roaming → the R+ entry opens the guide page; its AppFunc starts the loyalty SDK. */
@RunWith(RobolectricTestRunner.class)
public class WanderJoyGuideTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void theGuidePageStartsTheLoyaltySdkWithTheServersToken() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        MainScreenSession.serviceTab(main);
        HomeTabFragment home = find(main, HomeTabFragment.class);
        ((TabLayout) home.requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        String entry = main.getString(R.string.rplus_shop_prepaid);
        backend.await(() -> find(main, RoamingFragment.class) != null, 10000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the entry starts is looked at
        }
        // the entry shows once the entry switch (F0051) is in
        backend.await(() -> tap(find(main, RoamingFragment.class).requireView(), entry), 10000);

        Activity guide = Screens.followNext(1000);
        assertTrue(String.valueOf(guide), guide instanceof WanderJoyGuideActivity);
        WebView web = webView(guide.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(backend.server().baseUrl() + "/cs/page/AppInfoWanderJoy.jsp", shadowOf(web).getLastLoadedUrl());

        WanderJoyJsInterface appFunc = (WanderJoyJsInterface) shadowOf(web).getJavascriptInterface("AppFunc");
        appFunc.OPENWANDERJOYSDK();
        Intent[] sdk = new Intent[1];
        backend.await(() -> (sdk[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(RPlusActivity.class.getName(), sdk[0].getComponent().getClassName());
        String token = sdk[0].getStringExtra("user_auth");
        assertEquals("0912345001", backend.store().accountByToken(token).get("msisdn").getAsString());
        assertTrue(guide.isFinishing());
    }
}
