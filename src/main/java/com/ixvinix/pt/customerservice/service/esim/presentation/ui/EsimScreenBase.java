/*
 * Empty abstract base; it declares no members for subclasses.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui;

public abstract class EsimScreenBase {

}
