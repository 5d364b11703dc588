// Stand-in for the code push patch server (part of the SDK's servers, see StandInServer), as CodePushModule's
// downloads (UpdateManager) reach it:
//   GET /codepush/patch/<patchFileFullName>.zip[?bundles=a:b:..] (names joined by ":", since a patchUrl lists URLs joined by ",")
//     -> the patch: a zip holding bundles/<name>.bundle for each name in bundles (default: basic and five plugins)
//        and drawable-mdpi/patch.png, encrypted with FileEncrypt (as the maker's patches are). Each bundle's text
//        names the patch and the bundle. Its entries carry a fixed time, so the same request gives the same bytes
//        (and CRC).
// Other paths under /codepush/ answer 404.
package com.dratetor.standin;

import com.dratetor.sdkaes.FileEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CodePushEndpoints {

    private static final String DEFAULT_BUNDLES = "basic:plugin1:plugin2:plugin3:plugin4:plugin5";

    private CodePushEndpoints() {
    }

    public static void register(StandInServer s) {
        s.handle("/codepush/", request -> {
            String prefix = "/codepush/patch/";
            if (!request.path.startsWith(prefix) || !request.path.endsWith(".zip")) {
                return new StandInServer.Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            String patch = request.path.substring(prefix.length(), request.path.length() - ".zip".length());
            String bundles = request.form().getOrDefault("bundles", DEFAULT_BUNDLES);
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (String name : bundles.split(":")) {
                    put(out, "bundles/" + name + ".bundle", ("// patch " + patch + ", bundle " + name + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                }
                put(out, "drawable-mdpi/patch.png", patch.getBytes(StandardCharsets.UTF_8));
            }
            File plain = File.createTempFile("patch", ".zip");
            File encrypted = File.createTempFile("patch", ".enc");
            try {
                Files.write(plain.toPath(), zip.toByteArray());
                FileEncrypt.encryptFile(plain.getPath(), encrypted.getPath());
                return new StandInServer.Response(200, "application/octet-stream", Files.readAllBytes(encrypted.toPath()));
            } finally {
                plain.delete();
                encrypted.delete();
            }
        });
    }

    private static void put(ZipOutputStream out, String name, byte[] data) throws Exception {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0L);
        out.putNextEntry(entry);
        out.write(data);
        out.closeEntry();
    }
}
