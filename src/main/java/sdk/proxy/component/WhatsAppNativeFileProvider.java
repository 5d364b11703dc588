package sdk.proxy.component;

import androidx.core.content.FileProvider;

/**
 * Hands WhatsApp the shared images, authority {@code <package>.whatsapp.native.provider}.
 */
public class WhatsAppNativeFileProvider extends FileProvider {
}
