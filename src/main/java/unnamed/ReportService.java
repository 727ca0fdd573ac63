/*
 * Declares two Retrofit calls on the reports path of the client that ApiClient builds. The GET
 * lists the reports for a question id and key. The form POST sends a report's reason, explanation
 * and extra text and is answered with a SendResult.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Error reports on a question, through the app's own web service (base URL: see {@link ApiClient}).
 */
public interface ReportService {

    /**
     * Builds a new service proxy on every call; the underlying client comes from
     * ApiClient.getClient.
     */
    static ReportService getInstance() {
        return ApiClient.getClient().create(ReportService.class);
    }

    @GET("reports")
    Call<List<ReportItem>> getReports(@Query("questionId") String questionId,
                                      @Query("key") String key);

    @FormUrlEncoded
    @POST("reports")
    Call<SendResult> submitReport(@Field("questionId") String questionId,
                                  @Field("reason") String reason,
                                  @Field("explanation") String explanation,
                                  @Field("extra") String extra);
}
