/*
 * Holds the screen state for parking fee collection: a vehicle list, a query, selected items, a
 * selected vehicle, loading and enabled flags, and a pending request. getUnselectedVehicles
 * filters the vehicle list. getAvailableIds and buildRequest both build on that filtered list, so
 * the plate list and the request entries cover the same vehicles in the same order. Vehicles start
 * empty, so both derived results stay empty until setVehicles is called.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingFeeCollectionViewModel extends ViewModel {
   /**
    * Starts as an empty string and its setter rejects null, so getQuery never returns null.
    */
   private String query = "";
   private List selectedItems;
   private boolean enabled;
   private Vehicle selectedVehicle;
   private boolean loading;
   private List vehicles;
   private UpdateParkingServiceRequest request;

   public ParkingFeeCollectionViewModel() {
      // Both lists start empty rather than null, so their getters and the derived methods can
      // iterate them before any setter runs.
      this.vehicles = CollectionsKt.emptyList();
      this.selectedItems = CollectionsKt.emptyList();
   }

   /**
    * Returns one entry per unselected vehicle, taken from getUnselectedVehicles(), in the order
    * of vehicles. It is empty when every vehicle is filtered out.
    */
   public final List<String> getAvailableIds() {
      Iterable source = this.getUnselectedVehicles();
      // The capacity equals the filtered list's size, because collectionSizeOrDefault falls back
      // to 10 only for iterables that are not collections.
      Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

      for(Object item : source) {
         Vehicle vehicle = (Vehicle)item;
         destination.add(vehicle.getLicensePlate());
      }

      return (List)destination;
   }

   public final boolean getLoading() {
      return this.loading;
   }

   public final void setLoading(boolean value) {
      this.loading = value;
   }

   public final Vehicle getSelectedVehicle() {
      return this.selectedVehicle;
   }

   public final void setSelectedVehicle(Vehicle value) {
      this.selectedVehicle = value;
   }

   public final String getQuery() {
      return this.query;
   }

   public final void setQuery(String value) {
      // Throws at once on a null argument, which keeps the non-null rule for query.
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.query = value;
   }

   public final List<Vehicle> getVehicles() {
      return this.vehicles;
   }

   public final void setVehicles(List value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.vehicles = value;
   }

   /**
    * Returns a new list on each call, so changing it never alters vehicles. The filter compares
    * each vehicle's getAutomaticPayment() with Boolean.FALSE and does not consult selectedItems.
    */
   public final List getUnselectedVehicles() {
      Iterable source = this.vehicles;
      Collection destination = new ArrayList();

      for(Object element : source) {
         Vehicle vehicle = (Vehicle)element;
         // areEqual against Boolean.FALSE drops vehicles whose flag is TRUE and also those whose
         // flag is null. For flags [false, null, true], only the first vehicle is kept.
         if (Intrinsics.areEqual(vehicle.getAutomaticPayment(), Boolean.FALSE)) {
            destination.add(element);
         }
      }

      return (List)destination;
   }

   public final List<String> getSelectedItems() {
      return this.selectedItems;
   }

   public final void setSelectedItems(List<String> value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.selectedItems = value;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final void setEnabled(boolean value) {
      this.enabled = value;
   }

   public final UpdateParkingServiceRequest getRequest() {
      return this.request;
   }

   public final void setRequest(UpdateParkingServiceRequest value) {
      this.request = value;
   }

   public final UpdateParkingServiceRequest buildRequest() {
      Iterable source = this.getUnselectedVehicles();
      Collection destination = new ArrayList();

      for(Object item : source) {
         Vehicle vehicle = (Vehicle)item;
         // Each kept vehicle becomes one entry holding its type code, the fixed values "Y" and
         // "A", and its plate. Two kept vehicles give a request with two entries, and no kept
         // vehicles give an empty list.
         destination.add(new UpdateParkingServiceRequest.ParkingVo(vehicle.getType().getCode(), "Y", "A", vehicle.getLicensePlate()));
      }

      // The first six constructor arguments take their defaults
      return new UpdateParkingServiceRequest((List)destination);
   }

   /**
    * Opens the ID check of the add-vehicle flow; the request to submit is set before this.
    */
   public final void startIdentityVerification(NavController navController) {
      // A null controller makes this call do nothing, with no navigation and no error.
      if (navController != null) {
         navController.navigate("verify_id");
      }
   }
}
