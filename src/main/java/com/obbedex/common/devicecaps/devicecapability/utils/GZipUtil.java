/*
 * Gzip-compresses a byte array entirely in memory and returns the compressed bytes.
 */
package com.obbedex.common.devicecaps.devicecapability.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {

    public static byte[] compress(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(bytes);
        // Closing the gzip stream writes its trailer, so the bytes are read out only after close.
        gzip.close();
        return out.toByteArray();
    }
}
