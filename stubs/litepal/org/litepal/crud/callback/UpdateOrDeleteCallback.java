/*
 * Replacement for LitePal (org.litepal), which no registry serves: the members the app calls.
 * Written from the app's calls, not LitePal's code.
 */
package org.litepal.crud.callback;

/** How many rows an asynchronous delete removed (on the main thread). */
public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
