/*
 * Shows BasicSettingItem rows in a RecyclerView through ListAdapter, which diffs each submitted
 * list with DIFF_CALLBACK. onCreateViewHolder inflates one row binding per holder.
 * onBindViewHolder fetches the item at a position and hands it to ItemViewHolder.bind, which fills
 * in the icon, title, trailing control and divider and routes clicks to the onItemClick callback
 * given to the constructor.
 */
package com.ixvinix.pt.customerservice.setting.basic.presentation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.BasicSettingItemBinding;
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView Adapter for displaying BasicSettingItems.
 *
 * @param onItemClick Callback for item clicks
 */
public final class BasicSettingAdapter extends ListAdapter {
    /**
     * Two rows count as the same item when their ids match, and as unchanged only when equals
     * holds for every field. A changed title or switch state therefore rebinds the existing row
     * instead of removing it and inserting a new one.
     */
    private static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isContentEqual((BasicSettingItem) oldItem, (BasicSettingItem) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameId((BasicSettingItem) oldItem, (BasicSettingItem) newItem);
        }

        public boolean isContentEqual(BasicSettingItem oldItem, BasicSettingItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean isSameId(BasicSettingItem oldItem, BasicSettingItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getId() == newItem.getId();
        }
    };

    public static final Companion Companion = new Companion(null);

    /**
     * Invoked with the clicked BasicSettingItem; its return value is ignored.
     */
    private final Function1 onItemClick;

    public BasicSettingAdapter(Function1 onItemClick) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.onItemClick = onItemClick;
    }

    /**
     * ViewHolder for binding a BasicSettingItem to the row layout.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final BasicSettingItemBinding binding;

        public ItemViewHolder(BasicSettingItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Each call sets the visibility of both the switch and the arrow, because a recycled
         * holder may last have shown the other row type. The switch's checked state is set only
         * for BIOMETRIC rows, the only rows where it is visible.
         */
        public final void bind(final BasicSettingItem item, int position) {
            Intrinsics.checkNotNullParameter(item, "item");
            binding.iconImage.setImageResource(item.getIconResId());
            binding.titleText.setText(item.getTitle());
            switch (item.getType()) {
                case NORMAL:
                    binding.biometricSwitch.setVisibility(View.GONE);
                    binding.arrowImage.setVisibility(View.VISIBLE);
                    break;
                case BIOMETRIC:
                    binding.biometricSwitch.setVisibility(View.VISIBLE);
                    binding.arrowImage.setVisibility(View.GONE);
                    binding.biometricSwitch.setChecked(item.isBiometricsEnabled());
                    break;
            }
            // the last row hides its divider
            binding.bottomLineView.setVisibility(position + 1 == BasicSettingAdapter.this.getItemCount() ? View.INVISIBLE : View.VISIBLE);
            // Every bind installs a new listener that replaces the old one, so a recycled row
            // reports the item it currently shows.
            itemView.setOnClickListener(view -> onItemClick.invoke(item));
        }
    }

    /**
     * Forwards to the typed overload; the cast holds because this adapter's holders come from
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        BasicSettingItemBinding basicSettingItemBinding = BasicSettingItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(basicSettingItemBinding, "inflate(...)");
        return new ItemViewHolder(basicSettingItemBinding);
    }

    /**
     * Passes position so bind can compare it with getItemCount. With three items, position 2 gives
     * 2 + 1 == 3, and that row's divider is hidden.
     */
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        itemViewHolder.bind((BasicSettingItem) item, position);
    }

    /**
     * Has no members; outside code can reach only the public constructor, whose marker argument is
     * unused.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
