/*
 * Resolves LaunchViewModel through Koin and serves as the initializer of BlockInfoActivity's lazy
 * viewModel field, which passes null for the qualifier, extras producer and parameters. invoke
 * collects the activity's ViewModelStore, its creation extras and its Koin scope, then hands them
 * with the optional qualifier and parameters to resolveViewModel. Because the instance lives in
 * the activity's ViewModelStore, the same store yields the same view model across configuration
 * changes.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ViewModelInitializer
extends Lambda<ViewModel>
implements Function0<ViewModel> {
    final ComponentActivity activity;
    final Qualifier qualifier;
    final Function0 extrasProducer;
    final Function0 parameters;

    public ViewModelInitializer(ComponentActivity componentActivity, Qualifier qualifier, Function0 extrasProducer, Function0 parameters) {
        super(0);
        this.activity = componentActivity;
        this.qualifier = qualifier;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentActivity componentActivity = this.activity;
        Qualifier qualifier = this.qualifier;
        Function0 extrasProducer = this.extrasProducer;
        Function0 parameters = this.parameters;
        ViewModelStore viewModelStore = componentActivity.getViewModelStore();
        CreationExtras creationExtras;
        // The producer's extras are used unless there is no producer or it returns null; either
        // case falls back to the activity's default creation extras.
        if (extrasProducer == null || (creationExtras = (CreationExtras)extrasProducer.invoke()) == null) {
            creationExtras = componentActivity.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(creationExtras, "<get-defaultViewModelCreationExtras>(...)");
        }
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(componentActivity);
        // The class to resolve is always LaunchViewModel, whatever activity is passed in.
        KClass kClass = Reflection.getOrCreateKotlinClass(LaunchViewModel.class);
        Intrinsics.checkNotNull(viewModelStore);
        return GetViewModelKt.resolveViewModel(kClass, viewModelStore, null, creationExtras, qualifier, scope, parameters);
    }
}
