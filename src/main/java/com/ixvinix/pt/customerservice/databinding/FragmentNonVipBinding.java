/*
 * Binds the fragment_non_vip layout, whose root must be a LinearLayout, to a holder with an intro
 * image and an intro layout. inflate creates the tree and hands it to bind. bind requires the
 * intro_image child and throws a NullPointerException naming it when it is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNonVipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final LinearLayout introLayout;

  private FragmentNonVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView introImage,
      @NonNull LinearLayout introLayout) {
    this.rootView = rootView;
    this.introImage = introImage;
    this.introLayout = introLayout;
  }

  @NonNull
  public static FragmentNonVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. It is attached by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_non_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intro_image;
      ImageView introImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.intro_image);
      if (introImage == null) {
        break missingId;
      }

      // introLayout is the root itself, cast rather than looked up, so it always exists and needs
      // no null check. It and rootView are the same view.
      LinearLayout introLayout = (LinearLayout) rootView;

      return new FragmentNonVipBinding((LinearLayout) rootView, introImage, introLayout);
    }
    // The only id that can reach this point is intro_image, the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
