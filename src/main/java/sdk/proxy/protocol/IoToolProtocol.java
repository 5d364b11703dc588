package sdk.proxy.protocol;

import java.io.Closeable;

/**
 * IO 工具
 */
public interface IoToolProtocol {

    void closeSilent(Closeable closeable);
}
