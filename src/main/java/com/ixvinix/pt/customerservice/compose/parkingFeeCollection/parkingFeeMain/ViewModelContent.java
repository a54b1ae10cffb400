/*
 * Resolves a ParkingFeeCollectionViewModel and renders the whole parking fee main screen with it.
 * It reads the current ViewModelStoreOwner, builds default creation extras and the current Koin
 * scope, and asks ViewModelResolver for the view model from the owner's store. It then passes that
 * view model, with a fresh CustomerParam, to ParkingFeeMainScreenKt.parkingFeeMainScreen. INSTANCE
 * is wrapped as viewModelScreen with key 2115311656.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;

import viewmodel.LocalViewModelStoreOwner;

import stdlib.Unit;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function2;

import internal.Lambda;
import internal.Reflection;

import koinextras.ViewModelExtrasHelper;

import koinresolver.ViewModelResolver;

import koinscope.ScopeHelper;

import scope.Scope;

import extras.CreationExtras;

/**
 * 視圖模型內容 (ViewModel Content)
 *
 */
final class ViewModelContent extends Lambda implements Function2 {

    public static final ViewModelContent INSTANCE = new ViewModelContent();

    ViewModelContent() {
        super(2);
    }

    /**
     * lambda-10.<anonymous> (ParkingFeeMainScreen.kt:1381)
     *
     * @param composer   組合器
     * @param $changed   變更標誌
     */
    public final void content(Composer composer, int $changed) {
        // Uses the same 11/2 skip rule as the icon contents. For example, $changed 2 while
        // skipping leaves the whole screen untouched.
        if ((($changed & 11) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2115311656, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-10.<anonymous> (ParkingFeeMainScreen.kt:1381)");
            }
            // The replaceable group with key -1614864554 brackets only the view model lookup and
            // is closed before the screen call.
            composer.startReplaceableGroup(-1614864554);
            ViewModelStoreOwner viewModelStoreOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.$stable);
            // Throws IllegalStateException when no owner is provided, so this content runs only
            // under a composition that supplies one.
            if (viewModelStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            CreationExtras creationExtrasA = ViewModelExtrasHelper.defaultExtras(viewModelStoreOwner, composer, 8);
            Scope scopeC = ScopeHelper.currentKoinScope(composer, 0);
            // The view model is looked up in the owner's ViewModelStore using the extras and the
            // Koin scope just built; the remaining three arguments are null.
            ViewModel viewModelResolveViewModel = ViewModelResolver.resolveViewModel(Reflection.b(ParkingFeeCollectionViewModel.class), viewModelStoreOwner.getViewModelStore(), null, creationExtrasA, null, scopeC, null);
            composer.endReplaceableGroup();
            // Only the third and fifth arguments carry values: the resolved view model and a
            // CustomerParam created anew on each pass. The other arguments are null.
            ParkingFeeMainScreenKt.parkingFeeMainScreen(
                    null,
                    null,
                    (ParkingFeeCollectionViewModel) viewModelResolveViewModel,
                    null,
                    new CustomerParam(),
                    composer,
                    33280,
                    11
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
