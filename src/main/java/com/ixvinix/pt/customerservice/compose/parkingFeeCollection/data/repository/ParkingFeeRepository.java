package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest;

import je.d_2;

/**
 * Every method takes the continuation as its last parameter and returns Object.
 */
public interface ParkingFeeRepository {
   Object fetchVehicles(d_2 continuation);

   Object fetchParkingVehicles(d_2 continuation);

   Object updateParkingService(UpdateParkingServiceRequest request, d_2 continuation);

   Object queryParkingFee(String firstValue, String secondValue, d_2 continuation);

   /**
    * The two Integer parameters are boxed, so callers may pass null.
    */
   Object queryParkingRecords(String firstValue, String secondValue, String thirdValue, Integer firstNumber, Integer secondNumber, d_2 continuation);

   Object fetchParkingStatus(d_2 continuation);

   Object fetchPaymentMethods(d_2 continuation);

   Object fetchUserVehicles(d_2 continuation);

   Object fetchParkingRules(d_2 continuation);
}
