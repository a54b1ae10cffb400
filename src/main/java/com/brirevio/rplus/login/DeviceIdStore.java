/*
 * Returns a per-install ID stored in SharedPreferences under "device_id". On the first call it
 * creates a random UUID string, saves it with apply() and hands it back.
 */
package com.brirevio.rplus.login;

import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdStore {

    public final SharedPreferences sharedPreferences;

    public DeviceIdStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public final String getDeviceId() {
        String deviceId = sharedPreferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }
}
