/*
 * Callback that ClickableListAdapter calls on a button click with the label text, item id and
 * title.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui;

public interface OnItemClickListener {
    void onItemClick(String shortcut, String id, String title);
}
