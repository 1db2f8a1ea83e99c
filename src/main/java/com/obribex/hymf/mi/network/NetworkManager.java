package com.obribex.hymf.mi.network;

import com.obribex.hymf.mi.network.api.ApiService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiService. The backend's address is ApiService.BASE_URL unless
 * the system property below names another one, such as a backend on this machine.
 */
public class NetworkManager {
    /** System property holding the backend's base URL; it ends with a slash. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static NetworkManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public Retrofit initRetrofitRxJava() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, ApiService.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
