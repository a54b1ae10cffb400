/*
 * Holds typed references to a form layout rooted in a RelativeLayout. The form has a ScrollView, a
 * CheckedTextView, four EditTexts, three RecyclerViews, two LinearLayout sections plus an upload
 * LinearLayout, a TextView, and next and sample buttons. inflate builds the tree, and bind
 * resolves fifteen children one by one, each inside the previous one's null check. Construction
 * therefore happens only when every child is present. The root is stored twice, as rootView and as
 * rootRelative.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public final class QuotaApplicationCcinfoLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CheckedTextView agreeTermsCheckBox;
    @NonNull
    public final EditText annualIncomeEdit;
    @NonNull
    public final LinearLayout annualIncomeLinear;
    @NonNull
    public final EditText ccNumberEdit1;
    @NonNull
    public final EditText ccNumberEdit2;
    @NonNull
    public final EditText ccQuotaEdit;
    @NonNull
    public final LinearLayout ccinfoLinear;
    /**
     * The binding only stores the three RecyclerViews; it sets no layout manager or adapter on
     * them.
     */
    @NonNull
    public final RecyclerView ccinfoTypeRecyclerView;
    @NonNull
    public final Button nextBt;
    @NonNull
    public final RecyclerView perinfoResourcesRecyclerView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Same object as rootView; it is filled from the root itself, not from a child lookup.
     */
    @NonNull
    public final RelativeLayout rootRelative;
    @NonNull
    public final Button sampleBt;
    /**
     * Found as a child under R.id.ScroView, so it is a ScrollView nested inside the root, not the
     * root itself.
     */
    @NonNull
    public final ScrollView scroView;
    @NonNull
    public final LinearLayout uploadLayout;
    @NonNull
    public final TextView wordTxt;

    /**
     * The parameter order differs from the field order: scroView comes second and rootRelative
     * fourteenth. A new argument must therefore be placed to match the call at the end of bind,
     * not the field list.
     */
    private QuotaApplicationCcinfoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scroView, @NonNull CheckedTextView agreeTermsCheckBox, @NonNull LinearLayout annualIncomeLinear, @NonNull LinearLayout ccinfoLinear, @NonNull RecyclerView ccinfoTypeRecyclerView, @NonNull Button nextBt, @NonNull RecyclerView perinfoResourcesRecyclerView, @NonNull EditText annualIncomeEdit, @NonNull EditText ccNumberEdit1, @NonNull EditText ccNumberEdit2, @NonNull EditText ccQuotaEdit, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rootRelative, @NonNull Button sampleBt, @NonNull LinearLayout uploadLayout, @NonNull TextView wordTxt) {
        this.rootView = rootView;
        this.scroView = scroView;
        this.agreeTermsCheckBox = agreeTermsCheckBox;
        this.annualIncomeLinear = annualIncomeLinear;
        this.ccinfoLinear = ccinfoLinear;
        this.ccinfoTypeRecyclerView = ccinfoTypeRecyclerView;
        this.nextBt = nextBt;
        this.perinfoResourcesRecyclerView = perinfoResourcesRecyclerView;
        this.annualIncomeEdit = annualIncomeEdit;
        this.ccNumberEdit1 = ccNumberEdit1;
        this.ccNumberEdit2 = ccNumberEdit2;
        this.ccQuotaEdit = ccQuotaEdit;
        this.recyclerView = recyclerView;
        this.rootRelative = rootRelative;
        this.sampleBt = sampleBt;
        this.uploadLayout = uploadLayout;
        this.wordTxt = wordTxt;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static QuotaApplicationCcinfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching waits for the explicit addView below.
        View root = inflater.inflate(R.layout.quota_applicationl_ccinfo_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static QuotaApplicationCcinfoLayoutBinding bind(@NonNull View view) {
        // Every step sets id before its lookup, so the thrown message names the first missing
        // child. For instance, a layout with all views up to next_Bt but no
        // perinfo_resources_Rrecycler_View fails with id at that resource.
        int id = R.id.ScroView;
        ScrollView scroView = (ScrollView)ViewBindings.findChildViewById(view, R.id.ScroView);
        if (scroView != null) {
            id = R.id.agree_Terms_CheckBox;
            CheckedTextView agreeTermsCheckBox = (CheckedTextView)ViewBindings.findChildViewById(view, R.id.agree_Terms_CheckBox);
            if (agreeTermsCheckBox != null) {
                id = R.id.annual_income_Linear;
                LinearLayout annualIncomeLinear = (LinearLayout)ViewBindings.findChildViewById(view, R.id.annual_income_Linear);
                if (annualIncomeLinear != null) {
                    id = R.id.ccinfo_Linear;
                    LinearLayout ccinfoLinear = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ccinfo_Linear);
                    if (ccinfoLinear != null) {
                        id = R.id.ccinfo_type_Recycler_View;
                        RecyclerView ccinfoTypeRecyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.ccinfo_type_Recycler_View);
                        if (ccinfoTypeRecyclerView != null) {
                            id = R.id.next_Bt;
                            Button nextBt = (Button)ViewBindings.findChildViewById(view, R.id.next_Bt);
                            if (nextBt != null) {
                                id = R.id.perinfo_resources_Rrecycler_View;
                                RecyclerView perinfoResourcesRecyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.perinfo_resources_Rrecycler_View);
                                if (perinfoResourcesRecyclerView != null) {
                                    // The four EditText ids carry a quota_applicationl_perinfo
                                    // prefix that the field names drop, so searching the layout by
                                    // field name will not find them.
                                    id = R.id.quota_applicationl_perinfo_annual_income_Edit;
                                    EditText annualIncomeEdit = (EditText)ViewBindings.findChildViewById(view, R.id.quota_applicationl_perinfo_annual_income_Edit);
                                    if (annualIncomeEdit != null) {
                                        id = R.id.quota_applicationl_perinfo_ccNumber_Edit1;
                                        EditText ccNumberEdit1 = (EditText)ViewBindings.findChildViewById(view, R.id.quota_applicationl_perinfo_ccNumber_Edit1);
                                        if (ccNumberEdit1 != null) {
                                            id = R.id.quota_applicationl_perinfo_ccNumber_Edit2;
                                            EditText ccNumberEdit2 = (EditText)ViewBindings.findChildViewById(view, R.id.quota_applicationl_perinfo_ccNumber_Edit2);
                                            if (ccNumberEdit2 != null) {
                                                id = R.id.quota_applicationl_perinfo_ccQuota_Edit;
                                                EditText ccQuotaEdit = (EditText)ViewBindings.findChildViewById(view, R.id.quota_applicationl_perinfo_ccQuota_Edit);
                                                if (ccQuotaEdit != null) {
                                                    id = R.id.recyclerView;
                                                    RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.recyclerView);
                                                    if (recyclerView != null) {
                                                        // The root is cast rather than looked up, so
                                                        // rootRelative needs no null check and id is not
                                                        // changed for it. A root that is not a
                                                        // RelativeLayout throws ClassCastException here,
                                                        // before sample_Bt, uploadLayout and word_Txt are
                                                        // searched.
                                                        RelativeLayout rootRelative = (RelativeLayout)view;
                                                        id = R.id.sample_Bt;
                                                        Button sampleBt = (Button)ViewBindings.findChildViewById(view, R.id.sample_Bt);
                                                        if (sampleBt != null) {
                                                            id = R.id.uploadLayout;
                                                            LinearLayout uploadLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.uploadLayout);
                                                            if (uploadLayout != null) {
                                                                id = R.id.word_Txt;
                                                                TextView wordTxt = (TextView)ViewBindings.findChildViewById(view, R.id.word_Txt);
                                                                if (wordTxt != null) {
                                                                    // Arguments follow the constructor's parameter
                                                                    // order, with the root passed both as rootView and
                                                                    // as rootRelative.
                                                                    return new QuotaApplicationCcinfoLayoutBinding((RelativeLayout)view, scroView, agreeTermsCheckBox, annualIncomeLinear, ccinfoLinear, ccinfoTypeRecyclerView, nextBt, perinfoResourcesRecyclerView, annualIncomeEdit, ccNumberEdit1, ccNumberEdit2, ccQuotaEdit, recyclerView, rootRelative, sampleBt, uploadLayout, wordTxt);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached when a lookup returned null; getResourceName turns id into a readable
        // resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
