/*
 * Abstract type with no members; instances exist only through subclasses.
 */
package com.ixvinix.pt.customerservice.Fragment.ModifyBaseService;

public abstract class ModifyServiceBase {
}
