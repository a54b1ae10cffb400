/*
 * Empty abstract type with no members; subclasses gain nothing from it.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice;

public abstract class CustomerServiceFragmentBase {
}
