/*
 * Runs the family plan screens from the function menu against the stub backend for two accounts.
 * Creating a group passes the start screen, then a notes page whose WebView URL is fetched to
 * check its heading, then the agreement and 下一步 words, then six one-character password boxes; the
 * create button stays GONE until all six hold a character, and afterwards the stub store holds the
 * group with its password and the creator as head. Joining takes a leader number and a password: a
 * wrong one raises the refusal alert and keeps the join screen, and the right one opens
 * FamilyPlanFragment with the leader's group id.
 */
package com.ixvinix.pt.customerservice.features.atom;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.CreateGroupStep1Fragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.CreateGroupStep2Fragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.CreateGroupSuccessFragment2;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.CreateGroupStep1Fragment2;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.FamilyPlanFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.FamilyPlanStep1Fragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.JoinGroupStep2Fragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The family plan from the services tab of the function menu: an account in no group (FP0001)
 * may create one (FP0002), reads the notes, sets the six-character group password and creates it (FP0004); or joins
 * a leader's group with its password (FP0003).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPlanTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void anAccountInNoGroupCreatesOneWithItsPassword() throws Exception {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 0, R.string.content_title_familyPlan);
        FamilyPlanStep1Fragment start = Route.expect(backend, main, FamilyPlanStep1Fragment.class);
        assertTrue(MainScreenSession.tap(start.requireView(), "建立群組"));
        CreateGroupStep1Fragment notes = Route.expect(backend, main, CreateGroupStep1Fragment.class);
        // The notes page (FP0010, H: creating a group)
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) notes.requireView().findViewById(R.id.precautionsWebView)).getLastLoadedUrl();
        // The notes URL is opened with java.net.URL, and its body, read as UTF-8, must contain the
        // notes heading.
        assertTrue(url, new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("建立家庭群組注意事項"));
        // The words beside the box and 下一步, each tapped where it lies
        Screens.touchWord(notes.requireView(), "我已閱讀並同意");
        View next = notes.requireView().findViewById(R.id.nextButton);
        assertEquals(View.VISIBLE, next.getVisibility());
        Screens.touchWord(notes.requireView(), "下一步");
        CreateGroupStep2Fragment password = Route.expect(backend, main, CreateGroupStep2Fragment.class);
        int[] boxes = {R.id.setPW_Edit1, R.id.setPW_Edit2, R.id.setPW_Edit3, R.id.setPW_Edit4, R.id.setPW_Edit5, R.id.setPW_Edit6};
        String pin = "a1b2c3";
        // Fills only boxes 0 to 4, one character each, so the button can be checked while the
        // sixth box is still empty.
        for (int i = 0; i < 5; i++) {
            ((EditText) password.requireView().findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
        Screens.settle(200);
        // five characters: the create button stays hidden
        View create = password.requireView().findViewById(R.id.creatGroupButton);
        assertEquals(View.GONE, create.getVisibility());
        ((EditText) password.requireView().findViewById(boxes[5])).setText(pin.substring(5));
        Screens.settle(200);
        assertEquals(View.VISIBLE, create.getVisibility());
        Screens.touchWord(password.requireView(), "建立群組");
        Route.expect(backend, main, CreateGroupSuccessFragment2.class);
        JsonObject group = backend.store().account("0912345001").getAsJsonObject("family_group");
        assertEquals("a1b2c3", group.get("password").getAsString());
        assertEquals("0912345001", group.get("head_msisdn").getAsString());
    }

    @Test
    public void anAccountJoinsTheLeadersGroupWithItsPassword() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345003");
        Route.menu(main, 0, R.string.content_title_familyPlan);
        FamilyPlanStep1Fragment start = Route.expect(backend, main, FamilyPlanStep1Fragment.class);
        assertTrue(MainScreenSession.tap(start.requireView(), "加入群組"));
        CreateGroupStep1Fragment2 notes = Route.expect(backend, main, CreateGroupStep1Fragment2.class);
        Screens.touchWord(notes.requireView(), "我已閱讀並同意");
        Screens.touchWord(notes.requireView(), "下一步");
        JoinGroupStep2Fragment join = Route.expect(backend, main, JoinGroupStep2Fragment.class);
        ((EditText) join.requireView().findViewById(R.id.groupLeaderPhone_Edit)).setText("0912345002");
        ((EditText) join.requireView().findViewById(R.id.joinGroupPw_Edit)).setText("fam124");
        join.requireView().findViewById(R.id.nextButton).performClick();
        // fam124 is the wrong password; the refusal alert is polled for among shown dialogs and
        // dismissed so the second attempt reaches the form.
        backend.await(() -> refusal() != null, 5000);
        refusal().dismiss();
        assertTrue(now(main) instanceof JoinGroupStep2Fragment);

        ((EditText) join.requireView().findViewById(R.id.joinGroupPw_Edit)).setText("fam123");
        join.requireView().findViewById(R.id.nextButton).performClick();
        FamilyPlanFragment relatives = Route.expect(backend, main, FamilyPlanFragment.class);
        // The argument holds the leader's group id: G345002 for leader 0912345002.
        assertEquals("G345002", relatives.requireArguments().getString("grp_id"));
    }

    /** The alert the app shows for a wrong leader number or password. */
    private static com.ixvinix.pt.customerservice.ButtonAlertDialog refusal() {
        // Scans every dialog Robolectric recorded as shown and returns the first ButtonAlertDialog
        // still showing whose content contains 密碼錯誤; it returns null when none matches, which the
        // await keeps polling on.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.ixvinix.pt.customerservice.ButtonAlertDialog && d.isShowing()
                    && String.valueOf(((com.ixvinix.pt.customerservice.ButtonAlertDialog) d).getContent()).contains("密碼錯誤")) {
                return (com.ixvinix.pt.customerservice.ButtonAlertDialog) d;
            }
        }
        return null;
    }
}
