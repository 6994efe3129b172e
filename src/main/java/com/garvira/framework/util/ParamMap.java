/*
 * Chainable wrapper around a HashMap of named parameters, where put returns the same map so calls
 * can be strung together.
 */
package com.garvira.framework.util;

import java.util.HashMap;

public class ParamMap {

    private HashMap<String, Object> params;

    public ParamMap() {
        this.params = new HashMap<>();
    }

    public final ParamMap put(String paramName, Object paramValue) {
        this.params.put(paramName, paramValue);
        return this;
    }


    /**
     * Returns null both for a name never put and for one stored with a null value; a repeated put
     * overwrites the earlier value.
     */
    public final Object get(String paramName) {
        return this.params.get(paramName);
    }


    public void reset() {

    }
}
