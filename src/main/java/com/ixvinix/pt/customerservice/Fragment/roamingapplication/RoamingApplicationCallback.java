/*
 * Declares a single callback that hands a zone id and a name to its implementer.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

public interface RoamingApplicationCallback {
        void onResult(String zoneId, String name);
}
