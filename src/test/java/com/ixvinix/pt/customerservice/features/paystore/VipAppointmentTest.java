/*
 * Follows a VIP customer from a banner route into the discount tabs, then through a WebView link
 * on the second tab to VipAppointmentFragment, the appointment query and the cancel result. The
 * appointment's list entry is checked on screen. The stub backend's stored account is read
 * directly to prove that declining the confirmation leaves one reservation and confirming leaves
 * none. The recursive helper tabs finds the TabLayout wherever it sits in the tab fragment's view
 * tree.
 */
package com.ixvinix.pt.customerservice.features.paystore;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountTabFragment;
import com.ixvinix.pt.customerservice.Fragment.Discount.DiscountWebFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.CancelResultFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.QueryAppointmentFragment;
import com.ixvinix.pt.customerservice.Fragment.vip.VipAppointmentFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** VIP store appointments from the VIP offers' service page: query and cancel (CI0023/CI0024). */
@RunWith(RobolectricTestRunner.class)
public class VipAppointmentTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Depth-first search: v itself if it is a TabLayout, else the first match among its children
     * in child order, else null; a non-group view that is no TabLayout yields null at once.
     */
    private static TabLayout tabs(android.view.View v) {
        if (v instanceof TabLayout) {
            return (TabLayout) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TabLayout found = tabs(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The VIP's appointment is listed; declining the confirmation keeps it, confirming cancels it. */
    @Test
    public void anAppointmentIsListedAndCancelled() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        // Routing by the banner action name puts main straight on the VIP offers' tab fragment
        // without tapping through menus.
        new CustomerParam().routeBannerAction("VIPExclusivePromo", main, main.getNowFragment());
        backend.await(() -> now(main) instanceof DiscountTabFragment, 5000);
        // Index 1 is the second tab, the one whose DiscountWebFragment is looked up after
        // settling.
        tabs(now(main).requireView()).getTabAt(1).select();
        Screens.settle(1000);
        DiscountWebFragment service = find(main, DiscountWebFragment.class);
        WebView web = service.requireView().findViewById(R.id.webview);
        // The client is called directly with the vip001 page on the stub server's base URL; true
        // means the app handles that link itself instead of the WebView loading it, and the wait
        // below checks it opened VipAppointmentFragment.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.server().baseUrl() + "/cs/page/Normal.jsp?type=vip001"));
        backend.await(() -> now(main) instanceof VipAppointmentFragment, 5000);

        // 查詢預約, under the picture, is scrolled to and tapped on screen
        android.view.View query = now(main).requireView().findViewById(R.id.main_query_appointment_layout);
        // Scrolling first and asserting the whole view is on screen makes the touch land where a
        // user could reach it.
        Screens.scrollTo(query);
        assertTrue(Screens.wholeOnScreen(query));
        Screens.touch(query);
        // Waiting on the store name as well as the fragment type ensures the list has been filled
        // from the reply before its time slot is read.
        backend.await(() -> now(main) instanceof QueryAppointmentFragment && texts(main).contains("台北信義門市"), 5000);
        assertTrue(texts(main).toString(), texts(main).contains("2025/01/10 14:00~15:00"));

        assertTrue(tap(now(main).requireView(), "取消預約"));
        Screens.settle(500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.confirm_cancel)));
        // The dialog's cancel button declines the confirmation, so the stored account must still
        // hold one reservation.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.cancel)));
        assertEquals(1, backend.store().account("0912345002").getAsJsonArray("vip_reservations").size());

        assertTrue(tap(now(main).requireView(), "取消預約"));
        Screens.settle(500);
        // This time the confirmation's sure button is tapped, which leads to CancelResultFragment
        // and an empty reservation list.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.sure)));
        backend.await(() -> now(main) instanceof CancelResultFragment, 5000);
        // The cancelled booking lies in the page's scroll, each value under its label: the service, last, is reached there
        android.view.View item = Screens.reach(Screens.withText(now(main).requireView(), "手機設定教學"));
        android.view.View label = Screens.withText(now(main).requireView(), main.getString(R.string.roaming_application3_title));
        // The label must end at or above the item's top and share its parent, which is what places
        // the value under its label in the same container.
        assertTrue(label.getBottom() <= item.getTop() && label.getParent() == item.getParent());
        assertEquals(0, backend.store().account("0912345002").getAsJsonArray("vip_reservations").size());
    }
}
