package com.ixvinix.pt.customerservice.prepaid.numbersecret.domain;

import je.d_2;

/**
 * Both methods return an untyped Object, so callers must cast the result.
 */
public interface NumberSecretRepository {
    Object fetchNumberSecretStatus(d_2 continuation);

    Object updateNumberSecret(String actionType, d_2 continuation);
}
