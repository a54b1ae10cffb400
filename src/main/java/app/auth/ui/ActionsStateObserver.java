/*
 * Reacts to actions-state updates by filling in the authorization list screen once the state is
 * Loaded. It pushes the client name into the view model, shows the allowed-actions text and the
 * app icon, and builds the license-agreement label. Any state other than Loaded is ignored. The
 * label is formatted with the client name, and it gets tappable privacy-policy and terms links
 * only when both URLs are non-empty; otherwise it is plain text.
 */
package app.auth.ui;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ixvinix.twmid.provider.R;

import java.util.Arrays;

import databinding.AuthorizeListBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import util.LicenseTextBuilder;
import viewmodel.ConfirmViewModel;
import viewmodel.ConfirmViewModel.ActionsState;
import viewmodel.ConfirmViewModel.ActionsState.Loaded;

public final class ActionsStateObserver implements Observer {
    public final AuthorizeListFragment owner;

    public ActionsStateObserver(AuthorizeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        ActionsState actionsState = (ActionsState) o;
        if (actionsState instanceof Loaded) {
            ConfirmViewModel viewModel = owner.getViewModel();
            Loaded loaded = (Loaded) actionsState;
            viewModel.setClientName(loaded.clientName);
            AuthorizeListBinding vb = owner.getBinding();
            Intrinsics.checkNotNull(vb);
            TextView tvAllowActions = vb.tvAllowActions;
            Intrinsics.checkNotNullExpressionValue(tvAllowActions, "vb.tvAllowActions");
            tvAllowActions.setText(loaded.allowActionsText);
            vb.ivAppIcon.setImageBitmap(loaded.appIcon);
            // Links are shown only when both URLs are present.
            boolean hasLinks;
            // Example: a non-empty privacyUrl with an empty termsUrl gives false, so the label is
            // plain text even though one URL exists; null and empty count alike.
            if (loaded.privacyUrl != null && loaded.privacyUrl.length() != 0 && loaded.termsUrl != null && loaded.termsUrl.length() != 0) {
                hasLinks = true;
            } else {
                hasLinks = false;
            }
            if (hasLinks == true) {
                TextView tvLabelLicenseAgreement = vb.tvLabelLicenseAgreement;
                Intrinsics.checkNotNullExpressionValue(tvLabelLicenseAgreement, "vb.tvLabelLicenseAgreement");

                String string = owner.getString(R.string.p_would_provide_private_info);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.p_would_provide_private_info)");
                // The one-element array is the varargs list, so the template's single placeholder
                // takes the client name.
                String format = String.format(string, Arrays.copyOf(new Object[]{loaded.clientName}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                // Labels and click actions are passed in matching order, privacy policy first and
                // terms second, and each action opens its own URL.
                tvLabelLicenseAgreement.setText(LicenseTextBuilder.build(
                        format,
                        new String[]{owner.getString(R.string.privacy_policy), owner.getString(R.string.items_of_service)},
                        new Function0[]{new OpenUrlAction(owner, loaded.privacyUrl), new OpenUrlAction(owner, loaded.termsUrl)}
                ));
                // Without LinkMovementMethod, clickable spans in a TextView do not react to taps.
                tvLabelLicenseAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (hasLinks == false) {
                TextView tvLabelLicenseAgreement = vb.tvLabelLicenseAgreement;
                Intrinsics.checkNotNullExpressionValue(tvLabelLicenseAgreement, "vb.tvLabelLicenseAgreement");
                String string = owner.getString(R.string.p_would_provide_private_info);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.p_would_provide_private_info)");
                String format = String.format(string, Arrays.copyOf(new Object[]{loaded.clientName}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                // The plain string replaces any earlier linked label, so a later Loaded state
                // without both URLs removes the links from the shown text.
                tvLabelLicenseAgreement.setText(format);
            }
        }
    }
}
