/*
 * Wraps a string's bytes, encoded in the platform default charset, in an in-memory InputStream.
 */
package com.pridarix.yyq.tools;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StreamUtils {

    public static InputStream toInputStream(String response) {
        return new ByteArrayInputStream(response.getBytes());
    }

}
