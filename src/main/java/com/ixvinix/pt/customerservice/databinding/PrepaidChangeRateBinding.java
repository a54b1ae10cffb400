/*
 * Binds the prepaid rate-change screen, a RelativeLayout root showing current and after values for
 * two items, a reminders LinearLayout and a next button. inflate inflates detached, attaches on
 * request and passes the view to bind. bind looks up six children by id, stopping at the first
 * missing one, and takes rootLayout directly from the root instead of searching for it. Outside
 * code reaches the root through the public rootLayout field, since rootView is private.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class PrepaidChangeRateBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView afterGenerationsValue;

  @NonNull
  public final TextView afterProgramValue;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView nowGenerationsValue;

  @NonNull
  public final TextView nowProgramValue;

  @NonNull
  public final LinearLayout remindersLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  private PrepaidChangeRateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView afterGenerationsValue, @NonNull TextView afterProgramValue,
      @NonNull Button nextButton, @NonNull TextView nowGenerationsValue,
      @NonNull TextView nowProgramValue, @NonNull LinearLayout remindersLayout,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.afterGenerationsValue = afterGenerationsValue;
    this.afterProgramValue = afterProgramValue;
    this.nextButton = nextButton;
    this.nowGenerationsValue = nowGenerationsValue;
    this.nowProgramValue = nowProgramValue;
    this.remindersLayout = remindersLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static PrepaidChangeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prepaid_changerate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidChangeRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix case, such as after_generations_Value and next_Bt; each R constant comes from
      // the resource name, so the layout must use these exact spellings.
      id = R.id.after_generations_Value;
      TextView afterGenerationsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (afterGenerationsValue == null) {
        break missingId;
      }

      id = R.id.after_program_Value;
      TextView afterProgramValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (afterProgramValue == null) {
        break missingId;
      }

      id = R.id.next_Bt;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.now_generations_Value;
      TextView nowGenerationsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nowGenerationsValue == null) {
        break missingId;
      }

      id = R.id.now_program_Value;
      TextView nowProgramValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nowProgramValue == null) {
        break missingId;
      }

      id = R.id.reminders_LinearLayout;
      LinearLayout remindersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (remindersLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a lookup, and the same object is passed as both
      // rootView and rootLayout below; a different root type throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new PrepaidChangeRateBinding((RelativeLayout) rootView, afterGenerationsValue,
          afterProgramValue, nextButton, nowGenerationsValue, nowProgramValue, remindersLayout,
          rootLayout);
    }
    // Only a break from the block above reaches here, with id still set to the lookup that
    // returned null; for example, a layout lacking next_Bt but holding both after values reports
    // next_Bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
