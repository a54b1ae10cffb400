/*
 * Three picture kinds, LOGO, DEFAULT and MYMOJI, with ordinals 0 to 2.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public enum MyMojiPicType {
    LOGO,
    DEFAULT,
    MYMOJI;
}
