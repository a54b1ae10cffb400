/*
 * Walks the family-plan screens of MainActivity under Robolectric and checks both the fragments
 * reached and the JSON the StubBackend keeps for each account. Each test opens the main screen for
 * one number through Route, picks the family-plan entry of the menu, and expects fragments in
 * turn. The account 0912345002 owns the group in every test, and openGroup and leaderGroup both
 * rely on that. Its group password, "fam123", is the one the joiner types and the one the leader
 * sees before changing it. pick answers the image picker by returning a content Uri whose bytes
 * are registered on the shadow content resolver.
 */
package com.ixvinix.pt.customerservice.features.atom2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.CreateGroupStep1Fragment2;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.CreateGroupSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.DisbandGroupSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.FamilyPlanFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.FamilyPlanPhotoFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.FamilyPlanStep1Fragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.JoinGroupStep2Fragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.JoinedGroupFinishFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.LeaveGroupSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.ModifyGroupPwFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.ModifyPasswordSuccessFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.RelativesImageUploadFragment;
import com.ixvinix.pt.customerservice.Fragment.FamilyPlan.TeamMemberReviewFragment;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.Base64;

/**
 * The rest of the family plan from the services tab of the function menu: a joiner uploads the
 * photos of its relation's papers (FP0005, FP0006) and then sees its application under review; the leader changes
 * the group password (FP0007) or disbands the group (FP0008); a member leaves it (FP0009).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPlanGroupTest {
    /**
     * Every test and helper shares this rule; the asserts read server-side state from its store()
     * rather than from the screens alone.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void aJoinerUploadsThePhotosOfItsRelationAndWaitsForTheReview() throws Exception {
        MainActivity main = Route.open(backend, "0912345003");
        Route.menu(main, 0, R.string.content_title_familyPlan);
        // The join button is the joiner's path, and it leads to the notes screen before the join
        // form.
        Route.expect(backend, main, FamilyPlanStep1Fragment.class).requireView().findViewById(R.id.joinButton).performClick();
        CreateGroupStep1Fragment2 notes = Route.expect(backend, main, CreateGroupStep1Fragment2.class);
        // The agreement is touched before 下一步, in the order a user would touch them.
        Screens.touchWord(notes.requireView(), "我已閱讀並同意");
        Screens.touchWord(notes.requireView(), "下一步");
        JoinGroupStep2Fragment join = Route.expect(backend, main, JoinGroupStep2Fragment.class);
        ((EditText) join.requireView().findViewById(R.id.groupLeaderPhone_Edit)).setText("0912345002");
        ((EditText) join.requireView().findViewById(R.id.joinGroupPw_Edit)).setText("fam123");
        join.requireView().findViewById(R.id.nextButton).performClick();
        FamilyPlanFragment relatives = Route.expect(backend, main, FamilyPlanFragment.class);
        assertTrue(tap(relatives.requireView(), "配偶"));
        relatives.requireView().findViewById(R.id.nextButton).performClick();

        FamilyPlanPhotoFragment photos = Route.expect(backend, main, FamilyPlanPhotoFragment.class);
        // The photo list fills asynchronously, so the test waits for the row the chosen relation
        // adds before checking the button.
        backend.await(() -> MainScreenSession.texts(main).contains("配偶身分證"), 5000);
        // With no photo uploaded yet, next is hidden; once the upload is confirmed it is expected
        // to be VISIBLE.
        assertEquals(View.GONE, photos.requireView().findViewById(R.id.nextButton).getVisibility());
        assertTrue(tap(photos.requireView(), main.getString(R.string.FamilyPlane_nofinish)));
        RelativesImageUploadFragment upload = Route.expect(backend, main, RelativesImageUploadFragment.class);
        View confirm = upload.requireView().findViewById(R.id.confirm_btn);
        pick(main, upload.requireView().findViewById(R.id.id_PositiveImg), "front.png");
        // one side of the ID card only: confirm stays off
        assertFalse(confirm.isEnabled());
        pick(main, upload.requireView().findViewById(R.id.id_BackImg), "back.png");
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        Route.expect(backend, main, FamilyPlanPhotoFragment.class);
        backend.await(() -> MainScreenSession.texts(main).contains(main.getString(R.string.FamilyPlane_finish)), 5000);
        // The check reads the photos reference taken before the upload screen.
        View next = photos.requireView().findViewById(R.id.nextButton);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        CreateGroupSuccessFragment done = Route.expect(backend, main, CreateGroupSuccessFragment.class);
        assertEquals("您的加入申請已送出，審核結果將以簡訊通知。",
                ((TextView) done.requireView().findViewById(R.id.reminderText)).getText().toString());
        // The stub saved the application on the joiner's account: the leader's group, "S" for the
        // relation tapped (配偶), and at least one photo.
        JsonObject application = backend.store().account("0912345003").getAsJsonObject("family_application");
        assertEquals("G345002", application.get("group_id").getAsString());
        assertEquals("S", application.get("relation").getAsString());
        assertTrue(application.get("photos").getAsInt() >= 1);

        // Going back from the success page is expected to land on the review screen, where the
        // pending state shows.
        MainScreenSession.back(main);
        Route.expect(backend, main, TeamMemberReviewFragment.class);
        backend.await(() -> MainScreenSession.texts(main).contains("審核中"), 5000);
        // The number reads after its label
        assertTrue(MainScreenSession.texts(main).toString(), MainScreenSession.texts(main).contains("目前門號：0912345003"));
    }

    @Test
    public void theLeaderChangesTheGroupPassword() throws InterruptedException {
        JoinedGroupFinishFragment group = openGroup("0912345002");
        // The leader's page shows the current password, the same "fam123" the joiner used.
        assertEquals("fam123", ((TextView) group.requireView().findViewById(R.id.joinGroupPw)).getText().toString());
        // The values read under their labels; the page scrolls 修改群組密碼 into reach and a finger taps it
        assertTrue(Screens.visibleTexts(group.requireActivity()).containsAll(java.util.Arrays.asList(
                "目前門號：", "身分：", "家長門號：", "群組建立日期：", "群組人數：", "折扣金額：", "群組密碼：")));
        Screens.touchWord(group.requireView(), "修改群組密碼");
        ModifyGroupPwFragment change = Route.expect(backend, (MainActivity) group.requireActivity(), ModifyGroupPwFragment.class);
        // type puts one character in each of the six boxes; "ab#123" puts '#' in the third.
        type(change, "ab#123");
        Screens.touchWord(change.requireView(), "修改群組密碼");
        // a character the group password may not hold: refused, nothing changes
        backend.await(() -> Route.dialogWith("群組密碼須為6碼英數字") != null, 5000);
        // The stored password is unchanged, so the refused entry never reached the group.
        assertEquals("fam123", leaderGroup().get("password").getAsString());
        // The dialog is dismissed so it no longer covers the form for the second attempt.
        Route.dialogWith("群組密碼須為6碼英數字").dismiss();

        type(change, "xy9876");
        Screens.touchWord(change.requireView(), "修改群組密碼");
        ModifyPasswordSuccessFragment done = Route.expect(backend, (MainActivity) group.requireActivity(), ModifyPasswordSuccessFragment.class);
        assertEquals("群組密碼已變更，請將新密碼告知家人。", ((TextView) done.requireView().findViewById(R.id.reminderText)).getText().toString());
        assertEquals("xy9876", leaderGroup().get("password").getAsString());
    }

    @Test
    public void theLeaderDisbandsAGroupNobodyElseIsIn() throws InterruptedException {
        JoinedGroupFinishFragment group = openGroup("0912345002");
        MainActivity main = (MainActivity) group.requireActivity();
        // A leader's page hides the leave button; disbanding is its only way out of the group.
        assertEquals(View.GONE, group.requireView().findViewById(R.id.leave_Group_Button).getVisibility());
        Screens.touchWord(group.requireView(), "解散群組");
        Steps.answer(backend, main.getString(R.string.disband_Group_alert), main.getString(R.string.sure));
        Route.expect(backend, main, DisbandGroupSuccessFragment.class);
        // Confirming the disband removes family_group from the leader's account in the store.
        assertFalse(backend.store().account("0912345002").has("family_group"));
    }

    @Test
    public void aMemberLeavesTheGroupOnlyWhenItConfirms() throws InterruptedException {
        // 0912345003 was taken into the leader's group (an approved application)
        JsonObject member = new JsonObject();
        // Added straight into the leader's live members array, so the stub now serves this number
        // as a member without going through the review.
        member.addProperty("msisdn", "0912345003");
        member.addProperty("cr_date", "2024/11/01");
        leaderGroup().getAsJsonArray("members").add(member);
        JoinedGroupFinishFragment group = openGroup("0912345003");
        MainActivity main = (MainActivity) group.requireActivity();
        // The identity field shows the member label, not the leader's, so the page is the member's
        // view.
        assertEquals(main.getString(R.string.FamilyPlane_HMEMBER), ((TextView) group.requireView().findViewById(R.id.identity)).getText().toString());
        // A member's page hides the disband button, the reverse of the leader's page.
        assertEquals(View.GONE, group.requireView().findViewById(R.id.disband_Group_Button).getVisibility());

        Screens.touchWord(group.requireView(), "退出群組");
        Steps.answer(backend, main.getString(R.string.leave_Group_alert), main.getString(R.string.cancel));
        // Settling lets any navigation the cancel might start finish before checking that the
        // group page is still current.
        Screens.settle(300);
        assertTrue(now(main) instanceof JoinedGroupFinishFragment);
        // Two members remain, the leader and the one added above: cancelling changed nothing.
        assertEquals(2, leaderGroup().getAsJsonArray("members").size());

        Screens.touchWord(group.requireView(), "退出群組");
        Steps.answer(backend, main.getString(R.string.leave_Group_alert), main.getString(R.string.sure));
        Route.expect(backend, main, LeaveGroupSuccessFragment.class);
        JsonArray members = leaderGroup().getAsJsonArray("members");
        // After confirming, one member is left, the leader.
        assertEquals(1, members.size());
        assertEquals("0912345002", members.get(0).getAsJsonObject().get("msisdn").getAsString());
    }

    /**
     * For a number already in a group the family-plan entry lands straight on the group page; a
     * number in none gets FamilyPlanStep1Fragment instead, as in the first test.
     */
    private JoinedGroupFinishFragment openGroup(String msisdn) {
        MainActivity main = Route.open(backend, msisdn);
        Route.menu(main, 0, R.string.content_title_familyPlan);
        return Route.expect(backend, main, JoinedGroupFinishFragment.class);
    }

    private JsonObject leaderGroup() {
        // Reads the leader's group object from the store at call time, so each call reflects what
        // the stub has changed since.
        return backend.store().account("0912345002").getAsJsonObject("family_group");
    }

    private static void type(ModifyGroupPwFragment change, String pin) {
        int[] boxes = {R.id.setPW_Edit1, R.id.setPW_Edit2, R.id.setPW_Edit3, R.id.setPW_Edit4, R.id.setPW_Edit5, R.id.setPW_Edit6};
        // pin needs at least six characters: substring(i, i + 1) throws for a shorter one, and
        // characters past the sixth are ignored.
        for (int i = 0; i < 6; i++) {
            ((EditText) change.requireView().findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
        // Settling gives the screen time to react to the six text changes before the next touch.
        Screens.settle(200);
    }

    /** Taps an image slot and answers the picker with a small PNG. */
    private static void pick(MainActivity main, View slot, String name) {
        slot.performClick();
        Screens.settle(100);
        // The tap is expected to have started a picker for a result; the intent recorded here is
        // the one answered below.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        // a gallery photo (the picker hands back a content address; each reader gets the picture anew)
        Uri photo = Uri.parse("content://com.example.gallery/photos/" + name);
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // The Uri is registered before the result is delivered, so the fragment can open it while
        // handling the result.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // The result is returned against the recorded intent, so it reaches the handler that
        // started the picker.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Settling lets the picture load and the slot's state update before the caller checks
        // confirm.
        Screens.settle(300);
    }
}
