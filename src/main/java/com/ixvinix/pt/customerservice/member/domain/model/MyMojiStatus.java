/*
 * Three avatar states, GENERATING, COMPLETED and FAIL, held in MyMojiAvatar's nullable status
 * field.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public enum MyMojiStatus {
    GENERATING,
    COMPLETED,
    FAIL;
}
