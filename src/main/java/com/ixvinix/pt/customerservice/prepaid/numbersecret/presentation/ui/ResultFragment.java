/*
 * Shows the result screen after a number-secret change, with its title and subtitle chosen by the
 * action type read from the fragment arguments. Build it with Companion.newInstance, because
 * otherwise actionType stays null and the cancel texts are shown. The view binding is set in
 * onCreateView and read in onViewCreated, and each read throws if inflation has not happened yet.
 * Both the complete button and the back action clear the whole fragment back stack instead of
 * going back one step.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.PrepaidNumberSecretSuccessBinding;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResultFragment extends BaseFragment {

    public static final int $stable = 8;
    public static final Companion Companion = new Companion(null);
    private PrepaidNumberSecretSuccessBinding binding;
    private String actionType;

    /**
     * Stores the action type under "actionType", the same key that onCreate reads back.
     */
    public static final class Companion {
        /**
         * The marker parameter only tells this constructor apart from the private one, to which it
         * hands off.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public static ResultFragment newInstance(String actionType) {
            Bundle bundle = new Bundle();
            bundle.putString("actionType", actionType);
            ResultFragment fragment = new ResultFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Clears the whole back stack instead of popping one entry, so Back leaves every fragment on
     * the stack, not just this screen.
     */
    @Override
    public void onBackPressed() {
        FragmentUtils.clearBackStack(this.activity.getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The toolbar title is set here, before the view exists. The two FALSE flags are passed as
        // they are.
        String title = this.activity.getResources().getString(R.string.addtext1_2);
        Boolean bool = Boolean.FALSE;
        setToolBarTitle(title, bool, bool);
        BaseBundle arguments = getArguments();
        // When no arguments are set, actionType is null, and onViewCreated then takes the cancel
        // branch.
        this.actionType = arguments != null ? arguments.getString("actionType") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        PrepaidNumberSecretSuccessBinding inflatedBinding = PrepaidNumberSecretSuccessBinding.inflate(inflater, group, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;
        // This branch cannot finish normally, because throwUninitializedPropertyAccessException
        // always throws, so the null assignment never runs.
        if (inflatedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflatedBinding = null;
        }
        ConstraintLayout root = inflatedBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        PrepaidNumberSecretSuccessBinding prepaidNumberSecretSuccessBinding = this.binding;
        if (prepaidNumberSecretSuccessBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            prepaidNumberSecretSuccessBinding = null;
        }

        // Keep the content below the status bar and the toolbar.
        prepaidNumberSecretSuccessBinding.getRoot().setPadding(0, DisplayUtils.getStatusBarHeight(this.activity) + DisplayUtils.getActionBarHeight(this.activity), 0, 0);

        // Only the exact value "A" shows the reservation texts. Any other value, including null,
        // shows the cancel texts.
        if (Intrinsics.areEqual(this.actionType, "A")) {
            PrepaidNumberSecretSuccessBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.statusTitle.setText(getResources().getString(R.string.reservation_success));
            PrepaidNumberSecretSuccessBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            binding2.statusSubtitle.setText(getResources().getString(R.string.application_content));
        } else {
            PrepaidNumberSecretSuccessBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            binding3.statusTitle.setText(getResources().getString(R.string.cancel_success));
            PrepaidNumberSecretSuccessBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding4 = null;
            }
            binding4.statusSubtitle.setText(getResources().getString(R.string.cancel_content));
        }

        PrepaidNumberSecretSuccessBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        binding5.completeButton.setOnClickListener(v -> ResultFragment.onCloseClicked(this, v));
    }

    /**
     * Behaves the same as onBackPressed, clearing the whole back stack.
     */
    private static final void onCloseClicked(ResultFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentUtils.clearBackStack(fragment.activity.getSupportFragmentManager());
    }
}
