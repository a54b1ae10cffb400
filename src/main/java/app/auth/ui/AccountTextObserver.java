package app.auth.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import bindings.ConfirmFragmentBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * The binding must exist when a value arrives, or checkNotNull throws.
 */
public final class AccountTextObserver implements Observer {
    public final ConfirmFragment owner;

    public AccountTextObserver(ConfirmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        String account = (String) o;
        ConfirmFragmentBinding vb = owner.binding;
        Intrinsics.checkNotNull(vb);
        TextView tvAccount = vb.tvAccount;
        Intrinsics.checkNotNullExpressionValue(tvAccount, "vb.tvAccount");
        // A null account clears the text.
        tvAccount.setText(account);
    }
}
