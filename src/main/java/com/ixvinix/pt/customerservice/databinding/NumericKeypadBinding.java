package com.ixvinix.pt.customerservice.databinding;

import android.view.View;
import android.widget.GridLayout;

public final class NumericKeypadBinding {
  private final GridLayout rootView;

  public final GridLayout keypadLayout;

  private NumericKeypadBinding(GridLayout rootView, GridLayout keypadLayout) {
    this.rootView = rootView;
    this.keypadLayout = keypadLayout;
  }

  /**
   * The keypad grid is the root view itself, so no lookup can fail. A root that is not a
   * GridLayout throws ClassCastException.
   */
  public static NumericKeypadBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GridLayout keypadLayout = (GridLayout) rootView;

    return new NumericKeypadBinding((GridLayout) rootView, keypadLayout);
  }
}
