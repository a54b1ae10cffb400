/*
 * Binds id_verification_fragment, a RelativeLayout root with four EditTexts, a Button, a TextView
 * and two LinearLayouts. inflate produces the tree and passes it to bind. bind resolves the eight
 * child ids and returns a binding only when all are found; otherwise it throws with the resource
 * name of the first id missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Instances come only from bind, since the constructor is private, and each field points at one
 * view of the bound tree for the binding's lifetime.
 */
public final class IdVerificationBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button accountBt;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final EditText dayEdit;

  @NonNull
  public final EditText idEdit;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final EditText monthEdit;

  @NonNull
  public final TextView phonenum;

  @NonNull
  public final EditText yearEdit;

  /**
   * Assigns the resolved views without checks; the non-null contract on each field rests on bind
   * having found them all.
   */
  private IdVerificationBinding(@NonNull RelativeLayout root, @NonNull Button accountBt,
      @NonNull LinearLayout birthdayLayout, @NonNull EditText dayEdit, @NonNull EditText idEdit,
      @NonNull LinearLayout layoutBottom, @NonNull EditText monthEdit, @NonNull TextView phonenum,
      @NonNull EditText yearEdit) {
    this.root = root;
    this.accountBt = accountBt;
    this.birthdayLayout = birthdayLayout;
    this.dayEdit = dayEdit;
    this.idEdit = idEdit;
    this.layoutBottom = layoutBottom;
    this.monthEdit = monthEdit;
    this.phonenum = phonenum;
    this.yearEdit = yearEdit;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Casts follow the field types, so an id that resolves to a different view class throws
   * ClassCastException rather than reaching the missing-id message.
   */
  @NonNull
  public static IdVerificationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the failed id. For example, with
    // month_Edit and year_Edit both absent, the search stops at month_Edit and reports that one.
    missingId: {
      id = R.id.account_bt;
      Button accountBt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accountBt == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      LinearLayout birthdayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.day_Edit;
      EditText dayEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dayEdit == null) {
        break missingId;
      }

      id = R.id.id_Edit;
      EditText idEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (idEdit == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.month_Edit;
      EditText monthEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (monthEdit == null) {
        break missingId;
      }

      id = R.id.phonenum;
      TextView phonenum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phonenum == null) {
        break missingId;
      }

      id = R.id.year_Edit;
      EditText yearEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (yearEdit == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout rather than looked up by id, so the layout's top
      // element must be that class.
      return new IdVerificationBinding((RelativeLayout) rootView, accountBt, birthdayLayout, dayEdit,
          idEdit, layoutBottom, monthEdit, phonenum, yearEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IdVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params while attachment is left to addView, which keeps the inflated
    // root as the return value. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.id_verification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
