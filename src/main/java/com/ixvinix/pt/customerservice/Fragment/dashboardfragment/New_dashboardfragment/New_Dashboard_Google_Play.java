/*
 * Shows a payment quota card: a progress bar with amounts when usage is on, or a setup panel
 * otherwise, driven by a DcbViewModel scoped to this fragment. A host calls updateApi to fetch the
 * info, and the info LiveData observer then redraws the card and reports back through the
 * SettingListener. Detail clicks call requestService, and the service observer either opens
 * DcbFragment or shows an alert. Prepay opens a bottom-sheet menu whose picks start a payment
 * fragment. The host must be both a MainActivity and a CustomActivity, because both casts are
 * made.
 */
package com.ixvinix.pt.customerservice.Fragment.dashboardfragment.New_dashboardfragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.DCB.DcbFragment;
import com.ixvinix.pt.customerservice.Fragment.payment.Payment_CheckID_Fragment;
import com.ixvinix.pt.customerservice.Fragment.payment.SmallPaymentWebviewFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.ViewModel.DcbViewModel;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.DcbWebViewActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.adapter.PaymentMethodAdapter;
import com.ixvinix.pt.customerservice.databinding.NewDashboardGooglePlayBinding;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.listener.SettingListener;
import com.ixvinix.pt.customerservice.models.CreditLimitResponse;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class New_Dashboard_Google_Play extends Fragment
        implements View.OnClickListener, PaymentMethodAdapter.PaymentItemClickListener {

    /**
     * Simple class name, used as the log tag and also as the source id passed to the listener and
     * to requestService.
     */
    private final String tag = New_Dashboard_Google_Play.class.getSimpleName();
    private NewDashboardGooglePlayBinding binding;
    /**
     * Set in onAttach; navigation, alerts and ViewModel calls all go through it, so they need the
     * fragment to be attached.
     */
    private AppCompatActivity activity;
    /**
     * May be null; every use is guarded, so without a listener the notifications are simply
     * skipped.
     */
    private SettingListener callback;

    private AlertBottomSheet paymentMenu;
    private PaymentMethodAdapter paymentAdapter;
    private CustomerParam cpm;

    /**
     * The DcbViewModel is created on the first getViewModel call, not in the constructor.
     */
    private final Lazy viewModel;

    public New_Dashboard_Google_Play() {
        // One owner lazy is shared by the store, extras and factory providers
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(new FragmentProvider(this)));
        // The store, extras and factory all resolve through this fragment, and the null extras
        // producer means the fragment's default extras are used.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DcbViewModel.class),
                new ViewModelStoreProvider(ownerLazy),
                new CreationExtrasProvider(null, ownerLazy),
                new FactoryProvider(this, ownerLazy));
    }

    /**
     * Used for non-success info results. It hides both panels; INVISIBLE keeps the layout space
     * while GONE collapses it.
     */
    private void resetViews() {
        binding.caseNotUsed.setVisibility(View.INVISIBLE);
        binding.caseUsed.setVisibility(View.GONE);
        binding.smallAmountText.setVisibility(View.INVISIBLE);
    }

    private DcbViewModel getViewModel() {
        return (DcbViewModel) viewModel.getValue();
    }

    /**
     * Truncating percentage computed in double and cast toward zero: percentOf(3, 100) gives 3,
     * and percentOf(1, 3) gives 33.
     */
    private int percentOf(int value, int totalValue) {
        return (int) (value / (double) totalValue * 100);
    }

    /**
     * Reports that the refresh finished, passing false; it runs after every info result, success
     * or not.
     */
    private void handleCallBack() {
        Log.d(tag, "handleCallBack");
        if (callback != null) {
            callback.onSettingUpdated(tag, false);
        }
    }

    /**
     * Both flags must equal their literals to show the usage panel. Any other pair, including
     * nulls, shows the setup panel.
     */
    private void updateBalanceView(CreditLimitResponse data) {
        if ("開啟".equals(data.getGoogleStatus()) && "Y".equals(data.getUsingFlag())) {
            binding.caseUsed.setVisibility(View.VISIBLE);
            binding.caseNotUsed.setVisibility(View.GONE);
            binding.caseNotUsedNoInternet.setVisibility(View.GONE);

            // The shown amount is the total minus the subscription figure, parsed after its
            // currency suffix is stripped. Both must be plain integer text. Example: a total of
            // 1000 and a figure of 250 give 750.
            int remainingAmount = Integer.parseInt(data.getIndTotalAmount()) -
                    Integer.parseInt(data.getGoogleSubscrRemaining().replace("元", ""));
            binding.canUseQuota.setText(String.valueOf(remainingAmount));
            binding.canUseTotalAmount.setText(" / " + data.getIndTotalAmount());

            // Small non-zero balances show a minimum progress of 3%
            if (remainingAmount > 0 && (remainingAmount * 100 / Integer.parseInt(data.getIndTotalAmount()) < 3)) {
                // Example: 20 of 1000 gives 20*100/1000 = 2, which is below 3, so the bar shows 3;
                // a value of 0 takes the else branch and shows 0.
                binding.progressbar.setProgress(percentOf(3, 100));
            } else {
                // Example: 750 of 1000 gives 75.
                binding.progressbar.setProgress(percentOf(remainingAmount, Integer.parseInt(data.getIndTotalAmount())));
            }
        } else {
            // The setup panel shows the text, settings and details controls; caseNotUsedNoInternet
            // is left as it was.
            binding.caseUsed.setVisibility(View.GONE);

            binding.smallAmountText.setVisibility(View.VISIBLE);
            binding.caseNotUsed.setVisibility(View.VISIBLE);
            binding.smallAmountSetting.setVisibility(View.VISIBLE);
            binding.smallAmountDetails.setVisibility(View.VISIBLE);
        }

        // Click listeners are attached on each success, whichever panel shows. Non-success results
        // go to resetViews instead, so until a first success these controls get no handler from
        // this class.
        binding.smallAmountDetails.setOnClickListener(this);
        binding.paymentDetails.setOnClickListener(this);
        binding.payInAdvance.setOnClickListener(this);
        binding.smallAmountSetting.setOnClickListener(this);
        binding.eventBtn.setOnClickListener(this);
    }

    /**
     * Hides the current fragment and shows the new one in custom_Layout with no arguments, using
     * the same flags as startFragment. The host must be a MainActivity.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentUtils.hideAndReplaceFragment(
                activity.getSupportFragmentManager(),
                ((MainActivity) activity).getNowFragment(),
                fragment,
                R.id.custom_Layout,
                null,
                true,
                true,
                false
        );
    }

    /**
     * Same as replaceFragment, but hands the bundle to the new fragment.
     */
    private void startFragment(Fragment fragment, Bundle bundle) {
        FragmentUtils.hideAndReplaceFragment(
                activity.getSupportFragmentManager(),
                ((MainActivity) activity).getNowFragment(),
                fragment,
                R.id.custom_Layout,
                bundle,
                true,
                true,
                false
        );
    }

    /**
     * Set by the host; it replaces any earlier listener and may be null.
     */
    public void setCallback(SettingListener callback) {
        this.callback = callback;
    }

    /**
     * Reports the change first, then starts the fetch. The result returns through the info
     * observer, which calls handleCallBack, so for each fetch onSettingChanged comes before
     * onSettingUpdated. That observer exists only after onViewCreated has run.
     */
    public void updateApi(boolean isSwitchCloseHttp) {
        Log.d(tag, "updateApi");
        if (callback != null) {
            callback.onSettingChanged(tag, isSwitchCloseHttp);
        }
        getViewModel().fetchDcbInfo(this.activity, New_Dashboard_Google_Play.class.getSimpleName());
    }

    /**
     * Handles a pick from the prepay sheet, dismissing the sheet first. Position 0 opens the card
     * payment web view and position 1 the bank account ID check with isSmall set. Any other
     * position only dismisses.
     */
    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("newTitle", true);
        paymentMenu.dismiss();
        switch (position) {
            case 0:
                bundle.putString("title", activity.getString(R.string.check_box_credit_card_payment));
                bundle.putString("link", CustomerParam.CREDIT_CARD_PAYMENT_URL);
                startFragment(new SmallPaymentWebviewFragment(), bundle);
                break;
            case 1:
                bundle.putBoolean("isSmall", true);
                bundle.putInt("title_res_id", R.string.check_box_bank_account_payment);
                startFragment(new Payment_CheckID_Fragment(), bundle);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and used only for click tracking.
        cpm = new CustomerParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attaching, because the fragment manager adds the returned root itself.
        binding = NewDashboardGooglePlayBinding.inflate(inflater, container, false);
        binding.progressbar.setSecondaryProgress(100); // 設置第二進度條顯示進度
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the prepay sheet, then registers both observers on the view lifecycle owner, so
        // they stop when the view is destroyed and are registered again for the next view.
        super.onViewCreated(view, savedInstanceState);

        // Initialize Payment Menu
        String[] dcbMenu = activity.getResources().getStringArray(R.array.sub_menu_res_dcb);
        TypedArray icons = activity.getResources().obtainTypedArray(R.array.dcb_methods_icons);
        paymentMenu = new AlertBottomSheet(activity);
        // The adapter reports picks back to onItemClick through this fragment.
        paymentAdapter = new PaymentMethodAdapter(dcbMenu, icons, this);
        paymentMenu.setDialogTitle(getString(R.string.payment_method));
        paymentMenu.setAdapter(paymentAdapter);

        // Observe DcbViewModel info LiveData
        getViewModel().getDcbInfo().observe(getViewLifecycleOwner(), new FunctionObserver(result -> {
            // Any non-success info result clears the card, and both paths notify the listener.
            if (result instanceof DcbViewModel.InfoResult.Success) {
                DcbViewModel.InfoResult.Success successResult = (DcbViewModel.InfoResult.Success) result;
                updateBalanceView(successResult.getData());
                handleCallBack();
            } else {
                resetViews();
                handleCallBack();
            }
            // A Function1 must return a value, so the lambda returns Unit.
            return Unit.INSTANCE;
        }));

        // Observe DcbViewModel service LiveData
        getViewModel().getService().observe(getViewLifecycleOwner(), new FunctionObserver(result -> {
            ((CustomActivity) activity).dismissProgressAlert();
            // The progress dialog shown by the click handler is dismissed before the result is
            // examined, for success and failure alike.
            if (result instanceof DcbViewModel.ServiceResult.Success) {
                DcbViewModel.ServiceResult.Success successResult = (DcbViewModel.ServiceResult.Success) result;
                // A status of Y opens DcbFragment; any other status shows the service's error
                // text.
                if ("Y".equals(successResult.getData().getStatus())) {
                    replaceFragment(new DcbFragment());
                } else {
                    ((CustomActivity) activity).msgAlert(successResult.getData().getErrMsgDesc(), false);
                }
            } else {
                ((CustomActivity) activity).errorAlert(false);
            }
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void onClick(View v) {
        // Routes the click by comparing v to each bound view. The two detail buttons run the same
        // request, and its result arrives in the service observer.
        if (binding.smallAmountDetails.equals(v)) {
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "UIUX_DCB額度明細查詢");
            cpm.trackClick(activity, "url", "http://service.example/UIUXDCBInfo");
            ((CustomActivity) activity).showProgressAlert(false, null);
            getViewModel().requestService(activity, DcbViewModel.DcbTab.Dashboard.getValue(), null, tag);
        } else if (binding.smallAmountSetting.equals(v)) {
            // The settings and event buttons both open DcbWebViewActivity and differ only in the
            // type extra.
            Intent intent = new Intent(activity, DcbWebViewActivity.class);
            intent.putExtra("type", "payment");
            startActivity(intent);
        } else if (binding.paymentDetails.equals(v)) {
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "UIUX_DCB額度明細查詢");
            cpm.trackClick(activity, "url", "http://service.example/UIUXDCBInfo");
            ((CustomActivity) activity).showProgressAlert(false, null);
            getViewModel().requestService(activity, DcbViewModel.DcbTab.Dashboard.getValue(), null, tag);
        } else if (binding.payInAdvance.equals(v)) {
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "UIUX_DCB提前繳款");
            cpm.trackClick(activity, "url", "http://service.example/UIUXDCBPrepay");
            // Shows the sheet built in onViewCreated; the chosen item arrives in onItemClick.
            paymentMenu.show();
        } else if (binding.eventBtn.equals(v)) {
            Intent intent = new Intent(activity, DcbWebViewActivity.class);
            intent.putExtra("type", "event");
            startActivity(intent);
        }
    }
}
