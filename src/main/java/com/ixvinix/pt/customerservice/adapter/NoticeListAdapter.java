/*
 * Shows a RecyclerView list of notices where each row comes from a Map in dataSet, read by the
 * keys "notice", "eff_date", "end_date" and "remark". onCreateViewHolder inflates a row, and
 * NoticeViewHolder looks up its six TextViews once. onBindViewHolder hands off to bindNotice,
 * which fills those views for one position. Rows are numbered from 1, the validity block shows
 * only when both dates are present, and the separator bar is hidden under the last row. The
 * adapter reads dataSet but never changes it, so whoever edits the list must notify the adapter
 * afterwards.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder> {
    /**
     * Raw list whose elements are cast to Map on every read, and whose values are cast to
     * CharSequence or String. An element that is not a Map, or a value that is not a string,
     * throws ClassCastException during binding.
     */
    private final ArrayList dataSet;
    /**
     * Used only to look up the row title string resource.
     */
    private final Context context;

    public NoticeListAdapter(@NotNull ArrayList dataSet, @NotNull Context activity) {
        super();
        this.dataSet = dataSet;
        this.context = activity;
    }

    /**
     * Every visibility change is made on both branches, because holders are reused and would
     * otherwise keep the previous row's state. The row is fetched again with dataSet.get(position)
     * for each field, so the list must not change during a bind.
     */
    public void bindNotice(@NotNull NoticeViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String string = this.context.getResources().getString(R.string.content_title_queryContract_notice);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

        // The row number is one-based: position 0 shows the title followed by " 1".
        holder.getOfferNo().setText(string + " " + String.valueOf(position + 1));
        // A missing "notice" key gives null, which the TextView shows as empty text.
        holder.getDesc().setText((CharSequence) ((Map)(this.dataSet.get(position))).get("notice"));

        // A new formatter is made per bind. Parsing and formatting with the same pattern
        // normalizes a value, for example padding a one-digit month to two digits. Because parse
        // reads only a leading match, trailing text such as a time is dropped.
        DateFormat dateFm = new SimpleDateFormat("yyyy/MM/dd");
        // TextUtils.isEmpty treats both null and "" as empty, so a row with either date missing or
        // blank takes the else branch.
        if (!TextUtils.isEmpty((CharSequence)((Map)this.dataSet.get(position)).get("eff_date")) && !TextUtils.isEmpty((CharSequence)((Map)this.dataSet.get(position)).get("end_date"))) {
            // Recycled holders may have these hidden by an earlier item
            holder.getExpireTitle().setVisibility(View.VISIBLE);
            holder.getExpire().setVisibility(View.VISIBLE);

            String start;
            try {
                Date date = dateFm.parse((String) ((Map)this.dataSet.get(position)).get("eff_date"));
                start = dateFm.format(date);

            }catch (ParseException e ){
                // Text that does not start with a yyyy/MM/dd date is shown exactly as received.
                start = (String) ((Map)this.dataSet.get(position)).get("eff_date");
            }
            String end;
            try {
                Date endDate = dateFm.parse((String) ((Map)this.dataSet.get(position)).get("end_date"));
                end = dateFm.format(endDate);
            }catch (ParseException e){
                end = (String) ((Map)this.dataSet.get(position)).get("end_date");
            }

            // The start and end values go on two lines, each followed by its own marker character.
            holder.getExpire().setText(start + " 起" + "\n" + end + " 止");
        } else {
            // Hides the title as well as the value so no empty label is left behind.
            holder.getExpireTitle().setVisibility(View.GONE);
            holder.getExpire().setVisibility(View.GONE);
        }
        holder.getText1().setText((CharSequence) ((Map)(this.dataSet.get(position))).get("remark"));
        // Only the last row loses its gray separator; with 3 items, only position 2 hides it.
        // Other rows set it back to VISIBLE because their holders may have been the last row
        // before.
        if (position == this.dataSet.size() - 1) {
            holder.getGrayBar().setVisibility(View.GONE);
        } else {
            holder.getGrayBar().setVisibility(View.VISIBLE);
        }

    }

    @NotNull
    @Override
    public NoticeListAdapter.NoticeViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the row's root get its layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_bind_offer_list_item, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new NoticeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NotNull NoticeViewHolder viewHolder, int position) {
        this.bindNotice(viewHolder, position);
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter. getDesc returns
     * the offerDesc view.
     */
    public final class NoticeViewHolder extends RecyclerView.ViewHolder {
        private final TextView offerNo;
        private final TextView offerDesc;
        private final TextView expireTitle;
        private final TextView expire;
        private final TextView text1;
        private final TextView grayBar;

        /**
         * Each view is looked up once per holder. If the layout lacks any of the six ids, the
         * not-null checks throw inside onCreateViewHolder.
         */
        public NoticeViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View child = view.findViewById(R.id.offer_no);
            Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
            this.offerNo = (TextView) child;
            child = view.findViewById(R.id.offer_desc);
            Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
            this.offerDesc = (TextView) child;
            child = view.findViewById(R.id.offer_expire_title);
            Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
            this.expireTitle = (TextView) child;
            child = view.findViewById(R.id.offer_expire);
            Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
            this.expire = (TextView) child;
            child = view.findViewById(R.id.offer_text_1);
            Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
            this.text1 = (TextView) child;
            child = view.findViewById(R.id.graybar);
            Intrinsics.checkNotNullExpressionValue(child, "findViewById(...)");
            this.grayBar = (TextView) child;
        }

        public final TextView getGrayBar() {
            return this.grayBar;
        }

        public final TextView getText1() {
            return this.text1;
        }

        public final TextView getExpire() {
            return this.expire;
        }

        public final TextView getExpireTitle() {
            return this.expireTitle;
        }

        public final TextView getDesc() {
            return this.offerDesc;
        }

        public final TextView getOfferNo() {
            return this.offerNo;
        }
    }
}
