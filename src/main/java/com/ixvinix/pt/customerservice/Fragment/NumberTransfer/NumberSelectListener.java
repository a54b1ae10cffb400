/*
 * Callback that receives the phone number string the user picks.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

/**
 * 選擇號碼的 callback
 */
public interface NumberSelectListener {
    void onNumberSelected(String phone);                  // 選中
}
