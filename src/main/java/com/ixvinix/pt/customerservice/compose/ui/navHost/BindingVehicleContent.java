/*
 * Draws the binding-vehicle screen as a navigation destination from the controller, shared view
 * model and customer parameters captured in show. invoke receives the animated scope, back stack
 * entry, composer and change flags as plain objects, and hands them typed to content, which
 * renders the screen inside an optional trace section.
 */
package com.ixvinix.pt.customerservice.compose.ui.navHost;

import androidx.navigation.NavBackStackEntry;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.BindingVehicleScreenKt;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;

import kotlin.Unit;

import androidx.navigation.NavHostController;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function4;

import androidx.compose.animation.AnimatedContentScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Content of the "binding_vehicle" route. It shares the view model and CustomerParam from show
 * with the other routes. super(4) matches the four arguments of content.
 */
final class BindingVehicleContent extends Lambda implements Function4 {
   /**
    * The same instance is handed to the other view-model routes, so this screen and those screens
    * work on one object.
    */
   final ParkingFeeCollectionViewModel viewModel;
   final CustomerParam customerParam;
   final NavHostController navController;

   BindingVehicleContent(NavHostController navController, ParkingFeeCollectionViewModel viewModel, CustomerParam customerParam) {
	  super(4);
      this.navController = navController;
      this.viewModel = viewModel;
      this.customerParam = customerParam;
   }

  
   public final void content(AnimatedContentScope scope, NavBackStackEntry entry, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter(scope, "$this$composable");
      // Only a null check; the entry is never read, so no route arguments reach the screen.
      Intrinsics.checkNotNullParameter(entry, "it");
      if (ComposerKt.isTraceInProgress()) {
         // Same key as the wrapper registered for "binding_vehicle" in show. The end marker below
         // uses the same guard, so a started trace is always closed.
         ComposerKt.traceEventStart(1821210242, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent.<anonymous>.<anonymous> (navHost.kt:46)");
      }

      BindingVehicleScreenKt.BindingVehicleScreen(this.navController, null, this.viewModel, this.customerParam, composer, 4616, 2);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object entry, Object composer, Object changed) {
      // Each cast throws ClassCastException on a mismatched type. Unit is returned to satisfy the
      // Kotlin function type.
      this.content((AnimatedContentScope)scope, (NavBackStackEntry)entry, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
