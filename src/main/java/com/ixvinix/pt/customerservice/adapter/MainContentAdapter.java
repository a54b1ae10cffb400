/*
 * Builds a vertical list of sections, one per entry of sectionArrays, each with a header and a
 * nested three-column grid of MainMenuAdapter tiles. Each entry resolves in two steps to a
 * drawable array and a title array paired by index. Before the grid is built, tiles are dropped:
 * the rplus_shop_prepaid tile in one section unless showRPlusShop is set, and five feature tiles
 * whose preference flag is not "Y" or, for three of them, when CustomerParam.hasToken() is false.
 * The header is picked from sectionType, tabType and position, with its leading characters colored
 * orange.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.listener.ItemActionListener;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainContentAdapter extends RecyclerView.Adapter {
    private static final String TAG = "u0";
    private Context context;
    /**
     * Each entry must be the id of a two-item array resource; it is read again on every bind, so
     * the caller must keep it unrecycled while the adapter is in use.
     */
    private TypedArray sectionArrays;
    /**
     * Number of grid columns in each section's nested list.
     */
    private final int spanCount = 3;
    /**
     * 0 routes headers through applySecondaryHeader and makes the rplus shop filter possible; any
     * other value uses applyPrimaryHeader.
     */
    private int sectionType;
    /**
     * Chooses the header mapping together with sectionType and is passed on to each
     * MainMenuAdapter.
     */
    private int tabType;
    private ItemActionListener itemClickListener;
    /**
     * Checked during binding only for the section at position 2 when sectionType and tabType are
     * both 0.
     */
    private boolean showRPlusShop = false; // 控制 RPlus_shop 顯示狀態
    /**
     * Used only to ask isVipUser when binding the VIP header.
     */
    private final CustomerParam utils;

    public MainContentAdapter(Context context, TypedArray sectionArrays, int sectionType, int tabType) {
        this.context = context;
        this.sectionArrays = sectionArrays;
        this.sectionType = sectionType;
        this.tabType = tabType;
        utils = new CustomerParam();
    }

    @Override
    public int getItemCount() {
        // One row per section entry; tile filtering changes what a grid contains, never the number
        // of sections.
        return sectionArrays.length();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each section row inflates recycler_sub_main_content, which holds the header, the VIP
        // date line and the nested list.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_sub_main_content, parent, false);
        ContentViewHolder holder = new ContentViewHolder(itemView);

        holder.headerText = itemView.findViewById(R.id.headerTextView);
        holder.vipDateText = itemView.findViewById(R.id.vipDateTextView);

        holder.sectionRecycler = itemView.findViewById(R.id.recyclerView);
        // Lets RecyclerView skip re-measuring the nested list when its adapter content changes.
        holder.sectionRecycler.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so it can be held by that type; with
        // three columns and vertical orientation, seven tiles fill rows of 3, 3 and 1.
        LinearLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setOrientation(RecyclerView.VERTICAL);
        // The layout manager is attached once per holder here rather than at bind time, so reused
        // holders keep it and only the adapter is swapped.
        holder.sectionRecycler.setLayoutManager(manager);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSection((ContentViewHolder) holder, position);
    }

    public void bindSection(ContentViewHolder holder, int position) {
        AppLog.logDebug(TAG, "onBindViewHolder called - position=" + position + ", type=" + sectionType + ", tabType=" + tabType);
        
        // A non-resource entry yields -1, and the array lookup on the next line then fails, so
        // every entry must be an array resource id.
        int resourceId = sectionArrays.getResourceId(position, -1);
        TypedArray imgIds = context.getResources().obtainTypedArray(resourceId);
        // Item 0 of the section array names a drawable array; all its drawables are loaded before
        // any filtering.
        int imgResId = imgIds.getResourceId(0, -1);
        TypedArray tempArray = context.getResources().obtainTypedArray(imgResId);
        Drawable[] drawables = new Drawable[tempArray.length()];
        for (int i = 0; i < tempArray.length(); i++) {
            drawables[i] = tempArray.getDrawable(i);
        }
        // Item 1 names the title array; titleContent[i] pairs with drawables[i], so both arrays
        // must share one order and the drawable array needs at least as many items as there are
        // titles.
        int titleResourceId = imgIds.getResourceId(1, -1);
        String[] titleContent = context.getResources().getStringArray(titleResourceId);
        
        AppLog.logDebug(TAG, "titleContent length=" + titleContent.length + ", resourceId=" + resourceId + ", titleResourceId=" + titleResourceId);
        for (int i = 0; i < titleContent.length; i++) {
            AppLog.logDebug(TAG, "titleContent[" + i + "]=" + titleContent[i]);
        }
        
        // Both TypedArrays are released once their values are copied out; nothing later reads
        // them.
        imgIds.recycle();
        tempArray.recycle();
        
        // 控制 RPlus_shop項目的顯示
        AppLog.logDebug(TAG, "Checking roaming condition: type=" + sectionType + " (Bundle_Type_Prepaid=0), tabType=" + tabType + " (Bundle_Type_Service_Prepaid=0), position=" + position);
        // For sectionType 0 and tabType 0, position 2 is the section applySecondaryHeader titles
        // with header_title_roaming; it is the only section where the rplus shop tile can be
        // hidden.
        if (sectionType == 0 && tabType == 0 && position == 2) {
            AppLog.logDebug(TAG, "Processing roaming section (position=" + position + "), showRPlusShop=" + showRPlusShop);
            // With showRPlusShop set, this section keeps every tile, the rplus shop one included,
            // and still goes through the feature-flag filter below.
            if(!showRPlusShop)
            {
                // 當 showRPlusShop 為 false 時，過濾掉 RPlus_shop
                AppLog.logDebug(TAG, "RPlus shop disabled, filtering out rplus_shop_prepaid items");
                List<String> filteredTitles = new ArrayList<>();
                List<Drawable> filteredImages = new ArrayList<>();

                for (int i = 0; i < titleContent.length; i++) {
                    // Matches by displayed text, so a title must equal the rplus_shop_prepaid
                    // string exactly to be dropped; every matching title goes, together with its
                    // drawable.
                    if (!titleContent[i].equals(context.getString(R.string.rplus_shop_prepaid))) {
                        filteredTitles.add(titleContent[i]);
                        filteredImages.add(drawables[i]);
                    } else {
                        AppLog.logDebug(TAG, "Filtered out: " + titleContent[i]);
                    }
                }

                // Rebuilt from two lists filled in step, so titles and drawables stay paired by
                // index after removal.
                titleContent = filteredTitles.toArray(new String[0]);
                drawables = filteredImages.toArray(new Drawable[0]);
                AppLog.logDebug(TAG, "After filtering, titleContent length: " + titleContent.length);
            }
            else
            {
                AppLog.logDebug(TAG, "RPlus shop enabled, showing all items including rplus_shop_prepaid");
            }
        }

        // BB ,  MO, momo 需要開或關顯示
        if(Arrays.asList(titleContent).contains(context.getString(R.string.content_title_bb)) || Arrays.asList(titleContent).contains(context.getString(R.string.content_title_momo)) || Arrays.asList(titleContent).contains(context.getString(R.string.content_title_mo))
                || Arrays.asList(titleContent).contains(context.getString(R.string.content_title_NumberTransfer)) || Arrays.asList(titleContent).contains(context.getString(R.string.content_title_menu_twmcard)))
        {
            // Reached only when at least one of the five gated titles is present; otherwise both
            // arrays pass through unchanged. Each flag is read once per bind and counts as on only
            // when it equals "Y".
            List<String> filteredTitles = new ArrayList<>();
            List<Drawable> filteredImages = new ArrayList<>();
            // Keys F0023, F0025, F0029, F0030 and F0031 gate the bb, momo, mo, number transfer and
            // twmcard tiles, in that order.
            String strBB = PreferenceHelper.getInstance(context).getString("F0023");
            String strMOMO = PreferenceHelper.getInstance(context).getString("F0025");
            String strMO = PreferenceHelper.getInstance(context).getString("F0029");
            String strNumberTransfer = PreferenceHelper.getInstance(context).getString("F0030");
            String strTwmcard = PreferenceHelper.getInstance(context).getString("F0031");

            // Each title is checked against the five gated strings in turn. Example: titles [A, bb
            // title, mo title] with F0023 "Y", F0029 "N" and a token present give [A, bb title],
            // each with its original drawable.
            for (int i = 0; i < titleContent.length; i++) {

                if (context.getString(R.string.content_title_bb).equals(titleContent[i])) {
                    // BB, momo and twmcard tiles also need CustomerParam.hasToken(); MO and
                    // number transfer depend on their flag alone.
                    if(CustomerParam.hasToken() && strBB.equals("Y"))
                    {
                        filteredTitles.add(titleContent[i]);
                        filteredImages.add(drawables[i]);
                    }
                } else
                if (context.getString(R.string.content_title_momo).equals(titleContent[i])) {
                    if(CustomerParam.hasToken() && strMOMO.equals("Y")){
                        filteredTitles.add(titleContent[i]);
                        filteredImages.add(drawables[i]);
                    }
                } else
                if (context.getString(R.string.content_title_mo).equals(titleContent[i])) {
                    if(strMO.equals("Y")){
                        filteredTitles.add(titleContent[i]);
                        filteredImages.add(drawables[i]);
                    }
                } else
                if (context.getString(R.string.content_title_NumberTransfer).equals(titleContent[i])) {
                    if(strNumberTransfer.equals("Y")){
                        filteredTitles.add(titleContent[i]);
                        filteredImages.add(drawables[i]);
                    }
                } else
                if (context.getString(R.string.content_title_menu_twmcard).equals(titleContent[i])) {
                    if(CustomerParam.hasToken() && strTwmcard.equals("Y")){
                        filteredTitles.add(titleContent[i]);
                        filteredImages.add(drawables[i]);
                    }
                }
                else
                {
                    // Titles outside the five gated ones are always kept with their drawable.
                    filteredTitles.add(titleContent[i]);
                    filteredImages.add(drawables[i]);
                }
            }
            titleContent = filteredTitles.toArray(new String[filteredTitles.size()]);
            drawables = filteredImages.toArray(new Drawable[filteredImages.size()]);
        }

        // A new nested adapter is built on every bind from the filtered arrays and this section's
        // position, so filter changes show up whenever a section is bound again.
        holder.contentAdapter = new MainMenuAdapter(context, tabType, position, drawables, titleContent);
        holder.contentAdapter.setListener(itemClickListener);
        holder.sectionRecycler.setAdapter(holder.contentAdapter);

        // Cleared before the header is set because holders are reused; only the VIP case in
        // applyPrimaryHeader writes a value.
        holder.vipDateText.setText("");
        if (sectionType == 0) {
            applySecondaryHeader(holder, position);
        } else {
            applyPrimaryHeader(holder, position);
        }
    }

    /**
     * Maps tabType (0 to 4) and position to a header string, coloring its leading characters with
     * dashboard_orange. A combination without a case leaves headerText as it is.
     */
    private void applyPrimaryHeader(ContentViewHolder holder, int position) {
        if (tabType == 1) {
            switch (position) {
                case 0: {
                    SpannableString spanString = new SpannableString(context.getResources().getString(R.string.header_title_billing));
                    // The span covers characters 0 and 1, so the string must have at least two
                    // characters or setSpan throws; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
                    // at either edge uncolored.
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanString);
                    break;
                }
                case 1: {
                    SpannableString spanString2 = new SpannableString(context.getResources().getString(R.string.header_title_payment));
                    spanString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanString2);
                    break;
                }
            }
        } else if (tabType == 3) {
            switch (position) {
                case 0: {
                    SpannableString spanStringContractRate = new SpannableString(context.getResources().getString(R.string.header_title_contract_rate));
                    spanStringContractRate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringContractRate);
                    break;
                }
                case 1: {
                    SpannableString spanStringRenewal = new SpannableString(context.getResources().getString(R.string.header_title_renewal));
                    spanStringRenewal.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringRenewal);
                    break;
                }
                case 2: {
                    SpannableString spanStringFavorContent = new SpannableString(context.getResources().getString(R.string.header_title_favor_content));
                    spanStringFavorContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringFavorContent);
                    break;
                }
            }

        } else if (tabType == 2) {
            switch (position) {
                case 0: {
                    SpannableString spanStringUserExclusive = new SpannableString(context.getResources().getString(R.string.header_title_user_exclusive));
                    // Here the first five characters are colored, so this string needs at least
                    // five.
                    spanStringUserExclusive.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringUserExclusive);
                    break;
                }
                case 1: {
                    SpannableString spanStringVIP = new SpannableString(context.getResources().getString(R.string.header_title_VIP));
                    spanStringVIP.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringVIP);

                    // The VIP description stored in preferences is shown only when a token exists
                    // and isVipUser is true; otherwise the date line stays empty.
                    if (CustomerParam.hasToken()&&utils.isVipUser(context)) {
                        String desc = PreferenceHelper.getInstance(context).getString("vip_desc");
                        holder.vipDateText.setText(desc);
                    }else{
                        holder.vipDateText.setText("");
                    }
                    break;
                }
                case 2: {
                    SpannableString spanStringContractFavor = new SpannableString(context.getResources().getString(R.string.header_title_contract_favor));
                    spanStringContractFavor.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringContractFavor);
                    break;
                }
            }

        } else if (tabType == 0) {
            // Tab 0 of the primary mapping covers six sections, positions 0 to 5.
            switch (position) {
                case 0: {
                    SpannableString spanStringUserService = new SpannableString(context.getResources().getString(R.string.header_title_user_service));
                    spanStringUserService.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringUserService);
                    break;
                }
                case 1: {
                    SpannableString spanStringUserQA = new SpannableString(context.getResources().getString(R.string.header_title_user_QA));
                    // Four leading characters are colored in this header.
                    spanStringUserQA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringUserQA);
                    break;
                }
                case 2: {
                    SpannableString spanStringGoodSpeed = new SpannableString(context.getResources().getString(R.string.header_title_goodSpeed));
                    spanStringGoodSpeed.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringGoodSpeed);
                    break;
                }
                case 3: {
                    SpannableString spanStringRoaming = new SpannableString(context.getResources().getString(R.string.header_title_roaming));
                    spanStringRoaming.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringRoaming);
                    break;
                }
                case 4: {
                    SpannableString spanStringDigital = new SpannableString(context.getResources().getString(R.string.header_title_digital));
                    spanStringDigital.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringDigital);
                    break;
                }
                case 5: {
                    SpannableString spanStringPrepaid = new SpannableString(context.getResources().getString(R.string.header_title_prepaid));
                    // Three leading characters are colored in this header.
                    spanStringPrepaid.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringPrepaid);
                    break;
                }
            }

        } else if (tabType == 4) {
            switch (position) {
                case 0: {
                    SpannableString spanStringSetting = new SpannableString(context.getResources().getString(R.string.header_title_setting));
                    spanStringSetting.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringSetting);
                    break;
                }
                case 1: {
                    SpannableString spanStringTeach = new SpannableString(context.getResources().getString(R.string.header_title_teach));
                    // Four leading characters are colored in this header.
                    spanStringTeach.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringTeach);
                    break;
                }
                case 2: {
                    SpannableString spanStringOther = new SpannableString(context.getResources().getString(R.string.header_title_other));
                    spanStringOther.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringOther);
                    break;
                }
            }
        }
    }

    /**
     * Mapping used for sectionType 0: tab 0 has four sections with the roaming header at position
     * 2, matching the rplus shop filter in bindSection, tab 1 has one and tab 2 has three; other
     * tabs and positions leave headerText untouched.
     */
    private void applySecondaryHeader(ContentViewHolder holder, int position) {
        if (tabType == 0) {
            switch (position) {
                case 0: {
                    SpannableString spanStringUserService = new SpannableString(context.getResources().getString(R.string.header_title_user_service));
                    spanStringUserService.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringUserService);
                    break;
                }
                case 1: {
                    SpannableString spanStringUserQA = new SpannableString(context.getResources().getString(R.string.header_title_user_QA));
                    spanStringUserQA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringUserQA);
                    break;
                }
                case 2: {
                    SpannableString spanStringRoaming = new SpannableString(context.getResources().getString(R.string.header_title_roaming));
                    spanStringRoaming.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringRoaming);
                    break;
                }
                case 3: {
                    SpannableString spanStringMyPrepaid = new SpannableString(context.getResources().getString(R.string.header_title_prepaid_my_prepaid));
                    spanStringMyPrepaid.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringMyPrepaid);
                    break;
                }
            }

        } else if (tabType == 1) {
            switch (position) {
                case 0: {
                    SpannableString spanStringUserExclusive = new SpannableString(context.getResources().getString(R.string.header_title_user_exclusive));
                    // Same five-character highlight as the user exclusive header in the primary
                    // mapping.
                    spanStringUserExclusive.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringUserExclusive);
                    break;
                }
            }

        } else if (tabType == 2) {
            switch (position) {
                case 0: {
                    SpannableString spanStringSetting = new SpannableString(context.getResources().getString(R.string.header_title_setting));
                    spanStringSetting.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringSetting);
                    break;
                }
                case 1: {
                    SpannableString spanStringTeach = new SpannableString(context.getResources().getString(R.string.header_title_teach));
                    spanStringTeach.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringTeach);
                    break;
                }
                case 2: {
                    SpannableString spanStringOther = new SpannableString(context.getResources().getString(R.string.header_title_other));
                    spanStringOther.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dashboard_orange)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.headerText.setText(spanStringOther);
                    break;
                }
            }
        }
    }

    /**
     * Views are looked up in onCreateViewHolder and assigned once per holder; contentAdapter is
     * replaced on every bind.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView headerText, vipDateText;
        RecyclerView sectionRecycler;
        MainMenuAdapter contentAdapter;

        public ContentViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * Takes effect for sections bound after the call, since bindSection hands the listener held at
     * that moment to each new MainMenuAdapter.
     */
    public void setItemClickListener(ItemActionListener l) {
        itemClickListener = l;
    }
    
    /**
     * 設置是否顯示 RPlus_shop 項目
     * @param show true 顯示，false 隱藏
     */
    public void setShowRPlusShop(boolean show) {
        // Only stores the flag and logs the change; sections already bound keep their tiles until
        // they are bound again.
        AppLog.logDebug(TAG, "setShowRPlusShop called: " + showRPlusShop + " -> " + show);
        showRPlusShop = show;
    }

}
