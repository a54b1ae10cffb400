/*
 * Holds the views of the consent screen, where the user agrees to or rejects the access listed for
 * one account. As with the other bindings, the constructor only stores views from one inflated
 * layout, and getRoot returns the ConstraintLayout at the top. In the tests, tvClientAccess and
 * tvTrustApp show the requesting app's name inside fixed Chinese sentences, tvAccount shows the
 * picked account's phone number, and rvScopeList has one row per requested item. btnAgree and
 * btnReject lead the host to the license agreement screen or to a canceled result.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * View binding for authorize_list_fragment, the provider's consent screen.
 */
public final class AuthorizeListBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Barrier barrierLoginLabel;

    /**
     * Clicking it moves the test host on to AuthorizeScopeFragment through onAgree.
     */
    @NonNull
    public final Button btnAgree;

    /**
     * Clicking it finishes the test host at once with RESULT_CANCELED through onReject.
     */
    @NonNull
    public final Button btnReject;

    @NonNull
    public final Guideline guideBottom;

    @NonNull
    public final Guideline guideEnd;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final ImageView ivLogo;

    /**
     * One row per entry of the view model's itemList; the test host's two entries give a count of
     * 2.
     */
    @NonNull
    public final RecyclerView rvScopeList;

    @NonNull
    public final Space spaceButtonsTop;

    @NonNull
    public final Space spaceClientInfoBottom;

    /**
     * Shows the picked account's phone number, for example 0987654321 after the second row is
     * picked.
     */
    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAllowActions;

    @NonNull
    public final TextView tvClientAccess;

    @NonNull
    public final TextView tvLabelLicenseAgreement;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTrustApp;

    @NonNull
    public final View vTopSeperator;

    public AuthorizeListBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrierLoginLabel,
                                @NonNull Button btnAgree, @NonNull Button btnReject,
                                @NonNull Guideline guideBottom, @NonNull Guideline guideEnd,
                                @NonNull Guideline guideStart, @NonNull ImageView ivAppIcon,
                                @NonNull ImageView ivLogo, @NonNull RecyclerView rvScopeList,
                                @NonNull Space spaceButtonsTop, @NonNull Space spaceClientInfoBottom,
                                @NonNull TextView tvAccount, @NonNull TextView tvAllowActions,
                                @NonNull TextView tvClientAccess, @NonNull TextView tvLabelLicenseAgreement,
                                @NonNull TextView tvTitle, @NonNull TextView tvTrustApp,
                                @NonNull View vTopSeperator) {
        // The @NonNull marks are not checked at runtime, so each field holds exactly what the
        // caller passed, null included.
        this.root = root;
        this.barrierLoginLabel = barrierLoginLabel;
        this.btnAgree = btnAgree;
        this.btnReject = btnReject;
        this.guideBottom = guideBottom;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.ivAppIcon = ivAppIcon;
        this.ivLogo = ivLogo;
        this.rvScopeList = rvScopeList;
        this.spaceButtonsTop = spaceButtonsTop;
        this.spaceClientInfoBottom = spaceClientInfoBottom;
        this.tvAccount = tvAccount;
        this.tvAllowActions = tvAllowActions;
        this.tvClientAccess = tvClientAccess;
        this.tvLabelLicenseAgreement = tvLabelLicenseAgreement;
        this.tvTitle = tvTitle;
        this.tvTrustApp = tvTrustApp;
        this.vTopSeperator = vTopSeperator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // The returned layout is the constructor's root argument and contains every other view
        // held here.
        return root;
    }
}
