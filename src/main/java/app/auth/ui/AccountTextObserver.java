/*
 * Observes an account string and writes it into the tvAccount text view of the owning fragment's
 * binding. The binding is fetched and checked on each change, so an update that arrives while the
 * fragment has no binding throws NullPointerException.
 */
package app.auth.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import databinding.AuthorizeListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class AccountTextObserver implements Observer {
    public final AuthorizeListFragment owner;

    public AccountTextObserver(AuthorizeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        String account = (String) o;
        AuthorizeListBinding vb = owner.getBinding();
        Intrinsics.checkNotNull(vb);
        TextView tvAccount = vb.tvAccount;
        Intrinsics.checkNotNullExpressionValue(tvAccount, "vb.tvAccount");
        tvAccount.setText(account);
    }
}
