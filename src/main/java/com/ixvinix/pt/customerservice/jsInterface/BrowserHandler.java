/*
 * Callback interface through which a web bridge hands over a URL.
 */
package com.ixvinix.pt.customerservice.jsInterface;

public interface BrowserHandler {
    void openBrowser(String url);
}
