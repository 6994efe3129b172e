package com.garvira.framework.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives a queued Retrofit call's outcome as one status code: RetCode.SUCCESS with the reply's
 * "Data" when the server did the request, RetCode.FAILURE with null otherwise, also when the call
 * itself failed.
 */
public abstract class RetrofitCallback<T> implements Callback<ServerResponse> {

    public abstract void onSuccess(int statusCode, T data);

    @Override
    @SuppressWarnings("unchecked")
    public final void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
        ServerResponse body = response.body();
        if (body != null && body.isSuccess())
            onSuccess(RetCode.SUCCESS, (T) body.opt("Data"));
        else
            onSuccess(RetCode.FAILURE, null);
    }

    @Override
    public final void onFailure(Call<ServerResponse> call, Throwable t) {
        onSuccess(RetCode.FAILURE, null);
    }
}
