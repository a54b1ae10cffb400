package com.ixvinix.pt.customerservice.compose.ui.navHost;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;

import d5.LocalViewModelStoreOwner;

import ee.Unit;

import h5.NavGraphBuilder;
import h5.NavHostController;

import i5.NavGraphBuilderKt;
import i5.NavHostKt;

import q1.Composer;
import q1.ComposerKt;
import q1.RecomposeScopeImplKt;
import q1.ScopeUpdateScope;

import re.Function1;
import re.Function2;

import se.Intrinsics;
import se.Lambda;
import se.Reflection;

import y1.ComposableLambdaKt;

/**
 * Hosts the parking-fee flow as a navigation graph of five routes, starting at "parking_fee_main".
 */
public abstract class NavigationComponent {
   
   /**
    * The bundle is not read here; it is only handed on unchanged when the restart block calls show
    * again.
    */
   public static final void show(Bundle bundle, final NavHostController navController, final re.a_2 onBackToFragment, Composer composer, int changed) {
      Intrinsics.g(navController, "navController");
      Intrinsics.g(onBackToFragment, "onBackToFragment");
      Composer restartComposer = composer.q(655706526);
      if (ComposerKt.H()) {
         ComposerKt.Q(655706526, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent (navHost.kt:23)");
      }

      // Resolves the shared view model from the current view model store owner.
      restartComposer.e(-1614864554);
      ViewModelStoreOwner owner = LocalViewModelStoreOwner.a_5.a(restartComposer, LocalViewModelStoreOwner.c);
      // Without a store owner no view model can be resolved, so this fails fast with
      // IllegalStateException instead of building the graph.
      if (owner == null) {
         throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
      }

      c5.a_2 extras = tg.a_2.a(owner, restartComposer, 8);
      jh.a_2 koinScope = xg.a_2.c(restartComposer, 0);
      // The lookup uses this owner's view model store, so every route and every rerun of show gets
      // the instance that store holds.
      ViewModel resolved = ug.a_2.b(Reflection.b(ParkingFeeCollectionViewModel.class), owner.getViewModelStore(), null, extras, null, koinScope, null);
      restartComposer.O();
      // The cast throws ClassCastException if the resolved object is any other type.
      final ParkingFeeCollectionViewModel viewModel = (ParkingFeeCollectionViewModel)resolved;
      // A new CustomerParam is made each time show runs, and that one instance is shared by all
      // five routes built in the same run.
      final CustomerParam CustomerParam = new CustomerParam();

      // Registers the routes. Each route string is the key that the start route and navigation
      // calls must match exactly.
      final class NavGraphContent extends Lambda implements Function1 {
         NavGraphContent() {
            super(1);
         }

         public final void configure(NavGraphBuilder builder) {
            Intrinsics.g(builder, "$this$NavHost");
            // Each content key matches the key its content class reports at the start of its body,
            // for example 1845959771 in ParkingFeeMainContent. Keep the two in step when editing.
            NavGraphBuilderKt.b(builder, "parking_fee_main", null, null, null, null, null, null, null, ComposableLambdaKt.c(1845959771, true, new ParkingFeeMainContent(navController, viewModel, onBackToFragment, CustomerParam)), 254, null);
            NavGraphBuilderKt.b(builder, "payment_history", null, null, null, null, null, null, null, ComposableLambdaKt.c(-543255228, true, new PaymentHistoryContent(navController, CustomerParam)), 254, null);
            NavGraphBuilderKt.b(builder, "add_vehicle", null, null, null, null, null, null, null, ComposableLambdaKt.c(638977507, true, new AddVehicleContent(navController, viewModel, CustomerParam)), 254, null);
            NavGraphBuilderKt.b(builder, "binding_vehicle", null, null, null, null, null, null, null, ComposableLambdaKt.c(1821210242, true, new BindingVehicleContent(navController, viewModel, CustomerParam)), 254, null);
            NavGraphBuilderKt.b(builder, "verify_id", null, null, null, null, null, null, null, ComposableLambdaKt.c(-1291524319, true, new VerifyIdContent(navController, viewModel, CustomerParam)), 254, null);
         }

         @Override
         public Object invoke(Object builder) {
            this.configure((NavGraphBuilder)builder);
            return Unit.a;
         }
      }

      // The start route must be one of the names registered in NavGraphContent.
      NavHostKt.b(navController, "parking_fee_main", null, null, null, null, null, null, null, null, new NavGraphContent(), restartComposer, 56, 0, 1020);
      if (ComposerKt.H()) {
         ComposerKt.P();
      }

      ScopeUpdateScope updateScope = restartComposer.x();
      // With no scope returned, no restart block is registered and the runtime cannot rerun show
      // on its own.
      if (updateScope != null) {
         // Lets the runtime restart this composable with the same arguments.
         final class RecomposeBlock extends Lambda implements Function2 {
            RecomposeBlock() {
               super(2);
            }

            public final void recompose(Composer nextComposer, int force) {
               // The lowest bit of changed is set before it is passed on. For example, 56 becomes
               // 57.
               NavigationComponent.show(bundle, navController, onBackToFragment, nextComposer, RecomposeScopeImplKt.a(changed | 1));
            }

            @Override
            public Object invoke(Object nextComposer, Object force) {
               this.recompose((Composer)nextComposer, ((Number)force).intValue());
               return Unit.a;
            }
         }
         updateScope.a(new RecomposeBlock());
      }

   }

}
