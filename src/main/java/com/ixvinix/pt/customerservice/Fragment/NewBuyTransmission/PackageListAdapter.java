/*
 * Binds a list of LTE package items into cards, taking each card's title and promotion details
 * from a JSON object keyed by the item's product_cde. onBindViewHolder hides any item whose code
 * has no entry and removes it from the shared list on a later frame. It highlights the card whose
 * code equals purchasedId and sends clicks with the bound position to a replaceable callback.
 * PackageViewHolder records its layout's original background, badge visibility and quantity
 * colours when created, so each rebind can restore them after a highlighted or promotional item
 * used the same holder. bind formats the price, shows struck-through original values only inside
 * the promotion window, and picks the quantity text from chrg_item.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.NewLtePackageItemBinding;
import com.ixvinix.pt.customerservice.purchasequantity.LtePackageItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.PackageViewHolder> {
    /**
     * Filled from the parent in onCreateViewHolder; getContext throws if it is read before the
     * first holder is created.
     */
    public Context context;
    private final ArrayList<LtePackageItem> dataList;
    /**
     * Maps product_cde to an object read with optString for title, unit, qty, promo_qty,
     * promo_desc, promo_start_date, promo_end_date, promo_org_price and promo_org_qty.
     */
    private JSONObject buyExtraInfo;
    /**
     * The product_cde whose card is drawn with the orange border and the top image.
     */
    private String purchasedId;
    /**
     * -1 means nothing is selected; only the getter and the setter touch this field, and binding
     * never reads it.
     */
    private int selectedPosition;
    // Default click handler does nothing
    private Function1 onItemClick = new Function1<Integer, Unit>() {
        public void accept(int it) {
        }

        @Override
        public Unit invoke(Integer num) {
            // Unboxes the position, so a null Integer would throw NullPointerException.
            accept(num.intValue());
            return Unit.INSTANCE;
        }
    };

    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        // This call always throws, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setOnItemClickListener(Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        // Replaces the do-nothing default; a null callback is rejected by the check above.
        this.onItemClick = callback;
    }

    public PackageListAdapter(ArrayList<LtePackageItem> dataList, String purchased, JSONObject buyExtraInfo) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(purchased, "purchased");
        Intrinsics.checkNotNullParameter(buyExtraInfo, "buyExtraInfo");
        // The caller's list object itself is kept, so the removals in onBindViewHolder also shrink
        // the caller's list.
        this.dataList = dataList;
        this.purchasedId = purchased;
        this.buyExtraInfo = buyExtraInfo;
        this.selectedPosition = -1;
    }

    public final Object getItem(int position) {
        // A position at or past the end gives null instead of throwing; with three items, position
        // 3 returns null. A negative position still throws from ArrayList.get.
        return this.dataList.size() <= position ? null : this.dataList.get(position);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Items without extra info are dropped from the list
        if (!this.buyExtraInfo.has(this.dataList.get(position).product_cde)) {
            // The item object, not its position, is captured because earlier removals may shift
            // positions before the posted task runs.
            final LtePackageItem removed = this.dataList.get(position);
            holder.itemView.setVisibility(View.GONE);
            // Posting defers the change until after the current layout pass, since RecyclerView
            // rejects adapter notifications made while it is computing a layout.
            holder.itemView.post(() -> {
                int index = this.dataList.indexOf(removed);
                // indexOf gives -1 when the item was already removed, for example after it was
                // bound twice before the first task ran, so the same item is never removed twice.
                if (index >= 0) {
                    this.dataList.remove(index);
                    notifyItemRemoved(index);
                    // Rebinding the rows from index onward refreshes the positions that their
                    // click listeners captured.
                    notifyItemRangeChanged(index, getItemCount());
                }
            });
            return;
        }
        // A recycled holder may have been hidden by an earlier item with no extra info, so its
        // visibility is restored here.
        holder.itemView.setVisibility(View.VISIBLE);
        NewLtePackageItemBinding binding = holder.getBinding();
        ArrayList<LtePackageItem> arrayList = this.dataList;
        Intrinsics.checkNotNullExpressionValue(arrayList.get(position), "get(...)");
        holder.bind(arrayList.get(position), this.buyExtraInfo);
        // The purchased card gets the orange border and the top image. Every other card gets the
        // defaults the holder captured, so a recycled highlight never carries over onto another
        // card.
        if (Intrinsics.areEqual(this.dataList.get(position).product_cde, this.purchasedId)) {
            binding.background.setBackgroundResource(R.drawable.bg_white_border_orange_button);
            binding.topImage.setVisibility(View.VISIBLE);
        } else {
            binding.background.setBackground(holder.defaultBackground);
            binding.topImage.setVisibility(holder.defaultTopImageVisibility);
        }
        // The listener captures the position at bind time, which stays in step with the list
        // because each removal triggers a rebind of the following rows.
        holder.itemView.setOnClickListener(view -> onItemClicked(this, position, view));
    }

    private static void onItemClicked(PackageListAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemClick.invoke(Integer.valueOf(position));
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Each new holder refreshes the adapter's context from its parent before the holder is
        // built with it.
        setContext(context);
        NewLtePackageItemBinding inflate = NewLtePackageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new PackageViewHolder(inflate, getContext());
    }

    public static final class PackageViewHolder extends RecyclerView.ViewHolder {
        private NewLtePackageItemBinding binding;
        private Context context;
        private final Drawable defaultBackground;
        private final int defaultTopImageVisibility;
        private final ColorStateList defaultPromoQuantityColors;

        public PackageViewHolder(NewLtePackageItemBinding binding, Context context) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
            this.context = context;
            // Read before any bind changes these views, so they are the layout's own values and
            // serve as the reset state for recycled holders.
            this.defaultBackground = binding.background.getBackground();
            this.defaultTopImageVisibility = binding.topImage.getVisibility();
            this.defaultPromoQuantityColors = binding.promoQuantity.getTextColors();
        }

        public final NewLtePackageItemBinding getBinding() {
            return this.binding;
        }

        /**
         * Leaves every view unchanged when buyExtraInfo has no entry for the item. Any Throwable,
         * including the checked JSONException from getJSONObject and a NumberFormatException from
         * quantity parsing, leaves through rethrow unchanged.
         */
        public final void bind(LtePackageItem ltePackageItem, JSONObject buyExtraInfo) {
            try {
                Intrinsics.checkNotNullParameter(ltePackageItem, "ltePackageItem");
                Intrinsics.checkNotNullParameter(buyExtraInfo, "buyExtraInfo");
                if (buyExtraInfo.has(ltePackageItem.product_cde)) {
                    JSONObject extraObj = buyExtraInfo.getJSONObject(ltePackageItem.product_cde);
                    this.binding.title.setText(extraObj.optString("title"));
                    String priceFormat = this.context.getString(R.string.price_unit);
                    Intrinsics.checkNotNullExpressionValue(priceFormat, "getString(...)");
                    // price_unit is a format string, filled here with chrg_amt as its single
                    // argument.
                    String promoPriceText = String.format(priceFormat, Arrays.copyOf(new Object[]{ltePackageItem.chrg_amt}, 1));
                    Intrinsics.checkNotNullExpressionValue(promoPriceText, "format(...)");
                    this.binding.promoPrice.setText(promoPriceText);
                    // Reset on each bind because a promotional item may have turned this text
                    // orange on the same holder.
                    this.binding.promoQuantity.setTextColor(this.defaultPromoQuantityColors);
                    try {
                        String promoStartDateStr = extraObj.optString("promo_start_date");
                        String promoEndDateStr = extraObj.optString("promo_end_date");
                        String exOrgPrice = extraObj.optString("promo_org_price");
                        String exOrgUsage = extraObj.optString("promo_org_qty");
                        String unit = extraObj.optString("unit");
                        String promoDesc = extraObj.optString("promo_desc");
                        // Date strings must be year, month and day separated by slashes; a string
                        // that fails to parse throws ParseException, which the catch at the end
                        // swallows, and that also skips the quantity text for this bind.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                        // Read once, so both window checks in this bind compare against the same
                        // instant.
                        Date currentTime = new Date();
                        Intrinsics.checkNotNull(promoStartDateStr);
                        if (!StringsKt.isBlank(promoStartDateStr)) {
                            Intrinsics.checkNotNull(promoEndDateStr);
                            if (!StringsKt.isBlank(promoEndDateStr)) {
                                // A date without a time parses to midnight at the start of that
                                // day, so a promotion whose end string names the current day is
                                // already over once that day begins.
                                Date promoStartDate = simpleDateFormat.parse(promoStartDateStr);
                                Date promoEndDate = simpleDateFormat.parse(promoEndDateStr);
                                // Promotion details only while the promotion is running
                                if (promoEndDate.getTime() > currentTime.getTime() && currentTime.getTime() > promoStartDate.getTime()) {
                                    this.binding.originalPrice.setVisibility(View.VISIBLE);
                                    this.binding.originalQuantity.setVisibility(View.VISIBLE);
                                    this.binding.expireDate.setVisibility(View.VISIBLE);
                                    // The expiry line is promo_desc, a space, then the raw
                                    // end-date string.
                                    this.binding.expireDate.setText(promoDesc + " " + promoEndDateStr);
                                    Intrinsics.checkNotNull(exOrgPrice);
                                    if (!StringsKt.isBlank(exOrgPrice)) {
                                        String originalPriceFormat = this.context.getString(R.string.price_unit);
                                        Intrinsics.checkNotNullExpressionValue(originalPriceFormat, "getString(...)");
                                        // Uses the same price format as the promotional price,
                                        // filled with promo_org_price.
                                        String originalPriceText = String.format(originalPriceFormat, Arrays.copyOf(new Object[]{exOrgPrice}, 1));
                                        Intrinsics.checkNotNullExpressionValue(originalPriceText, "format(...)");
                                        this.binding.originalPrice.setText(originalPriceText);
                                        Paint paint = this.binding.originalPrice.getPaint();
                                        Intrinsics.checkNotNullExpressionValue(paint, "getPaint(...)");
                                        // setFlags replaces every flag, which is why
                                        // anti-aliasing is set again afterwards.
                                        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        paint.setAntiAlias(true);
                                    }
                                    Intrinsics.checkNotNull(exOrgUsage);
                                    if (!StringsKt.isBlank(exOrgUsage)) {
                                        // The promotional quantity turns orange only when an
                                        // original quantity is shown beside it for comparison.
                                        this.binding.promoQuantity.setTextColor(ContextCompat.getColor(this.context, R.color.home_text_orange));
                                        // unit is appended with no space, so a quantity of 500
                                        // with unit MB shows 500MB.
                                        this.binding.originalQuantity.setText(exOrgUsage + unit);
                                        Paint paint2 = this.binding.originalQuantity.getPaint();
                                        Intrinsics.checkNotNullExpressionValue(paint2, "getPaint(...)");
                                        paint2.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        paint2.setAntiAlias(true);
                                    }
                                } else {
                                    this.binding.originalPrice.setVisibility(View.GONE);
                                    this.binding.originalQuantity.setVisibility(View.GONE);
                                    this.binding.expireDate.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                this.binding.originalPrice.setVisibility(View.GONE);
                                this.binding.originalQuantity.setVisibility(View.GONE);
                                // The expiry line keeps its space while the
                                // original price and quantity collapse.
                                this.binding.expireDate.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            this.binding.originalPrice.setVisibility(View.GONE);
                            this.binding.originalQuantity.setVisibility(View.GONE);
                            this.binding.expireDate.setVisibility(View.INVISIBLE);
                        }
                        if (Intrinsics.areEqual(ltePackageItem.chrg_item, "H")) {
                            // Period is given in hours, shown in days
                            String period = ltePackageItem.period;
                            Intrinsics.checkNotNullExpressionValue(period, "period");
                            // Integer division truncates: a period of 168 hours shows 7天 and 36
                            // hours shows 1天. A non-numeric period throws NumberFormatException.
                            this.binding.promoQuantity.setText(Integer.parseInt(period) / 24 + "天");
                        } else if (Intrinsics.areEqual(ltePackageItem.chrg_item, "C")) {
                            String qty = ltePackageItem.qty;
                            Intrinsics.checkNotNullExpressionValue(qty, "qty");
                            int qtyValue = Integer.parseInt(qty);
                            String hotspotQty = ltePackageItem.hotspot_qty;
                            Intrinsics.checkNotNullExpressionValue(hotspotQty, "hotspot_qty");
                            // The larger of qty and hotspot_qty is shown, treated as megabytes.
                            // With unit GB it is divided by 1024 and truncated, so 5120 shows 5GB
                            // and 1536 shows 1GB.
                            int max = Math.max(qtyValue, Integer.parseInt(hotspotQty));
                            if (Intrinsics.areEqual(extraObj.optString("unit"), "GB")) {
                                this.binding.promoQuantity.setText(max / 1024 + "GB");
                            } else {
                                this.binding.promoQuantity.setText(max + "MB");
                            }
                        } else if (!StringsKt.isBlank(promoStartDateStr)) {
                            Intrinsics.checkNotNull(promoEndDateStr);
                            if (!StringsKt.isBlank(promoEndDateStr)) {
                                String promoQty = extraObj.optString("promo_qty");
                                String regularQty = extraObj.optString("qty");
                                Date promoStartDate2 = simpleDateFormat.parse(promoStartDateStr);
                                Date promoEndDate2 = simpleDateFormat.parse(promoEndDateStr);
                                // The same exclusive window test as above: now must be strictly
                                // after the start and strictly before the end.
                                if (promoEndDate2.getTime() > currentTime.getTime() && currentTime.getTime() > promoStartDate2.getTime()) {
                                    this.binding.promoQuantity.setText(promoQty + unit);
                                } else {
                                    this.binding.promoQuantity.setText(regularQty + unit);
                                }
                            }
                        }
                    } catch (ParseException ignored) {
                    }
                }
            } catch (Throwable throwable) {
                // rethrow never returns, so this throw is never reached; it only lets the
                // statement end the catch block.
                throw rethrow(throwable);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Type erasure leaves this cast unchecked at run time, so the original throwable,
            // checked or not, is thrown unchanged while the method declares only T.
            throw (T) thrown;
        }
    }
}
