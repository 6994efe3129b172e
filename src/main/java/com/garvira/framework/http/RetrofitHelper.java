package com.garvira.framework.http;

import com.garvira.framework.util.NetworkInterceptor;
import com.garvira.framework.util.PassThroughInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Retrofit services of the server, on the same host and with the same headers as the
 * BaseApiClient calls. Replies are read as ServerResponse.
 */
public final class RetrofitHelper {

    public interface QuestionService {
        @FormUrlEncoded
        @POST("/qa/newsfeed/page.json")
        Call<ServerResponse> getQaNewsfeed(@Field("id") String id, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/qa/comment/page.json")
        Call<ServerResponse> getQaComments(@Field("id") String id, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/qa/subject.json")
        Call<ServerResponse> getQaSubjects(@Field("id") String id);

        @FormUrlEncoded
        @POST("/qa/newsfeed/update.json")
        Call<ServerResponse> updateQaNewsfeed(@Field("id") String id, @Field("status") HiddenRequest request);

        @FormUrlEncoded
        @POST("/qa/memo/hide.json")
        Call<ServerResponse> hideMemo(@Field("id") String id, @Field("status") HiddenRequest request);

        @FormUrlEncoded
        @POST("/qa/memo/reply/hide.json")
        Call<ServerResponse> hideMemoReply(@Field("id") String id, @Field("status") HiddenRequest request);

        @FormUrlEncoded
        @POST("/qa/reply/delete.json")
        Call<ServerResponse> deleteQuestionReply(@Field("id") String id);
    }

    public static final class Services {
        public final QuestionService question;

        Services(Retrofit retrofit) {
            question = retrofit.create(QuestionService.class);
        }
    }

    private static RetrofitHelper instance;

    private final Services services;

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new PassThroughInterceptor())
                .addNetworkInterceptor(new NetworkInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.service.example/")
                .client(client)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        if (type != ServerResponse.class)
                            return null;
                        return new Converter<ResponseBody, ServerResponse>() {
                            @Override
                            public ServerResponse convert(ResponseBody value) throws IOException {
                                try {
                                    return new ServerResponse(value.string());
                                } catch (org.json.JSONException e) {
                                    throw new IOException(e);
                                } finally {
                                    value.close();
                                }
                            }
                        };
                    }
                })
                .build();
        services = new Services(retrofit);
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null)
            instance = new RetrofitHelper();
        return instance;
    }

    public final Services mkApi() {
        return services;
    }

    /**
     * Runs the call on this thread. Returns null when it fails or the server answers with an
     * HTTP error.
     */
    public static ServerResponse execute(Call<ServerResponse> call) {
        try {
            Response<ServerResponse> response = call.execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
