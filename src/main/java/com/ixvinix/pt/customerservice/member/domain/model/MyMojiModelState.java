/*
 * Four model states, in order: unregistered, generating, creation failed and done.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public enum MyMojiModelState {
    UNREGISTERED,
    MODEL_GENERATING,
    MODEL_CREATE_FAIL,
    DONE;
}
