/*
 * A screen built from the application-received layout, whose title comes from its arguments. Its
 * button, like the back key, clears the whole back stack of the activity's support fragment
 * manager. Factory.newInstance stores the title under "title", and onCreate reads it back into the
 * toolbar. onCreateView inflates the binding, onViewCreated pads the root and wires the button,
 * and onDestroyView drops the binding. getBinding works only between onCreateView and
 * onDestroyView.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.FragmentApplicationReceivedBinding;
import com.ixvinix.pt.customerservice.util.FragmentUtils;

import java.util.Objects;

public final class ServiceDetailFragment extends BaseFragment {

    private static final String logTag = ServiceDetailFragment.class.getSimpleName();

    /**
     * Non-null only while the view exists: null before onCreateView and again after onDestroyView.
     */
    private FragmentApplicationReceivedBinding binding;
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() { }

        /**
         * The "title" key must match the key onCreate reads, or the toolbar title falls back to
         * empty.
         */
        public ServiceDetailFragment newInstance(String title) {
            ServiceDetailFragment fragment = new ServiceDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
    /**
     * Button click handler. It clears every back-stack entry rather than popping only this
     * fragment.
     */
    private void closeFragment(View view) {
        FragmentUtils.clearBackStack(activity.getSupportFragmentManager());
    }
    @Override
    public void onBackPressed() {
        FragmentUtils.clearBackStack(activity.getSupportFragmentManager());    }
    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView, when the
     * binding is null.
     */
    private FragmentApplicationReceivedBinding getBinding() {
        FragmentApplicationReceivedBinding binding = this.binding;
        Objects.requireNonNull(binding);
        return binding;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logInfo(logTag, "onCreate");
        Bundle arguments = this.getArguments();
        // Missing arguments and a missing title both end up as an empty toolbar title.
        String title = arguments != null ? arguments.getString("title") : null;
        if (title == null) {
            title = "";
        }
        this.setNewToolBarTitle(title, false, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.logInfo(logTag, "onCreateView");
        this.binding = FragmentApplicationReceivedBinding.inflate(inflater, container, false);
        ConstraintLayout root = this.getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.logInfo(logTag, "onDestroyView");
        // The fragment can outlive its view, so the binding is released here to stop it holding
        // views that no longer exist.
        this.binding = null;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logInfo(logTag, "onViewCreated");
        // StatusBarAndActionBar mode keeps the content below both the status bar and the action
        // bar.
        ViewUtilsKt.applyInsetsPadding((View) this.getBinding().getRoot(), StatusBarMode.StatusBarAndActionBar);
        FragmentApplicationReceivedBinding fragmentBinding = this.getBinding();
        fragmentBinding.button.setOnClickListener(view1 -> closeFragment(view1));
    }

}
