package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.ixvinix.pt.customerservice.Fragment.Message_Center.MessageCenterFragment2;
import com.ixvinix.pt.customerservice.Fragment.Message_Center.MessageCenterFragment3;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The old message centre, opened by a tapped push (46, personal messages) while the A/B flag is
 * off: the list (M002), a message read (its link opens, M003 when the centre closes) and one deleted (M004).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void thePersonalMessagesAreListedReadAndDeleted() throws InterruptedException {
        Bundle push = new Bundle();
        push.putString("notyfy_id", "46");
        MainActivity main = MainScreenSession.open(backend, "0912345002", push);
        MessageCenterFragment3 centre = Route.expect(backend, main, MessageCenterFragment3.class);
        backend.await(() -> find(main, MessageCenterFragment2.class) != null
                && find(main, MessageCenterFragment2.class).getView() != null
                && shown(find(main, MessageCenterFragment2.class)) == 2, 5000);
        MessageCenterFragment2 personal = find(main, MessageCenterFragment2.class);
        RecyclerView rows = personal.getBinding().recyclerView;
        assertEquals("您的11月帳單已出帳", ((TextView) row(rows, 0).findViewById(R.id.main_Text)).getText().toString());

        // an unread message with a link: the link opens in the browser and the message counts as read
        row(rows, 0).findViewById(R.id.message_Item_Layout).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("https://www.telecom.example/news/bill", browser.getDataString());

        // edit mode: delete with nothing chosen sends nothing; with the second message chosen it goes
        centre.onOptionsItemSelected(new RoboMenuItem(R.string.menu_edit));
        Screens.settle(300);
        Route.tapRow(personal.getBinding().funcListView, 1);
        assertTrue(backend.server().requests("M004").isEmpty());
        row(rows, 1).findViewById(R.id.message_Item_Layout).performClick();
        Route.tapRow(personal.getBinding().funcListView, 1);
        backend.await(() -> shown(personal) == 1, 5000);
        JsonArray mails = backend.store().account("0912345002").getAsJsonArray("mails");
        assertEquals(2, mails.size());

        // leaving the centre reports the read message
        centre.onBackPressed();
        Screens.settle(300);
        backend.await(() -> !backend.server().requests("M003").isEmpty(), 5000);
        assertEquals("Y", mails.get(0).getAsJsonObject().get("is_read").getAsString());
    }

    /** The messages the list shows (its last row is the paging footer). */
    private static int shown(MessageCenterFragment2 list) {
        RecyclerView.Adapter adapter = list.getBinding().recyclerView.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount() - 1;
    }

    private static android.view.View row(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
