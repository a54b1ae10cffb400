package com.ixvinix.pt.customerservice.databinding;

import android.view.View;
import android.widget.GridLayout;

public final class GridRootBinding {
  private final GridLayout rootView;

  public final GridLayout grid;

  private GridRootBinding(GridLayout rootView, GridLayout grid) {
    this.rootView = rootView;
    this.grid = grid;
  }

  /**
   * The grid is the root view itself, so no lookup can fail. A root that is not a GridLayout
   * throws ClassCastException.
   */
  public static GridRootBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GridLayout grid = (GridLayout) rootView;

    return new GridRootBinding((GridLayout) rootView, grid);
  }
}
