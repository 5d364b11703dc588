package sdk.proxy.protocol;

/**
 * 存储空间（KB）
 */
public interface DiskToolProtocol {

    /**
     * @param external true 外部存储，false 内部存储
     */
    long totalSpace(boolean external);

    long availableSpace(boolean external);
}
