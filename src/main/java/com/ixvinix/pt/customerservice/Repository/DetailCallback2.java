/*
 * Defines three outcomes for its implementer: a NicknameRequest on success, a plain failure text,
 * or a structured APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.NicknameRequest;

public interface DetailCallback2 {
    void onSuccess(NicknameRequest data);
    void onFailure(String errorMessage);

    void onError(APIError apiError);
}
