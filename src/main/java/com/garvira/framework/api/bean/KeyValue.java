/*
 * Holds one string key with its string value; either may be null.
 */
package com.garvira.framework.api.bean;

public final class KeyValue {

    public String key;

    public String value;
}
