/*
 * Shows the success screen after a quota increase request. onCreate sets the title and
 * onCreateView inflates the view binding. onViewCreated then pads the layout for the bars, shows
 * the text from the arguments, and records a tracking hit and a Firebase event. The binding is
 * stored in onCreateView and read in onViewCreated, so that order is required.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.Fragment.basefragment.ToolbarFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.SmallPaymentQuotaSuccessBinding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.models.CopywritingRequest;
import com.ixvinix.pt.customerservice.CustomerParam;

public final class IncreaseQuotaSuccessFragment extends ToolbarFragment {
    private SmallPaymentQuotaSuccessBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(this.getString(R.string.increase_quota_title));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SmallPaymentQuotaSuccessBinding binding = SmallPaymentQuotaSuccessBinding.inflate(inflater, container, false);
        // The binding is kept in a field because onViewCreated reads it after onCreateView has
        // returned.
        this.binding = binding;
        LinearLayout root = this.binding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = this.binding.getRoot();

        // The root is padded for both the status bar and the action bar, so its content is not
        // hidden behind them.
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        String copywritingTxt = this.requireArguments().getString(CopywritingRequest.copywritingKey);
        // TextUtils.isEmpty is true for both null and "", and in either case the layout's default
        // text stays.
        if (!TextUtils.isEmpty(copywritingTxt)) {
            this.binding.copywritingTxt.setText((CharSequence)copywritingTxt);
        }

        // This runs every time the view is created, so a screen shown again from the back stack
        // logs again.
        CustomerParam customerParam = new CustomerParam();
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXMPChgLimitSuccess");
        // Three fixed strings describe the event sent to Firebase.
        AnalyticsLogger.logFirebaseEvent(
                activity,
                "小額及其他費用",
                "帳單代收額度申請",
                "UIUX_帳單_帳單代收額度申請_成功申請"
        );
    }

}
