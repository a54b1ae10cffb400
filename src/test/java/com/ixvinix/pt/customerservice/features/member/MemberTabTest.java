/*
 * Drives the Member tab through a signed-in main screen against a per-test fake backend, and
 * asserts both on the views and on what the backend stored. The first test agrees to the MyMoji
 * terms, picks a gender, builds the camera activity from the intent the app started, opens its
 * tips sheet, shoots and uploads. The other two use an account whose first avatar is still being
 * made: one reopens the MyMoji page until the store says it is done and then picks it, and the
 * other checks that a new avatar is refused. The helpers `tickAll` and `clickFirstRow` bind list
 * rows into fresh holders and click them. `tapDialog` always acts on the newest dialog, so each
 * step must wait until its sheet is showing before tapping.
 */
package com.ixvinix.pt.customerservice.features.member;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.member.domain.model.Gender;
import com.ixvinix.pt.customerservice.member.presentation.ui.CameraActivity;
import com.ixvinix.pt.customerservice.member.presentation.ui.MemberFragment;
import com.ixvinix.pt.customerservice.member.presentation.ui.MyMojiFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Member tab → MyMoji terms → agree (joins the programme) → gender → the selfie camera (a stand-in
 * hands the capture a picture) → upload; a member whose avatar is being made → MyMoji page → modelling progress →
 * avatar list → choose.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTabTest {
    /**
     * Being a JUnit rule, each test gets its own backend, so the accounts and the stored mymoji
     * data start over per test.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Only the most recent dialog is searched; with no dialog it returns false, so the calling
     * assertTrue fails instead of tapping an older sheet.
     */
    private static boolean tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && tap(dialog.getWindow().getDecorView(), text);
    }

    /** Ticks every row of the sheet's list (each row bound the way the list binds it). */
    private static void tickAll(android.view.View v) {
        // Once a RecyclerView is found its own children are not walked (the return below), so rows
        // are ticked once through the adapter and never a second time as laid-out child views.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            @SuppressWarnings("unchecked")
            androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                    (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
            // Each position gets a new holder of its own view type, bound the same way the adapter
            // binds it, so rows the list has not laid out yet are ticked as well.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                // Every row layout must contain image_check; clicking it runs whatever listener
                // the bind attached.
                holder.itemView.findViewById(R.id.image_check).performClick();
            }
            return;
        }
        // Any other container is walked depth-first; leaf views are ignored.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                tickAll(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void agreeingToTheTermsLeadsThroughTheCameraToTheUploadedSelfie() throws InterruptedException {
        // Opens the main screen signed in as this account; the member page shows the number
        // masked, as 09123***01.
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        main.getBottomNavView().setSelectedItemId(R.id.navigation_member);
        // Waits up to 10000 ms until the fragment is attached and the masked number is shown.
        backend.await(() -> find(main, MemberFragment.class) != null && anyContains(texts(main), "09123***01"), 10000);
        MemberFragment member = find(main, MemberFragment.class);

        // the camera badge lies whole on the screen, on the avatar, and a finger's tap there opens the terms
        View badge = member.requireView().findViewById(R.id.img_camera);
        assertTrue(Screens.wholeOnScreen(badge) && ((android.widget.ImageView) badge).getDrawable() != null);
        Screens.touch(badge);
        String termsTitle = main.getString(R.string.Mymoji_binding_terms_title);
        backend.await(() -> anyContains(dialogTexts(), termsTitle), 10000);
        // both terms are ticked, then the sheet's button agrees
        tickAll(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(tapDialog(main.getString(R.string.sure)));

        String genderTitle = main.getString(R.string.mymoji_gender_title);
        backend.await(() -> anyContains(dialogTexts(), genderTitle), 10000);
        // The sheet's close mark shows its picture
        View genderClose = ShadowDialog.getLatestDialog().findViewById(R.id.btn_close);
        assertTrue(Screens.wholeOnScreen(genderClose) && ((android.widget.ImageView) genderClose).getDrawable() != null);
        // Agreeing is recorded on the backend, with member set to Y, before any gender is chosen.
        assertEquals("Y", backend.store().account("0912345001").getAsJsonObject("mymoji").get("member").getAsString());
        // Empties the queue of started activities, so the next read below returns the start made
        // by the gender sheet and not an earlier one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the camera start is looked at
        }
        // Entry 1 of the gender list; it is passed on as position 1 and later stored as the female
        // code.
        assertTrue(tapDialog(main.getResources().getStringArray(R.array.mymoji_gender_items)[1]));
        assertTrue(tapDialog(main.getString(R.string.mymoji_gender_start)));
        Screens.settle(300);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The avatar id handed to the camera must be the new_avatar_id the backend just stored;
        // the extra's key name is used as it stands.
        assertEquals(backend.store().account("0912345001").getAsJsonObject("mymoji").get("new_avatar_id").getAsString(),
                camera.getStringExtra(CameraActivity.KET_AVATAR_ID));
        assertEquals(1, camera.getIntExtra(CameraActivity.KEY_GENDER_POSITION, -1));

        // a device gives the activity a visual context (Robolectric gives it the application's unless asked)
        System.setProperty("robolectric.createActivityContexts", "true");
        // The permission is granted beforehand, so the activity is built with camera access
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CameraActivity cam;
        try {
            cam = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        Screens.settle(300);
        // The tips mark's sheet reads a page's picture, its title, then its text
        Screens.touchOnScreen(cam.findViewById(R.id.camera_info_button));
        Dialog tips = ShadowDialog.getLatestDialog();
        // Entry 0 of the subtitles is the title of the first page, so its parent is that page's
        // layout.
        View title = Screens.withText(tips.getWindow().getDecorView(), cam.getResources().getStringArray(R.array.member_viewpager_subTitles)[0]);
        View page = (View) title.getParent();
        // Comparing tops checks the vertical order image, title, text; for example, tops of 0, 120
        // and 160 pass.
        assertTrue(page.findViewById(R.id.image).getTop() < title.getTop() && title.getTop() < page.findViewById(R.id.text_content).getTop());
        // 注意事項 and its close mark at the top, the pager, then the page dots in one row
        View heading = Screens.withText(tips.getWindow().getDecorView(), cam.getString(R.string.reminders));
        View pager = tips.findViewById(R.id.ViewPager);
        android.view.ViewGroup dots = tips.findViewById(R.id.page_indicator);
        // The heading shares a parent with the close mark, and that row ends at or above the
        // pager, which ends at or above the dots.
        assertTrue(heading.getParent() == tips.findViewById(R.id.btn_close).getParent() && ((View) heading.getParent()).getBottom() <= pager.getTop() && pager.getBottom() <= dots.getTop());
        // The first two dots share a top and do not overlap horizontally, so they lie in one row.
        assertTrue(dots.getChildAt(0).getTop() == dots.getChildAt(1).getTop() && dots.getChildAt(0).getRight() <= dots.getChildAt(1).getLeft());
        // Dismissed so the shutter touch reaches the activity and not the sheet.
        tips.dismiss();
        Screens.touchOnScreen(cam.findViewById(R.id.camera_capture_button)); // the shutter, where it lies
        // the picture is saved on the camera's thread; 送出 uploads once it is there
        View submit = Screens.withText(cam.getWindow().getDecorView(), "送出");
        // Polls: each pass first checks whether the upload request has reached the server and
        // otherwise taps submit again, because the picture may not be saved yet; it stops at the
        // first upload seen, so it is not tapped again after that.
        backend.await(() -> {
            if (backend.server().requests().toString().contains("metaAvatarPicUploadUrl")) {
                return true;
            }
            Screens.touchOnScreen(submit);
            return false;
        }, 10000);
        String done = cam.getString(R.string.mymoji_api_title_success);
        backend.await(() -> anyContains(dialogTexts(), done), 10000);
        // The first avatar in the account's stored list is the one this upload made.
        JsonObject avatar = backend.store().account("0912345001").getAsJsonObject("mymoji").getAsJsonArray("avatars").get(0).getAsJsonObject();
        assertEquals("1", avatar.get("status").getAsString());
        assertEquals(String.valueOf(Gender.FEMALE.getCode()), avatar.get("gender").getAsString());
        assertTrue(avatar.get("size").getAsInt() > 0);
        // Confirming the success dialog finishes the camera activity.
        assertTrue(tapDialog(cam.getString(R.string.mymoji_api_button_success)));
        assertTrue(cam.isFinishing());
    }

    /**
     * Looks the fragment up again on each check, since it does not exist until the touch has been
     * handled, and waits until it is visible.
     */
    private static MyMojiFragment openMyMoji(StubBackend backend, MainActivity main) throws InterruptedException {
        Screens.touch(find(main, MemberFragment.class).requireView().findViewById(R.id.img_user));
        backend.await(() -> find(main, MyMojiFragment.class) != null && find(main, MyMojiFragment.class).isVisible(), 10000);
        return find(main, MyMojiFragment.class);
    }

    /**
     * The binding terms are asked once on a phone (the app keeps the answer in its own database, which an earlier
     * test of this JVM may have filled); agrees if they are asked, then waits for what follows.
     */
    private void agreeIfAsked(MainActivity main, java.util.function.BooleanSupplier next) throws InterruptedException {
        // Whichever comes first ends the wait: the terms sheet, or the next state already reached
        // because the terms were answered earlier.
        String termsTitle = main.getString(R.string.Mymoji_binding_terms_title);
        backend.await(() -> anyContains(dialogTexts(), termsTitle) || next.getAsBoolean(), 10000);
        // If the next state has already been reached, the sheet is skipped; otherwise the terms
        // are ticked, agreed to, and the next state is awaited.
        if (!next.getAsBoolean()) {
            tickAll(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(tapDialog(main.getString(R.string.sure)));
            backend.await(next, 10000);
        }
    }

    @Test
    public void anAvatarBeingMadeIsShownAsMadeAndThenChosen() throws InterruptedException {
        // This account's first avatar is still being made in the store, so the page answers with
        // the generating reminder.
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        main.getBottomNavView().setSelectedItemId(R.id.navigation_member);
        backend.await(() -> find(main, MemberFragment.class) != null && anyContains(texts(main), "09123***02"), 10000);
        Screens.touch(find(main, MemberFragment.class).requireView().findViewById(R.id.img_user));
        agreeIfAsked(main, () -> find(main, MyMojiFragment.class) != null && find(main, MyMojiFragment.class).isVisible());

        // the modelling progress: still being made
        String generating = main.getString(R.string.mymoji_remind_model_generating);
        backend.await(() -> anyContains(dialogTexts(), generating), 10000);
        // While the model is being made, creating another is disabled on the page.
        assertFalse(find(main, MyMojiFragment.class).requireView().findViewById(R.id.create_model_button).isEnabled());
        assertTrue(tapDialog(main.getString(R.string.mymoji_ok_confirm)));
        // Going back and opening the page again makes it load the avatars again.
        MainScreenSession.back(main);
        Screens.settle(300);

        // the next look finds it made; it is chosen from the avatar list
        MyMojiFragment page = openMyMoji(backend, main);
        // the list and its progress are in once the page's progress bar is gone
        backend.await(() -> "2".equals(backend.store().account("0912345002").getAsJsonObject("mymoji").getAsJsonArray("avatars")
                .get(0).getAsJsonObject().get("status").getAsString())
                && page.requireView().findViewById(R.id.progress_bar).getVisibility() == View.GONE, 10000);
        assertTrue(page.requireView().findViewById(R.id.create_model_button).isEnabled());
        // The generating reminder must not be showing on the second visit.
        assertFalse(anyContains(dialogTexts(), generating) && ShadowDialog.getLatestDialog().isShowing());
        page.requireView().findViewById(R.id.change_model_button).performClick();
        String listTitle = main.getString(R.string.mymoji_avatar);
        backend.await(() -> anyContains(dialogTexts(), listTitle), 10000);
        // The first row of the avatar list is the avatar that was being made.
        clickFirstRow(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(tapDialog(main.getString(R.string.sure)));
        backend.await(() -> backend.store().account("0912345002").getAsJsonObject("mymoji").has("avatar_id"), 10000);
        // The choice is stored as that row's id.
        assertEquals("AV0002A", backend.store().account("0912345002").getAsJsonObject("mymoji").get("avatar_id").getAsString());
    }

    @Test
    public void noNewAvatarIsStartedWhileOneIsBeingMade() throws InterruptedException {
        // Same account, with an avatar still being made.
        MainActivity main = MainScreenSession.open(backend, "0912345002");
        main.getBottomNavView().setSelectedItemId(R.id.navigation_member);
        backend.await(() -> find(main, MemberFragment.class) != null && anyContains(texts(main), "09123***02"), 10000);
        // This time the camera badge is touched, the path that starts a new avatar.
        Screens.touch(find(main, MemberFragment.class).requireView().findViewById(R.id.img_camera));
        // the server's answer (MM004) is shown as it gives it; no new avatar id is asked for
        agreeIfAsked(main, () -> anyContains(dialogTexts(), "您的 MyMoji 正在製作中"));
        // Both texts come from the server's answer and are shown as it gives them.
        assertTrue(dialogTexts().contains("模型製作中"));
        assertFalse(backend.server().requests().toString().contains("MM007"));
        // Unlike the first test, no new avatar id is stored before the camera would start.
        assertFalse(backend.store().account("0912345002").getAsJsonObject("mymoji").has("new_avatar_id"));
    }

    /** Clicks the first row of the sheet's list (bound the way the list binds it). */
    private static boolean clickFirstRow(View v) {
        // The first RecyclerView found decides: its row 0 is bound into a fresh holder and
        // clicked, and the list needs at least one row.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            @SuppressWarnings("unchecked")
            androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                    (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            // performClick is true only when the row has a click listener; if it is false, the
            // search goes on among the remaining siblings.
            return holder.itemView.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickFirstRow(((android.view.ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        // False when this subtree holds no list whose first row took the click.
        return false;
    }
}
