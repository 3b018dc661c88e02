// Stand-in for the host app's JSON callback: the response is parsed into its type argument.
package com.eltevel.service.net.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class NetCallback<T> implements ResponseCallback<T> {
    public Type getResponseType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
