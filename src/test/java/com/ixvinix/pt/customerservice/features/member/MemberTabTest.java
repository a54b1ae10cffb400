package com.ixvinix.pt.customerservice.features.member;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.anyContains;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.dialogTexts;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.find;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.member.presentation.ui.CameraActivity;
import com.ixvinix.pt.customerservice.member.presentation.ui.MemberFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9, job 1: the Member tab → MyMoji terms → agree (joins the programme) → gender → the selfie camera for a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class MemberTabTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    private static boolean tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && tap(dialog.getWindow().getDecorView(), text);
    }

    /** Ticks every row of the sheet's list (each row bound the way the list binds it). */
    private static void tickAll(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            @SuppressWarnings("unchecked")
            androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                    (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                holder.itemView.findViewById(R.id.image_check).performClick();
            }
            return;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                tickAll(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void agreeingToTheTermsJoinsAndOpensTheCameraForANewAvatar() throws InterruptedException {
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        main.getBottomNavView().setSelectedItemId(R.id.navigation_member);
        backend.await(() -> find(main, MemberFragment.class) != null && anyContains(texts(main), "09123***01"), 10000);
        MemberFragment member = find(main, MemberFragment.class);

        member.requireView().findViewById(R.id.img_camera).performClick();
        String termsTitle = main.getString(R.string.Mymoji_binding_terms_title);
        backend.await(() -> anyContains(dialogTexts(), termsTitle), 10000);
        // both terms are ticked, then the sheet's button agrees
        tickAll(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(tapDialog(main.getString(R.string.sure)));

        String genderTitle = main.getString(R.string.mymoji_gender_title);
        backend.await(() -> anyContains(dialogTexts(), genderTitle), 10000);
        assertEquals("Y", backend.store().account("0912345001").getAsJsonObject("mymoji").get("member").getAsString());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the camera start is looked at
        }
        assertTrue(tapDialog(main.getResources().getStringArray(R.array.mymoji_gender_items)[1]));
        assertTrue(tapDialog(main.getString(R.string.mymoji_gender_start)));
        Screens.settle(300);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(backend.store().account("0912345001").getAsJsonObject("mymoji").get("new_avatar_id").getAsString(),
                camera.getStringExtra(CameraActivity.KET_AVATAR_ID));
        assertEquals(1, camera.getIntExtra(CameraActivity.KEY_GENDER_POSITION, -1));
    }
}
