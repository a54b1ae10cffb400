package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds state for the parking fee screens. Derived lists are rebuilt from vehicles on every call,
 * not cached.
 */
public final class ParkingFeeCollectionViewModel extends ViewModel {
   private String query = "";
   private List selectedItems;
   private boolean enabled;
   private Vehicle selectedVehicle;
   private boolean loading;
   private List vehicles;
   private UpdateParkingServiceRequest request;

   public ParkingFeeCollectionViewModel() {
      this.vehicles = CollectionsKt.emptyList();
      this.selectedItems = CollectionsKt.emptyList();
   }

   /**
    * Returns one entry per unselected vehicle, taken from b(), in the order of vehicles. It is
    * empty when every vehicle is filtered out.
    */
   public final List getAvailableIds() {
      Iterable source = (Iterable)this.getUnselectedVehicles();
      Collection destination = (Collection)(new ArrayList(CollectionsKt.t(source, 10)));

      for(Object item : source) {
         Vehicle it = (Vehicle)item;
         destination.add(it.b());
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
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.query = value;
   }

   public final List getVehicles() {
      return this.vehicles;
   }

   public final void setVehicles(List value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.vehicles = value;
   }

   /**
    * Returns a new list on each call, so changing it never alters vehicles. The filter compares
    * each vehicle's a() with Boolean.FALSE and does not consult selectedItems.
    */
   public final List getUnselectedVehicles() {
      Iterable source = (Iterable)this.vehicles;
      Collection destination = (Collection)(new ArrayList());

      for(Object element : source) {
         Vehicle it = (Vehicle)element;
         if (Intrinsics.areEqual(it.a(), Boolean.FALSE)) {
            destination.add(element);
         }
      }

      return (List)destination;
   }

   public final List getSelectedItems() {
      return this.selectedItems;
   }

   public final void setSelectedItems(List value) {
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

   /**
    * Each unselected vehicle becomes one ParkingVo with the fixed codes "Y" and "A". With none
    * unselected, the request carries an empty list.
    */
   public final UpdateParkingServiceRequest buildRequest() {
      Iterable source = (Iterable)this.getUnselectedVehicles();
      Collection destination = (Collection)(new ArrayList());

      for(Object item : source) {
         Vehicle it = (Vehicle)item;
         destination.add(new UpdateParkingServiceRequest.ParkingVo(it.c().h(), "Y", "A", it.b()));
      }

      // 63 marks the first six constructor arguments as defaulted
      return new UpdateParkingServiceRequest((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (List)destination, 63, null);
   }
}
