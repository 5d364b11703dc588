package sdk.proxy.protocol;

/**
 * 字符串工具
 */
public interface StringToolProtocol {

    boolean isEmpty(String value);

    String MD5(String value);
}
