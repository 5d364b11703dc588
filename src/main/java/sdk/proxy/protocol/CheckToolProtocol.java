package sdk.proxy.protocol;

/**
 * 设备安全检查
 */
public interface CheckToolProtocol {

    boolean checkIsRoot();

    boolean checkIsXposedExist();
}
