/*
 * Singleton that passes string reads and writes straight to SharedPrefsHelper. It throws through
 * Intrinsics when the key, or the stored value, is null. Despite the parameter name privacyVer,
 * writePreference stores any string under any key.
 */
package com.ixvinix.pt.customerservice.manager;

import com.ixvinix.pt.customerservice.models.SharedPrefsHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceHelper {
  public static final PreferenceHelper instance = new PreferenceHelper();

  private PreferenceHelper() {
  }

  public final String readPreference(String mKey) {
    Intrinsics.checkNotNullParameter(mKey, "mKey");
    return SharedPrefsHelper.getString(mKey);
  }

  public final void writePreference(String mKey, String privacyVer) {
    Intrinsics.checkNotNullParameter(mKey, "mKey");
    Intrinsics.checkNotNullParameter(privacyVer, "privacyVer");
    SharedPrefsHelper.put(mKey, privacyVer);
  }
}
