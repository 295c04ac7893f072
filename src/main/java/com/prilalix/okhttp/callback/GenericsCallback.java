/*
 * Reads the body as text and converts it, through the given serializator, to the type argument
 * written where the callback is subclassed.
 */
package com.prilalix.okhttp.callback;

import com.prilalix.okhttp.IGenericsSerializator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the body into the type argument that the subclass gives.
 */
public abstract class GenericsCallback<T> extends Callback<T> {

    private final IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // For an anonymous subclass such as new GenericsCallback<VedioData>(...) {}, the generic
        // superclass is GenericsCallback<VedioData>, so the argument found is VedioData.
        Type superType = getClass().getGenericSuperclass();
        Type type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
        // A String argument, or no type argument at all, returns the raw text unparsed.
        if (type == String.class || type == Object.class) {
            return (T) string;
        }
        // A parameterized argument such as List<X> is cut to its raw class List before parsing.
        Class<T> entityClass = (Class<T>) (type instanceof ParameterizedType
                ? ((ParameterizedType) type).getRawType() : type);
        return mGenericsSerializator.transform(string, entityClass);
    }
}
