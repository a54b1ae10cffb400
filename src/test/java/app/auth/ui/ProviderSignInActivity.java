/*
 * Hosts the three provider screens in one FrameLayout and moves between them as their listener
 * callbacks arrive. It seeds the shared SignInViewModel with two accounts, fills the consent state
 * when an account is picked, and then replaces the current fragment. Cancel and reject end with
 * RESULT_CANCELED and finish(). Continue only records RESULT_OK, and the license screen finishes
 * the activity. Each show commits asynchronously, so the views of the new screen exist only once
 * the main looper has run.
 */
package app.auth.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixvinix.twmid.provider.bean.Account;
import com.ixvinix.twmid.provider.listener.AuthorizeListListener;
import com.ixvinix.twmid.provider.listener.AuthorizeScopeListener;
import com.ixvinix.twmid.provider.listener.SignInListener;

import java.util.Arrays;

import viewmodel.ConfirmViewModel;
import viewmodel.SignInViewModel;

/**
 * The README's example host of the account-provider screens: the account chooser, then the
 * consent screen for the picked account, then the license agreement. The host implements the screens'
 * listeners and fills their activity-wide view model.
 */
public class ProviderSignInActivity extends AppCompatActivity
        implements SignInListener, AuthorizeListListener, AuthorizeScopeListener {

    /**
     * The id is generated once per activity instance at field initialization and is both set on
     * the container and used by every replace call.
     */
    private final int containerId = View.generateViewId();
    private SignInViewModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        setContentView(container);

        // Scoped to this activity, so the fragments it hosts can share this same instance and its
        // state.
        model = new ViewModelProvider(this).get(SignInViewModel.class);
        // Seeded on every create, before any fragment is shown, so the chooser always finds two
        // accounts.
        model.getAccounts().setValue(new Account[]{
                new Account("0912345678", "uid-1"), new Account("0987654321", "uid-2")});
        // After recreation the FragmentManager restores the previous fragment, so a new chooser is
        // added only on first creation.
        if (savedInstanceState == null) {
            show(new AccountListFragment());
        }
    }

    private void show(Fragment fragment) {
        // commit() is asynchronous: the fragment's views appear only after the main looper runs.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    // Account chooser
    @Override
    public void notifySignInByAccount(Account account) {
        model.getAccountText().setValue(account.getPhoneNumber());
        model.getItemList().setValue(Arrays.asList("Phone number", "Name"));
        // Both URLs are given, so the consent screen has what it needs for the privacy and terms
        // links. The null appIcon leaves the icon to the screen. The state is set before show, and
        // LiveData hands its latest value to the new screen's observers.
        model.getActionsState().setValue(new ConfirmViewModel.ActionsState.Loaded(
                "Demo App", "Demo App would like to:", null,
                "https://demo.example/privacy", "https://demo.example/terms"));
        show(new AuthorizeListFragment());
    }

    @Override
    public void notifySignInByWeb() {
        // the host's own web sign-in
    }

    @Override
    public void notifySignInCancel() {
        // Sets the result before finish() so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    // Consent screen
    @Override
    public void onAgree() {
        show(new AuthorizeScopeFragment());
    }

    @Override
    public void onReject() {
        setResult(RESULT_CANCELED);
        finish();
    }

    // License agreement (the fragment finishes the activity after onLoginContinue)
    @Override
    public void onLoginContinue(Object result) {
        // Does not call finish(); the tests still see the activity finishing after this.
        setResult(RESULT_OK);
    }

    @Override
    public void onLoginCancel() {
        // Same ending as reject and the chooser's cancel: a canceled result, then finish.
        setResult(RESULT_CANCELED);
        finish();
    }
}
