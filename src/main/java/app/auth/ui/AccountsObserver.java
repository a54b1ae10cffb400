package app.auth.ui;

import androidx.lifecycle.Observer;

import com.ixvinix.twmid.provider.bean.Account;

public final class AccountsObserver implements Observer {
    public final SignInViewModel viewModel;

    public AccountsObserver(SignInViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void updateAccounts(Account[] it) {
        SignInViewModel signInViewModel = viewModel;
        // The raw array is kept on the view model; observers get the converted form, or null when
        // the array is null.
        signInViewModel.accounts = it;
        signInViewModel.accountsLiveData.setValue(it != null ? fe.l_2.d(it) : null);
    }

    @Override
    public void onChanged(Object o) {
        updateAccounts((Account[]) o);
    }
}
