/*
 * Declares an abstract class with no members and no behavior.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

public abstract class PresentationUiUtils {
}
