package com.garvira.framework.model;

public final class Result<T> {

    public boolean success;

    public String code;

    public String message;

    public T data;

    /**
     * A second payload some replies carry beside data, such as the id of what was created.
     */
    public Object extra;

    /**
     * The server's code for why a request was refused.
     */
    public String reasonCode;

    public String url;

    public String token;
}
