/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.ixvinix.pt.customerservice;

public abstract class DialogBase {
}
