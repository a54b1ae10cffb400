/*
 * Lists digital apply statuses in a RecyclerView, followed by one reminders footer. getItemCount
 * adds one to the status count and getItemViewType marks the last position as the footer.
 * onCreateViewHolder then builds an ApplyStatusViewHolder for each status row and a
 * ReminderViewHolder for the footer, and onBindViewHolder picks the matching bind by holder type.
 * Both holders turn escaped text into HTML with clickable links, using the same replacements.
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
import com.ixvinix.pt.customerservice.databinding.DigitalAccountItemBinding;
import com.ixvinix.pt.customerservice.models.DigitalApplyStatus;
import com.ixvinix.pt.customerservice.models.DigitalApplyStatusResponse;

public final class NameCardAdapter extends RecyclerView.Adapter {

    private FragmentActivity activity;
    /**
     * Whole response: its status list feeds the rows and its reminder string feeds the footer.
     */
    private DigitalApplyStatusResponse dataList;
    private final int itemTypeDefault;
    private final int itemTypeFooter;

    public NameCardAdapter(FragmentActivity activity, DigitalApplyStatusResponse dataList) {
        super();
        this.activity = activity;
        this.dataList = dataList;
        itemTypeDefault = 1;
        itemTypeFooter = 2;
    }

    @Override
    public int getItemCount() {
        // Example: 3 statuses give 4 items, with positions 0 to 2 for the statuses and 3 for the
        // footer. An empty list still shows the footer on its own.
        return this.dataList.getApplyStatuses().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // At position 3 of 4, 3 + 1 == 4, so it is the footer; every earlier position is a default
        // row.
        return position + 1 == this.getItemCount() ? this.itemTypeFooter : this.itemTypeDefault;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApplyStatusViewHolder) {
            // Only status rows reach this get. The footer position equals the list size and would
            // be out of range here.
            Object itemData = this.dataList.getApplyStatuses().get(position);
            DigitalApplyStatus item = (DigitalApplyStatus) itemData;
            ((ApplyStatusViewHolder)holder).bind(item);
        } else if (holder instanceof ReminderViewHolder) {
            ((ReminderViewHolder)holder).bindReminders(this.dataList.getReminder());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than itemTypeDefault builds the footer holder.
        if (viewType == this.itemTypeDefault) {
            DigitalAccountItemBinding binding = DigitalAccountItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new ApplyStatusViewHolder(this.activity, binding);
        } else {
            CardProgressBottomBinding binding = CardProgressBottomBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new ReminderViewHolder(binding);
        }

        return viewHolder;
    }

    /**
     * the view holder of one apply status row
     *
     * @param activity is FragmentActivity
     * @param itemBinding is the view binding of the row
     */
    public static final class ApplyStatusViewHolder extends RecyclerView.ViewHolder {

        private final FragmentActivity activity;
        private final DigitalAccountItemBinding binding;

        public ApplyStatusViewHolder(FragmentActivity activity
                , DigitalAccountItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.activity = activity;
            binding = itemBinding;
        }

        /**
         * Shows the apply status; the description is hidden when empty, else shown as HTML with links.
         *
         * @property item is the item data bound to the ViewHolder
         */
        public void bind(DigitalApplyStatus item) {
            binding.cardCaseNumber.setText(item.getCaseNumber());
            binding.cardBidTime.setText(item.getBidTime());
            binding.cardApplyId.setText(item.getApplyId());
            binding.cardStatus.setText(item.getStatus());

            // A null or empty description hides the view, and the other branch sets it visible
            // again, so a recycled row does not keep an earlier row's state.
            if (TextUtils.isEmpty(item.getDescription())) {
                binding.desc.setVisibility(View.GONE);
            } else {
                binding.desc.setVisibility(View.VISIBLE);
                // Case-sensitive replacements turn &lt; into <, &gt into > and &quot into a quote,
                // and then every semicolon is removed. Example: &lt;b&gt;Hi&lt;/b&gt; becomes
                // <b>;Hi</b>; after the first two steps and <b>Hi</b> after the last one.
                String source = StringsKt.replace(item.getDescription(), "&lt;", "<", false);
                source = StringsKt.replace(source, "&gt", ">", false);
                source = StringsKt.replace(source, "&quot", "\"", false);
                //過濾「; 分號」
                source = StringsKt.replace(source, ";", "", false);
                // Makes anchors in the parsed HTML respond to taps.
                binding.desc.setMovementMethod(LinkMovementMethod.getInstance());
                // Legacy mode separates block elements such as paragraphs with blank lines.
                binding.desc.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        }

    }

    /**
     * the view holder of the reminders footer
     *
     * @param itemBinding is the view binding of the footer
     */
    public static final class ReminderViewHolder extends RecyclerView.ViewHolder {

        private final CardProgressBottomBinding binding;

        public ReminderViewHolder(CardProgressBottomBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;

        }

        /**
         * Unescapes the reminders and shows them as HTML with links.
         */
        public void bindReminders(String reminders) {
            // Same unescaping as the status description, but there is no empty check, so the
            // footer text is set whatever the reminder holds.
            String source = StringsKt.replace(reminders, "&lt;", "<", false);
            source = StringsKt.replace(source, "&gt", ">", false);
            source = StringsKt.replace(source, "&quot", "\"", false);
            //過濾「; 分號」
            source = StringsKt.replace(source, ";", "", false);
            binding.reminders.setMovementMethod(LinkMovementMethod.getInstance());
            binding.reminders.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

    }
}
