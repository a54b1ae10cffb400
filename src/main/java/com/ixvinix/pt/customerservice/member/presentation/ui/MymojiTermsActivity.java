/*
 * Shows one MyMoji legal document. The title comes from the TermsType code in the "TermsType"
 * extra, and the body is the page at the "URL" extra, loaded into a WebView. onCreate first makes
 * the status bar transparent with dark icons and lets the layout extend beneath it. It then
 * inflates the binding, and only after that sets the title, wires the back image to finish the
 * activity and loads the page, because those steps read the binding.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.databinding.MymojiTermsBinding;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MymojiTermsActivity extends CustomActivity {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Intent extra keys: Type carries a TermsType code, and URL carries the page address.
     */
    public static final String Type = "TermsType";
    public static final String URL = "URL";
    private MymojiTermsBinding binding;
    /**
     * Code read from the intent in setupTitle; it is 0 when the extra is missing.
     */
    private int termsType;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Codes passed in the Type extra, which setupTitle compares against.
     */
    public enum TermsType {
        PrivacyPolicy(0),
        UserTerms(1),
        BindingTerms(2);

        private static final EnumEntries<TermsType> ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int code;

        TermsType(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }

    private final void setupTitle() {
        MymojiTermsBinding mymojiTermsBinding = this.binding;
        if (mymojiTermsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mymojiTermsBinding = null;
        }
        RelativeLayout root = mymojiTermsBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBar);
        // A missing extra reads as 0, which selects the privacy-policy title.
        int intExtra = getIntent().getIntExtra(Type, 0);
        this.termsType = intExtra;
        MymojiTermsBinding mymojiTermsBinding2 = null;
        if (intExtra == TermsType.PrivacyPolicy.getCode()) {
            MymojiTermsBinding mymojiTermsBinding3 = this.binding;
            if (mymojiTermsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                mymojiTermsBinding2 = mymojiTermsBinding3;
            }
            mymojiTermsBinding2.title.setText(getResources().getString(R.string.Mymoji_privacy_policy_title));
            return;
        }
        if (intExtra == TermsType.UserTerms.getCode()) {
            MymojiTermsBinding mymojiTermsBinding4 = this.binding;
            if (mymojiTermsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                mymojiTermsBinding2 = mymojiTermsBinding4;
            }
            mymojiTermsBinding2.title.setText(getResources().getString(R.string.Mymoji_user_terms_title));
            return;
        }
        // Any code other than 0 or 1 lands here, not just 2; for example, an extra of 7 still
        // shows the binding-terms title.
        MymojiTermsBinding mymojiTermsBinding5 = this.binding;
        if (mymojiTermsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mymojiTermsBinding2 = mymojiTermsBinding5;
        }
        mymojiTermsBinding2.title.setText(getResources().getString(R.string.Mymoji_binding_terms_title));
    }

    private final void setupCloseButton() {
        MymojiTermsBinding mymojiTermsBinding = this.binding;
        if (mymojiTermsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mymojiTermsBinding = null;
        }
        final MymojiTermsActivity mymojiTermsActivity = this;
        mymojiTermsBinding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClicked(mymojiTermsActivity, view);
            }
        });
    }

    /**
     * The back image closes the screen with finish and sets no result.
     */
    private static final void onCloseClicked(MymojiTermsActivity mymojiTermsActivity, View view) {
        Intrinsics.checkNotNullParameter(mymojiTermsActivity, "this$0");
        mymojiTermsActivity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Together these calls give a transparent status bar with icons for a light background,
        // and the layout extends beneath the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        MymojiTermsBinding mymojiTermsBindingInflate = MymojiTermsBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(mymojiTermsBindingInflate, "inflate(...)");
        this.binding = mymojiTermsBindingInflate;
        MymojiTermsBinding mymojiTermsBinding = null;
        if (mymojiTermsBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mymojiTermsBindingInflate = null;
        }
        setContentView(mymojiTermsBindingInflate.getRoot());
        // Both setup steps read the binding assigned above, so they must run after it is set.
        setupTitle();
        setupCloseButton();
        MymojiTermsBinding mymojiTermsBinding2 = this.binding;
        if (mymojiTermsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mymojiTermsBinding = mymojiTermsBinding2;
        }
        WebView webView = mymojiTermsBinding.webView;
        String stringExtra = getIntent().getStringExtra(URL);
        // A missing URL becomes an empty string, so loadUrl always receives a non-null value.
        if (stringExtra == null) {
            stringExtra = "";
        }
        webView.loadUrl(stringExtra);
    }
}
