/*
 * Tests open the voice bill screen inside the main screen and play the platform's side of
 * TextToSpeech by hand. The fragment starts a voice-data check for a result and creates an engine,
 * and neither finishes on its own under Robolectric. voiceDataPresent answers the check and fires
 * the engine's init callback, and it must be called again each time the app asks. lastSpoken reads
 * what the newest engine said last. The first test follows the loading word, the bill list and one
 * row's playback; the second makes the loading announcement fail and expects the bills anyway.
 */
package com.ixvinix.pt.customerservice.features.push;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.kotlin.VoiceTalkFragment;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.Screens;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The voice bill reads the account's bills aloud (TextToSpeech). No screen of this version opens
 * it, so it is opened in the main screen's content area the way its other screens are.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTalkTest {
    /**
     * Each test gets a fresh stub backend; its server's recorded requests are what the DETAIL
     * count at the end of aBillIsReadAloud checks.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /** The platform's answer to the TTS data check: the voice data is there. */
    private static void voiceDataPresent(MainActivity main) throws InterruptedException {
        ShadowActivity.IntentForResult[] check = new ShadowActivity.IntentForResult[1];
        // The check may not be started yet when this is called, so it polls for up to 5 s of wall
        // time and lets the main looper run 50 ms between tries.
        long end = System.currentTimeMillis() + 5000;
        while ((check[0] = shadowOf(main).getNextStartedActivityForResult()) == null && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        assertNotNull("no TTS data check", check[0]);
        // Only the TTS data check is answered here; any other activity started for a result fails
        // the test instead.
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check[0].intent.getAction());
        // CHECK_VOICE_DATA_PASS is the "voice data present" answer, after which the app goes on to
        // use an engine.
        shadowOf(main).receiveResult(check[0].intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        Screens.settle(100);
        // the engine the app created connects
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine never calls onInit itself; SUCCESS here is what lets the app start
        // speaking.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Screens.settle(300);
    }

    private static String lastSpoken() {
        // This reads the newest engine, so once a row creates its own engine, its text is read and
        // the screen engine's is not.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void aBillIsReadAloud() throws InterruptedException {
        // Registers Locale.TAIWAN with the shadow engine, so a language query for it reports it
        // available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.TAIWAN);
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        // The voice screen goes into R.id.custom_Layout the way the app swaps its other screens,
        // hiding the one now shown.
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(), new VoiceTalkFragment(),
                R.id.custom_Layout, null, true, true, false);
        Screens.settle(500);
        // now(main) gives the fragment currently shown; the cast fails if the voice screen did not
        // become current.
        VoiceTalkFragment voice = (VoiceTalkFragment) now(main);

        voiceDataPresent(main);                       // "loading" is spoken, then the bills are fetched
        assertEquals(main.getString(R.string.loading), lastSpoken());
        // The bill list fetch is slow enough to need its own wait; "2024/11 帳單" is a row title
        // from the stub data.
        backend.await(() -> MainScreenSession.anyContains(Screens.visibleTexts(main), "2024/11 帳單"), 5000);
        // A second data check comes once the bills are in, for the "資料讀取完成" announcement.
        voiceDataPresent(main);
        assertEquals("資料讀取完成", lastSpoken());

        // play the second bill: "loading", then its text from the server, read by the row's own engine
        View row = ((android.view.ViewGroup) voice.requireView().findViewById(R.id.layout_Linear)).getChildAt(1);
        Screens.touchWord(row, main.getString(R.string.vocictalk_play));
        voiceDataPresent(main);
        // The row's own engine starts one more data check; this waits for it without taking it, so
        // the next call can answer it.
        backend.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 5000);
        voiceDataPresent(main);
        assertEquals("2024/11 帳單金額 1498 元，繳費期限 2024/12/25，尚未繳費。", lastSpoken());
        assertEquals(View.VISIBLE, row.findViewById(R.id.play_vocie).getVisibility());
        // Playing one bill asks the server for its detail exactly once.
        assertTrue(backend.server().requests("DETAIL").size() == 1);
    }

    @Test
    public void theBillsComeWhenTheLoadingWordsFail() throws InterruptedException {
        ShadowTextToSpeech.addLanguageAvailability(Locale.TAIWAN);
        MainActivity main = MainScreenSession.open(backend, "0912345001");
        FragmentUtils.hideAndReplaceFragment(main.getSupportFragmentManager(), main.getNowFragment(), new VoiceTalkFragment(),
                R.id.custom_Layout, null, true, true, false);
        Screens.settle(500);

        // The steps of voiceDataPresent are written out so the utterance listener can be taken
        // before the looper runs past the loading announcement.
        ShadowActivity.IntentForResult check;
        long end = System.currentTimeMillis() + 5000;
        while ((check = shadowOf(main).getNextStartedActivityForResult()) == null && System.currentTimeMillis() < end) {
            Screens.settle(50);
        }
        assertNotNull("no TTS data check", check);
        shadowOf(main).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        Screens.settle(100);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // the "loading" announcement fails instead of finishing
        UtteranceProgressListener listener = shadowOf(engine).getUtteranceProgressListener();
        // The engine's listener is cleared first, so only the hand-delivered error below reaches
        // the app.
        engine.setOnUtteranceProgressListener(null);
        // The error is delivered with the utterance id "Hello".
        listener.onError("Hello");
        backend.await(() -> MainScreenSession.anyContains(Screens.visibleTexts(main), "2024/11 帳單"), 5000);
    }
}
