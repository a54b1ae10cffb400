/*
 * Abstract ViewDataBinding base that holds five public view references: a content view, left and
 * right icons, a ConstraintLayout container and a label. The constructor passes the binding
 * component, the root and the local field count to ViewDataBinding and then stores the views; it
 * does no lookups itself, and its subclasses supply the concrete views and the binding logic.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {
  @NonNull
  public final View contentView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView label;

  protected BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View contentView, ImageView leftIcon, ConstraintLayout container, ImageView rightIcon,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.leftIcon = leftIcon;
    this.container = container;
    this.rightIcon = rightIcon;
    this.label = label;
  }
}
