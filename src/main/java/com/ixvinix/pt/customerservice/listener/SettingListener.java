/*
 * Two callbacks, each passing a string key and a boolean setting value.
 */
package com.ixvinix.pt.customerservice.listener;

public interface SettingListener {

    void onSettingChanged(String key, boolean value);

    void onSettingUpdated(String key, boolean value);

}
