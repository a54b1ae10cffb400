package com.ixvinix.pt.customerservice.Fragment.projectEve;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import bf.l_2;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import se.k_2;
import se.t;

public final class ProjectEveJsInterface {
    public static final Companion Companion = new Companion(null);
    public static final int $stable;
    /**
     * Held weakly so the WebView that owns this bridge does not keep a finished activity alive;
     * once the reference is cleared, later commands are dropped.
     */
    private WeakReference activityRef;

    static {
        $stable = 8;
    }

    public ProjectEveJsInterface(AppCompatActivity activity) {
        t.g(activity, "activity");
        this.activityRef = new WeakReference(activity);
    }

    @JavascriptInterface
    public final void postMessage(String command) {
        t.g(command, "command");
        AppLog.logDebug("ProjectEveJSInterface", command);
        // JavaScript bridge calls arrive off the main thread, so the command is posted to the main
        // looper before it touches the activity.
        new Handler(Looper.getMainLooper()).post(() -> dispatchCommand(ProjectEveJsInterface.this, command));
    }

    private static final void dispatchCommand(ProjectEveJsInterface this$0, String str) {
        ProjectEveJsInterface jsInterface = this$0;
        t.g(jsInterface, "this$0");
        t.g(str, "$command");
        Reference reference2 = jsInterface.activityRef;
        AppCompatActivity activity = reference2 != null ? (AppCompatActivity) reference2.get() : null;
        // The command is ignored when the activity is gone, is not a ProjectEveWebViewActivity, or
        // the command text is empty.
        if (!(activity instanceof ProjectEveWebViewActivity) || TextUtils.isEmpty(str)) {
            return;
        }
        if (l_2.E(str, "http", false, 2, null)) {
            ((ProjectEveWebViewActivity)activity).openBrowserURL(str);
            return;
        }
        // Both recognised csapp commands close the activity; any other text does nothing.
        if (t.b(str, "csapp=OpcryptoexLoginFail")) {
            ((ProjectEveWebViewActivity)activity).finish();
        } else if (t.b(str, "csapp=OpcryptoexQuit")) {
            ((ProjectEveWebViewActivity)activity).finish();
        }
    }

    public static final class Companion {

        public Companion(k_2 marker) {
            this();
        }

        private Companion() {
        }

    }
}
