package sdk.proxy.component;

import androidx.core.content.FileProvider;

/**
 * Hands LINE the shared images, authority {@code <package>.line.native.provider}.
 */
public class LineNativeFileProvider extends FileProvider {
}
