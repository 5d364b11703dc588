/*
 * Immutable description of the browser frame: image Uris plus placement ratios for the frame edges
 * and for the back and close buttons, and an alpha. Every field is set once in the constructor and
 * read through getters.
 */
package com.gf.sdk.client.browser.frame;

import android.net.Uri;

/**
 * 浏览器边框：边框图、返回键图、关闭键图（图片 Uri 或资源 id）及其位置比例、背景透明度
 */
public class HWYBrowserBG {
    private final boolean useFrame;
    private final Uri frameImgUri;
    /**
     * Four edge ratios that place the frame image, one for each side.
     */
    private final float frameTopRatio, frameBottomRatio, frameLeftRatio, frameRightRatio;
    private final Uri backImgUri;
    /**
     * The back button gets top and left offsets plus a height ratio; it has no width ratio.
     */
    private final float backTopRatio, backLeftRatio, backHeightRatio;
    private final Uri closeImgUri;
    /**
     * The close button is placed from the top and the right edge, mirroring the back button's top
     * and left.
     */
    private final float closeTopRatio, closeRightRatio, closeHeightRatio;
    private final float alpha;

    /**
     * Takes all fifteen values in field order. Many arguments are adjacent floats, so swapped
     * ratios still compile.
     */
    public HWYBrowserBG(boolean useFrame, Uri frameImgUri, float frameTopRatio, float frameBottomRatio, float frameLeftRatio, float frameRightRatio,
                        Uri backImgUri, float backTopRatio, float backLeftRatio, float backHeightRatio,
                        Uri closeImgUri, float closeTopRatio, float closeRightRatio, float closeHeightRatio, float alpha) {
        this.useFrame = useFrame;
        this.frameImgUri = frameImgUri;
        this.frameTopRatio = frameTopRatio;
        this.frameBottomRatio = frameBottomRatio;
        this.frameLeftRatio = frameLeftRatio;
        this.frameRightRatio = frameRightRatio;
        this.backImgUri = backImgUri;
        this.backTopRatio = backTopRatio;
        this.backLeftRatio = backLeftRatio;
        this.backHeightRatio = backHeightRatio;
        this.closeImgUri = closeImgUri;
        this.closeTopRatio = closeTopRatio;
        this.closeRightRatio = closeRightRatio;
        this.closeHeightRatio = closeHeightRatio;
        this.alpha = alpha;
    }

    /** 图片都以 Uri 给出，资源 id 为 0 */
    public int getFrameResid() { return 0; }
    public int getBackResid() { return 0; }
    public int getCloseResid() { return 0; }

    /**
     * Plain getters; none of them copies or checks its value.
     */
    public Uri getFrameImgUri() { return frameImgUri; }
    public float getFrameTopRatio() { return frameTopRatio; }
    public float getFrameBottomRatio() { return frameBottomRatio; }
    public float getFrameLeftRatio() { return frameLeftRatio; }
    public float getFrameRightRatio() { return frameRightRatio; }
    public Uri getBackImgUri() { return backImgUri; }
    public float getBackTopRatio() { return backTopRatio; }
    public float getBackLeftRatio() { return backLeftRatio; }
    public float getBackHeightRatio() { return backHeightRatio; }
    public Uri getCloseImgUri() { return closeImgUri; }
    public float getCloseTopRatio() { return closeTopRatio; }
    public float getCloseRightRatio() { return closeRightRatio; }
    public float getCloseHeightRatio() { return closeHeightRatio; }
    /**
     * Alpha is passed through unchecked; no range is enforced here.
     */
    public float getAlpha() { return alpha; }
}
