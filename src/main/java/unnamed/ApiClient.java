/*
 * Builds and caches one Retrofit instance for the app's web service and hands out MessageService
 * proxies from it. getClient reads the base address from a JVM system property on every call. It
 * rebuilds the client only when that value differs from the one the cached client was built with,
 * so a changed property takes effect on the next call. Responses are parsed with Gson, and
 * callbacks are posted to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit client of the app's own web service (messages here, error reports in {@link ReportService}).
 * The service's address is the system property {@link #BASE_URL_SETTING}.
 */
public class ApiClient {

    public static final String BASE_URL_SETTING = "webservice.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Both statics change together under getClient's class lock, so retrofitBaseUrl always names
     * the address retrofit was built with.
     */
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public interface MessageService {

        @GET("messages")
        Call<List<MessageResponse>> getMessages(@Query("firebase") String firebaseId,
                                                @Query("key") String key,
                                                @Query("tag") String tag);

        @FormUrlEncoded
        @POST("messages")
        Call<Object> sendMessage(@Field("gonderen") String sender,
                                 @Field("firebase") String firebaseId,
                                 @Field("mesaj") String message,
                                 @Field("baglanti") String connection,
                                 @Field("surum") String version,
                                 @Field("model") String model,
                                 @Field("uretici") String manufacturer,
                                 @Field("tag") String tag,
                                 @Field("key") String key);
    }

    public static synchronized Retrofit getClient() {
        // The default is used when the property is unset. Retrofit's builder rejects a base URL
        // whose path does not end in a slash, so a value set in the property needs one too.
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers come on the main thread
                    .callbackExecutor(mainHandler::post)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * Each call creates a new service proxy, while the Retrofit client behind it is shared.
     */
    public static MessageService getService() {
        return getClient().create(MessageService.class);
    }
}
