/*
 * Declares nine eSIM operations in the shape Kotlin suspend functions have from Java. Each takes a
 * Continuation and returns either its result or the suspension marker, resuming the continuation
 * later.
 */
package com.ixvinix.pt.customerservice.service.esim.domain;

import kotlin.coroutines.Continuation;

public interface EsimRepository {
    Object fetchConfig(Continuation continuation);

    Object fetchApplyInfo(Continuation continuation);

    Object verifyEligibility(String mobile, Continuation continuation);

    Object checkUserStatus(String mobile, Continuation continuation);

    Object applyEsim(String mobile, Continuation continuation);

    Object queryApplyRecord(String tid, Continuation continuation);

    Object submitActivation(String imsi, Continuation continuation);

    Object cancelApply(String mobile, Continuation continuation);

    Object queryDiscountInfo(String mobile, Continuation continuation);
}
