/*
 * Binds the views of the fast_renewal_fragment_step4 layout, whose root is a RelativeLayout, to
 * typed fields. inflate creates the tree and defers to bind, which looks up six child ids in order
 * and builds the instance only when all are present. rootContainer and the view returned by
 * getRoot are the same object, because bind gets rootContainer by casting rootView instead of by a
 * lookup.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FastRenewalStep4Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout eEditionLinear;

  @NonNull
  public final CheckedTextView fastRenewalDownloadLink;

  @NonNull
  public final CheckedTextView fastRenewalEEdition;

  @NonNull
  public final TextView fastRenewalEEditionContent;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView ebillingNoticeText;

  private FastRenewalStep4Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout eEditionLinear, @NonNull CheckedTextView fastRenewalDownloadLink,
      @NonNull CheckedTextView fastRenewalEEdition, @NonNull TextView fastRenewalEEditionContent,
      @NonNull RelativeLayout rootContainer, @NonNull TextView confirmText,
      @NonNull TextView ebillingNoticeText) {
    this.rootView = rootView;
    this.eEditionLinear = eEditionLinear;
    this.fastRenewalDownloadLink = fastRenewalDownloadLink;
    this.fastRenewalEEdition = fastRenewalEEdition;
    this.fastRenewalEEditionContent = fastRenewalEEditionContent;
    this.rootContainer = rootContainer;
    this.confirmText = confirmText;
    this.ebillingNoticeText = ebillingNoticeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastRenewalStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent still supplies layout params, then adds the
    // root by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fast_renewal_fragment_step4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastRenewalStep4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any lookup that comes back null jumps past this block, leaving id set to the id that was not
    // found, so the error names only that first absent view.
    missingId: {
      id = R.id.e_edition_Linear;
      LinearLayout eEditionLinear = ViewBindings.findChildViewById(rootView, id);
      if (eEditionLinear == null) {
        break missingId;
      }

      id = R.id.fast_renewal_download_link;
      CheckedTextView fastRenewalDownloadLink = ViewBindings.findChildViewById(rootView, id);
      if (fastRenewalDownloadLink == null) {
        break missingId;
      }

      id = R.id.fast_renewal_e_edition;
      CheckedTextView fastRenewalEEdition = ViewBindings.findChildViewById(rootView, id);
      if (fastRenewalEEdition == null) {
        break missingId;
      }

      id = R.id.fast_renewal_e_edition_content;
      TextView fastRenewalEEditionContent = ViewBindings.findChildViewById(rootView, id);
      if (fastRenewalEEditionContent == null) {
        break missingId;
      }

      // The root is taken by a cast because findChildViewById searches only descendants and would
      // not find the root's own id. A root that is not a RelativeLayout throws ClassCastException
      // here, before the remaining lookups run.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.sure;
      // Field names are not the ids here: R.id.sure is stored as confirmText, and
      // R.id.text_ebilling_notice as ebillingNoticeText.
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.text_ebilling_notice;
      TextView ebillingNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (ebillingNoticeText == null) {
        break missingId;
      }

      return new FastRenewalStep4Binding((RelativeLayout) rootView, eEditionLinear,
          fastRenewalDownloadLink, fastRenewalEEdition, fastRenewalEEditionContent, rootContainer,
          confirmText, ebillingNoticeText);
    }
    // Names the id still held in id. For example, if sure is missing, the message ends in id/sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
