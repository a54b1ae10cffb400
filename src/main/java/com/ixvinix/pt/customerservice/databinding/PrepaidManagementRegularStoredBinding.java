/*
 * Binds the prepaid_management_regular_stored layout to a holder with typed references to its
 * children: a button, a MyListView, an EditText, a TextView, a ScrollView and three LinearLayouts.
 * inflate creates the tree and passes it to bind, and callers may also bind an existing view. bind
 * looks the children up in field order and throws a NullPointerException naming the first id it
 * cannot find, so every field of a returned holder is non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.MyListView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for prepaid_management_regular_stored with a RelativeLayout root; getRoot and
 * contentLayout give access to the root.
 */
public final class PrepaidManagementRegularStoredBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changeButton;

  /**
   * Typed as MyListView because bind casts the view with id listV to that class.
   */
  @NonNull
  public final MyListView listView;

  @NonNull
  public final EditText mailEdit;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final LinearLayout reminderLayout;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and rootView are the
   * same object.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout subReminderLayout;

  @NonNull
  public final LinearLayout topTitle;

  private PrepaidManagementRegularStoredBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changeButton, @NonNull MyListView listView, @NonNull EditText mailEdit,
      @NonNull TextView numberText, @NonNull LinearLayout reminderLayout,
      @NonNull RelativeLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout subReminderLayout, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.listView = listView;
    this.mailEdit = mailEdit;
    this.numberText = numberText;
    this.reminderLayout = reminderLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.subReminderLayout = subReminderLayout;
    this.topTitle = topTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidManagementRegularStoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout parameters. A true
    // attachToParent then adds the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.prepaid_management_regular_stored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidManagementRegularStoredBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that the error path can report the view that was not found.
    missingId: {
      // The field names differ from the ids: change_Bt fills changeButton, listV fills listView,
      // mail_Edit fills mailEdit and scroV fills scrollView.
      id = R.id.change_Bt;
      Button changeButton = (Button) ViewBindings.findChildViewById(rootView, R.id.change_Bt);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.listV;
      // The view with id listV must be a MyListView or a subclass. Any other type fails with
      // ClassCastException instead of the missing-view message.
      MyListView listView = (MyListView) ViewBindings.findChildViewById(rootView, R.id.listV);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mail_Edit;
      EditText mailEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.mail_Edit);
      if (mailEdit == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = (TextView) ViewBindings.findChildViewById(rootView, R.id.numberText);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.reminder_linear;
      LinearLayout reminderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.reminder_linear);
      if (reminderLayout == null) {
        break missingId;
      }

      // The root cast does not change id, so if the following scroV lookup fails, id has already
      // been set to R.id.scroV.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.scroV;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroV);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sub_reminder_linear;
      LinearLayout subReminderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.sub_reminder_linear);
      if (subReminderLayout == null) {
        break missingId;
      }

      id = R.id.top_title;
      // top_title is the last lookup. Example: if every other child is found but top_title is
      // absent, the exception names top_title.
      LinearLayout topTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.top_title);
      if (topTitle == null) {
        break missingId;
      }

      // Built only after all lookups succeed. rootView and contentLayout both receive the root
      // cast to RelativeLayout.
      return new PrepaidManagementRegularStoredBinding((RelativeLayout) rootView, changeButton,
          listView, mailEdit, numberText, reminderLayout, contentLayout, scrollView,
          subReminderLayout, topTitle);
    }
    // Converts the last recorded id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
