package sdk.proxy.core;

/**
 * FCM 推送 token：MyFcmListenerService 收到新 token 时保存，FcmComponent 注册时读取；
 * 进程内有效，没有时为 null
 */
public class FcmManager {

    public static final FcmManager instance = new FcmManager();

    private volatile String token;

    private FcmManager() {
    }

    public static FcmManager getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
