package com.dratetor.react.component;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loopback port that reads the first byte of each connection and hangs up, so a request to it fails at once and
 * shows whether it was sent with TLS (a handshake starts with 0x16) or as plain HTTP.
 */
final class SchemeProbe implements AutoCloseable {

    final List<String> schemes = Collections.synchronizedList(new ArrayList<>());
    private final ServerSocket socket;

    SchemeProbe() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept(); InputStream in = client.getInputStream()) {
                    schemes.add(in.read() == 0x16 ? "https" : "http");
                } catch (IOException closed) {
                    // closed by close()
                }
            }
        }, "scheme-probe");
        thread.setDaemon(true);
        thread.start();
    }

    String domain() {
        return "localhost:" + socket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
