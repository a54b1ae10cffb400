/*
 * Lists terms in a bottom sheet. Each row is a CheckboxBottomsheetItemBinding with the item's text
 * and, when selectable is TRUE, a tappable check image. In HTML mode the text is parsed with
 * HtmlCompat, and each link is replaced by a UrlClickableSpan that opens MymojiTermsActivity
 * instead of following the href. Check states live in the checked array. toggleSelection updates
 * that array, rebinds all rows and then calls SelectionListener, and callers read the states back
 * through getChecked.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.CheckboxBottomsheetItemBinding;
import com.ixvinix.pt.customerservice.member.presentation.ui.MymojiTermsActivity;

import java.util.Objects;

public final class TermsAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final String[] items;
    /**
     * selectable and htmlEnabled are compared with TRUE, so null behaves like false.
     */
    private final Boolean selectable;
    private final Boolean htmlEnabled;
    private final SelectionListener listener;
    private final String userTermsUrl;
    private final String privacyPolicyUrl;

    /**
     * Has one slot per item. Slots start null and count as unchecked, since bindItem tests them
     * against TRUE with Objects.equals.
     */
    private final Boolean[] checked;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public TermsAdapter(Context context, String[] items, Boolean selectable, Boolean asHtml, SelectionListener listener, String userTermsUrl, String privacyPolicyUrl) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
        this.htmlEnabled = asHtml;
        this.listener = listener;
        this.userTermsUrl = userTermsUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.checked = new Boolean[items != null ? items.length : 0];
    }

    /**
     * Matches the link's href against two string resource titles. The user-terms title opens
     * UserTerms with userTermsUrl, and the privacy-policy title opens PrivacyPolicy with
     * privacyPolicyUrl. Any other href opens BindingTerms with no URL extra.
     */
    private final class UrlClickableSpan extends ClickableSpan {
        private final String url;

        public UrlClickableSpan(String mUrl) {
            this.url = mUrl;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, MymojiTermsActivity.class);

            if (Objects.equals(url, context.getResources().getString(R.string.Mymoji_user_terms_title))) {
                intent.putExtra("TermsType", MymojiTermsActivity.TermsType.UserTerms.getCode());
                intent.putExtra("URL", userTermsUrl);
            } else if (Objects.equals(url, context.getResources().getString(R.string.Mymoji_privacy_policy_title))) {
                intent.putExtra("TermsType", MymojiTermsActivity.TermsType.PrivacyPolicy.getCode());
                intent.putExtra("URL", privacyPolicyUrl);
            } else {
                intent.putExtra("TermsType", MymojiTermsActivity.TermsType.BindingTerms.getCode());
            }

            context.startActivity(intent);
        }
    }

    /**
     * The new state is the opposite of the image's current selected flag. notifyDataSetChanged
     * then rebinds every row so the image shows that state, and only after that is the listener
     * told.
     */
    private static final void toggleSelection(TermsAdapter adapter, int index, View view) {
        adapter.checked[index] = !view.isSelected();
        adapter.notifyDataSetChanged();
        adapter.listener.onSelectionChanged();
    }

    // Replaces the URL spans of the text with spans that open the terms screen
    private final void applyUrlSpans(TextView textView, Spanned html) {
        CharSequence text = textView.getText();
        // Acts only when the TextView holds Spannable text, as it does after setText with the
        // parsed HTML. clearSpans drops every span, styling included, and only the link ranges are
        // restored. Those ranges are read from html, whose offsets match the view's copy of the
        // text.
        if (text instanceof Spannable) {
            Object[] spans = html.getSpans(0, text.length(), URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.clearSpans();
            for (Object span : spans) {
                URLSpan urlSpan = (URLSpan) span;
                String spanUrl = urlSpan.getURL();
                UrlClickableSpan clickable = new UrlClickableSpan(spanUrl);
                int start = html.getSpanStart(urlSpan);
                int end = html.getSpanEnd(urlSpan);
                builder.setSpan(clickable, start, end, 33);
            }
            textView.setText(builder);
        }
    }

    /**
     * Returns the field itself rather than a copy, so the caller sees later toggles and any write
     * by the caller changes what bindItem shows.
     */
    public final Boolean[] getChecked() {
        return this.checked;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((TermsViewHolder) holder, i);
    }

    public void bindItem(TermsViewHolder holder, int position) {
        // A missing array or a null entry shows as empty text in both modes.
        if (Objects.equals(this.htmlEnabled, Boolean.TRUE)) {
            String rawHtml;
            if (this.items != null) {
                rawHtml = this.items[position];
                if (rawHtml == null) {
                    rawHtml = "";
                }
            } else {
                rawHtml = "";
            }
            Spanned spanned = androidx.core.text.HtmlCompat.fromHtml(rawHtml, 0);
            holder.getBinding().textContent.setText(spanned);
            // Needed so that taps on the clickable spans reach their onClick.
            holder.getBinding().textContent.setMovementMethod(LinkMovementMethod.getInstance());
            TextView textContent = holder.getBinding().textContent;
            applyUrlSpans(textContent, spanned);
            holder.getBinding().textContent.setLinkTextColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.dashboard_orange));
        } else {
            TextView textContent2 = holder.getBinding().textContent;
            String currentItem;
            if (this.items != null) {
                currentItem = this.items[position];
                if (currentItem == null) {
                    currentItem = "";
                }
            } else {
                currentItem = "";
            }

            textContent2.setText(currentItem);
        }

        if (Objects.equals(this.selectable, Boolean.TRUE)) {
            holder.getBinding().imageCheck.setSelected(Objects.equals(this.checked[position], Boolean.TRUE));
            holder.getBinding().imageCheck.setVisibility(View.VISIBLE);
            // The lambda captures this bind's position, and each rebind replaces the listener, so
            // a tap always toggles the item the row currently shows.
            holder.getBinding().imageCheck.setOnClickListener(view -> toggleSelection(this, position, view));
        } else {
            holder.getBinding().imageCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CheckboxBottomsheetItemBinding binding = CheckboxBottomsheetItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new TermsViewHolder(binding);
    }

    public final class TermsViewHolder extends RecyclerView.ViewHolder {
        private final CheckboxBottomsheetItemBinding binding;

        public TermsViewHolder(CheckboxBottomsheetItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final CheckboxBottomsheetItemBinding getBinding() {
            return this.binding;
        }
    }
}
