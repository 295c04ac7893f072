/*
 * Replacement for com.yanzhenjie.permission.Action (AndPermission 2.0, not served by a registry):
 * the callback of a permission request.
 */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
