package com.ixvinix.pt.customerservice.compose.ui.navHost;

import androidx.navigation.NavBackStackEntry;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.PaymentHistoryScreenKt;

import ee.Unit;

import h5.NavHostController;

import q1.Composer;
import q1.ComposerKt;

import kotlin.jvm.functions.Function4;

import s0.b_2;

import se.Intrinsics;
import se.Lambda;

/**
 * Content of the "payment_history" route. It is the one route built without the shared view model
 * and gets only navController and CustomerParam. super(4) matches the four arguments of h.
 */
final class PaymentHistoryContent extends Lambda implements Function4 {
   final CustomerParam CustomerParam;
   final NavHostController navController;

   PaymentHistoryContent(NavHostController navController, CustomerParam CustomerParam) {
	  super(4);
	   this.navController = navController;
      this.CustomerParam = CustomerParam;
   }

  
   /**
    * The back-stack entry is not used. No route arguments are read.
    */
   public final void content(b_2 scope, NavBackStackEntry entry, Composer composer, int changed) {
      Intrinsics.g(scope, "$this$composable");
      Intrinsics.g(entry, "it");
      if (ComposerKt.H()) {
         ComposerKt.Q(-543255228, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent.<anonymous>.<anonymous> (navHost.kt:36)");
      }

      // Both nulls leave the screen's own defaults in place for those two parameters.
      PaymentHistoryScreenKt.PaymentHistoryScreen(this.navController, null, null, this.CustomerParam, composer, 4104, 6);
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
