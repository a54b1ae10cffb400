/*
 * Requests the data needed to open a web link and exposes the outcome as LiveData. openLink builds
 * a query URL with buildUrl and passes it with a WebLinkCallback to ApiClient.getJson. The
 * callback fills the OpenUrlData it was given and sets result to one of the WebLinkResult
 * subtypes. It takes an AppCompatActivity rather than a plain Activity because WebLinkCallback
 * stores that type.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Application;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlData;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.Objects;

public final class WebLinkViewModel extends AndroidViewModel {
    /**
     * The private constructor limits subclasses to the three nested types: success, error or
     * failure.
     */
    public static abstract class WebLinkResult {
        private WebLinkResult() {}

        /**
         * Holds the filled OpenUrlData. equals and hashCode both go through that object.
         */
        public static final class WebLinkSuccess extends WebLinkResult {

            public final OpenUrlData getData() {
                return this.data;
            }

            private final OpenUrlData data;

            public WebLinkSuccess(OpenUrlData data) {
                super();
                this.data = data;
            }

            @Override
            public String toString() {
                return "Success(data=" + this.data + ")";
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof WebLinkResult.WebLinkSuccess) {
                        WebLinkResult.WebLinkSuccess that = (WebLinkResult.WebLinkSuccess)other;
                        if (Objects.equals(this.data, that.data)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Holds the APIError assembled from the server's code, message and details.
         */
        public static final class WebLinkError extends WebLinkResult {
            private final APIError error;

            public WebLinkError(APIError apiError) {
                super();
                this.error = apiError;
            }

            @Override
            public String toString() {
                return "Error(apiError=" + this.error + ")";
            }

            @Override
            public int hashCode() {
                return this.error.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof WebLinkResult.WebLinkError) {
                        WebLinkResult.WebLinkError that = (WebLinkResult.WebLinkError)other;
                        // Errors are equal when their APIErrors are equal by Objects.equals, which
                        // also treats two nulls as equal.
                        if (Objects.equals(this.error, that.error)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Holds the fallback text for failures without a server error.
         */
        public static final class WebLinkFailure extends WebLinkResult {
            private final String message;

            public WebLinkFailure(String msg) {
                super();
                this.message = msg;
            }

            @Override
            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }

            @Override
            public int hashCode() {
                return this.message.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof WebLinkResult.WebLinkFailure) {
                        WebLinkResult.WebLinkFailure that = (WebLinkResult.WebLinkFailure)other;
                        if (Objects.equals(this.message, that.message)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Latest outcome of openLink. A later call overwrites it, and observers that attach afterwards
     * still receive it.
     */
    private MutableLiveData<WebLinkResult> result = new MutableLiveData<>();

    public WebLinkViewModel(Application application) {
        super(application);
    }

    /**
     * Each call creates its own OpenUrlData, so the parsed data of separate links is not shared.
     * The tag is passed to ApiClient unchanged.
     */
    public final void openLink(AppCompatActivity activity, String uid, String url, String tag) {
        OpenUrlData item = new OpenUrlData();
        ApiCallback callback = new WebLinkCallback(item, this, activity);
        String path = this.buildUrl(uid, url);
        ApiClient.getJson(activity, path, callback, tag);
    }

    public final MutableLiveData<WebLinkResult> getResult() {
        return this.result;
    }

    /**
     * Starts from CustomerParam.apiUrl, keeping its path and any existing query. It then appends
     * six parameters in this order: a fixed type code, the token, os=android, the app version, uid
     * and url. Uri.Builder percent-encodes each value, so a url containing '&', '=' or spaces is
     * sent as one parameter. For example, uid "u1" and url "a b" give a tail of &uid=u1&url=a%20b.
     */
    public final String buildUrl(String uid, String url) {
        Uri.Builder uriBuilder = Uri.parse(CustomerParam.apiUrl).buildUpon();
        uriBuilder.appendQueryParameter("type", "CI0107").appendQueryParameter("token", CustomerParam.token).appendQueryParameter("os", "android").appendQueryParameter("ver", CustomerParam.appVersion).appendQueryParameter("uid", uid).appendQueryParameter("url", url);
        // build assembles the encoded parts, and toString gives the full URL string passed to
        // ApiClient.getJson.
        String uri = uriBuilder.build().toString();
        return uri;
    }
}
