package com.ixvinix.pt.customerservice.compose.ui.navHost;

import androidx.navigation.NavBackStackEntry;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.AddVehicleScreenKt;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;

import ee.Unit;

import h5.NavHostController;

import q1.Composer;
import q1.ComposerKt;

import kotlin.jvm.functions.Function4;

import s0.b_2;

import se.Intrinsics;
import se.Lambda;

/**
 * Content of the "add_vehicle" route. It shares the view model and CustomerParam from show with
 * the other routes. super(4) matches the four arguments of h.
 */
final class AddVehicleContent extends Lambda implements Function4 {
   final ParkingFeeCollectionViewModel viewModel;
   final CustomerParam CustomerParam;
   final NavHostController navController;

   AddVehicleContent(NavHostController navController, ParkingFeeCollectionViewModel viewModel, CustomerParam CustomerParam) {
	  super(4);
      this.navController = navController;
      this.viewModel = viewModel;
      this.CustomerParam = CustomerParam;
   }

  
   /**
    * The back-stack entry is not used. Data reaches this screen only through the shared view model
    * and CustomerParam.
    */
   public final void content(b_2 scope, NavBackStackEntry entry, Composer composer, int changed) {
      Intrinsics.g(scope, "$this$composable");
      Intrinsics.g(entry, "it");
      if (ComposerKt.H()) {
         ComposerKt.Q(638977507, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent.<anonymous>.<anonymous> (navHost.kt:39)");
      }

      // The nulls for the second and fourth parameters leave those to the screen's defaults.
      AddVehicleScreenKt.AddVehicleScreen(this.navController, null, this.viewModel, null, this.CustomerParam, composer, 33288, 10);
      if (ComposerKt.H()) {
         ComposerKt.P();
      }

   }

   @Override
   public Object h(Object scope, Object entry, Object composer, Object changed) {
      this.content((b_2)scope, (NavBackStackEntry)entry, (Composer)composer, ((Number)changed).intValue());
      return Unit.a;
   }
}
