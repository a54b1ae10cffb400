/*
 * Shows the result screen after a DCB request, choosing among a quota result, a password-change
 * result and a service status result based on the fragment arguments. onAttach sets the toolbar
 * title from the "title" argument and creates the CustomerParam used for tracking. onCreateView
 * inflates the binding, and onViewCreated then pads it, wires the three buttons and fills the
 * texts through setUI. setUI logs its analytics event and tracking call each time the view is
 * created. A static attached flag, reachable directly or through Companion, records that an
 * instance has attached.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.DcbWebViewActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.FragmentDcbSettingSuccessBinding;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.ga.AnalyticsLogger;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DcbResultFragment extends BaseFragment {
    public static final int DEFAULT_SIZE = 8;
    public static final Companion Companion = new Companion(null);

    // Becomes true once an instance of this fragment has been attached
    private static boolean attached;
    /**
     * Assigned in onCreateView; bindClickListeners and setUI dereference it, so they only work
     * once onViewCreated has run after inflation.
     */
    private FragmentDcbSettingSuccessBinding binding;
    /**
     * Created in onAttach; setUI relies on onAttach having run before onViewCreated in the
     * fragment lifecycle.
     */
    private CustomerParam webHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // The title is null when there is no argument bundle or no "title" key.
        setNewToolBarTitle(args != null ? args.getString("title") : null, false, false, false);
        webHelper = new CustomerParam();
        attached = true;
    }


    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDcbSettingSuccessBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        return root;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout topBar = binding.getRoot();
        // Pads the root by the status-bar and action-bar insets so the content starts below both
        // bars.
        ViewUtilsKt.applyInsetsPadding(topBar, StatusBarMode.StatusBarAndActionBar);
        bindClickListeners();
        setUI();
    }

    private void bindClickListeners() {
        binding.completeButton.setOnClickListener(v -> {
            // Leaves the result screen by popping the activity's fragment back stack through
            // FragmentUtils.
            FragmentUtils.popBackStack(activity.getSupportFragmentManager(), true);
        });

        binding.settingButton.setOnClickListener(v -> {
            // The only extra passed is "type" set to "payment".
            Intent intent = new Intent(activity, DcbWebViewActivity.class);
            intent.putExtra("type", "payment");
            startActivity(intent);
        });

        binding.infoButton.setOnClickListener(v -> {
            // Hands a fixed address to whichever app handles ACTION_VIEW; if no app handles it,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://pse.is/NY5KD"));
            startActivity(intent);
        });
    }

    private void setUI() {

        binding.titleText.setText(getArguments() != null ? getArguments().getString("title") : null);

        // The branch order sets priority: isSetQuota wins over isChangePw, which wins over the
        // service status case. If both flags are true, only the quota branch runs. Without a
        // bundle, each Objects.equals compares null with TRUE and returns false, so control
        // reaches the final else.
        if (Objects.equals(getArguments() != null ? Boolean.valueOf(getArguments().getBoolean("isSetQuota", false)) : null, Boolean.TRUE)) {
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "DCB設定額度_3申請內容");
            // The quota amount is appended after a caret; a missing "quotaMoney" appends the text
            // "null".
            webHelper.trackClick(activity, "url",
                    "http://analytics.example/UIUXDCBSetQuotaContent^" + (getArguments() != null ? getArguments().getString("quotaMoney") : null));
            // String concatenation turns a missing amount into "null" followed by the currency
            // suffix.
            binding.statusText.setText((getArguments() != null ? getArguments().getString("quotaMoney") : null) + "元");

        } else if (Objects.equals(getArguments() != null ? Boolean.valueOf(getArguments().getBoolean("isChangePw", false)) : null, Boolean.TRUE)) {
            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "UIUX_DCB小額設定密碼_3申請成功");
            webHelper.trackClick(activity, "url", "http://analytics.example/UIUXDCBMPPwdSuccess");
            binding.statusText.setText(getResources().getString(R.string.dcb_revise_pw));
        } else {
            if (getArguments() != null) {
                String title = getArguments().getString("title");
            }

            String status;

            // A true "status" argument selects the roaming_result_cloase string; false or missing
            // selects roaming_result_open. status keeps the same text for the tracking label
            // below.
            if (Objects.equals(getArguments() != null ? Boolean.valueOf(getArguments().getBoolean("status", false)) : null, Boolean.TRUE)) {
                status = this.getResources().getString(R.string.roaming_result_cloase);
                binding.statusText.setText(getResources().getString(R.string.roaming_result_cloase));
            } else {
                status = this.getResources().getString(R.string.roaming_result_open);
                binding.statusText.setText(getResources().getString(R.string.roaming_result_open));

                // The info group is made visible only in the non-true status case, and only when
                // the title differs from dcb_mp_title; otherwise it keeps the visibility set in
                // the layout.
                if (!Objects.equals(getArguments() != null ? getArguments().getString("title") : null, getResources().getString(R.string.dcb_mp_title))) {
                    binding.dcbInfoGroup.setVisibility(View.VISIBLE);
                }
            }

            AnalyticsLogger.logFirebaseEvent(activity, "Dashboard", "DCB額度", "DCB代收服務開關_3申請內容");

            // The tracking label comes from matching the title against three title resources. A
            // title that matches none of them sends no tracking call, although the event above is
            // still logged.
            if (Objects.equals(getArguments() != null ? getArguments().getString("title") : null, this.getResources().getString(R.string.dcb_google_title))) {
                webHelper.trackClick(activity, "url",
                        "http://analytics.example/UIUXDCBServiceStatusContent^GooglePlay^" + status);
            } else if (Objects.equals(getArguments() != null ? getArguments().getString("title") : null, this.getResources().getString(R.string.dcb_apple_title))) {
                webHelper.trackClick(activity, "url",
                        "http://analytics.example/UIUXDCBServiceStatusContent^Apple服務^" + status);
            } else if (Objects.equals(getArguments() != null ? getArguments().getString("title") : null, this.getResources().getString(R.string.dcb_mp_title))) {
                webHelper.trackClick(activity, "url",
                        "http://analytics.example/UIUXDCBServiceStatusContent^小額付費^" + status);
            }
        }

    }

    /**
     * Read and written by Companion, so both access paths share one static value.
     */
    public static final boolean getAttached() { return attached;}

    public static final void setAttached(boolean value) {
        attached = value;
    }

    /**
     * Forwards to the static attached flag. The DefaultConstructorMarker constructor argument is ignored.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The static Companion field is built through this constructor, passing null.
         */
        public Companion(DefaultConstructorMarker k) {
            this();
        }

        public final boolean isAttached() {
            return DcbResultFragment.getAttached();
        }

        public final void setAttached(boolean value) {
            DcbResultFragment.setAttached(value);
        }

    }
}
