/*
 * Builds and caches the Retrofit clients used by every screen. On each request for a client, the
 * base URL is re-read from a system property. A cached client is rebuilt when that URL has
 * changed. Both clients deliver callbacks on the main looper.
 */
package com.cyreza.android.Retrofit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    // The backend on this machine; runs and tests point it elsewhere with -Dcyreza.base_url.
    public static String BASE_URL = readSetting();

    /**
     * Cached clients, each rebuilt whenever the current base URL differs from the one it was built
     * with.
     */
    private static Retrofit retrofit;
    private static Retrofit distanceRetrofit;

    private static String readSetting() {
        // A trailing slash is added when missing, as Retrofit requires for base URLs. For example,
        // a host on port 9000 without a final "/" gains one.
        String url = System.getProperty("cyreza.base_url", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Refreshes the public field on every call, so code that reads BASE_URL sees the value last
     * used to get a client.
     */
    private static synchronized String currentBaseUrl() {
        BASE_URL = readSetting();
        return BASE_URL;
    }

    public static synchronized Retrofit getClient() {
        String baseUrl = currentBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = build(baseUrl, new OkHttpClient());
        }
        return retrofit;
    }

    // For calls that name a whole URL of another service: the request goes to the same host as BASE_URL.
    public static synchronized Retrofit getDistance() {
        String baseUrl = currentBaseUrl();
        if (distanceRetrofit == null || !distanceRetrofit.baseUrl().toString().equals(baseUrl)) {
            // Requests keep their own path and query, but their scheme, host and port are replaced
            // with those of the base URL.
            final HttpUrl host = HttpUrl.get(baseUrl);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl url = request.url().newBuilder()
                                .scheme(host.scheme())
                                .host(host.host())
                                .port(host.port())
                                .build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
            distanceRetrofit = build(baseUrl, client);
        }
        return distanceRetrofit;
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
