/*
 * Declares the views of R.layout.new_multiple_login as a data-binding layout. The class is
 * abstract, so instances come from the data binding library, and the two bind methods obtain one
 * from a view that is already inflated. The protected constructor passes the component, root and
 * local field count to ViewDataBinding and then only stores the view references.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.MyListView;

public abstract class NewMultipleLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View divider;

  /**
   * Typed as the app's MyListView, so the layout must use that class for this view.
   */
  @NonNull
  public final MyListView listView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rootLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout subtitleText;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding tracks.
   */
  protected NewMultipleLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, Button loginButton, ImageView imageView, View divider,
      MyListView listView, Button secondButton, TextView titleText, TextView rootLayout,
      TextView messageText, ConstraintLayout subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.loginButton = loginButton;
    this.imageView = imageView;
    this.divider = divider;
    this.listView = listView;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static NewMultipleLoginBinding bind(@NonNull View view) {
    // The default component is looked up and passed on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewMultipleLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding for the given layout ID; the cast
    // assumes view was inflated from new_multiple_login.
    return (NewMultipleLoginBinding) bind(component, view, R.layout.new_multiple_login);
  }
}
