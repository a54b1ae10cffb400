/*
 * Gives typed access to the fragment_dcb_setting_password layout: a confirm Button, three groups
 * of four EditText boxes (old, new and new-confirm), the three group titles and two containers.
 * inflate creates the layout and hands the root to bind. bind resolves all eighteen children in a
 * fixed order and builds the holder only when none of them is missing. Because the fields are
 * public and final, they keep pointing at the same views once bound. Reading and writing the boxes
 * is left to the caller.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class DcbSettingPasswordFragmentBinding {
  /**
   * This is the root view handed to bind, and it must be a RelativeLayout because bind casts it.
   */
  private final RelativeLayout rootView;

  public final Button confirmButton;

  /**
   * The boxes in each group are numbered 1 to 4 and map to the ids ending in Number1 to Number4 of
   * the matching edit_..._pwd group.
   */
  public final EditText newConfirmPwd1;

  public final EditText newConfirmPwd2;

  public final EditText newConfirmPwd3;

  public final EditText newConfirmPwd4;

  public final EditText newPwd1;

  public final EditText newPwd2;

  public final EditText newPwd3;

  public final EditText newPwd4;

  public final EditText oldPwd1;

  public final EditText oldPwd2;

  public final EditText oldPwd3;

  public final EditText oldPwd4;

  public final LinearLayout layoutBottom;

  /**
   * This is the ConstraintLayout found by the id layout_old_pwd; bind only checks that it exists,
   * not what it contains.
   */
  public final ConstraintLayout layoutOldPwd;

  public final TextView newConfirmTitle;

  public final TextView newTitle;

  public final TextView oldTitle;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked to be non-null.
   */
  private DcbSettingPasswordFragmentBinding(RelativeLayout rootView,
      Button confirmButton, EditText newConfirmPwd1,
      EditText newConfirmPwd2, EditText newConfirmPwd3,
      EditText newConfirmPwd4, EditText newPwd1, EditText newPwd2,
      EditText newPwd3, EditText newPwd4, EditText oldPwd1,
      EditText oldPwd2, EditText oldPwd3, EditText oldPwd4,
      LinearLayout layoutBottom, ConstraintLayout layoutOldPwd,
      TextView newConfirmTitle, TextView newTitle, TextView oldTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.newConfirmPwd1 = newConfirmPwd1;
    this.newConfirmPwd2 = newConfirmPwd2;
    this.newConfirmPwd3 = newConfirmPwd3;
    this.newConfirmPwd4 = newConfirmPwd4;
    this.newPwd1 = newPwd1;
    this.newPwd2 = newPwd2;
    this.newPwd3 = newPwd3;
    this.newPwd4 = newPwd4;
    this.oldPwd1 = oldPwd1;
    this.oldPwd2 = oldPwd2;
    this.oldPwd3 = oldPwd3;
    this.oldPwd4 = oldPwd4;
    this.layoutBottom = layoutBottom;
    this.layoutOldPwd = layoutOldPwd;
    this.newConfirmTitle = newConfirmTitle;
    this.newTitle = newTitle;
    this.oldTitle = oldTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DcbSettingPasswordFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the new root rather than parent; attaching, when
    // it is asked for, happens on the next lines through addView.
    View root = inflater.inflate(R.layout.fragment_dcb_setting_password, parent, false);
    // If parent is null and attachToParent is true, the call fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any root that is already inflated, not only one from inflate. The lookup order
   * is the confirm button, the four confirm boxes, the four new boxes, the four old boxes, the two
   * layouts and then the three titles.
   */
  public static DcbSettingPasswordFragmentBinding bind(View rootView) {
    // i is reassigned before each lookup. When a check fails, it holds the id that failed, and the
    // nested ifs fall straight through to the exception.
    int i = R.id.bt_confirm;
    Button confirmButton = ViewBindings.findChildViewById(rootView, i);
    if (confirmButton != null) {
      i = R.id.edit_new_confirm_pwd_Number1;
      EditText newConfirmPwd1 = ViewBindings.findChildViewById(rootView, i);
      if (newConfirmPwd1 != null) {
        i = R.id.edit_new_confirm_pwd_Number2;
        EditText newConfirmPwd2 = ViewBindings.findChildViewById(rootView, i);
        if (newConfirmPwd2 != null) {
          i = R.id.edit_new_confirm_pwd_Number3;
          EditText newConfirmPwd3 = ViewBindings.findChildViewById(rootView, i);
          if (newConfirmPwd3 != null) {
            i = R.id.edit_new_confirm_pwd_Number4;
            EditText newConfirmPwd4 = ViewBindings.findChildViewById(rootView, i);
            if (newConfirmPwd4 != null) {
              i = R.id.edit_new_pwd_Number1;
              EditText newPwd1 = ViewBindings.findChildViewById(rootView, i);
              if (newPwd1 != null) {
                i = R.id.edit_new_pwd_Number2;
                EditText newPwd2 = ViewBindings.findChildViewById(rootView, i);
                if (newPwd2 != null) {
                  i = R.id.edit_new_pwd_Number3;
                  EditText newPwd3 = ViewBindings.findChildViewById(rootView, i);
                  if (newPwd3 != null) {
                    i = R.id.edit_new_pwd_Number4;
                    EditText newPwd4 = ViewBindings.findChildViewById(rootView, i);
                    if (newPwd4 != null) {
                      i = R.id.edit_old_pwd_Number1;
                      EditText oldPwd1 = ViewBindings.findChildViewById(rootView, i);
                      if (oldPwd1 != null) {
                        i = R.id.edit_old_pwd_Number2;
                        EditText oldPwd2 = ViewBindings.findChildViewById(rootView, i);
                        if (oldPwd2 != null) {
                          i = R.id.edit_old_pwd_Number3;
                          EditText oldPwd3 = ViewBindings.findChildViewById(rootView, i);
                          if (oldPwd3 != null) {
                            i = R.id.edit_old_pwd_Number4;
                            EditText oldPwd4 = ViewBindings.findChildViewById(rootView, i);
                            // The old-password boxes are required like every other view; bind has
                            // no path that leaves them null.
                            if (oldPwd4 != null) {
                              i = R.id.layout_bottom;
                              LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, i);
                              if (layoutBottom != null) {
                                i = R.id.layout_old_pwd;
                                ConstraintLayout layoutOldPwd = ViewBindings.findChildViewById(rootView, i);
                                if (layoutOldPwd != null) {
                                  i = R.id.text_new_confirm_title;
                                  TextView newConfirmTitle = ViewBindings.findChildViewById(rootView, i);
                                  if (newConfirmTitle != null) {
                                    i = R.id.text_new_title;
                                    TextView newTitle = ViewBindings.findChildViewById(rootView, i);
                                    if (newTitle != null) {
                                      i = R.id.text_old_title;
                                      TextView oldTitle = ViewBindings.findChildViewById(rootView, i);
                                      if (oldTitle != null) {
                                        // This line is reached only when all eighteen lookups have
                                        // returned non-null views. The arguments must match the
                                        // constructor's parameter order.
                                        return new DcbSettingPasswordFragmentBinding((RelativeLayout) rootView,
                                            confirmButton, newConfirmPwd1, newConfirmPwd2,
                                            newConfirmPwd3, newConfirmPwd4, newPwd1, newPwd2,
                                            newPwd3, newPwd4, oldPwd1, oldPwd2, oldPwd3, oldPwd4,
                                            layoutBottom, layoutOldPwd, newConfirmTitle, newTitle,
                                            oldTitle);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if every view before edit_old_pwd_Number2 is found and that one is not, i is
    // R.id.edit_old_pwd_Number2, and getResourceName turns it into its full resource name for the
    // message; the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
