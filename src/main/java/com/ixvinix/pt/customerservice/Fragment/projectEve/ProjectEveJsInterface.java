/*
 * Bridges JavaScript in a web page to its hosting activity. The page calls postMessage with a
 * command string, which is logged and re-posted to the main looper. On the main thread,
 * dispatchCommand resolves the activity through a weak reference. A command starting with "http"
 * opens a browser URL, the two fixed command strings both finish the activity, and any other
 * command is ignored.
 */
package com.ixvinix.pt.customerservice.Fragment.projectEve;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.text.StringsKt;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.activity.ProjectEveWebViewActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectEveJsInterface {
    public static final Companion Companion = new Companion(null);
    public static final int $stable;
    /**
     * Weak so the page's JavaScript object does not keep the activity alive; dispatchCommand
     * treats a cleared reference as nothing to do.
     */
    private WeakReference activityRef;

    static {
        $stable = 8;
    }

    public ProjectEveJsInterface(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activityRef = new WeakReference(activity);
    }

    @JavascriptInterface
    public final void postMessage(String command) {
        Intrinsics.checkNotNullParameter(command, "command");
        AppLog.logDebug("ProjectEveJSInterface", command);
        // JavascriptInterface calls arrive on a WebView bridge thread rather than the UI thread,
        // so the activity work is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> dispatchCommand(ProjectEveJsInterface.this, command));
    }

    private static final void dispatchCommand(ProjectEveJsInterface jsInterface, String command) {
        Intrinsics.checkNotNullParameter(jsInterface, "this$0");
        Intrinsics.checkNotNullParameter(command, "$command");
        Reference activityRef = jsInterface.activityRef;
        AppCompatActivity activity = activityRef != null ? (AppCompatActivity) activityRef.get() : null;
        // Drops the command silently if the activity is gone, is not a ProjectEveWebViewActivity,
        // or the command is empty.
        if (!(activity instanceof ProjectEveWebViewActivity) || TextUtils.isEmpty(command)) {
            return;
        }
        // Case-sensitive prefix match, so a command starting "HTTP" falls through to the
        // fixed-command checks and is ignored.
        if (StringsKt.startsWith(command, "http", false)) {
            ((ProjectEveWebViewActivity)activity).openBrowserURL(command);
            return;
        }
        if (Intrinsics.areEqual(command, "csapp=OpcryptoexLoginFail")) {
            ((ProjectEveWebViewActivity)activity).finish();
        } else if (Intrinsics.areEqual(command, "csapp=OpcryptoexQuit")) {
            ((ProjectEveWebViewActivity)activity).finish();
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }
}
