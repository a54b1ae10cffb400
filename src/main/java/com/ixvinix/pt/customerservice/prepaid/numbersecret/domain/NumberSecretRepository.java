/*
 * Suspend-style contract for reading the number-secret status and changing it by action type.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.domain;

import kotlin.coroutines.Continuation;

public interface NumberSecretRepository {
    Object fetchNumberSecretStatus(Continuation continuation);

    Object updateNumberSecret(String actionType, Continuation continuation);
}
