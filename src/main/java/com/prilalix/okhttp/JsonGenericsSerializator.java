/*
 * Parses response text as JSON with Gson, filling the requested class's fields by their names.
 */
package com.prilalix.okhttp;

import com.google.gson.Gson;

public class JsonGenericsSerializator implements IGenericsSerializator {

    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
