/*
 * Shows a list of contract offers held in a SparseArray, one inflated contract_offer_list_item row
 * per entry. onCreateViewHolder builds a ContractOfferViewHolder that looks up the row's three
 * TextViews once. onBindViewHolder then hands each row to bindItem, which fills in a numbered
 * heading, the offer's description and its expiry text.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.ContractOfferItem;

public final class ContractOfferAdapter extends RecyclerView.Adapter {

    /**
     * bindItem reads this array by key, but the row count comes from size(). Every row therefore
     * resolves only when the keys run from 0 to size-1 and each value is a ContractOfferItem.
     */
    private final SparseArray offers;
    private final Context context;

    public ContractOfferAdapter(SparseArray contractOffer, Context activity) {
        offers = contractOffer;
        context = activity;
    }

    @Override
    public ContractOfferViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View found = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.contract_offer_list_item, viewGroup, false);
        return new ContractOfferViewHolder(found);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ContractOfferViewHolder) holder, position);
    }

    public void bindItem(ContractOfferViewHolder viewHolder, int position) {
        String prefix = context.getResources().getString(R.string.content_title_queryContract_notice);
        // Rows are numbered from 1: position 2 gives the notice string, a space, then "3".
        String label = prefix + ' ' + String.valueOf(position + 1);
        viewHolder.getOfferNoView().setText(label);
        ContractOfferItem item = (ContractOfferItem) offers.get(position);
        // The item's first field fills the description view and its second fills the expiry view.
        viewHolder.getOfferDescView().setText(item.first);
        viewHolder.getOfferExpireView().setText(item.second);
    }

    /**
     * Keeps the row's three TextViews so that bindItem does not search the layout on every bind.
     */
    public final class ContractOfferViewHolder extends RecyclerView.ViewHolder {

        private final TextView offerNoView;
        private final TextView offerDescView;
        private final TextView offerExpireView;

        public ContractOfferViewHolder(View view) {
            super(view);
            View vno = view.findViewById(R.id.offer_no);
            offerNoView = (TextView) vno;
            View vdesc = view.findViewById(R.id.offer_desc);
            offerDescView = (TextView) vdesc;
            View vexp = view.findViewById(R.id.offer_expire);
            offerExpireView = (TextView) vexp;
        }

        public final TextView getOfferDescView() {
            return offerDescView;
        }

        public final TextView getOfferExpireView() {
            return offerExpireView;
        }

        public final TextView getOfferNoView() {
            return offerNoView;
        }
    }
}
