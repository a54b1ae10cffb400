/*
 * Resolves the nineteen required child views of the new_fragment_contract layout, whose root is a
 * LinearLayout, into one immutable holder. inflate creates the tree from the layout and passes the
 * root to bind; bind may also be called with a view inflated elsewhere. bind queries each id in a
 * fixed sequence and leaves the labeled block at the first absent view. The NullPointerException
 * that follows names exactly that id, and no holder is built. The fields are final and assigned
 * once, so a holder never refers to a partial set of views.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NewFragmentContractBinding {
  /**
   * The root passed to bind. Unlike the public child fields, it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button consentDscrButton;

  @NonNull
  public final TextView consentDscrDetail;

  @NonNull
  public final TextView consentDscrTitle;

  @NonNull
  public final Button contractButton;

  @NonNull
  public final TextView contractDate;

  @NonNull
  public final TextView contractDateTitle;

  @NonNull
  public final TextView contractDscr;

  @NonNull
  public final TextView contractDscrTitle;

  @NonNull
  public final ConstraintLayout contractLayout;

  @NonNull
  public final TextView contractPlan;

  @NonNull
  public final TextView copywriting;

  @NonNull
  public final LinearLayout copywritingLayout;

  @NonNull
  public final TextView grayBar1;

  @NonNull
  public final TextView grayBar2;

  @NonNull
  public final TextView grayBar3;

  @NonNull
  public final TextView poPromDscr;

  @NonNull
  public final LinearLayout promLinear;

  @NonNull
  public final RecyclerView promRecyclerView;

  @NonNull
  public final TextView textView42;

  /**
   * Private, so holders come only from bind, which passes the views in the same order the fields
   * are declared.
   */
  private NewFragmentContractBinding(@NonNull LinearLayout rootView,
      @NonNull Button consentDscrButton, @NonNull TextView consentDscrDetail,
      @NonNull TextView consentDscrTitle, @NonNull Button contractButton,
      @NonNull TextView contractDate, @NonNull TextView contractDateTitle,
      @NonNull TextView contractDscr, @NonNull TextView contractDscrTitle,
      @NonNull ConstraintLayout contractLayout, @NonNull TextView contractPlan,
      @NonNull TextView copywriting, @NonNull LinearLayout copywritingLayout,
      @NonNull TextView grayBar1, @NonNull TextView grayBar2, @NonNull TextView grayBar3,
      @NonNull TextView poPromDscr, @NonNull LinearLayout promLinear,
      @NonNull RecyclerView promRecyclerView, @NonNull TextView textView42) {
    this.rootView = rootView;
    this.consentDscrButton = consentDscrButton;
    this.consentDscrDetail = consentDscrDetail;
    this.consentDscrTitle = consentDscrTitle;
    this.contractButton = contractButton;
    this.contractDate = contractDate;
    this.contractDateTitle = contractDateTitle;
    this.contractDscr = contractDscr;
    this.contractDscrTitle = contractDscrTitle;
    this.contractLayout = contractLayout;
    this.contractPlan = contractPlan;
    this.copywriting = copywriting;
    this.copywritingLayout = copywritingLayout;
    this.grayBar1 = grayBar1;
    this.grayBar2 = grayBar2;
    this.grayBar3 = grayBar3;
    this.poPromDscr = poPromDscr;
    this.promLinear = promLinear;
    this.promRecyclerView = promRecyclerView;
    this.textView42 = textView42;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFragmentContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can create matching layout params for the root. attachToRoot
    // is false, so the root is not added twice. The addView below attaches it when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.new_fragment_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a child still throws even though its root
    // was already added to parent.
    return NewFragmentContractBinding.bind(root);
  }

  @NonNull
  public static NewFragmentContractBinding bind(@NonNull View rootView) {
    // Holds the current lookup's resource id; whatever value it has when a lookup breaks is the
    // one reported.
    int id;
    missingId: {
      // findChildViewById searches under rootView for the id and returns null when nothing
      // matches. Each null jumps straight past the constructor call to the throw.
      id = R.id.consent_dscr_btn;
      Button consentDscrButton = ViewBindings.findChildViewById(rootView, id);
      if (consentDscrButton == null) {
        break missingId;
      }

      id = R.id.consent_dscr_detail;
      TextView consentDscrDetail = ViewBindings.findChildViewById(rootView, id);
      if (consentDscrDetail == null) {
        break missingId;
      }

      id = R.id.consent_dscr_title;
      TextView consentDscrTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentDscrTitle == null) {
        break missingId;
      }

      id = R.id.contract_btn;
      Button contractButton = ViewBindings.findChildViewById(rootView, id);
      if (contractButton == null) {
        break missingId;
      }

      id = R.id.contract_date;
      TextView contractDate = ViewBindings.findChildViewById(rootView, id);
      if (contractDate == null) {
        break missingId;
      }

      id = R.id.contract_date_title;
      TextView contractDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (contractDateTitle == null) {
        break missingId;
      }

      id = R.id.contract_dscr;
      TextView contractDscr = ViewBindings.findChildViewById(rootView, id);
      if (contractDscr == null) {
        break missingId;
      }

      id = R.id.contract_dscr_title;
      TextView contractDscrTitle = ViewBindings.findChildViewById(rootView, id);
      if (contractDscrTitle == null) {
        break missingId;
      }

      // This ConstraintLayout is a looked-up child, not the root. A view with this id that is not
      // a ConstraintLayout fails on the typed assignment with ClassCastException.
      id = R.id.contract_layout;
      ConstraintLayout contractLayout = ViewBindings.findChildViewById(rootView, id);
      if (contractLayout == null) {
        break missingId;
      }

      id = R.id.contract_plan;
      TextView contractPlan = ViewBindings.findChildViewById(rootView, id);
      if (contractPlan == null) {
        break missingId;
      }

      id = R.id.copywriting;
      TextView copywriting = ViewBindings.findChildViewById(rootView, id);
      if (copywriting == null) {
        break missingId;
      }

      id = R.id.copywritingLayout;
      LinearLayout copywritingLayout = ViewBindings.findChildViewById(rootView, id);
      if (copywritingLayout == null) {
        break missingId;
      }

      id = R.id.gray_bar1;
      TextView grayBar1 = ViewBindings.findChildViewById(rootView, id);
      if (grayBar1 == null) {
        break missingId;
      }

      id = R.id.gray_bar2;
      TextView grayBar2 = ViewBindings.findChildViewById(rootView, id);
      if (grayBar2 == null) {
        break missingId;
      }

      id = R.id.gray_bar3;
      TextView grayBar3 = ViewBindings.findChildViewById(rootView, id);
      if (grayBar3 == null) {
        break missingId;
      }

      id = R.id.po_prom_dscr;
      TextView poPromDscr = ViewBindings.findChildViewById(rootView, id);
      if (poPromDscr == null) {
        break missingId;
      }

      id = R.id.promLinear;
      LinearLayout promLinear = ViewBindings.findChildViewById(rootView, id);
      if (promLinear == null) {
        break missingId;
      }

      // Worked case: if only promRecyclerView were missing, seventeen lookups succeed and id is
      // set to R.id.promRecyclerView. The null check then breaks, and the message names that id.
      id = R.id.promRecyclerView;
      RecyclerView promRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (promRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the root cast requires a
      // LinearLayout root.
      return new NewFragmentContractBinding((LinearLayout) rootView, consentDscrButton,
          consentDscrDetail, consentDscrTitle, contractButton, contractDate, contractDateTitle,
          contractDscr, contractDscrTitle, contractLayout, contractPlan, copywriting,
          copywritingLayout, grayBar1, grayBar2, grayBar3, poPromDscr, promLinear, promRecyclerView,
          textView42);
    }
    ;
    // getResourceName converts the int id to its package:type/name form for the message; this line
    // is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
