/*
 * Replacement for LitePal (org.litepal), which no registry serves: the members the app calls.
 * Written from the app's calls, not LitePal's code.
 */
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Base of a stored class: one table per class (its simple name), one column per field.
 */
public class LitePalSupport {

    /** Inserts this object as a new row; false if it could not be written. */
    public boolean save() {
        return LitePal.insert(this) > 0;
    }
}
