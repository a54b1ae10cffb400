/*
 * Inflates or wraps favoritenumber_edit and holds typed references to ten child views: title and
 * number text, a nickName EditText with a nickNameWordsCount text, a close image, confirm and
 * delete buttons, a line View, and top and bottom LinearLayouts. Both inflate overloads converge
 * on bind. bind looks up the ids in alphabetical field order, bottom through top, and builds the
 * binding only if every one is found. Once an instance exists, each field holds a non-null view.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class FavoriteNumberEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Button delete;

  @NonNull
  public final View line;

  @NonNull
  public final EditText nickName;

  @NonNull
  public final TextView nickNameWordsCount;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  private FavoriteNumberEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ImageView close, @NonNull Button confirm, @NonNull Button delete, @NonNull View line,
      @NonNull EditText nickName, @NonNull TextView nickNameWordsCount, @NonNull TextView number,
      @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.close = close;
    this.confirm = confirm;
    this.delete = delete;
    this.line = line;
    this.nickName = nickName;
    this.nickNameWordsCount = nickNameWordsCount;
    this.number = number;
    this.title = title;
    this.top = top;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteNumberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value stays the new root; parent, if given, only shapes
    // the layout params until addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.favoritenumber_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteNumberEditBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Example: with every view present except nickNameWordsCount, the six ids before it are found,
    // id is left at R.id.nickNameWordsCount when the break runs, and number, title and top are
    // never searched.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nickName;
      EditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.nickNameWordsCount;
      TextView nickNameWordsCount = ViewBindings.findChildViewById(rootView, id);
      if (nickNameWordsCount == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; confirm and delete are
      // both Buttons and nickNameWordsCount, number and title are all TextViews, so swapping two
      // of them would still compile but wire the wrong views. The root cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new FavoriteNumberEditBinding((LinearLayout) rootView, bottom, close, confirm, delete,
          line, nickName, nickNameWordsCount, number, title, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
