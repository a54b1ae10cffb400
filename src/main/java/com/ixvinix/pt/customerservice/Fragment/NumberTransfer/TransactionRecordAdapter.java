/*
 * Lists one group's transaction records, one TransactionRecordData per row. Each bind fills the
 * icon, title, date, amount and status from the record. It also hides the divider on the last row
 * and stores the record as the row's tag before wiring the click. The getters are used as they
 * stand: getAmount supplies the timestamp, getDate the money amount and getBranch the status. The
 * shared click callback is read at bind time and captured by each row's click handler.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.TransactionRecordSubitemBinding;
import com.ixvinix.pt.customerservice.models.TransactionRecordData;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class TransactionRecordAdapter extends RecyclerView.Adapter<TransactionRecordAdapter.TransactionViewHolder> {
    private ArrayList records;
    private int type;

    public ViewClickCallback listener;

    public TransactionRecordAdapter(ArrayList records, int type) {
        super();
        this.records = records;
        this.type = type;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TransactionRecordSubitemBinding binding = TransactionRecordSubitemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new TransactionViewHolder(binding);
    }

    public void setItemClickListener(ViewClickCallback itemClickListener) {
        setListener(itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TransactionViewHolder holder, int position) {
        // records must be non-null, because requireNonNull throws right after this line and
        // getItemCount also reads its size. Elements must be TransactionRecordData, or the cast
        // throws ClassCastException.
        TransactionRecordData recordData = records != null ? (TransactionRecordData) records.get(position) : null;
        ViewClickCallback transactionRecordClickListener = getListener();
        Objects.requireNonNull(records);
        holder.bind(recordData, transactionRecordClickListener, position, records.size(), type);
    }

    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {

        private final TransactionRecordSubitemBinding binding;
        public TransactionViewHolder(TransactionRecordSubitemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }



        public void bind(
                TransactionRecordData data,
                ViewClickCallback listener,
                int position,
                int size,
                int type
        ) {

            // A refNo of exactly "Y" picks the reout icon and a title built from the txn id and
            // memo. Anything else, including a null record, picks the in icon and a title built
            // from the txn id and account.
            if ("Y".equals(data != null ? data.getRefNo() : "")) {
                binding.icon.setImageResource(R.mipmap.ic_twmcspay_recordreout);
                binding.title.setText("付給" + (data != null ? data.getTxnId() : null) + " " + (data != null ? data.getMemo() : null) + " 的款項");
            } else {
                binding.icon.setImageResource(R.mipmap.ic_twmcspay_recordin);
                binding.title.setText("來自" + (data != null ? data.getTxnId() : null) + " " + (data != null ? data.getAccount() : null) + " 的款項");
            }

            // The date is shown for outgoing rows, or for rows where StringsKt.equals returns false for
            // getMerchant() and "1". Otherwise it is cleared, because a recycled holder would
            // still show the previous row's date.
            if ("Y".equals(data != null ? data.getRefNo() : "") || !StringsKt.equals(data != null ? data.getMerchant() : null, "1", false)) {

                try {
                    SimpleDateFormat dtFor = new SimpleDateFormat("yyyyMMddHHmmss");

                    // An unparsable value lands in the catch, which clears the date just as the
                    // else branch does.
                    Date dtObj = dtFor.parse(data != null ? data.getAmount() : null);

                    Calendar c = Calendar.getInstance();
                    c.setTime(dtObj);

                    DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    binding.date.setText(formatter.format(c.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    binding.date.setText("");
                }
            } else {
                binding.date.setText("");
            }

            // Empty or null amounts clear the money text; otherwise the formatted value gets the 元
            // suffix, so "2500" becomes "2,500元".
            if (!TextUtils.isEmpty(data != null ? data.getDate() : "")) {
                binding.money.setText(formatAmount(data != null ? data.getDate() : "") + "元");
            } else {
                binding.money.setText("");
            }

            binding.status.setText(data != null ? data.getBranch() : null);

            // With size 3, positions 0 and 1 show the divider and position 2 hides it. Both
            // branches set visibility because holders are reused.
            if (position == size - 1) {
                binding.line.setVisibility(View.GONE);
            } else {
                binding.line.setVisibility(View.VISIBLE);
            }

            // The tag lets the click handler read this row's record back from the clicked view
            // with getTag.
            binding.getRoot().setTag(data);
            // The listener is captured at bind time, so a row bound while it is null throws
            // NullPointerException when clicked.
            binding.getRoot().setOnClickListener((View.OnClickListener) (view) -> {
                listener.onClick(view);
            });
        }

        private String formatAmount(String planName) {
            // Same thousands grouping and half-even rounding as the detail screen's formatter, so
            // "1234.5" gives "1,234".
            DecimalFormat formatter = new DecimalFormat(",###");
            return formatter.format(planName != null ? Double.parseDouble(planName) : null);
        }
    }

    public final ViewClickCallback getListener() {
        return this.listener;
    }

    public final void setListener( ViewClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
