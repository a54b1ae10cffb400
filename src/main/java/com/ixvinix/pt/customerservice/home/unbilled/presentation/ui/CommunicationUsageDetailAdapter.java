package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.CommunicationUsageDetailBinding;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.CommunicationUsageDetail;

import kotlin.jvm.internal.Intrinsics;

/**
 * Grid cells of one usage section, each showing an item label over a value and its unit. All cells
 * an instance lays out share a single height that only grows.
 */
public final class CommunicationUsageDetailAdapter extends ListAdapter<CommunicationUsageDetail, CommunicationUsageDetailAdapter.CommunicationUsageDetailViewHolder> {

    public static final Companion Companion = new Companion();
    // Largest item height measured so far; every item view is given this as its minimum height
    private int minHeight;

    public CommunicationUsageDetailAdapter() {
        super(diffCallback);
    }

    public final class CommunicationUsageDetailViewHolder extends RecyclerView.ViewHolder {

        private final CommunicationUsageDetailBinding binding;

        public CommunicationUsageDetailViewHolder(CommunicationUsageDetailBinding communicationUsageDetailBinding) {
            super(communicationUsageDetailBinding.getRoot());
            binding = communicationUsageDetailBinding;
        }

        // Styles the text after the line break (the unit part) smaller and in black
        private final SpannableString buildStyledText(Context context, String text, int breakIndex) {
            SpannableString spannableString = new SpannableString(text);
            TypefaceSpan typefaceSpan = new TypefaceSpan("noto_sans_cjk_tc_regular");
            int color = ContextCompat.getColor(context, R.color.home_text_black);

            // If the unit is empty, the break is the last character and the span would be empty,
            // so setSpan throws. The catch logs this and returns the text unstyled.
            try {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                // breakIndex is the index of the line break, so everything from index breakIndex + 1
                // to the end gets the spans. For value "1.5" and unit "GB" the text is "1.5\nGB": the
                // break sits at 3 and "GB" from 4 is styled.
                int start = breakIndex + 1;
                int end = text.length();
                spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(typefaceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                AppLog.logException(e);
            }

            return spannableString;
        }

        public final void bind(CommunicationUsageDetail communicationUsageDetail) {
            binding.itemText.setText(communicationUsageDetail.getItem());
            // The break puts value and unit on two lines. Its index equals the value's length,
            // which is the index buildStyledText expects.
            String usageType = communicationUsageDetail.getValue() + "\n" + communicationUsageDetail.getValueUnit();
            TextView usageText = binding.usageText;
            Context context = binding.getRoot().getContext();
            usageText.setText(buildStyledText(context, usageType, communicationUsageDetail.getValue().length()));
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private static final DiffUtil.ItemCallback<CommunicationUsageDetail> diffCallback = new DiffUtil.ItemCallback<CommunicationUsageDetail>() {
        public boolean areItemsTheSame(CommunicationUsageDetail communicationUsageDetail, CommunicationUsageDetail communicationUsageDetail2) {
            // Identity is full equality. The content check then compares only the item label.
            return Intrinsics.areEqual(communicationUsageDetail, communicationUsageDetail2);
        }

        public boolean areContentsTheSame(CommunicationUsageDetail communicationUsageDetail, CommunicationUsageDetail communicationUsageDetail2) {
            return Intrinsics.areEqual(communicationUsageDetail.getItem(), communicationUsageDetail2.getItem());
        }
    };

    /**
     * Static bridges that the anonymous pre-draw listener uses to read and write minHeight and to
     * apply it.
     */
    public static final void applyMeasuredHeight(CommunicationUsageDetailAdapter communicationUsageDetailAdapter, View view) {
        communicationUsageDetailAdapter.applyMinHeight(view);
    }

    public static final int getMinHeight(CommunicationUsageDetailAdapter communicationUsageDetailAdapter) {
        return communicationUsageDetailAdapter.minHeight;
    }

    public static final void setMinHeight(CommunicationUsageDetailAdapter communicationUsageDetailAdapter, int minHeight) {
        communicationUsageDetailAdapter.minHeight = minHeight;
    }

    /**
     * Gives the given view the current maximum as its minimum height. The view keeps its declared
     * height, so a taller label bound later is still measured at its own height.
     */
    private final void applyMinHeight(View view) {
        view.setMinimumHeight(minHeight);
    }

    @Override
    public void onBindViewHolder(CommunicationUsageDetailViewHolder communicationUsageDetailViewHolder, int position) {
        communicationUsageDetailViewHolder.bind(getItem(position));
        // Measures and sizes the label view R.id.item inside the cell.
        TextView textView = communicationUsageDetailViewHolder.itemView.findViewById(R.id.item);
        ViewTreeObserver observer = textView.getViewTreeObserver();
        // Heights exist only after layout, so measuring waits for the first pre-draw pass.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = textView.getHeight();
                // minHeight only grows for the adapter's lifetime. A shorter label never lowers
                // it.
                if (height > getMinHeight(CommunicationUsageDetailAdapter.this)) {
                    setMinHeight(CommunicationUsageDetailAdapter.this, height);
                    // Cells measured earlier are bound again so they take up the larger height.
                    notifyDataSetChanged();
                }
                applyMeasuredHeight(CommunicationUsageDetailAdapter.this, textView);
                // One-shot: the listener removes itself so later frames neither re-measure nor
                // re-apply.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets this frame draw. The new height comes from the layout
                // request that setMinimumHeight triggers.
                return true;
            }

        });
    }

    @Override
    public CommunicationUsageDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommunicationUsageDetailBinding inflate = CommunicationUsageDetailBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new CommunicationUsageDetailViewHolder(inflate);
    }
}
