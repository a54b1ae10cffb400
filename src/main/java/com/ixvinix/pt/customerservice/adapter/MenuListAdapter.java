/*
 * Binds a fixed pair of arrays to account menu rows through view binding, with one click listener
 * shared by all rows. The row count comes from the titles alone; the icons array may be null or
 * shorter, and rows past its end keep the layout's own image. The listener is read at tap time, so
 * it can be set after the adapter is attached.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.SettingAccountItemBinding;

/**
 * Menu rows of the account/billing settings: an icon and a title per row, paired by position from
 * the two arrays, with a divider under every row but the last. A tap reports the row position.
 */
public final class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final String[] titles;
    /**
     * Indexed by row position in step with titles.
     */
    private final TypedArray icons;
    private OnItemClickListener listener;

    public MenuListAdapter(String[] titles, TypedArray icons) {
        this.titles = titles;
        this.icons = icons;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingAccountItemBinding binding = SettingAccountItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new MenuViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A longer icons array does not add rows.
        return titles.length;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        SettingAccountItemBinding binding = holder.binding;
        binding.label.setText(titles[position]);
        // Without this check a row past the icons array would index beyond it.
        if (icons != null && position < icons.length()) {
            binding.iconImage.setImageDrawable(icons.getDrawable(position));
        }
        // With four titles, rows 0 to 2 show the divider and row 3 hides it.
        binding.divider.setVisibility(position == titles.length - 1 ? View.GONE : View.VISIBLE);
        binding.contentLayout.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when tapped rather than captured at bind, so it stays right
                // after rows move.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {

        private final SettingAccountItemBinding binding;

        public MenuViewHolder(SettingAccountItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
