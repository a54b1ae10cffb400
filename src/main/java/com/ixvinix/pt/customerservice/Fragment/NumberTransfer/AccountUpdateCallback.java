/*
 * Callback reporting an updated account binding, or a failure as an integer error code.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import com.ixvinix.pt.customerservice.models.AccountBinding;

public interface AccountUpdateCallback {
    void onAccountStatusUpdated(AccountBinding account);

    void onUpdateFailed(int errorCode);
}
