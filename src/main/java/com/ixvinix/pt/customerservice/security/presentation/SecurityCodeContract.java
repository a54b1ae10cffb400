/*
 * Activity result contract between a caller and SecurityCodeActivity. createIntent hands the
 * SecurityCodeAction input to SecurityCodeActivity's own intent builder, and parseResult reads a
 * SecurityCodeActionResult back from the "RESULT_DATA" extra of the returned intent.
 */
package com.ixvinix.pt.customerservice.security.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import androidx.activity.result.contract.ActivityResultContract;

import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction;
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult;
import com.ixvinix.pt.customerservice.security.presentation.ui.SecurityCodeActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecurityCodeContract extends ActivityResultContract<SecurityCodeAction, SecurityCodeActionResult> {

    public static final Companion Companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, SecurityCodeAction input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return SecurityCodeActivity.Companion.createIntent(context, input);
    }

    @Override
    public SecurityCodeActionResult parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; a cancelled or failed result, or a missing intent, yields
        // null, so callers must handle a null result.
        if (resultCode != -1 || intent == null) {
            return null;
        }
        // From API 33 the typed getParcelableExtra checks the class itself; earlier releases use
        // the untyped call plus an instanceof test, so an extra of another type also yields null.
        if (Build.VERSION.SDK_INT >= 33) {
            return intent.getParcelableExtra("RESULT_DATA", SecurityCodeActionResult.class);
        }
        Parcelable parcelableExtra = intent.getParcelableExtra("RESULT_DATA");
        return parcelableExtra instanceof SecurityCodeActionResult ? (SecurityCodeActionResult) parcelableExtra : null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
