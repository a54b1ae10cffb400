/*
 * Maps a region code string to a three-letter country code; unmatched codes give an empty string
 * and null throws NullPointerException.
 */
package com.ixvinix.pt.customerservice.Fragment.roamingapplication;

public abstract class CountryCodeMapper {

      public static String toCountryCode(String region) {
            switch (region) {
            case "31":
                  return "CHN";

            case "32":
                  return "JPN";

            case "33":
                  return "KOR";

            case "34":
                  return "USA";

            default:
                  return "";
            }
      }
}
