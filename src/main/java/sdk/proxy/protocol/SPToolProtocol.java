package sdk.proxy.protocol;

/**
 * SharedPreferences 工具
 */
public interface SPToolProtocol {

    String getString(String key);

    String getString(String key, String defaultValue);

    void setString(String key, String value);
}
