package sdk.proxy.protocol;

/**
 * 媒体工具
 */
public interface MediaToolProtocol {

    void insertVideoIntoPhoto(String videoPath);
}
