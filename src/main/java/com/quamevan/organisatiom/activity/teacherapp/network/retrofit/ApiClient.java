package com.quamevan.organisatiom.activity.teacherapp.network.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit instances for RetrofitApiService and the meeting service. Every call passes a full URL
 * with @Url, so the base URL only has to be valid. Scalars comes before Gson so that Call<String>
 * gets the raw body; Single results need the RxJava2 adapter.
 */
public class ApiClient {
    private static final String BASE_URL = "https://www.schoolportal.example/school/";
    private static Retrofit retrofit;
    private static Retrofit loginRetrofit;

    /**
     * Built once, on first use. synchronized keeps two threads from building two clients at the
     * same time.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(60);
        }
        return retrofit;
    }

    /**
     * The login and OTP calls get shorter timeouts, so a stalled sign-in fails quickly.
     */
    public static synchronized Retrofit getLoginClient() {
        // A separate instance, so its shorter timeout never affects getClient's calls.
        if (loginRetrofit == null) {
            loginRetrofit = build(30);
        }
        return loginRetrofit;
    }

    /**
     * The timeout applies to connect, read and write separately, so a whole call can take longer
     * than timeoutInSec. For example, 60 gives up to 60 s per phase.
     */
    private static Retrofit build(long timeoutInSec) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE logs nothing. A higher level would log every request to logcat.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(timeoutInSec, TimeUnit.SECONDS)
                .readTimeout(timeoutInSec, TimeUnit.SECONDS)
                .writeTimeout(timeoutInSec, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
