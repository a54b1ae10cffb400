/*
 * Receives the three no-argument signals that EsimJsBridge forwards from page script.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui;

public interface EsimWebCallback {

    void onSuccess();

    void onRetry();

    void onStoreInfo();
}
