/*
 * Single callback passing an item position and its updated value as Object.
 */
package com.ixvinix.pt.customerservice.listener;

public interface ItemUpdateListener {
    void onItemUpdated(int position, Object updatedItem);
}
