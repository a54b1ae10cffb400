/*
 * Contract for two coroutine-style calls, each returning its result, or a suspension marker,
 * through the supplied Continuation.
 */
package com.ixvinix.pt.customerservice.ekyc.domain;

import kotlin.coroutines.Continuation;

public interface EkycRepository {
    Object getEkycStatus(Continuation continuation);

    Object submitESimAuth(String str, Continuation continuation);
}
