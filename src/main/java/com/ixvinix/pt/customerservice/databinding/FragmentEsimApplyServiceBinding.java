/*
 * Binds the fragment_esim_apply_service layout, a ConstraintLayout root, to a holder with nine
 * child views found by id: a WebView, a CheckedTextView, five TextViews and three LinearLayouts.
 * Callers either go through inflate, which creates the tree, or call bind on a tree they already
 * have. bind resolves the children in a fixed order and throws on the first one missing, so every
 * field of a returned holder is non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEsimApplyServiceBinding {
  /**
   * Kept private and returned by getRoot. It is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CheckedTextView esimChecked;

  @NonNull
  public final TextView esimCheckedText;

  /**
   * nextButton and submitButton are typed as TextView, not Button, because bind casts the views
   * with ids next_button and submit_button to TextView.
   */
  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private FragmentEsimApplyServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull CheckedTextView esimChecked,
      @NonNull TextView esimCheckedText, @NonNull TextView nextButton,
      @NonNull LinearLayout nextLayout, @NonNull TextView submitButton,
      @NonNull LinearLayout submitLayout, @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.esimChecked = esimChecked;
    this.esimCheckedText = esimCheckedText;
    this.nextButton = nextButton;
    this.nextLayout = nextLayout;
    this.submitButton = submitButton;
    this.submitLayout = submitLayout;
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsimApplyServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout parameters. A true
    // attachToParent then adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_esim_apply_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsimApplyServiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields. Before each check, id is set to the id of the
    // view being checked.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.esim_checked;
      // Cast to CheckedTextView, so the view with id esim_checked must be that type or a subclass.
      // Any other type fails with ClassCastException rather than the missing-view message.
      CheckedTextView esimChecked = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.esim_checked);
      if (esimChecked == null) {
        break missingId;
      }

      id = R.id.esim_checked_text;
      TextView esimCheckedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.esim_checked_text);
      if (esimCheckedText == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.next_button);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_layout;
      LinearLayout nextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.next_layout);
      if (nextLayout == null) {
        break missingId;
      }

      // As with next_button, the submit view only needs to be a TextView for this cast to succeed.
      id = R.id.submit_button;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.submit_button);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.submit_layout);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The WebView is looked up last. If every other child is found but webView is absent, the
      // exception names webView.
      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      // Constructed only after all nine lookups return non-null, so no partly filled holder is
      // ever returned.
      return new FragmentEsimApplyServiceBinding((ConstraintLayout) rootView, bottomLayout,
          esimChecked, esimCheckedText, nextButton, nextLayout, submitButton, submitLayout, title,
          webView);
    }
    // Converts the recorded id into its resource name so the thrown NullPointerException says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
