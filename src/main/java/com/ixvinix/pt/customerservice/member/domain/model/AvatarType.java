/*
 * Two-way avatar classification, DEFAULT or MODEL, stored in MyMojiAvatar's type field.
 */
package com.ixvinix.pt.customerservice.member.domain.model;

@java.lang.SuppressWarnings({"RedundantVisibilityModifier"})
public enum AvatarType {
    DEFAULT,
    MODEL;
}
