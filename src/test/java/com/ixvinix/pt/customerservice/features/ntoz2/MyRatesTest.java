package com.ixvinix.pt.customerservice.features.ntoz2;

import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.now;
import static com.ixvinix.pt.customerservice.testsupport.MainScreenSession.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvinix.pt.customerservice.Fragment.My_Charges.ChargesTabFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.testsupport.MainScreenSession;
import com.ixvinix.pt.customerservice.testsupport.StubBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7: 我的資費 of the contract menu, which opens only for a separate voice/data plan (CI0033 type VD4G/VD5G). */
@RunWith(RobolectricTestRunner.class)
public class MyRatesTest {
    @Rule
    public final StubBackend backend = new StubBackend();

    /** A one-package plan opens nothing; a VD4G plan shows its voice rates for the number. */
    @Test
    public void myRatesOpenOnlyForAVoiceAndDataPlan() throws InterruptedException {
        MainActivity plain = MainScreenSession.open(backend, "0912345003");
        Menu.tapRow(plain, 3, plain.getString(R.string.content_title_my_rate));
        assertFalse(String.valueOf(now(plain)), now(plain) instanceof ChargesTabFragment);

        MainActivity main = MainScreenSession.open(backend, "0912345006");
        Menu.tapRow(main, 3, main.getString(R.string.content_title_my_rate));
        assertTrue(String.valueOf(now(main)), now(main) instanceof ChargesTabFragment);
        backend.await(() -> texts(main).contains("目前查詢門號0912345006"), 5000);
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.Arrays.asList(
                main.getString(R.string.voicerate), main.getString(R.string.datarate), "4G 語音 599")));
    }
}
