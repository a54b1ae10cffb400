/*
 * Empty abstract base class with no members or behaviour.
 */
package com.ixvinix.pt.customerservice.util;

public abstract class AbstractUtil {
}
