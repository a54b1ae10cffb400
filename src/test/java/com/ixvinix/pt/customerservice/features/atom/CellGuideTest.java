package com.ixvinix.pt.customerservice.features.atom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixvinix.pt.customerservice.Fragment.CellGuide.CellGuideFragment;
import com.ixvinix.pt.customerservice.Fragment.CellGuide.TeachingListFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone operation guide from the settings tab of the function menu: phones, then one phone's steps. */
@RunWith(RobolectricTestRunner.class)
public class CellGuideTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theGuideListsIllustratedPhonesAndOpensTheStepsOfOne() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 4, R.string.content_title_phone_operator_teach);
        TeachingListFragment list = Route.expect(backend, main, TeachingListFragment.class);
        ListView phones = list.requireView().findViewById(R.id.listV);
        backend.await(() -> phones.getAdapter() != null, 5000);
        // the store's third phone has no illustrated guide (is_img N): the list leaves it out
        assertEquals(2, phones.getAdapter().getCount());
        android.view.View first = phones.getAdapter().getView(0, null, phones);
        assertEquals("iPhone 設定 VoLTE", ((android.widget.TextView) first.findViewById(R.id.teching_title)).getText().toString());

        phones.performItemClick(first, 0, 0);
        CellGuideFragment guide = Route.expect(backend, main, CellGuideFragment.class);
        ViewPager2 pager = guide.requireView().findViewById(R.id.viewPager);
        backend.await(() -> pager.getAdapter() != null, 5000);
        // two steps, each end padded with a copy of the other end for the wrap-around
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((LinearLayout) guide.requireView().findViewById(R.id.page_indicator)).getChildCount());
        assertEquals("1", backend.server().requests("0002").get(0).params.get("mp_seq"));

        // The page's toolbar close mark shows the close picture and its word; tapped where it lies, the page closes
        java.util.ArrayList<android.view.View> marks = new java.util.ArrayList<>();
        main.findViewById(R.id.toolbar).findViewsWithText(marks, main.getString(R.string.menu_close), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, marks.size());
        assertEquals(R.drawable.icon_close, shadowOf(((android.widget.ImageView) marks.get(0)).getDrawable()).getCreatedFromResId());
        Screens.touchOnScreen(marks.get(0));
        backend.await(() -> !guide.isAdded() && !list.isAdded(), 5000);
    }
}
