/*
 * Replacement for the maker's scanner module (com.mining.zxing, not published), on the served
 * zxing core: which codes a scan screen accepts. Written from the app's calls.
 */
package com.mining.zxing.decoding;

public enum RcodeType {
    /** every format zxing reads (QR, bar codes, ...) */
    ALL,
    QR_CODE
}
