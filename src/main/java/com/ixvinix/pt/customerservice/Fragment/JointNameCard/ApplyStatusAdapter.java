/*
 * Lists the application status entries from an ApplyStatusResponse in a RecyclerView, followed by
 * one footer that renders the response's reminder text as HTML. getItemCount adds one row for the
 * footer, and getItemViewType marks the last position as TYPE_FOOTER and every earlier one as
 * TYPE_ITEM. onCreateViewHolder and onBindViewHolder pick ApplyStatusViewHolder or
 * ReminderViewHolder from that type. Positions 0 to n-1 map directly to list indexes, so the
 * footer position is never looked up in the list.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.ixvinix.pt.customerservice.databinding.CardProgressBottomBinding;
import com.ixvinix.pt.customerservice.databinding.CardProgressItemBinding;
import com.ixvinix.pt.customerservice.models.ApplyStatusResponse;
import com.ixvinix.pt.customerservice.models.Apply_Status_Info;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyStatusAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    private final int TYPE_ITEM;
    private final int TYPE_FOOTER;
    private ApplyStatusResponse data;

    public ApplyStatusAdapter(FragmentActivity fragmentActivity, ApplyStatusResponse response) {
        // Both arguments must be non-null or checkNotNullParameter throws.
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(response, "dataList");
        this.activity = fragmentActivity;
        this.TYPE_ITEM = 1;
        this.TYPE_FOOTER = 2;
        this.data = response;
    }

    @Override
    public int getItemCount() {
        // An empty status list still gives 1, so the footer is shown alone; with 3 entries the
        // count is 4.
        return (data.getApplyStatusList().size() + 1);
    }

    @Override
    public int getItemViewType(int pos) {

        // With 3 entries, positions 0 to 2 are items and position 3 (3 + 1 == 4) is the footer.
        return pos + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        Intrinsics.checkNotNullParameter(h, "holder");
        // Dispatch uses the holder class rather than the position. The two agree because
        // onCreateViewHolder built the holder for that position's view type.
        if (h instanceof ApplyStatusViewHolder) {
            Object obj = data.getApplyStatusList().get(pos);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            Apply_Status_Info info = (Apply_Status_Info) obj;
            ((ApplyStatusViewHolder) h).bind(info);
        } else if (h instanceof ReminderViewHolder) {
            ((ReminderViewHolder) h).bindReminders(data.getReminder());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflate your item layout and return a ViewHolder for it
            CardProgressItemBinding itemBinding = CardProgressItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            Intrinsics.checkNotNullExpressionValue(itemBinding,"inflate(...)");
            holder = new ApplyStatusViewHolder(activity,itemBinding);
        } else {
            // Every view type other than TYPE_ITEM gets the footer layout.
            CardProgressBottomBinding bottomBinding = CardProgressBottomBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            Intrinsics.checkNotNullExpressionValue(bottomBinding,"inflate(...)");
            holder = new ReminderViewHolder(bottomBinding);
        }

        return holder;
    }

    public static final class ReminderViewHolder extends RecyclerView.ViewHolder {
        private final CardProgressBottomBinding binding;
        private final String tag;

        public ReminderViewHolder(CardProgressBottomBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemBinding");
            this.binding = binding;
            this.tag = ApplyStatusAdapter.class.getSimpleName();
        }

        /**
         * reminders must be non-null or checkNotNullParameter throws. The result is parsed as HTML
         * in legacy mode.
         */
        public final void bindReminders(String reminders) {
            Intrinsics.checkNotNullParameter(reminders, "reminders");
            String remarks = reminders;
            // Unescapes the text before HTML parsing. "&lt;" loses its semicolon in the first
            // replace, "&gt" and "&quot" keep theirs, and the last replace strips every ";" left,
            // including any that were part of the text. For example, "&lt;b&gt;Note;&lt;/b&gt;"
            // becomes "<b>Note</b>".
            remarks = StringsKt.replace(remarks,"&lt;","<",false);
            remarks = StringsKt.replace(remarks,"&gt",">",false);
            remarks = StringsKt.replace(remarks,"&quot","\"",false);
            remarks = StringsKt.replace(remarks,";","",false);
            // LinkMovementMethod makes the links in the parsed HTML clickable.
            binding.reminders.setMovementMethod(LinkMovementMethod.getInstance());
            binding.reminders.setText(HtmlCompat.fromHtml(remarks,HtmlCompat.FROM_HTML_MODE_LEGACY));

        }
    }

    public static final class ApplyStatusViewHolder extends RecyclerView.ViewHolder {
        private final FragmentActivity activity;
        private final CardProgressItemBinding binding;
        private final String tag;

        public ApplyStatusViewHolder(FragmentActivity activity, CardProgressItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(binding, "itemBinding");
            this.activity = activity;
            this.binding = binding;
            this.tag = ApplyStatusAdapter.class.getSimpleName();
        }

        public final void bind(Apply_Status_Info data) {
            Intrinsics.checkNotNullParameter(data, "item");
            binding.cardCaseNumber.setText(data.getStatus());
            binding.cardBidTime.setText(data.getServiceName());
            binding.cardApplyPhoneNum.setText(data.getStatusText());
            binding.cardType.setText(data.getName());
            binding.cardStatus.setText(data.getTime());

            // An empty or null amount hides desc, so a recycled row does not keep an earlier row's
            // amount; a non-empty amount shows it again.
            if (TextUtils.isEmpty(data.getAmount())) {
                binding.desc.setVisibility(View.GONE);
            } else {
                binding.desc.setVisibility(View.VISIBLE);
                binding.desc.setText(data.getAmount());
            }
        }
    }
}
