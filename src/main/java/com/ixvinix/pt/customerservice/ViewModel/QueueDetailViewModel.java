/*
 * Exposes one queue-detail lookup to the UI as three LiveData streams. requestQueueDetail passes
 * an anonymous DcbResultCallback and the tag to PrivacyRepository.requestData. Each callback
 * method writes its argument to one stream: data to dataResult, an APIError to apiErrorResult, and
 * a plain message to errorMessage. Observers need all three, because a request reports only
 * through whichever callback the repository invokes.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvinix.pt.customerservice.Repository.DcbResultCallback;
import com.ixvinix.pt.customerservice.Repository.PrivacyRepository;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PromNoticeData;

public final class QueueDetailViewModel extends ViewModel {
   private MutableLiveData<PromNoticeData> dataResult;
   private MutableLiveData<APIError> apiErrorResult;
   private MutableLiveData<String> errorMessage;
   private final PrivacyRepository repository;

   /**
    * All three streams start empty, so observers see no value until the first callback arrives.
    */
   public QueueDetailViewModel(PrivacyRepository repository) {
      super();
      this.repository = repository;
      this.dataResult = new MutableLiveData();
      this.apiErrorResult = new MutableLiveData();
      this.errorMessage = new MutableLiveData();
   }

   /**
    * Each call makes a new callback, but every call writes into the same streams, so LiveData
    * keeps only the latest result delivered. setValue must run on the main thread, so the
    * repository has to invoke these callbacks there.
    */
   public final void requestQueueDetail(String queueTag) {
      this.repository.requestData(new DcbResultCallback() {
         @Override
         public void onSuccess(PromNoticeData data) {
            QueueDetailViewModel.this.getDataResult().setValue(data);
         }

         @Override
         public void onApiError(APIError error) {
            QueueDetailViewModel.this.getApiErrorResult().setValue(error);
         }

         @Override
         public void onMessage(String fail) {
            QueueDetailViewModel.this.getErrorMessage().setValue(fail);
         }
      }, queueTag);
   }

   public final MutableLiveData<PromNoticeData> getDataResult() {
      return this.dataResult;
   }

   public final MutableLiveData<APIError> getApiErrorResult() {
      return this.apiErrorResult;
   }

   public final MutableLiveData<String> getErrorMessage() {
      return this.errorMessage;
   }
}
