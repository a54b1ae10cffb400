/*
 * Gives typed handles to R.layout.roaming_application_step2: a RelativeLayout root with a group
 * container, a ListView, a TextView with ID next, a title LinearLayout and a TextView with ID
 * to_country. The three-argument inflate inflates detached, adds the root to parent when asked and
 * delegates to bind. bind resolves five children by ID and reuses the root itself as
 * contentLayout. It builds the binding only if every lookup succeeds; the first miss raises a
 * NullPointerException naming that resource.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingApplicationStep2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout groupContainer;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView toCountryText;

  private RoamingApplicationStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout groupContainer, @NonNull ListView listView, @NonNull TextView nextText,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout titleLayout,
      @NonNull TextView toCountryText) {
    this.rootView = rootView;
    this.groupContainer = groupContainer;
    this.listView = listView;
    this.nextText = nextText;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.toCountryText = toCountryText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingApplicationStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the return value the layout root instead of parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.roaming_application_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingApplicationStep2Binding bind(@NonNull View rootView) {
    // Find each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in the order group_container, listV, next, title, to_country. If next is
    // missing, for example, the first two are found, id is left at next and the exception reports
    // it; title and to_country are never searched.
    missingId: {
      id = R.id.group_container;
      LinearLayout groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = R.id.listV;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.next;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      // Reusing the root does not change id, so a later miss still reports its own ID; a root that
      // is not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.title;
      // The title ID is typed here as a LinearLayout; if the XML declared another class there,
      // this assignment would throw ClassCastException.
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.to_country;
      TextView toCountryText = ViewBindings.findChildViewById(rootView, id);
      if (toCountryText == null) {
        break missingId;
      }

      return new RoamingApplicationStep2Binding((RelativeLayout) rootView, groupContainer, listView,
          nextText, contentLayout, titleLayout, toCountryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
