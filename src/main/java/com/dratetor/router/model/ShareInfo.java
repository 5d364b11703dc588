/*
 * Mutable holder whose fields cover both a share's content (type, title, text, url and image path)
 * and its outcome (a numeric code, an error message and an event name). Strings start empty, the
 * code starts at 0 and the type starts as ShareType.Text. The setters store values unchecked, and
 * toString prints all eight fields.
 */
package com.dratetor.router.model;

import com.dratetor.router.protocol.function.share.ShareType;

/**
 * 分享信息与结果
 */
public class ShareInfo {

    /**
     * Zero is the default, and this class gives no meaning to any code value.
     */
    private int code = 0;
    private String errMsg = "";
    private String eventName = "";
    /**
     * The path is stored as text, and no file check happens here.
     */
    private String imagePath = "";
    /**
     * Starts as Text rather than null, so getShareType returns a value until setShareType is given
     * null.
     */
    private ShareType shareType = ShareType.Text;
    private String title = "";
    private String content = "";
    private String url = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ShareInfo{" + "code=" + code + ", " + "errMsg=" + errMsg + ", " + "eventName=" + eventName + ", " + "imagePath=" + imagePath + ", " + "shareType=" + shareType + ", " + "title=" + title + ", " + "content=" + content + ", " + "url=" + url + "}";
    }
}
