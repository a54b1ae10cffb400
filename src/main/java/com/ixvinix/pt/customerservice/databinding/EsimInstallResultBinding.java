/*
 * Wraps the view tree of the fragment_esim_install_result layout so callers reach its image, four
 * TextViews and two Buttons through typed final fields instead of repeated lookups. An instance
 * comes either from inflate, which builds the tree and hands it to bind, or from bind called
 * directly on a tree the caller already has. bind looks each id up in turn and constructs the
 * object only when all seven are found; otherwise it throws, naming the first id that is missing.
 * The root must be a ConstraintLayout.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class EsimInstallResultBinding {
  /**
   * Root of the bound tree: the same view that bind received, cast to ConstraintLayout, and
   * reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView installImage;

  @NonNull
  public final TextView result;

  @NonNull
  public final Button resultApplyAgainButton;

  @NonNull
  public final Button resultBack;

  @NonNull
  public final TextView resultContent;

  @NonNull
  public final TextView resultDownload;

  @NonNull
  public final TextView resultStatus;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private EsimInstallResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView installImage, @NonNull TextView result,
      @NonNull Button resultApplyAgainButton, @NonNull Button resultBack,
      @NonNull TextView resultContent, @NonNull TextView resultDownload,
      @NonNull TextView resultStatus) {
    this.rootView = rootView;
    this.installImage = installImage;
    this.result = result;
    this.resultApplyAgainButton = resultApplyAgainButton;
    this.resultBack = resultBack;
    this.resultContent = resultContent;
    this.resultDownload = resultDownload;
    this.resultStatus = resultStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsimInstallResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters for the
    // root, while bind still runs on a detached tree. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_esim_install_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsimInstallResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.install_image;
      ImageView installImage = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (installImage == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_apply_again_button;
      Button resultApplyAgainButton = ViewBindings.<Button>findChildViewById(rootView, id);
      if (resultApplyAgainButton == null) {
        break missingId;
      }

      id = R.id.result_back;
      Button resultBack = ViewBindings.<Button>findChildViewById(rootView, id);
      if (resultBack == null) {
        break missingId;
      }

      id = R.id.result_content;
      TextView resultContent = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.result_download;
      TextView resultDownload = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (resultDownload == null) {
        break missingId;
      }

      id = R.id.result_status;
      TextView resultStatus = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (resultStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new EsimInstallResultBinding((ConstraintLayout) rootView, installImage, result,
          resultApplyAgainButton, resultBack, resultContent, resultDownload, resultStatus);
    }
    // Turns the numeric id left by the failed step into its full resource name. A missing
    // result_back, for example, is then reported by name instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
