package sdk.proxy.protocol;

/**
 * 屏幕信息
 */
public interface ScreenToolProtocol {

    /**
     * 分辨率，例如 1080*1920
     */
    String getScreen();

    /**
     * true 横屏，false 竖屏
     */
    boolean screenOrientation();
}
