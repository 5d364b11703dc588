// Stand-in for the collect (analytics beacon) server's endpoints (part of the SDK's servers, see StandInServer), as
// com.zaltador.collect sends them: GET /collect/<appId><suffix>.gif?<fields>, e.g. _de.gif (custom event),
// _b.gif (network error), _e.gif (pay behaviour). Each beacon is kept in the server's received list, printed as
// "[collect] <file> {fields}", and answered with a 1x1 transparent GIF. A beacon without fields answers 400.
package com.dratetor.standin;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public final class CollectEndpoints {

    private static final byte[] PIXEL = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    private CollectEndpoints() {
    }

    public static void register(StandInServer s) {
        s.handle("/collect/", request -> {
            Map<String, String> fields = request.form();
            if (fields.isEmpty()) {
                return new StandInServer.Response(400, "text/plain", "no fields".getBytes());
            }
            String file = request.path.substring(request.path.lastIndexOf('/') + 1);
            System.out.println("[collect] " + file + " " + new TreeMap<>(fields));
            return new StandInServer.Response(200, "image/gif", PIXEL);
        });
    }
}
