/*
 * Draws the add-vehicle screen as one navigation destination, using the controller, view model and
 * customer parameters that show captured when it built the graph. Navigation calls invoke with
 * four untyped arguments, and invoke unpacks them for content, which renders the screen between
 * optional trace markers.
 */
package com.ixvinix.pt.customerservice.compose.ui.navHost;

import androidx.navigation.NavBackStackEntry;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.AddVehicleScreenKt;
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
 * Content of the "add_vehicle" route. It shares the view model and CustomerParam from show with
 * the other routes. super(4) matches the four arguments of content.
 */
final class AddVehicleContent extends Lambda implements Function4 {
   /**
    * Set once in the constructor. Every route that takes a view model gets this same instance from
    * show.
    */
   final ParkingFeeCollectionViewModel viewModel;
   final CustomerParam customerParam;
   final NavHostController navController;

   AddVehicleContent(NavHostController navController, ParkingFeeCollectionViewModel viewModel, CustomerParam customerParam) {
	  super(4);
      this.navController = navController;
      this.viewModel = viewModel;
      this.customerParam = customerParam;
   }

  
   public final void content(AnimatedContentScope scope, NavBackStackEntry entry, Composer composer, int changed) {
      // Both parameters are only checked for null. Nothing is read from the back stack entry, so
      // this route receives no arguments.
      Intrinsics.checkNotNullParameter(scope, "$this$composable");
      Intrinsics.checkNotNullParameter(entry, "it");
      if (ComposerKt.isTraceInProgress()) {
         // The key equals the one show gives composableLambdaInstance for this route. The end call
         // below runs under the same condition, so start and end stay paired.
         ComposerKt.traceEventStart(638977507, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent.<anonymous>.<anonymous> (navHost.kt:39)");
      }

      AddVehicleScreenKt.AddVehicleScreen(this.navController, null, this.viewModel, null, this.customerParam, composer, 33288, 10);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object entry, Object composer, Object changed) {
      // A wrong argument type fails here with ClassCastException, and the change flags are unboxed
      // through Number. Unit is returned because the Kotlin function type expects a value.
      this.content((AnimatedContentScope)scope, (NavBackStackEntry)entry, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
