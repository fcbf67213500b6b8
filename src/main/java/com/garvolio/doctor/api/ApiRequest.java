package com.garvolio.doctor.api;

import java.util.LinkedHashMap;

/**
 * One server method call: its name and its positional parameters.
 */
public class ApiRequest {
    private String method;
    /**
     * These are sent in order as the method's positional arguments. The array is kept as given.
     */
    private Object[] params;

    public ApiRequest(String method, Object[] params) {
        this.method = method;
        this.params = params;
    }

    /**
     * The map goes as the one positional parameter.
     */
    public ApiRequest(String method, LinkedHashMap<String, Object> params) {
        this(method, new Object[]{params});
    }

    public String getMethod() {
        return method;
    }

    public Object[] getParams() {
        return params;
    }
}
