/*
 * Handles clicks on the account list by reporting sign-in cancellation through notifySignInCancel
 * on the fragment's sign-in listener, which is looked up at click time. The click is ignored when
 * the reference is null or already cleared.
 */
package app.auth.ui;

import android.view.View;

import com.ixvinix.twmid.provider.listener.SignInListener;

import java.lang.ref.Reference;

public final class SignInCancelClickListener implements View.OnClickListener {
    public final AccountListFragment owner;

    public SignInCancelClickListener(AccountListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        Reference listenerRef = owner.getListener();
        if (listenerRef != null) {
            SignInListener listener = (SignInListener) listenerRef.get();
            if (listener != null) {
                listener.notifySignInCancel();
            }
        }
    }
}
