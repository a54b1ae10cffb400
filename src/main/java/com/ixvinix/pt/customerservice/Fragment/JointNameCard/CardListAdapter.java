/*
 * Lists NoCard entries, one row each, showing the card number as the title and the card type as
 * the content. The adapter keeps the list it was given and only reads from it: getItemCount is its
 * size and each bind casts the element at that position to NoCard.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.NoCardItemBinding;
import com.ixvinix.pt.customerservice.models.NoCard;

import java.util.ArrayList;

public final class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.NoCardViewHolder> {

    /**
     * Raw list; every element must be a NoCard, or the cast in onBindViewHolder fails.
     */
    private ArrayList dataList ;

    public static final class NoCardViewHolder extends RecyclerView.ViewHolder {
        private final NoCardItemBinding binding;

        public NoCardViewHolder(NoCardItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }


        /**
         * Fills the title with the card number and the content with the card type.
         */
        public final void bindCard(NoCard item) {
            binding.textTitle.setText(item.getCardNumber());
            binding.textContent.setText(item.getCardType());

        }

    }




    public CardListAdapter(ArrayList dataList) {
        this.dataList = dataList;

    }



    @Override
    public int getItemCount() {
        return dataList.size();

    }



    @Override
    public void onBindViewHolder(@NonNull NoCardViewHolder holder, int position) {

        if( holder instanceof NoCardViewHolder){

            // 使用多型引用
            NoCard item = (NoCard)dataList.get(position);
            holder.bindCard(item);
        }

    }

    @NonNull
    @Override
    public NoCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder temp;

            // Inflate the layout for each item
            NoCardItemBinding itemBinding = NoCardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            // Return a new holder instance
            temp = new NoCardViewHolder(itemBinding);

        // Only one kind of row exists, so viewType is ignored.
        return (NoCardViewHolder) temp;
    }


}
