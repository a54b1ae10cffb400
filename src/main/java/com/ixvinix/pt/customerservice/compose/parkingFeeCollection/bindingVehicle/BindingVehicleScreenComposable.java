/*
 * Composes the binding-vehicle screen with a shared ParkingFeeCollectionViewModel and a new
 * CustomerParam. Inside a replaceable group it reads the current ViewModelStoreOwner, builds
 * default creation extras and the current scope, and asks ViewModelResolver for the view model of
 * that class from the owner's store. The group is closed before BindingVehicleScreen is called.
 * With no owner it throws IllegalStateException. BindingVehicleComposableSingletons.lambda2 wraps
 * this singleton.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;

import extras.CreationExtras;

import extrasprovider.ExtrasProvider;

import lang.Unit;

import lifecyclecompose.LocalViewModelStoreOwner;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function2;

import internal.BankCallback;
import internal.Reflection;

import scope.Scope;

import scopeprovider.ScopeProvider;

import viewmodelresolver.ViewModelResolver;

final class BindingVehicleScreenComposable extends BankCallback implements Function2 {
    public static final BindingVehicleScreenComposable INSTANCE = new BindingVehicleScreenComposable();

    BindingVehicleScreenComposable() {
        super(2);
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(674791112, changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.ComposableSingletons$BindingVehicleScreenKt.lambda-2.<anonymous> (BindingVehicleScreen.kt:515)");
            }
            // This group brackets only the view model lookup. It must be closed by
            // endReplaceableGroup before BindingVehicleScreen runs so the screen's own groups are
            // not nested inside it.
            composer.startReplaceableGroup(-1614864554);
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.stable);
            // A null owner falls through to the IllegalStateException below, so the screen is
            // never composed without a view model.
            if (owner != null) {
                // Extras and scope both come from the composition, so the resolved view model is
                // tied to the same owner whose store is passed next.
                CreationExtras extras = ExtrasProvider.defaultExtras(owner, composer, 8);
                Scope scope = ScopeProvider.currentScope(composer, 0);
                // Resolve the shared view model from the current store owner
                ViewModel viewModel = ViewModelResolver.resolveViewModel(Reflection.getOrCreateKotlinClass(ParkingFeeCollectionViewModel.class), owner.getViewModelStore(), null, extras, null, scope, null);
                // Closed only on the success path, right after resolving and before the screen
                // call.
                composer.endReplaceableGroup();
                // The view model is passed third and a new CustomerParam fourth, with null for the
                // first two arguments; a new CustomerParam is built on every run of this block.
                BindingVehicleScreenKt.BindingVehicleScreen(null, null, (ParkingFeeCollectionViewModel) viewModel, new CustomerParam(), composer, 4608, 3);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            // Reached only when no ViewModelStoreOwner is in the composition.
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casts the composer and unboxes the Number to an int before forwarding, then returns
        // Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
