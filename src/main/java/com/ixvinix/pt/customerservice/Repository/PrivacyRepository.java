/*
 * Sends the privacy notice request. requestData creates an empty PromNoticeData, lets it build the
 * URL, logs the URL, and passes it to ApiClient.getJson with a PrivacyResponseListener. That
 * listener later fills the same object and reports to the DcbResultCallback.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.models.PromNoticeData;
import com.ixvinix.pt.customerservice.util.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyRepository {
    private AppCompatActivity activity;
    private final String TAG;

    public PrivacyRepository(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.TAG = PrivacyRepository.class.getSimpleName();
    }

    /**
     * Static accessor that gives PrivacyResponseListener the private activity for its string
     * resources.
     */
    public static final AppCompatActivity getActivity(PrivacyRepository repository) {
        return repository.activity;
    }

    public final void requestData(DcbResultCallback listener, String queueTag) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // queueTag is only forwarded to ApiClient.getJson.
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        PromNoticeData data = new PromNoticeData();
        String url = data.buildUrl();
        AppLog.logDebug(TAG, "url=" + url);
        ApiClient.getJson(activity, url, new PrivacyResponseListener(data, listener, this), queueTag);
    }
}
