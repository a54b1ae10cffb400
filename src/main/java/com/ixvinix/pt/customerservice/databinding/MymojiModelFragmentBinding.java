/*
 * Turns the fragment_mymoji_model layout into a typed holder with a ScrollView root. inflate
 * builds the tree and passes the root to bind, which looks up nine children by id. bind returns a
 * holder only when all nine are present; otherwise it throws with the first missing id's name.
 * Field types follow the casts in bind, so deleteButton and changeLook are TextViews while the two
 * model buttons are Buttons.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class MymojiModelFragmentBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to ScrollView.
   */
  private final ScrollView rootView;

  public final LinearLayout buttonLayout;

  public final TextView changeLook;

  public final Button changeModelButton;

  public final Button createModelButton;

  public final TextView deleteButton;

  public final TextView makeSticker;

  public final ImageView model;

  public final ImageView mymojiIcon;

  public final ProgressBar progressBar;

  /**
   * Private and called only at the end of bind, so every field is set to a found view.
   */
  private MymojiModelFragmentBinding(ScrollView rootView, LinearLayout buttonLayout,
      TextView changeLook, Button changeModelButton, Button createModelButton,
      TextView deleteButton, TextView makeSticker, ImageView model, ImageView mymojiIcon,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.changeLook = changeLook;
    this.changeModelButton = changeModelButton;
    this.createModelButton = createModelButton;
    this.deleteButton = deleteButton;
    this.makeSticker = makeSticker;
    this.model = model;
    this.mymojiIcon = mymojiIcon;
    this.progressBar = progressBar;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static MymojiModelFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because the attach path calls
    // parent.addView.
    View root = inflater.inflate(R.layout.fragment_mymoji_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MymojiModelFragmentBinding bind(View rootView) {
    // Set before every lookup so the error path knows which id failed.
    int id;
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.change_look;
      TextView changeLook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeLook == null) {
        break missingId;
      }

      id = R.id.change_model_button;
      Button changeModelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeModelButton == null) {
        break missingId;
      }

      id = R.id.create_model_button;
      Button createModelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createModelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      // Cast to TextView, so a view of an unrelated class under delete_button stops bind with
      // ClassCastException rather than the missing-id exception. A Button here would still pass,
      // since Button extends TextView.
      TextView deleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.make_sticker;
      TextView makeSticker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (makeSticker == null) {
        break missingId;
      }

      id = R.id.model;
      ImageView model = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.mymoji_icon;
      ImageView mymojiIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mymojiIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new MymojiModelFragmentBinding((ScrollView) rootView, buttonLayout, changeLook,
          changeModelButton, createModelButton, deleteButton, makeSticker, model, mymojiIcon,
          progressBar);
    }
    // Reached only by a break. For example, if progress_bar alone is missing, the eight earlier
    // lookups succeed and the message names progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
