/*
 * Holds the views of the account chooser so code can reach them without looking each one up by id.
 * The constructor only stores what it is given, so every argument must come from the same inflated
 * layout, and getRoot returns the top view to attach. The fields are final and public and are
 * never reassigned. The @NonNull marks are lint hints with no runtime check, so a null argument is
 * stored as it is. In the tests, rvAccount lists one row per stored account and the cancel button
 * ends the sign-in with a canceled result.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * View binding for account_fragment, the provider's account chooser: the account list, the
 * sign-in-by-web and cancel texts, and the guides that frame them.
 */
public final class AccountListBinding {
    @NonNull
    public final NestedScrollView root;

    /**
     * Lists the stored accounts. With the two accounts the test host supplies, its adapter reports
     * 2 items, and each row shows a phone number.
     */
    @NonNull
    public final RecyclerView rvAccount;

    @NonNull
    public final TextView tvLabelChooseAccount;

    @NonNull
    public final TextView tvProviderOtherLoginOptions;

    @NonNull
    public final TextView twmIdProviderTvLoginOtherAccount;

    @NonNull
    public final Guideline twmidProviderGuideBottom;

    @NonNull
    public final Guideline twmidProviderGuideEnd;

    @NonNull
    public final Guideline twmidProviderGuideStart;

    @NonNull
    public final Guideline twmidProviderGuideTop;

    /**
     * A Button, though named like a text view. In the tests, clicking it ends the sign-in with
     * RESULT_CANCELED.
     */
    @NonNull
    public final Button twmidProviderTvCancelLogin;

    @NonNull
    public final TextView twmidProviderTvRegister;

    @NonNull
    public final View viewDividerLeft;

    @NonNull
    public final View viewDividerRight;

    public AccountListBinding(@NonNull NestedScrollView root, @NonNull RecyclerView rvAccount,
                              @NonNull TextView tvLabelChooseAccount,
                              @NonNull TextView tvProviderOtherLoginOptions,
                              @NonNull TextView twmIdProviderTvLoginOtherAccount,
                              @NonNull Guideline twmidProviderGuideBottom,
                              @NonNull Guideline twmidProviderGuideEnd,
                              @NonNull Guideline twmidProviderGuideStart,
                              @NonNull Guideline twmidProviderGuideTop,
                              @NonNull Button twmidProviderTvCancelLogin,
                              @NonNull TextView twmidProviderTvRegister, @NonNull View viewDividerLeft,
                              @NonNull View viewDividerRight) {
        // Plain stores in parameter order. Swapping two arguments of the same type, such as two
        // Guidelines or two TextViews, compiles but wires the wrong view to the field.
        this.root = root;
        this.rvAccount = rvAccount;
        this.tvLabelChooseAccount = tvLabelChooseAccount;
        this.tvProviderOtherLoginOptions = tvProviderOtherLoginOptions;
        this.twmIdProviderTvLoginOtherAccount = twmIdProviderTvLoginOtherAccount;
        this.twmidProviderGuideBottom = twmidProviderGuideBottom;
        this.twmidProviderGuideEnd = twmidProviderGuideEnd;
        this.twmidProviderGuideStart = twmidProviderGuideStart;
        this.twmidProviderGuideTop = twmidProviderGuideTop;
        this.twmidProviderTvCancelLogin = twmidProviderTvCancelLogin;
        this.twmidProviderTvRegister = twmidProviderTvRegister;
        this.viewDividerLeft = viewDividerLeft;
        this.viewDividerRight = viewDividerRight;
    }

    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same NestedScrollView passed to the constructor, the view whose subtree
        // holds all the others.
        return root;
    }
}
