package app.auth.ui;

import android.view.View;

import com.ixvinix.twmid.provider.listener.AuthorizeListListener;

/**
 * Reports the consent screen's reject button to the host; a click does nothing when the host is not
 * an AuthorizeListListener.
 */
public final class RejectClickListener implements View.OnClickListener {
    public final AuthorizeListFragment owner;

    public RejectClickListener(AuthorizeListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        AuthorizeListListener listener = owner.getListener();
        if (listener != null) {
            listener.onReject();
        }
    }
}
