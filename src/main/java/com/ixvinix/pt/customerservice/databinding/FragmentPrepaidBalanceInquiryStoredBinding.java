/*
 * Binds the ten required views of the fragment_prepaid_balance_inquiry_stored layout, whose root
 * is a RelativeLayout: eight TextViews and two LinearLayouts. inflate builds the tree and passes
 * the root to bind. bind resolves every view by id and aborts with an exception naming the first
 * absent one, so an instance exists only when all ten were found.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FragmentPrepaidBalanceInquiryStoredBinding {
  private final RelativeLayout rootView;

  public final TextView information;

  public final TextView msisdn;

  public final TextView pingCodeButton;

  public final LinearLayout projectContent;

  public final LinearLayout projectContent4g;

  public final TextView storeValueButton;

  public final TextView storeValueRecordButton;

  public final TextView textSimDesc;

  public final TextView textSimTitle;

  public final TextView textVoLteSupport;

  private FragmentPrepaidBalanceInquiryStoredBinding(RelativeLayout rootView,
      TextView information, TextView msisdn, TextView pingCodeButton,
      LinearLayout projectContent, LinearLayout projectContent4g,
      TextView storeValueButton, TextView storeValueRecordButton,
      TextView textSimDesc, TextView textSimTitle,
      TextView textVoLteSupport) {
    this.rootView = rootView;
    this.information = information;
    this.msisdn = msisdn;
    this.pingCodeButton = pingCodeButton;
    this.projectContent = projectContent;
    this.projectContent4g = projectContent4g;
    this.storeValueButton = storeValueButton;
    this.storeValueRecordButton = storeValueRecordButton;
    this.textSimDesc = textSimDesc;
    this.textSimTitle = textSimTitle;
    this.textVoLteSupport = textVoLteSupport;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, from information to text_voLTE_support. Example: a layout lacking
   * project_content_4g passes the first four checks and breaks with id set to
   * R.id.project_content_4g, and the five later views are never searched.
   */
  public static FragmentPrepaidBalanceInquiryStoredBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.msisdn;
      TextView msisdn = ViewBindings.findChildViewById(rootView, id);
      if (msisdn == null) {
        break missingId;
      }

      // Field names are camel-cased while R.id keeps each id's own spelling, so pingCode_Button
      // backs pingCodeButton and storeValue_record_Button backs storeValueRecordButton.
      id = R.id.pingCode_Button;
      TextView pingCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (pingCodeButton == null) {
        break missingId;
      }

      id = R.id.project_content;
      // A view under project_content whose class is not LinearLayout throws ClassCastException at
      // this assignment rather than being reported missing.
      LinearLayout projectContent = ViewBindings.findChildViewById(rootView, id);
      if (projectContent == null) {
        break missingId;
      }

      id = R.id.project_content_4g;
      LinearLayout projectContent4g = ViewBindings.findChildViewById(rootView, id);
      if (projectContent4g == null) {
        break missingId;
      }

      id = R.id.storeValueButton;
      TextView storeValueButton = ViewBindings.findChildViewById(rootView, id);
      if (storeValueButton == null) {
        break missingId;
      }

      id = R.id.storeValue_record_Button;
      TextView storeValueRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (storeValueRecordButton == null) {
        break missingId;
      }

      id = R.id.text_sim_desc;
      TextView textSimDesc = ViewBindings.findChildViewById(rootView, id);
      if (textSimDesc == null) {
        break missingId;
      }

      id = R.id.text_sim_title;
      TextView textSimTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSimTitle == null) {
        break missingId;
      }

      id = R.id.text_voLTE_support;
      TextView textVoLteSupport = ViewBindings.findChildViewById(rootView, id);
      if (textVoLteSupport == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be this layout's RelativeLayout root.
      return new FragmentPrepaidBalanceInquiryStoredBinding((RelativeLayout) rootView, information,
          msisdn, pingCodeButton, projectContent, projectContent4g, storeValueButton,
          storeValueRecordButton, textSimDesc, textSimTitle, textVoLteSupport);
    }
    // Only the break path reaches here, and id holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentPrepaidBalanceInquiryStoredBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root. parent, if any, supplies its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_prepaid_balance_inquiry_stored, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
