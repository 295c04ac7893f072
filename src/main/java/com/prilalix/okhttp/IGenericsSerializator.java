/*
 * Turns a response body string into an object of the requested class.
 */
package com.prilalix.okhttp;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
