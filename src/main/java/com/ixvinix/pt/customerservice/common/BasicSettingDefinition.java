/*
 * Builds the BasicSettingRepository singleton as a ProfileRedirectRepository from three
 * dependencies. UserDao and CustomerInfoApi come from the Koin scope by type, and PreferenceHelper
 * is obtained through the Android context that Koin holds.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.db.dao.UserDao;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.setting.basic.data.ProfileRedirectRepository;
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BasicSettingDefinition extends Lambda<BasicSettingRepository> implements Function2<Scope, ParametersHolder, BasicSettingRepository> {
    public static final BasicSettingDefinition INSTANCE = new BasicSettingDefinition();

    BasicSettingDefinition() {
        // Arity 2 matches Function2: the scope and the lookup parameters.
        super(2);
    }

    @Override
    public final BasicSettingRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        ProfileRedirectRepository.Companion companion = ProfileRedirectRepository.Companion;
        // Resolved by type with no qualifier and no parameters. Koin throws here if no loaded
        // module binds UserDao.
        UserDao userDao = (UserDao) scope.get(Reflection.getOrCreateKotlinClass(UserDao.class), null, null);
        // androidContext fails when Koin was started without an Android context.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(ModuleExtKt.androidContext(scope));
        // Turns a null from getInstance into an immediate NullPointerException instead of a
        // repository holding null.
        Intrinsics.checkNotNullExpressionValue(preferenceHelper, "getInstance(...)");
        // Arguments are evaluated left to right, so CustomerInfoApi is resolved last, after the
        // DAO and the preferences.
        return new ProfileRedirectRepository(userDao, preferenceHelper, (CustomerInfoApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, null));
    }
}
