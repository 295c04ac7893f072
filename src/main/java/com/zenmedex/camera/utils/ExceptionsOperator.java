package com.zenmedex.camera.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An exception as text for the log: its message and stack trace.
 */
public class ExceptionsOperator {

    public static String getExceptionInfo(Exception e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
