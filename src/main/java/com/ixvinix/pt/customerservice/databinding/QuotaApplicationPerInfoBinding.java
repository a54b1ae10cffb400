/*
 * Holds typed references to a RelativeLayout root and eleven views of a form layout: four
 * EditTexts, three CheckedTextViews, two TextViews, a Button and a ScrollView. inflate creates the
 * tree unattached, optionally adds it to the parent, and passes it to bind. bind looks up each
 * child by id in an order different from the field order, builds the instance only when all are
 * found, and otherwise throws, naming the first missing id. The fields are final and assigned
 * once, so the binding always refers to the tree it was built from.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for quota_applicationl_perinfo_layout.xml
 */
public final class QuotaApplicationPerInfoBinding {
  /**
   * This is the view given to bind, cast to RelativeLayout; it is returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root cast rather than from
   * a lookup.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * This view is looked up under R.id.ScroView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText companyEdit;

  @NonNull
  public final EditText companyNumberEdit;

  @NonNull
  public final EditText idEdit;

  @NonNull
  public final TextView idTypeText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView numberText;

  /**
   * These three fields are CheckedTextView, so the ids office_worker_CheckBox, other_CheckBox and
   * student_CheckBox must resolve to CheckedTextView or the casts in bind throw
   * ClassCastException.
   */
  @NonNull
  public final CheckedTextView officeWorkerCheckBox;

  @NonNull
  public final CheckedTextView otherCheckBox;

  @NonNull
  public final EditText otherNumberEdit;

  @NonNull
  public final CheckedTextView studentCheckBox;

  private QuotaApplicationPerInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull ScrollView scrollView,
      @NonNull EditText companyEdit, @NonNull EditText companyNumberEdit, @NonNull EditText idEdit,
      @NonNull TextView idTypeText, @NonNull Button nextButton, @NonNull TextView numberText,
      @NonNull CheckedTextView officeWorkerCheckBox, @NonNull CheckedTextView otherCheckBox,
      @NonNull EditText otherNumberEdit, @NonNull CheckedTextView studentCheckBox) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.scrollView = scrollView;
    this.companyEdit = companyEdit;
    this.companyNumberEdit = companyNumberEdit;
    this.idEdit = idEdit;
    this.idTypeText = idTypeText;
    this.nextButton = nextButton;
    this.numberText = numberText;
    this.officeWorkerCheckBox = officeWorkerCheckBox;
    this.otherCheckBox = otherCheckBox;
    this.otherNumberEdit = otherNumberEdit;
    this.studentCheckBox = studentCheckBox;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuotaApplicationPerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return this layout's root rather than parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.quota_applicationl_perinfo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuotaApplicationPerInfoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run ScroView, company_Edit, companyNumber_Edit, id_Edit, id_type, next_Bt,
    // number_Txt, the checkboxes and otherNumber_Edit. For example, if id_type and next_Bt are
    // both absent, the loop stops at id_type and only id_type is reported.
    missingId: {
      id = R.id.ScroView;
      // The cast throws ClassCastException if ScroView exists but is not a ScrollView.
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.ScroView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.company_Edit;
      EditText companyEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.company_Edit);
      if (companyEdit == null) {
        break missingId;
      }

      id = R.id.companyNumber_Edit;
      EditText companyNumberEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.companyNumber_Edit);
      if (companyNumberEdit == null) {
        break missingId;
      }

      id = R.id.id_Edit;
      EditText idEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.id_Edit);
      if (idEdit == null) {
        break missingId;
      }

      id = R.id.id_type;
      TextView idTypeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.id_type);
      if (idTypeText == null) {
        break missingId;
      }

      id = R.id.next_Bt;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, R.id.next_Bt);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.number_Txt;
      TextView numberText = (TextView) ViewBindings.findChildViewById(rootView, R.id.number_Txt);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.office_worker_CheckBox;
      CheckedTextView officeWorkerCheckBox = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.office_worker_CheckBox);
      if (officeWorkerCheckBox == null) {
        break missingId;
      }

      id = R.id.other_CheckBox;
      CheckedTextView otherCheckBox = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.other_CheckBox);
      if (otherCheckBox == null) {
        break missingId;
      }

      id = R.id.otherNumber_Edit;
      EditText otherNumberEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.otherNumber_Edit);
      if (otherNumberEdit == null) {
        break missingId;
      }

      // There is no lookup and id is left unchanged here; a root that is not a RelativeLayout
      // throws ClassCastException at this line.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      // The last lookup; if student_CheckBox is missing, id now names it, so the message is
      // correct even though the step above did not set id.
      id = R.id.student_CheckBox;
      CheckedTextView studentCheckBox = (CheckedTextView) ViewBindings.findChildViewById(rootView, R.id.student_CheckBox);
      if (studentCheckBox == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as containerLayout, both the same
      // object.
      return new QuotaApplicationPerInfoBinding((RelativeLayout) rootView, containerLayout,
          scrollView, companyEdit, companyNumberEdit, idEdit, idTypeText, nextButton, numberText,
          officeWorkerCheckBox, otherCheckBox, otherNumberEdit, studentCheckBox);
    }
    // id holds the lookup that returned null; getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
