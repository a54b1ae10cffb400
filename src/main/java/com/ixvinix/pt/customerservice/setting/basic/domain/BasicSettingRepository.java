/*
 * Loads and updates basic settings through methods that take a Continuation and return Object, the
 * Java form of Kotlin suspend functions.
 */
package com.ixvinix.pt.customerservice.setting.basic.domain;

import kotlin.coroutines.Continuation;

public interface BasicSettingRepository {
    public abstract Object loadSettings(Continuation continuation);

    public abstract Object updateSettings(Continuation continuation);
}
