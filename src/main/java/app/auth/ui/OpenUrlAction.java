/*
 * Zero-argument callback, used for the links in the license label, that opens its URL with an
 * ACTION_VIEW intent started from the fragment and returns Unit.
 */
package app.auth.ui;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenUrlAction extends Lambda implements Function0 {
    public final AuthorizeListFragment fragment;
    public final String url;

    public OpenUrlAction(AuthorizeListFragment fragment, String url) {
        super(0);
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public Object invoke() {
        AuthorizeListFragment fragment = this.fragment;
        String url = this.url;
        fragment.getClass();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
