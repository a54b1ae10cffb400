/*
 * Feeds each observed string list to the owning fragment's adapter.
 */
package app.auth.ui;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ItemListObserver implements Observer {
    public final AuthorizeListFragment owner;

    public ItemListObserver(AuthorizeListFragment fragment) {
        this.owner = fragment;
    }

    public final void applyItems(List<String> items) {
        // The copy means later changes to the observed list cannot alter what the adapter was
        // given; null is passed on without copying.
        owner.getAdapter().submitList(items != null ? CollectionsKt.toList(items) : null);
    }

    @Override
    public void onChanged(Object o) {
        applyItems((List<String>) o);
    }
}
