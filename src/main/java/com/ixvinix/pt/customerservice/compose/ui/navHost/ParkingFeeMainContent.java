/*
 * Draws the main parking fee screen, the graph's start destination, from the controller, shared
 * view model, back callback and customer parameters that show captured. invoke turns the four
 * untyped arguments into typed ones and calls content, which renders the screen between optional
 * trace markers.
 */
package com.ixvinix.pt.customerservice.compose.ui.navHost;

import androidx.navigation.NavBackStackEntry;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ParkingFeeMainScreenKt;

import kotlin.Unit;

import androidx.navigation.NavHostController;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function4;

import androidx.compose.animation.AnimatedContentScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Content of the "parking_fee_main" route and the only route that receives onBackToFragment.
 * super(4) matches the four arguments of content.
 */
final class ParkingFeeMainContent extends Lambda implements Function4 {
   final ParkingFeeCollectionViewModel viewModel;
   final CustomerParam customerParam;
   final NavHostController navController;
   /**
    * The callback show received from its caller, passed unchanged to the screen.
    */
   final kotlin.jvm.functions.Function0 onBackToFragment;

   ParkingFeeMainContent(NavHostController navController, ParkingFeeCollectionViewModel viewModel, kotlin.jvm.functions.Function0 onBackToFragment, CustomerParam customerParam) {
	  super(4);
      this.navController = navController;
      this.viewModel = viewModel;
      this.onBackToFragment = onBackToFragment;
      this.customerParam = customerParam;
   }

  
   public final void content(AnimatedContentScope scope, NavBackStackEntry entry, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter(scope, "$this$composable");
      // Only null-checked. The back stack entry supplies no arguments to this route.
      Intrinsics.checkNotNullParameter(entry, "it");
      if (ComposerKt.isTraceInProgress()) {
         // Uses the same key as the wrapper registered in show. The end marker below is guarded by
         // the same check, so the pair stays balanced.
         ComposerKt.traceEventStart(1845959771, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent.<anonymous>.<anonymous> (navHost.kt:28)");
      }

      ParkingFeeMainScreenKt.ParkingFeeMainScreen(this.navController, null, this.viewModel, this.onBackToFragment, this.customerParam, composer, 33288, 2);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object entry, Object composer, Object changed) {
      // A mismatched argument type fails here with ClassCastException. The Unit result satisfies
      // the Kotlin function type.
      this.content((AnimatedContentScope)scope, (NavBackStackEntry)entry, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
