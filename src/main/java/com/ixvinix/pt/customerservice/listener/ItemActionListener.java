/*
 * Single callback passing an int action code, item position, source View and item.
 */
package com.ixvinix.pt.customerservice.listener;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(int action, int position, View view, Object item);
}
