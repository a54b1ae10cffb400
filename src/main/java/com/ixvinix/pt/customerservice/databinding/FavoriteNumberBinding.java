/*
 * Binds favoritenumber_layout, whose LinearLayout root holds two RelativeLayouts, a LinearLayout,
 * an ImageView, a Button, a plain View, two TextViews, a RecyclerView and an EditText. Two inflate
 * overloads exist: the one-argument form delegates with no parent and no attachment, and both end
 * in bind. bind resolves the ten child ids in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a returned binding has every field set.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FavoriteNumberBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button confirmSelectionBt;

  /**
   * Kept as a plain View because bind assigns this lookup without a cast, so a view of any type
   * with this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final RelativeLayout top;

  private FavoriteNumberBinding(@NonNull LinearLayout root, @NonNull LinearLayout bottom,
      @NonNull ImageView close, @NonNull Button confirmSelectionBt, @NonNull View line,
      @NonNull TextView message, @NonNull RecyclerView recyclerView, @NonNull EditText search,
      @NonNull RelativeLayout title, @NonNull TextView titleTxt, @NonNull RelativeLayout top) {
    this.root = root;
    this.bottom = bottom;
    this.close = close;
    this.confirmSelectionBt = confirmSelectionBt;
    this.line = line;
    this.message = message;
    this.recyclerView = recyclerView;
    this.search = search;
    this.title = title;
    this.titleTxt = titleTxt;
    this.top = top;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FavoriteNumberBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out of this block with id still holding the id just searched. For
    // example, if message and search are both missing, the lookup stops at message and the error
    // names only message.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Field names drop the underscores and case changes of their ids, so confirm_selectionBt
      // binds to confirmSelectionBt and title_Txt to titleTxt. title itself is the RelativeLayout.
      id = R.id.confirm_selectionBt;
      Button confirmSelectionBt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmSelectionBt == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_Txt;
      TextView titleTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new FavoriteNumberBinding((LinearLayout) rootView, bottom, close, confirmSelectionBt,
          line, message, recyclerView, search, title, titleTxt, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the root's own layout_ attributes have no container to turn them into layout
   * params, so the caller places and sizes the view itself.
   */
  @NonNull
  public static FavoriteNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is done by addView so that the returned root
    // is the inflated view, and this requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.favoritenumber_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
