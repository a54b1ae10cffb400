package com.ixvinix.pt.customerservice.rplus.presentation.ui;

/**
 * Callback interface for WanderJoy Guide actions
 */
public interface WanderJoyGuideCallback {

    /**
     * May run off the main thread when triggered from WanderJoyJsInterface.
     */
    void onStartWanderJoy();
}
