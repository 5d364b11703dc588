package com.dratetor.react.component;

import androidx.core.content.FileProvider;

/**
 * Hands WhatsApp the images shared from JavaScript, authority {@code <package>.whatsapp.rn.provider}.
 */
public class WhatsappFileProvider extends FileProvider {
}
