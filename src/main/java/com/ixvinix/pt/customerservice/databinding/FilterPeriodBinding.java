/*
 * Binds the period-filter layout, a LinearLayout root with top, title and bottom sections, a close
 * image, a confirm button, a divider view and a RecyclerView. Both inflate overloads route to
 * bind, which checks eight child ids one by one and throws on the first that cannot be found, so
 * no binding is built with a null field. The fields are public and final, so a binding keeps
 * pointing at the same view objects for its whole life.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FilterPeriodBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final Button confirmSelectionButton;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  private FilterPeriodBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView closeImage, @NonNull Button confirmSelectionButton, @NonNull View line,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeImage = closeImage;
    this.confirmSelectionButton = confirmSelectionButton;
    this.line = line;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is referenced as filterpreiodlayout; renaming the resource file requires this
    // R.layout reference to change with it.
    View root = inflater.inflate(R.layout.filterpreiodlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in the order bottom, close, confirm_selectionBt, line, recyclerView, title,
      // titleLayout, top; because id is updated before each search, the exception names the first
      // absent view. For example, a layout missing both close and top reports close.
      id = R.id.bottom;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.confirm_selectionBt;
      Button confirmSelectionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmSelectionButton == null) {
        break missingId;
      }

      id = R.id.line;
      // line is kept as a plain View, so no cast is done and a view of any type with that id is
      // accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // The id title resolves to titleText while titleLayout is a separate RelativeLayout; both
      // ids must exist in the layout.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new FilterPeriodBinding((LinearLayout) rootView, bottomLayout, closeImage,
          confirmSelectionButton, line, recyclerView, titleText, titleLayout, topLayout);
    }
    // The message uses the full resource name in package:type/entry form rather than the bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
