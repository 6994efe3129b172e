package com.garvira.framework.http;

/**
 * The visibility a hide request asks for, such as "hide". It is sent as the "status" form field.
 */
public final class HiddenRequest {

    public final String status;

    public HiddenRequest(String status) {
        this.status = status;
    }

    // Retrofit writes a form field from its value's toString().
    @Override
    public String toString() {
        return status;
    }
}
