/*
 * Declares the parking fee data operations, such as loading vehicles, status, rules and payment
 * methods, querying fees and records, and updating the service. Each method takes a Continuation
 * and returns Object, which is how a Kotlin suspend function looks from Java. The result is either
 * the value or a suspension marker.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest;

import kotlin.coroutines.Continuation;

public interface ParkingFeeRepository {
   Object fetchVehicles(Continuation continuation);

   Object fetchParkingVehicles(Continuation continuation);

   Object updateParkingService(UpdateParkingServiceRequest request, Continuation continuation);

   Object queryParkingFee(String firstValue, String secondValue, Continuation continuation);

   /**
    * The two Integer parameters may be null.
    */
   Object queryParkingRecords(String firstValue, String secondValue, String thirdValue, Integer firstNumber, Integer secondNumber, Continuation continuation);

   Object fetchParkingStatus(Continuation continuation);

   Object fetchPaymentMethods(Continuation continuation);

   Object fetchUserVehicles(Continuation continuation);

   Object fetchParkingRules(Continuation continuation);
}
