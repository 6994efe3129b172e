package com.garvira.framework.http;

/**
 * The status codes a RetrofitCallback receives.
 */
public final class RetCode {

    public static final int SUCCESS = 0;

    public static final int FAILURE = -1;
}
