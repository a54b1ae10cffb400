package app.auth.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ItemListObserver implements Observer {
    public final ConfirmFragment owner;

    public ItemListObserver(ConfirmFragment fragment) {
        this.owner = fragment;
    }

    public final void applyItems(List<String> items) {
        // The list is converted before submitting; null is passed on as null.
        owner.itemAdapter.submitList(items != null ? fe.s_2.G0(items) : null);
    }

    @Override
    public void onChanged(Object o) {
        applyItems((List<String>) o);
    }
}
