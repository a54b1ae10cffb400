package com.ixvinix.pt.customerservice.ekyc.domain;

import je.d_2;

/**
 * Both methods return Object, so result types are not checked at compile time.
 */
public interface EkycRepository {
    Object getEkycStatus(d_2 continuation);

    Object submitESimAuth(String str, d_2 continuation);
}
