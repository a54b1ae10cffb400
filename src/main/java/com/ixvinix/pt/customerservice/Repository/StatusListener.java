/*
 * Receives a parsed ReminderModel on success, a server-reported APIError, or a system error
 * message string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ReminderModel;

public interface StatusListener {
    void onSuccess(ReminderModel reminderModel);

    void onApiError(APIError apiError);

    void onSystemError(String errorMessage);
}
