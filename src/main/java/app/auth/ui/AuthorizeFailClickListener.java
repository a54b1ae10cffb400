/*
 * Handles clicks on the authorization fragment's reject button by reading the fragment's weak
 * listener reference at click time and reporting authorizeFail to the host. Nothing happens when
 * no listener was attached or the host has been collected.
 */
package app.auth.ui;

import android.view.View;

import com.ixvinix.twmid.provider.listener.AuthorizeListener;

import java.lang.ref.Reference;

public final class AuthorizeFailClickListener implements View.OnClickListener {
    public final AuthorizeFragment owner;

    public AuthorizeFailClickListener(AuthorizeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        Reference listenerRef = owner.listenerRef;
        if (listenerRef != null) {
            AuthorizeListener listener = (AuthorizeListener) listenerRef.get();
            if (listener != null) {
                listener.authorizeFail();
            }
        }
    }
}
