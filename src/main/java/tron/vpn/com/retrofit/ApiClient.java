package tron.vpn.com.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The API host of MainActivity's URLs. The system property "api.url" names another, and is read
     * each time a service is made.
     */
    private static final String BASE_URL = "http://vpn-api.example/";

    /**
     * Callbacks run on the main thread, as the activities' callbacks touch their views.
     */
    public static ApiService get_ApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", BASE_URL))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
