/*
 * Requests a queue ticket and publishes the result for observers. requestQueue passes an
 * ItemResultCallback and the tag to ActivityQueueRepository.submitRequest. The callback routes a
 * MomoInfo to dataResult, an APIError to apiErrorResult, and an error string to errorMessage. A UI
 * has to observe all three streams to see every possible outcome of a request.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Repository.ActivityQueueRepository;
import com.ixvinix.pt.customerservice.Repository.ItemResultCallback;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.MomoInfo;

public final class QueueTicketViewModel extends ViewModel {
   private MutableLiveData<MomoInfo> dataResult;
   private MutableLiveData<APIError> apiErrorResult;
   private MutableLiveData<String> errorMessage;
   private final ActivityQueueRepository repository;

   /**
    * Creating the LiveData objects here keeps the getters non-null for the whole life of the
    * ViewModel, though each one stays empty until written.
    */
   public QueueTicketViewModel(ActivityQueueRepository repository) {
      super();
      this.repository = repository;
      this.dataResult = new MutableLiveData();
      this.apiErrorResult = new MutableLiveData();
      this.errorMessage = new MutableLiveData();
   }

   /**
    * Each request creates its own callback, but all requests share the streams, so a later result
    * overwrites an earlier one. setValue requires the main thread, so the repository must deliver
    * the callback on it.
    */
   public final void requestQueue(String queueTag) {
      this.repository.submitRequest(new ItemResultCallback() {
         @Override
         public void onSuccess(MomoInfo data) {
            QueueTicketViewModel.this.getDataResult().setValue(data);
         }

         @Override
         public void onApiError(APIError error) {
            QueueTicketViewModel.this.getApiErrorResult().setValue(error);
         }

         @Override
         public void onMessage(String error) {
            QueueTicketViewModel.this.getErrorMessage().setValue(error);
         }
      }, queueTag);
   }

   public final MutableLiveData<MomoInfo> getDataResult() {
      return this.dataResult;
   }

   public final MutableLiveData<APIError> getApiErrorResult() {
      return this.apiErrorResult;
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }
}
