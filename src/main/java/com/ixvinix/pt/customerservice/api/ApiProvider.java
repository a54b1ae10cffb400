/*
 * Builds every Retrofit service interface once, when the class first loads, and hands them out
 * through getters on the singleton INSTANCE. Most services share one host through createService,
 * while MyMojiApi and ParkingFeeApi each get their own host. Every base URL passes through
 * CustomerParam.serverUrl first. All Retrofit instances reuse one OkHttpClient, created lazily by
 * getClient. Static fields initialize in declaration order, so INSTANCE must stay above the
 * service fields that call it.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.CustomerParam;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit 建構於此。 */
public final class ApiProvider {
    /**
     * Has no initializer, so it stays null until getClient fills it. It is first read while the
     * service fields below are being initialized.
     */
    private static OkHttpClient client;
    public static final ApiProvider INSTANCE = new ApiProvider();

    /**
     * These are built eagerly during class initialization. A failure there, such as a base URL
     * Retrofit rejects, surfaces as ExceptionInInitializerError on first use of ApiProvider.
     */
    private static final CustomerServiceApi customerServiceApi = (CustomerServiceApi) INSTANCE.createService(CustomerServiceApi.class);
    private static final CustomerInfoApi customerInfoApi = (CustomerInfoApi) INSTANCE.createService(CustomerInfoApi.class);
    private static final DigitalLifeApi digitalLifeApi = (DigitalLifeApi) INSTANCE.createService(DigitalLifeApi.class);
    private static final MyMojiApi mymojiApi = INSTANCE.createMyMojiApi();
    private static final ParkingFeeApi parkingFeeApi = INSTANCE.createParkingFeeApi();
    private static final EsimApi esimApi = (EsimApi) INSTANCE.createService(EsimApi.class);
    private static final RoamingNewsApi roamingNewsApi = (RoamingNewsApi) INSTANCE.createService(RoamingNewsApi.class);
    private static final SecurityCodeApi securityCodeApi = (SecurityCodeApi) INSTANCE.createService(SecurityCodeApi.class);
    private static final RPlusApi rPlusApi = (RPlusApi) INSTANCE.createService(RPlusApi.class);

    private ApiProvider() {}

    // Services on the main host
    private Object createService(Class serviceClass) {
        // The result is typed Object, so each field above casts it to the interface it passed in.
        // Each service gets its own Retrofit with a Gson converter, but all share getClient's
        // client.
        return new Retrofit.Builder()
                .baseUrl(CustomerParam.serverUrl("https://support.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build()
                .create(serviceClass);
    }

    private MyMojiApi createMyMojiApi() {
        // Same setup as createService, pointed at a separate host and typed directly, so the field
        // needs no cast.
        return new Retrofit.Builder()
                .baseUrl(CustomerParam.serverUrl("https://avatar.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build()
                .create(MyMojiApi.class);
    }

    private ParkingFeeApi createParkingFeeApi() {
        // Same setup again for the parking fee service on its own host; it is exposed through
        // getBrgApi.
        return new Retrofit.Builder()
                .baseUrl(CustomerParam.serverUrl("https://gateway.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build()
                .create(ParkingFeeApi.class);
    }

    private OkHttpClient createHttpClient() {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        // The interceptor is attached but set to NONE, so nothing is logged until this level is
        // raised.
        log.level(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .addInterceptor(log)
                .build();
    }

    // Lazily creates the shared client
    private OkHttpClient getClient() {
        // Double-checked creation: the unlocked read skips locking once the client exists. The
        // second read inside the lock stops two threads from each creating a client.
        OkHttpClient result = client;
        if (result == null) {
            synchronized (this) {
                result = client;
                if (result == null) {
                    result = INSTANCE.createHttpClient();
                    client = result;
                }
            }
        }
        return result;
    }

    public final CustomerServiceApi getCustomerServiceApi() {
        return customerServiceApi;
    }

    public final CustomerInfoApi getCustomerInfoApi() {
        return customerInfoApi;
    }

    public final DigitalLifeApi getDigitalLifeApi() {
        return digitalLifeApi;
    }

    public final EsimApi getEsimApi() {
        return esimApi;
    }

    public final MyMojiApi getMyMojiApi() {
        return mymojiApi;
    }

    public final ParkingFeeApi getBrgApi() {
        return parkingFeeApi;
    }

    public final RoamingNewsApi getRoamingNewsApi() {
        return roamingNewsApi;
    }

    public final RPlusApi getRPlusApi() {
        return rPlusApi;
    }

    public final SecurityCodeApi getSecurityCodeApi() {
        return securityCodeApi;
    }
}
