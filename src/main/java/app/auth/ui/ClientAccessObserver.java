/*
 * Observes the client name and fills two labels on the authorization list screen: the
 * account-access prompt and the trust-app confirmation. Each label is formatted from its own
 * string resource with the name as the only argument.
 */
package app.auth.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ixvinix.twmid.provider.R;

import java.util.Arrays;

import databinding.AuthorizeListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ClientAccessObserver implements Observer {
    public final AuthorizeListFragment owner;

    public ClientAccessObserver(AuthorizeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        String clientName = (String) o;
        // The binding is null-checked before each use, so a change delivered while the fragment
        // has no binding throws NullPointerException instead of writing text.
        AuthorizeListBinding vb = owner.getBinding();
        Intrinsics.checkNotNull(vb);
        TextView tvClientAccess = vb.tvClientAccess;
        Intrinsics.checkNotNullExpressionValue(tvClientAccess, "vb.tvClientAccess");
        String accessTemplate = owner.getString(R.string.p_would_like_to_access_your_account);
        Intrinsics.checkNotNullExpressionValue(accessTemplate, "getString(R.string.p_wou…e_to_access_your_account)");
        // Example: a template with one %s yields the prompt with the name in that place; a null
        // name is formatted as the text null.
        String accessText = String.format(accessTemplate, Arrays.copyOf(new Object[]{clientName}, 1));
        Intrinsics.checkNotNullExpressionValue(accessText, "java.lang.String.format(this, *args)");
        tvClientAccess.setText(accessText);
        vb = owner.getBinding();
        Intrinsics.checkNotNull(vb);
        TextView tvTrustApp = vb.tvTrustApp;
        Intrinsics.checkNotNullExpressionValue(tvTrustApp, "vb.tvTrustApp");
        String trustTemplate = owner.getString(R.string.p_confirm_trust_app);
        Intrinsics.checkNotNullExpressionValue(trustTemplate, "getString(R.string.p_confirm_trust_app)");
        String trustText = String.format(trustTemplate, Arrays.copyOf(new Object[]{clientName}, 1));
        Intrinsics.checkNotNullExpressionValue(trustText, "java.lang.String.format(this, *args)");
        tvTrustApp.setText(trustText);
    }
}
