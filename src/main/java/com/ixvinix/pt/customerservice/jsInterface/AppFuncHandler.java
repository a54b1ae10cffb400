package com.ixvinix.pt.customerservice.jsInterface;

/** Callback for JS → Android AppFunc bridge calls. */
public interface AppFuncHandler {
    /**
     * Only launchScanner arrives on the UI thread; the other calls run on the WebView bridge
     * thread.
     */
    void launchScanner();
    void authenticate();
    void setupSecCode(String ipCheckValue);
    void resetSecCode();
}
