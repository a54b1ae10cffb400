/*
 * Turns a queue-status request into LiveData updates for the UI. requestQueueStatus hands
 * BbServiceOrderRepository.submitRequest a StatusListener together with the tag. The listener
 * sends a ReminderModel to dataResult, an APIError to apiErrorResult, and a system-error string to
 * errorMessage. The three streams are shared by every request made through this instance.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Repository.BbServiceOrderRepository;
import com.ixvinix.pt.customerservice.Repository.StatusListener;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ReminderModel;

public final class QueueStatusViewModel extends ViewModel {
   private MutableLiveData<ReminderModel> dataResult;
   private MutableLiveData<APIError> apiErrorResult;
   private MutableLiveData<String> errorMessage;
   private final BbServiceOrderRepository repository;

   /**
    * The streams are created empty here, so getters never return null, but each stream holds no
    * value until a listener writes to it.
    */
   public QueueStatusViewModel(BbServiceOrderRepository repository) {
      super();
      this.repository = repository;
      this.dataResult = new MutableLiveData();
      this.apiErrorResult = new MutableLiveData();
      this.errorMessage = new MutableLiveData();
   }

   public final MutableLiveData<APIError> getApiErrorResult() {
      return this.apiErrorResult;
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }

   public final MutableLiveData<ReminderModel> getDataResult() {
      return this.dataResult;
   }

   /**
    * Repeated calls reuse the same three streams, and whichever result is written last replaces
    * the earlier one. setValue only works on the main thread, so the repository must call the
    * listener there.
    */
   public final void requestQueueStatus(String queueTag) {
      this.repository.submitRequest(new StatusListener() {
         @Override
         public void onSuccess(ReminderModel data) {
            QueueStatusViewModel.this.getDataResult().setValue(data);
         }

         @Override
         public void onApiError(APIError error) {
            QueueStatusViewModel.this.getApiErrorResult().setValue(error);
         }

         @Override
         public void onSystemError(String fail) {
            QueueStatusViewModel.this.getErrorMessage().setValue(fail);
         }
      }, queueTag);
   }
}
