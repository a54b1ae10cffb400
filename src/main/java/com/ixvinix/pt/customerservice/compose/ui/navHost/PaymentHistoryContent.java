/*
 * Renders the payment history destination from the navigation controller and the shared customer
 * parameters alone. Navigation reaches it through invoke, which unboxes the arguments and calls
 * content to draw the screen inside optional trace markers.
 */
package com.ixvinix.pt.customerservice.compose.ui.navHost;

import androidx.navigation.NavBackStackEntry;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.PaymentHistoryScreenKt;

import kotlin.Unit;

import androidx.navigation.NavHostController;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function4;

import androidx.compose.animation.AnimatedContentScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Content of the "payment_history" route. It is the one route built without the shared view model
 * and gets only navController and CustomerParam. super(4) matches the four arguments of content.
 */
final class PaymentHistoryContent extends Lambda implements Function4 {
   /**
    * The same remembered object show hands to every route, so values set on other screens are seen
    * here.
    */
   final CustomerParam customerParam;
   final NavHostController navController;

   PaymentHistoryContent(NavHostController navController, CustomerParam customerParam) {
	  super(4);
	   this.navController = navController;
      this.customerParam = customerParam;
   }

  
   public final void content(AnimatedContentScope scope, NavBackStackEntry entry, Composer composer, int changed) {
      // Both checks only guard against null. The entry is not otherwise read, so no route
      // arguments reach the screen.
      Intrinsics.checkNotNullParameter(scope, "$this$composable");
      Intrinsics.checkNotNullParameter(entry, "it");
      if (ComposerKt.isTraceInProgress()) {
         // The key equals the one show passes to composableLambdaInstance for this route. The
         // matching end call is under the same condition.
         ComposerKt.traceEventStart(-543255228, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent.<anonymous>.<anonymous> (navHost.kt:36)");
      }

      PaymentHistoryScreenKt.PaymentHistoryScreen(this.navController, null, null, this.customerParam, composer, 4104, 6);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

   }

   @Override
   public Object invoke(Object scope, Object entry, Object composer, Object changed) {
      // Casts and unboxing throw ClassCastException on wrong types. Unit is returned to satisfy
      // the function type.
      this.content((AnimatedContentScope)scope, (NavBackStackEntry)entry, (Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
