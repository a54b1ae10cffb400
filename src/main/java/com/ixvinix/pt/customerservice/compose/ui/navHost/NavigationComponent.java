/*
 * Builds the navigation host for the parking fee screens. It resolves one view model, remembers
 * one customer parameter object, and registers five routes whose content objects all hold these
 * instances together with the navigation controller. The graph opens on "parking_fee_main". After
 * the host is composed, show gives the runtime a block that can rerun it with the same inputs when
 * recomposition is needed.
 */
package com.ixvinix.pt.customerservice.compose.ui.navHost;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;

import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import kotlin.Unit;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import androidx.navigation.compose.NavGraphBuilderKt;
import androidx.navigation.compose.NavHostKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class NavigationComponent {
   
   /**
    * Must run during composition. navController and onBackToFragment must be non-null, or the
    * checks below throw at once. changed carries the caller's change flags and is reused when
    * restarting.
    */
   public static final void show(Bundle bundle, final NavHostController navController, final kotlin.jvm.functions.Function0 onBackToFragment, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter(navController, "navController");
      Intrinsics.checkNotNullParameter(onBackToFragment, "onBackToFragment");
      // The group key equals the trace key below. Everything composed in this call sits inside
      // this group, which endRestartGroup closes near the end.
      Composer restartComposer = composer.startRestartGroup(655706526);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(655706526, changed, -1, "com.ixvinix.pt.customerservice.compose.ui.navHost.NavigationComponent (navHost.kt:23)");
      }

      // Resolves the shared view model from the current view model store owner.
      restartComposer.startReplaceableGroup(-1614864554);
      ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(restartComposer, LocalViewModelStoreOwner.$stable);
      // Without an owner there is no store to keep the view model in, so composition stops here
      // with IllegalStateException.
      if (owner == null) {
         throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
      }

      androidx.lifecycle.viewmodel.CreationExtras extras = org.koin.androidx.compose.ViewModelInternalsKt.defaultExtras(owner, restartComposer, 8);
      org.koin.core.scope.Scope koinScope = org.koin.compose.KoinApplicationKt.currentKoinScope(restartComposer, 0);
      // Koin resolves the class in its current scope and keeps the result in the owner's view
      // model store. Later runs of show under the same owner get that instance back instead of a
      // new one.
      ViewModel resolved = org.koin.androidx.viewmodel.GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ParkingFeeCollectionViewModel.class), owner.getViewModelStore(), null, extras, null, koinScope, null);
      restartComposer.endReplaceableGroup();
      final ParkingFeeCollectionViewModel viewModel = (ParkingFeeCollectionViewModel)resolved;
      // One CustomerParam is remembered across reruns of show, and that one instance is shared by
      // all five routes.
      Object rememberedParam = restartComposer.rememberedValue();
      // On the first composition the slot holds the empty marker, so a new CustomerParam is
      // created and stored. Every later run returns the stored object, so what screens put into it
      // survives recomposition.
      if (rememberedParam == Composer.Companion.getEmpty()) {
         rememberedParam = new CustomerParam();
         restartComposer.updateRememberedValue(rememberedParam);
      }
      final CustomerParam customerParam = (CustomerParam)rememberedParam;

      final class NavGraphContent extends Lambda implements Function1 {
         NavGraphContent() {
            super(1);
         }

         public final void configure(NavGraphBuilder builder) {
            Intrinsics.checkNotNullParameter(builder, "$this$NavHost");
            // Each route is registered with empty argument and deep-link lists and no custom
            // transitions. The key passed to composableLambdaInstance equals the trace key inside
            // the matching content class.
            NavGraphBuilderKt.composable(builder, "parking_fee_main", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(1845959771, true, new ParkingFeeMainContent(navController, viewModel, onBackToFragment, customerParam)));
            NavGraphBuilderKt.composable(builder, "payment_history", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-543255228, true, new PaymentHistoryContent(navController, customerParam)));
            NavGraphBuilderKt.composable(builder, "add_vehicle", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(638977507, true, new AddVehicleContent(navController, viewModel, customerParam)));
            NavGraphBuilderKt.composable(builder, "binding_vehicle", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(1821210242, true, new BindingVehicleContent(navController, viewModel, customerParam)));
            NavGraphBuilderKt.composable(builder, "verify_id", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, null, null, null, (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-1291524319, true, new VerifyIdContent(navController, viewModel, customerParam)));
         }

         @Override
         public Object invoke(Object builder) {
            this.configure((NavGraphBuilder)builder);
            return Unit.INSTANCE;
         }
      }

      // The start route must name one of the five routes registered by NavGraphContent.
      NavHostKt.NavHost(navController, "parking_fee_main", null, null, null, null, null, null, null, null, new NavGraphContent(), restartComposer, 56, 0, 1020);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      ScopeUpdateScope updateScope = restartComposer.endRestartGroup();
      // endRestartGroup returns null when there is no scope to restart, and then no block is
      // registered.
      if (updateScope != null) {
         // Lets the runtime restart this composable with the same arguments.
         final class RecomposeBlock extends Lambda implements Function2 {
            RecomposeBlock() {
               super(2);
            }

            public final void recompose(Composer nextComposer, int force) {
               // Reruns show on the new composer with the captured bundle, controller and
               // callback. The lowest bit of changed is set before the flags go through
               // updateChangedFlags.
               NavigationComponent.show(bundle, navController, onBackToFragment, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            }

            @Override
            public Object invoke(Object nextComposer, Object force) {
               this.recompose((Composer)nextComposer, ((Number)force).intValue());
               return Unit.INSTANCE;
            }
         }
         updateScope.updateScope(new RecomposeBlock());
      }

   }

}
