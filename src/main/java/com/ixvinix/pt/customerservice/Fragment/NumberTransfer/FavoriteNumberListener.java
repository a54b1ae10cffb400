/*
 * Callbacks for choosing a favourite number or deleting the one at a list position.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import com.ixvinix.pt.customerservice.models.FavoriteNumber;

/**
 * 常用號碼的 callback
 */
public interface FavoriteNumberListener {
    void onSelect(FavoriteNumber favoriteNumber);

    void onDelete(int pos);
}
