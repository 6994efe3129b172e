package com.garvira.framework.model;

public final class Result {

    public boolean success;

    public String code;

    public String message;

    public Object data;

    public String url;

    public String token;
}
