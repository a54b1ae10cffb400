/*
 * Outcome hooks for the question request made by CustomerServiceRepository3.requestItemList:
 * parsed SurveyQuestions, a server APIError, or generic failure text.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.SurveyQuestions;

public interface ItemListener {
    void onSuccess(SurveyQuestions surveyQuestions);

    void onApiError(APIError apiError);

    void onSystemError(String errorMessage);
}
