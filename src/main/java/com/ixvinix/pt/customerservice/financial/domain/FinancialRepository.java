/*
 * Contract for six asynchronous fetches of financial data. Two of them take a string argument, and
 * each delivers its result through the supplied Continuation.
 */
package com.ixvinix.pt.customerservice.financial.domain;

import kotlin.coroutines.Continuation;

public interface FinancialRepository {
    Object fetchAccountInfo(String str, Continuation continuation);

    Object fetchBanners(Continuation continuation);

    Object fetchEveCurrencies(Continuation continuation);

    Object fetchInsuranceProducts(Continuation continuation);

    Object fetchServiceDetail(String str, Continuation continuation);

    Object fetchServiceList(Continuation continuation);
}
