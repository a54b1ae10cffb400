/*
 * Backs a menu list of titled rows with icons. titles sets the row count, and each row's icon
 * comes from the drawables array when one was given, otherwise from the TypedArray at the same
 * position. bindItem then compares the shown title with five string resources. Matching rows get
 * orange text and a different arrow, and one of them also gets a fixed icon; other rows get back
 * the title colors and arrow their holder captured at creation. The last row hides its divider,
 * and a tap passes the position to the click function.
 */
package com.ixvinix.pt.customerservice.Fragment.Service;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.ServiceListItemBinding;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TitleIconAdapter extends RecyclerView.Adapter {
    /**
     * Parallel to icons and drawables by position; its length is the item count, so the other two
     * need at least as many entries.
     */
    private final String[] titles;
    private final TypedArray icons;
    private final Drawable[] drawables;

    public Context context;
    /**
     * A no-op until setOnItemClick replaces it; the row listeners read this field when clicked.
     */
    private Function1 onItemClick = DefaultMenuClickListener.INSTANCE;

    public TitleIconAdapter(String[] titles, TypedArray icons, Drawable[] drawables) {
        this.titles = titles;
        this.icons = icons;
        this.drawables = drawables;
    }

    public TitleIconAdapter(String[] titles, TypedArray icons) {
        this(titles, icons, null);
    }

    // Default-arguments constructor: bit 4 of the mask leaves drawables unset
    public TitleIconAdapter(String[] titles, TypedArray icons, Drawable[] drawables, int mask, DefaultConstructorMarker marker) {
        this(titles, icons, (mask & 4) != 0 ? null : drawables);
    }

    /**
     * Null until onCreateViewHolder has stored the parent's context, and bindItem dereferences it.
     */
    public final Context getContext4() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setOnItemClick(Function1<? super Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void bindItem(MenuItemViewHolder holder, int position) {
        ServiceListItemBinding binding = holder.getBinding();
        // Use the explicit drawables when given, otherwise the TypedArray icons
        if (drawables != null) {
            holder.bindTitleAndIcon(titles[position], drawables[position]);
        } else {
            holder.bindTitleAndIcon(titles[position], icons.getDrawable(position));
        }
        // 如果title名稱為這個，将图标文字改为橘色，并且将图片换成箭头
        CharSequence title = binding.title.getText();
        // The five titles are read from resources on every bind, so the match uses the strings of
        // the current locale.
        String desc = getContext4().getResources().getString(R.string.header_title_goodSpeed);
        String desc2 = getContext4().getResources().getString(R.string.content_title_familyPlan);
        String desc3 = getContext4().getResources().getString(R.string.twmPayTitle);
        String desc4 = getContext4().getResources().getString(R.string.content_title_insurance);
        String desc5 = getContext4().getResources().getString(R.string.roaming_application_title);
        if (Objects.equals(title, desc)
                || Objects.equals(title, desc2)
                || Objects.equals(title, desc3)
                || Objects.equals(title, desc4)
                || Objects.equals(title, desc5)) {
            binding.title.setTextColor(getContext4().getResources().getColor(R.color.home_text_orange));
            binding.arrow.setImageDrawable(getContext4().getDrawable(R.mipmap.icon_arrowright_02));
            // Only this title also swaps the icon. Other highlighted rows keep the icon just
            // bound, and no reset is needed because bindTitleAndIcon sets the icon on every bind.
            if (Objects.equals(
                    binding.title.getText(),
                    getContext4().getResources().getString(R.string.header_title_goodSpeed)
                    )) {
                binding.icon.setImageDrawable(getContext4().getDrawable(R.mipmap.icon_good_speed));
            }
        } else {
            // Restores the holder's captured defaults, so a recycled row that was highlighted does
            // not keep the orange text or the swapped arrow.
            binding.title.setTextColor(holder.defaultTitleColors);
            binding.arrow.setImageDrawable(holder.defaultArrow);
        }
        // With five titles, only position 4 hides its divider; every other row shows it
        // explicitly, undoing a previous last-row state.
        if (position + 1 == getItemCount()) {
            binding.divider.setVisibility(View.INVISIBLE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(position));

    }

    @NonNull
    @Override
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        ServiceListItemBinding binding = ServiceListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MenuItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private ServiceListItemBinding binding;
        private final ColorStateList defaultTitleColors;
        private final Drawable defaultArrow;

        public MenuItemViewHolder(@NonNull ServiceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured from the inflated layout before any binding changes it, to serve as the
            // look of rows that are not highlighted.
            this.defaultTitleColors = binding.title.getTextColors();
            this.defaultArrow = binding.arrow.getDrawable();
        }

        public final void bindTitleAndIcon(String title, Drawable icon) {
            binding.title.setText(title);
            binding.icon.setImageDrawable(icon);
        }

        public final ServiceListItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuItemViewHolder) holder, position);
    }
}
