/*
 * Binds the vh_uupon_history layout, a LinearLayout holding five TextViews. inflate builds the
 * tree and passes its root to bind. bind finds each TextView by id and builds the binding only if
 * all five are there; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class UuponHistoryItemBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView date;

  /**
   * Field names follow the layout ids in camel case: fuyoRiyu comes from fuyo_riyu, kmtgName from
   * kmtg_name and torihikiKbn from torihiki_kbn.
   */
  @NonNull
  public final TextView fuyoRiyu;

  @NonNull
  public final TextView kmtgName;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView torihikiKbn;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private UuponHistoryItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView date,
      @NonNull TextView fuyoRiyu, @NonNull TextView kmtgName, @NonNull TextView point,
      @NonNull TextView torihikiKbn) {
    this.rootLayout = rootLayout;
    this.date = date;
    this.fuyoRiyu = fuyoRiyu;
    this.kmtgName = kmtgName;
    this.point = point;
    this.torihikiKbn = torihikiKbn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UuponHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item's own root, which bind searches;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.vh_uupon_history, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UuponHistoryItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups stop at the first missing id. For example, if point is absent, date, fuyo_riyu
    // and kmtg_name were found, torihiki_kbn is never checked, and the exception names point.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fuyo_riyu;
      TextView fuyoRiyu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fuyoRiyu == null) {
        break missingId;
      }

      id = R.id.kmtg_name;
      TextView kmtgName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kmtgName == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.torihiki_kbn;
      TextView torihikiKbn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (torihikiKbn == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new UuponHistoryItemBinding((LinearLayout) rootView, date, fuyoRiyu, kmtgName, point,
          torihikiKbn);
    }
    // getResourceName gives the full package, type and entry name, so the message ends in id/
    // followed by the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
