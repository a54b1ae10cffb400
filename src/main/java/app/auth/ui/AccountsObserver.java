package app.auth.ui;

import androidx.lifecycle.Observer;

import com.ixvinix.twmid.provider.bean.Account;

import kotlin.collections.ArraysKt;

public final class AccountsObserver implements Observer {
    public final AccountListFragment fragment;

    public AccountsObserver(AccountListFragment fragment) {
        this.fragment = fragment;
    }

    public final void updateAccounts(Account[] accounts) {
        // The raw array is kept on the fragment, which saves it with its state; the adapter gets
        // the list form, or null when the array is null.
        fragment.setAccounts(accounts);
        fragment.getAdapter().setAccounts(accounts != null ? ArraysKt.asList(accounts) : null);
    }

    @Override
    public void onChanged(Object o) {
        updateAccounts((Account[]) o);
    }
}
