/*
 * Shows a web page in a WebView with JavaScript and zoom turned on; the page address comes from
 * the arguments under "url". onCreate picks the toolbar style. onCreateView inflates the binding.
 * onViewCreated pads the content, configures the WebView and then loads the page. setupWebView has
 * to run before loadUrl so that its settings apply to the first page.
 */
package com.ixvinix.pt.customerservice.Fragment.Small_payment_quota_applicationl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.WebFragmentBinding;
import com.ixvinix.pt.customerservice.util.DisplayUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

public final class QuotaApplicationWebFragment extends BaseFragment {
    private CustomerParam cpmHelper;
    private WebFragmentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cpmHelper = new CustomerParam();
        // The new toolbar style is used only when the A/B test is on and the user is not prepaid;
        // every other case uses the plain title.
        if ((CustomerParam.isAbTestEnabled(activity) && !cpmHelper.isPrepaidUser(activity)) ) {
            setNewToolBarTitle(activity.getString(R.string.increase_quota_title),false,false,true);
        }
        else {
            setToolBarTitle(activity.getString(R.string.increase_quota_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = WebFragmentBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the inner content layout is padded, by the status bar height plus the action bar
        // height.
        binding.contentLayout.setPadding(
                0,
                DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.getActionBarHeight(activity),
                0,
                0
        );
        
        setupWebView();
        // String.valueOf turns null into the text "null", so a missing "url" argument loads "null"
        // rather than throwing.
        binding.webView.loadUrl(String.valueOf(requireArguments().getString("url")));
    }

    public final void setupWebView() {
        binding.webView.setScrollbarFadingEnabled(true);
        WebSettings settings = binding.webView.getSettings();
        // JavaScript must be on for pages that rely on scripts.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // Built-in zoom controls take effect only together with setSupportZoom(true) on the line
        // above.
        settings.setBuiltInZoomControls(true);
    }
}
