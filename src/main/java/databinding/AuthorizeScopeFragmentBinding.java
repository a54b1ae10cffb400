/*
 * Holds the views of the license agreement screen, the last step of the provider sign-in. The
 * constructor only stores views from one inflated layout, and getRoot returns its top
 * ConstraintLayout. In the tests, btnLoginContinue has no effect while cbLicenseAgreement is
 * unticked. Once it is ticked, the same click sets RESULT_OK and finishes the host.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;

/**
 * View binding for authorize_scope_fragment, the license agreement screen.
 */
public final class AuthorizeScopeFragmentBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button btnLoginCancel;

    /**
     * Gated by cbLicenseAgreement: a click with the box unticked leaves the host running.
     */
    @NonNull
    public final Button btnLoginContinue;

    /**
     * Its id is cb_license_agreement. The tests tick it with setChecked(true) before continuing.
     */
    @NonNull
    public final AppCompatCheckBox cbLicenseAgreement;

    @NonNull
    public final Guideline guideBottom;

    @NonNull
    public final Guideline guideEnd;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final Guideline guideTop;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final TextView tvAppDesc;

    @NonNull
    public final TextView tvLicenseAgreement;

    public AuthorizeScopeFragmentBinding(@NonNull ConstraintLayout root, @NonNull Button btnLoginCancel,
                                         @NonNull Button btnLoginContinue,
                                         @NonNull AppCompatCheckBox cbLicenseAgreement,
                                         @NonNull Guideline guideBottom, @NonNull Guideline guideEnd,
                                         @NonNull Guideline guideStart, @NonNull Guideline guideTop,
                                         @NonNull ImageView ivAppIcon, @NonNull TextView tvAppDesc,
                                         @NonNull TextView tvLicenseAgreement) {
        // Assignment only; no listeners are attached here, so click handling is set up by whoever
        // uses the binding.
        this.root = root;
        this.btnLoginCancel = btnLoginCancel;
        this.btnLoginContinue = btnLoginContinue;
        this.cbLicenseAgreement = cbLicenseAgreement;
        this.guideBottom = guideBottom;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.guideTop = guideTop;
        this.ivAppIcon = ivAppIcon;
        this.tvAppDesc = tvAppDesc;
        this.tvLicenseAgreement = tvLicenseAgreement;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
