/*
 * Fills a menu list from parallel arrays of titles and icons, one recycler_sub_main_content_item
 * row per title. Every row shares one click listener. It forwards the adapter's fixed sectionId
 * and itemId, plus the clicked view and its tag, to the ItemActionListener set through
 * setListener. Because the ids are the same for all rows, the title stored as each row's tag is
 * what tells rows apart. Two titles get extra handling in bindItem based on the CustomerParam
 * token check: the logout row and the my-contract row.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.listener.ItemActionListener;

public class MainMenuAdapter extends RecyclerView.Adapter {

    private Context context;
    private Drawable[] icons;
    private String[] titles;
    private int sectionId;
    private int itemId;
    private ItemActionListener listener;

    /**
     * listener is dereferenced on each click, so setListener has to be called before any row can
     * be tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onItemAction(sectionId, itemId, v, v.getTag());
        }
    };

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView iconView;
        TextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public MainMenuAdapter(Context context, int sectionId, int itemId, Drawable[] icons, String[] titles) {
        this.context = context;
        this.icons = icons;
        this.titles = titles;
        this.sectionId = sectionId;
        this.itemId = itemId;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_sub_main_content_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuViewHolder) holder, position);
    }

    /**
     * The title array drives the row count, and icons may be shorter; a position past the end of
     * icons gets no image. Every branch sets visibility explicitly because holders are recycled.
     * Without that, a holder hidden as the logout row would stay hidden when reused for another
     * title.
     */
    public void bindItem(MenuViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        holder.contentView.setOnClickListener(clickListener);
        holder.contentView.setTag(titles[position]);

        // The logout row is shown only while CustomerParam.hasToken() is true.
        if (titles[position].equals(context.getString(R.string.content_title_logout))) {
            if (position < icons.length) {
                holder.iconView.setImageDrawable(icons[position]);
            } else {
                holder.iconView.setImageDrawable(null);
            }

            if (!CustomerParam.hasToken()) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
            }
        } else if (titles[position].equals(context.getString(R.string.content_title_my_contract))) {
            // With a token and an RT user, the fixed ic_mycontract_rt image replaces the array
            // icon. Otherwise the icon follows position, as for any other row.
            if (CustomerParam.hasToken()) {
                CustomerParam checker = new CustomerParam();
                boolean isRt = checker.isRtUser(context);

                if (isRt) {
                    Drawable rtIcon = context.getResources().getDrawable(R.mipmap.ic_mycontract_rt);
                    holder.iconView.setImageDrawable(rtIcon);
                } else {
                    if (position < icons.length) {
                        holder.iconView.setImageDrawable(icons[position]);
                    } else {
                        holder.iconView.setImageDrawable(null);
                    }
                }
            } else {
                if (position < icons.length) {
                    holder.iconView.setImageDrawable(icons[position]);
                } else {
                    holder.iconView.setImageDrawable(null);
                }
            }

            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            if (position < icons.length) {
                holder.iconView.setImageDrawable(icons[position]);
            } else {
                holder.iconView.setImageDrawable(null);
            }
            holder.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null title array yields an empty list.
        return titles == null ? 0 : titles.length;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
