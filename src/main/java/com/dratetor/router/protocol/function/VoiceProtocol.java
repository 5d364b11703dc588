/*
 * Voice message contract for recording, playing, uploading, downloading and translating clips by
 * file path; recording and download take an encryption flag.
 */
package com.dratetor.router.protocol.function;

/**
 * 语音消息
 */
public interface VoiceProtocol {

    void voiceDownload(String path, String downloadUrl, boolean enableEncrypt);

    void voicePlay(String path);

    void voicePlayStop();

    void voiceRecordStart(String path, boolean enableEncrypt);

    void voiceRecordStop();

    void voiceTranslate(String key);

    void voiceUpload(String serverSavePath, String uploadUrl);
}
