/*
 * Lets a WebView page call into the app and turns each call into UI work on the fragment given to
 * the constructor. Each @JavascriptInterface method logs its name and posts a runner to the main
 * looper, because these calls arrive on a WebView background thread while fragment methods must
 * run on the UI thread. A runner reads the fragment through a weak reference and acts by its type:
 * NumberTransferFragment3, ForgetPasswordFragment or NumberTransferFragment5. It opens a browser,
 * closes, backs out or moves a step, and some branches first log an analytics event and a tracked
 * click.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class WebBridge {

    private final String LOG_TAG = "JavaScriptInterface";
    private final AppCompatActivity activity;
    /**
     * 依據進入當前頁面類型傳入
     * 忘記密碼 -> Companion.getForgetPasswordType()
     */
    private final String action;
    /**
     * Shared by every runner that sends a tracked click.
     */
    private CustomerParam navigator;
    /**
     * Weak so the bridge does not keep the fragment alive; once it is collected, get returns null,
     * no instanceof check matches and the runner does nothing.
     */
    private WeakReference<Fragment> fragmentRef;

    public WebBridge(AppCompatActivity activity, Fragment f, String action) {
        this.activity = activity;
        this.action = action;
        fragmentRef = new WeakReference<>(f);
        navigator = new CustomerParam();
    }

    /**
     * Opens url in a browser through whichever of the three page kinds holds the bridge; any other
     * fragment ignores it.
     */
    private void runOpenLink(String url) {
        Fragment f = fragmentRef.get();
        // 轉場頁面的
        if (f instanceof NumberTransferFragment3) {
            ((NumberTransferFragment3) f).openBrowser(url);
        }

        // 忘記密碼/變更密碼
        if (f instanceof ForgetPasswordFragment) {
            ((ForgetPasswordFragment) f).openBrowserUrl(url);
        }

        // 帳戶和收付款的
        if (f instanceof NumberTransferFragment5) {
            ((NumberTransferFragment5) f).openBrowser(url);
        }
    }


    /**
     * The setup page logs a completion event and a tracked click, then closes. The password page
     * logs by action, then sends a result and closes. The result page moves to its second step.
     */
    private void runBindingSucceeded() {
        Fragment f = fragmentRef.get();

        // 轉場頁面的
        if (f instanceof NumberTransferFragment3) {
            AnalyticsLogger.logFirebaseEvent(
                    activity, "服務", "用戶服務",
                    "UIUX_門號收付款_設定_收付款_3完成"
            );

            String url = "http://csapp.example/UIUXCellTransSetupPayOK";
            navigator.trackClick(activity, "url", url);
            ((NumberTransferFragment3) f).closeFragment();
        }

        // 忘記密碼/變更密碼
        if (f instanceof ForgetPasswordFragment) {

            // Only an action equal to the forget-password type logs the forget events; any other
            // value logs a password change.
            if (Objects.equals(action, AccountPaymentFragment.Companion.getForgetPasswordType())) {
                AnalyticsLogger.logFirebaseEvent(
                        activity, "服務", "用戶服務",
                        "UIUX_門號收付款_帳戶_忘記支付密碼_完成"
                );
                String url = "http://csapp.example/UIUXCellTransSetupForgetPwdOK";
                navigator.trackClick(activity, "url", url);
            } else {
                AnalyticsLogger.logFirebaseEvent(
                        activity, "服務", "用戶服務",
                        "UIUX_門號收付款_帳戶_變更支付密碼_完成"
                );
                String url = "http://csapp.example/UIUXCellTransSetupChgPwdOK";
                navigator.trackClick(activity, "url", url);
            }
            ((ForgetPasswordFragment) f).sendResultAndClose();
        }

        // 帳戶和收付款結果頁
        if (f instanceof NumberTransferFragment5) {
            ((NumberTransferFragment5) f).navigateToSecondStep();
        }
    }

    /**
     * Failure backs out of every page kind; only the setup page first raises
     * AccountPaymentFragment's pending-return flag.
     */
    private void runBindingFailed() {
        Fragment f = fragmentRef.get();

        // 轉場頁面的
        if (f instanceof NumberTransferFragment3) {
            AccountPaymentFragment.Companion.setPendingReturn(true);
            ((NumberTransferFragment3) f).onBackPressed();
        }

        // 忘記密碼/變更密碼
        if (f instanceof ForgetPasswordFragment) {
            ((ForgetPasswordFragment) f).onBackPressed();
        }

        // 帳戶和收付款的
        if (f instanceof NumberTransferFragment5) {
            ((NumberTransferFragment5) f).onBackPressed();
        }
    }

    /**
     * Same as failure, except the result page goes back to its first step instead of backing out.
     */
    private void runRedirectToAccountSetting() {
        Fragment f = fragmentRef.get();

        // 轉場頁面的
        if (f instanceof NumberTransferFragment3) {
            AccountPaymentFragment.Companion.setPendingReturn(true);
            ((NumberTransferFragment3) f).onBackPressed();
        }

        // 忘記密碼/變更密碼
        if (f instanceof ForgetPasswordFragment) {
            ((ForgetPasswordFragment) f).onBackPressed();
        }

        // 帳戶和收付款的
        if (f instanceof NumberTransferFragment5) {
            ((NumberTransferFragment5) f).navigateToFirstStep();
        }
    }

    /**
     * Only the result page logs the payment-complete event and a tracked click, then moves to its
     * second step; the other pages just close.
     */
    private void runRedEnvelopeSuccess() {
        Fragment f = fragmentRef.get();

        // 轉場頁面的
        if (f instanceof NumberTransferFragment3) {
            ((NumberTransferFragment3) f).closeFragment();
        }

        // 忘記密碼/變更密碼
        if (f instanceof ForgetPasswordFragment) {
            ((ForgetPasswordFragment) f).sendResultAndClose();
        }

        // 帳戶和收付款的
        if (f instanceof NumberTransferFragment5) {
            AnalyticsLogger.logFirebaseEvent(
                    activity, "服務", "用戶服務",
                    "UIUX_門號收付款_付款_3完成"
            );
            String url = "http://csapp.example/UIUXCellTransPayOK";
            navigator.trackClick(activity, "url", url);
            ((NumberTransferFragment5) f).navigateToSecondStep();
        }
    }

    /**
     * Same effect as runBindingFailed on all three page kinds.
     */
    private void runRedEnvelopeFail() {
        Fragment f = fragmentRef.get();

        // 轉場頁面的
        if (f instanceof NumberTransferFragment3) {
            AccountPaymentFragment.Companion.setPendingReturn(true);
            ((NumberTransferFragment3) f).onBackPressed();
        }

        // 忘記密碼/變更密碼
        if (f instanceof ForgetPasswordFragment) {
            ((ForgetPasswordFragment) f).onBackPressed();
        }

        // 帳戶和收付款的
        if (f instanceof NumberTransferFragment5) {
            ((NumberTransferFragment5) f).onBackPressed();
        }
    }

    /**
     * 開啟其他連結
     */
    @JavascriptInterface
    public final void openLink(String url) {
        AppLog.logDebug(LOG_TAG, "openLink");
        // A new Handler per call posts the runner to the UI thread; the runner runs after this
        // method has returned, so the page gets no result back.
        new Handler(Looper.getMainLooper()).post(() -> runOpenLink(url));
    }

    /**
     * 轉場頁,綁定成功
     */
    @JavascriptInterface
    public final void bindingAccountSuccess() {
        AppLog.logDebug(LOG_TAG, "bindingAccountSuccess");
        new Handler(Looper.getMainLooper()).post(() -> runBindingSucceeded());
    }

    /**
     * 轉場頁,綁定失敗
     */
    @JavascriptInterface
    public final void bindingAccountFail() {
        AppLog.logDebug(LOG_TAG, "bindingAccountFail");
        new Handler(Looper.getMainLooper()).post(() -> runBindingFailed());
    }

    /**
     * 轉場頁,導回頁面
     */
    @JavascriptInterface
    public final void redirectToAccountSetting() {
        AppLog.logDebug(LOG_TAG, "redirectToAccountSetting");
        new Handler(Looper.getMainLooper()).post(() -> runRedirectToAccountSetting());
    }

    /**
     * 轉場頁,發送紅包成功
     */
    @JavascriptInterface
    public final void sendRedEnvelopeSuccess() {
        AppLog.logDebug(LOG_TAG, "sendRedEnvelopeSuccess");
        new Handler(Looper.getMainLooper()).post(() -> runRedEnvelopeSuccess());
    }

    /**
     * 轉場頁,發送紅包失敗
     */
    @JavascriptInterface
    public final void sendRedEnvelopeFail() {
        AppLog.logDebug(LOG_TAG, "sendRedEnvelopeFail");
        new Handler(Looper.getMainLooper()).post(() -> runRedEnvelopeFail());
    }
}
