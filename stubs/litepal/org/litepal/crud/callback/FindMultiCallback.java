/*
 * Replacement for LitePal (org.litepal), which no registry serves: the members the app calls.
 * Written from the app's calls, not LitePal's code.
 */
package org.litepal.crud.callback;

import java.util.List;

/** The rows an asynchronous find returned (on the main thread). */
public interface FindMultiCallback<T> {

    void onFinish(List<T> list);
}
