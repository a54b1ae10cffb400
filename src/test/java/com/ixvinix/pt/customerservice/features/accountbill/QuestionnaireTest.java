/*
 * Walks the satisfaction questionnaire from its intro screen through three rating steps, a
 * free-text step and the picture-code step to the result, then checks what the stub store saved.
 * The step loop pairs each expected fragment with its question text. The picture code is read from
 * the stub's system data so the test can type it. A first send without the code proves the form is
 * checked before anything reaches the server.
 */
package com.ixvinix.pt.customerservice.features.accountbill;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvinix.pt.customerservice.testsupport.Route;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaire;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaire1;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaire2;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaire3;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaire4;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaireFeedBack;
import com.ixvinix.pt.customerservice.Fragment.customerservice.SatisfactionQuestionnaireResult;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The satisfaction questionnaire from the settings tab of the function menu, all steps to the result. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void theAnswersAreSentWithThePictureCode() throws InterruptedException {
        MainActivity main = Route.open(backend, "0912345001");
        Route.menu(main, 4, R.string.content_title_satisfaction);
        Route.expect(backend, main, SatisfactionQuestionnaire.class);
        View fill = now(main).requireView().findViewById(R.id.iWantToFill);
        // The fill button becomes visible only once the questionnaire has loaded, so the confirm
        // word is tapped after that.
        backend.await(() -> fill.getVisibility() == View.VISIBLE, 5000);
        Screens.touchWord(now(main).requireView(), main.getString(R.string.confirm_questionary));

        Class<?>[] steps = {SatisfactionQuestionnaire1.class, SatisfactionQuestionnaire2.class, SatisfactionQuestionnaire3.class};
        String[] questions = {"您對客服 APP 的整體滿意度？", "您對帳單查詢功能的滿意度？", "您對繳費功能的滿意度？"};
        for (int i = 0; i < steps.length; i++) {
            // asSubclass turns the Class<?> element into a Fragment class so Route.expect can be
            // given it.
            Route.expect(backend, main, steps[i].asSubclass(androidx.fragment.app.Fragment.class));
            Route.shows(backend, main, questions[i]);
            // The second step answers 不滿意 and the others answer 滿意; tap returns whether it found
            // the word. Because of these choices, question_1 and question_2 are expected below as
            // "2" and "3".
            assertTrue(tap(now(main).requireView(), i == 1 ? "不滿意" : "滿意"));
            now(main).requireView().findViewById(R.id.next).performClick();
        }
        Route.expect(backend, main, SatisfactionQuestionnaire4.class);
        Route.shows(backend, main, "您對客服回覆速度的滿意度？");
        ((EditText) now(main).requireView().findViewById(R.id.answerEditText)).setText("回覆很快");
        now(main).requireView().findViewById(R.id.next).performClick();

        // the picture check: without its code nothing is sent
        SatisfactionQuestionnaireFeedBack feedBack = Route.expect(backend, main, SatisfactionQuestionnaireFeedBack.class);
        // Waits until the stub has issued exactly one picture code, so the single entry read later
        // is the code behind the picture on screen.
        backend.await(() -> backend.store().system().getAsJsonObject("p6b_captcha") != null
                && backend.store().system().getAsJsonObject("p6b_captcha").size() == 1, 5000);
        View send = feedBack.requireView().findViewById(R.id.next);
        backend.await(() -> send.getVisibility() == View.VISIBLE, 5000);
        send.performClick();
        Screens.settle(300);
        // The missing code shows as the input layout's error text, and no satisfaction_answers
        // have been stored.
        assertEquals(main.getString(R.string.please_input_authenticate_code),
                String.valueOf(((TextInputLayout) feedBack.requireView().findViewById(R.id.authenticateCodeTextInputLayout)).getError()));
        assertNull(backend.store().account("0912345001").get("satisfaction_answers"));

        JsonObject codes = backend.store().system().getAsJsonObject("p6b_captcha");
        // Takes the value of the only entry; its key is not used.
        String code = codes.entrySet().iterator().next().getValue().getAsString();
        ((EditText) feedBack.requireView().findViewById(R.id.authenticateCodeEditText)).setText(code);
        send.performClick();
        Route.expect(backend, main, SatisfactionQuestionnaireResult.class);
        JsonObject answers = backend.store().account("0912345001").getAsJsonObject("satisfaction_answers");
        assertEquals("2", answers.get("question_1").getAsString());
        assertEquals("3", answers.get("question_2").getAsString());
        // The free text typed on the fourth step is stored unchanged as question_4.
        assertEquals("回覆很快", answers.get("question_4").getAsString());
    }
}
