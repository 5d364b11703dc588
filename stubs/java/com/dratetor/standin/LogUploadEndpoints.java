// Stand-in for the collect server's screenshot and log upload (part of the SDK's servers, see StandInServer):
// POST <collect root>ad/img/log/upload as multipart/form-data. It answers {"code":0} when the request holds both
// files (parts imgFile and logFile, not empty) and the device fields (uniqueId, model), else 400. Each upload is
// printed as "[upload] {fields} files {part=name:size}".
package com.dratetor.standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class LogUploadEndpoints {

    private LogUploadEndpoints() {
    }

    /** One multipart part: its name, file name (null for a plain field) and content. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    public static void register(StandInServer s) {
        s.handle("/collect/ad/img/log/upload", request -> {
            Map<String, Part> parts = parts(request);
            Map<String, String> fields = new TreeMap<>();
            Map<String, String> files = new TreeMap<>();
            parts.forEach((name, part) -> {
                if (part.fileName == null) fields.put(name, new String(part.content, StandardCharsets.UTF_8));
                else files.put(name, part.fileName + ":" + part.content.length);
            });
            System.out.println("[upload] " + fields + " files " + files);
            boolean complete = hasFile(parts, "imgFile") && hasFile(parts, "logFile")
                    && !fields.getOrDefault("uniqueId", "").isEmpty() && !fields.getOrDefault("model", "").isEmpty();
            return complete ? StandInServer.Response.json("{\"code\":0,\"msg\":\"ok\"}")
                    : new StandInServer.Response(400, "application/json", "{\"code\":1,\"msg\":\"missing file or device fields\"}".getBytes(StandardCharsets.UTF_8));
        });
    }

    private static boolean hasFile(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part != null && part.fileName != null && part.content.length > 0;
    }

    /** The parts of a multipart/form-data request, by name. */
    public static Map<String, Part> parts(StandInServer.Request request) {
        Map<String, Part> out = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) return out;
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) out.put(name, new Part(name, attribute(headers, "filename"), content));
            start = next;
        }
        return out;
    }

    private static String attribute(String headers, String key) {
        for (String piece : headers.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
