// Stand-in for the maker's absent com.dratetor.sdkaes library (FileEncrypt): a plain AES file cipher. The code push
// patches are decrypted with decryptFile; the stand-in server encrypts the patches it serves with encryptFile.
package com.dratetor.sdkaes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FileEncrypt {

    private static final byte[] KEY = "sdkaes-file-key!".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "sdkaes-file-iv00".getBytes(StandardCharsets.UTF_8);

    private FileEncrypt() {
    }

    public static void decryptFile(String srcPath, String dstPath) throws Exception {
        crypt(Cipher.DECRYPT_MODE, srcPath, dstPath);
    }

    public static void encryptFile(String srcPath, String dstPath) throws Exception {
        crypt(Cipher.ENCRYPT_MODE, srcPath, dstPath);
    }

    private static void crypt(int mode, String srcPath, String dstPath) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        byte[] out = cipher.doFinal(Files.readAllBytes(new File(srcPath).toPath()));
        Files.write(new File(dstPath).toPath(), out);
    }
}
