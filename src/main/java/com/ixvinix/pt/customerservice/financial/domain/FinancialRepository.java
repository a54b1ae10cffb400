package com.ixvinix.pt.customerservice.financial.domain;

import je.d_2;

/**
 * Each method returns Object, so result types are not checked at compile time.
 */
public interface FinancialRepository {
    Object fetchAccountInfo(String str, d_2 continuation);

    Object fetchBanners(d_2 continuation);

    Object fetchEveCurrencies(d_2 continuation);

    Object fetchInsuranceProducts(d_2 continuation);

    Object fetchServiceDetail(String str, d_2 continuation);

    Object fetchServiceList(d_2 continuation);
}
