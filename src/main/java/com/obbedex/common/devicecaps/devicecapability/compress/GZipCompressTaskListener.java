/*
 * Receives the UTF-8 source byte count and the gzip output, which is null on failure.
 */
package com.obbedex.common.devicecaps.devicecapability.compress;

/**
 * Description: GZip压缩任务监听器
 */
public interface GZipCompressTaskListener {
    void onCompressFinish(int sourceSize,byte[] bytes);
}
