/*
 * Abstract base with no members; only subclasses can be instantiated.
 */
package com.ixvinix.pt.customerservice.service.esim.domain.model;

public abstract class EsimState {
}
