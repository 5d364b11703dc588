// Stand-in for the maker's AMR voice library (io.dratetor.amr): the player. The speaker is a device, so playing
// reads the AMR-NB file, counts its frames (20 ms each) and, on a thread of its own, calls the listener's end()
// once that time has passed, unless stop() or another start() came first. A missing file or one that is not
// AMR-NB makes start() throw.
package io.dratetor.amr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class AudioDecoder {

    /** Bytes per frame, header byte included, by frame type (AMR-NB, RFC 4867 storage format). */
    private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 0, 0, 0, 0, 0, 0, 1};

    private static final AudioDecoder instance = new AudioDecoder();

    private volatile AudioListener listener;
    private Thread playing;

    public static AudioDecoder getInstance() {
        return instance;
    }

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    public synchronized void start(String path) throws IOException {
        stop();
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        final long durationMs = Math.max(countFrames(Files.readAllBytes(file.toPath())), 1) * (long) AudioEncoder.FRAME_MS;
        Thread player = new Thread("amr-player") {
            @Override
            public void run() {
                try {
                    Thread.sleep(durationMs);
                } catch (InterruptedException stopped) {
                    return;
                }
                synchronized (AudioDecoder.this) {
                    if (playing != this) {
                        return;
                    }
                    playing = null;
                }
                AudioListener current = listener;
                if (current != null) {
                    current.end();
                }
            }
        };
        player.setDaemon(true);
        playing = player;
        player.start();
    }

    public synchronized void stop() {
        if (playing != null) {
            playing.interrupt();
            playing = null;
        }
    }

    private static int countFrames(byte[] data) throws IOException {
        byte[] header = AudioEncoder.AMR_HEADER;
        if (data.length < header.length || !Arrays.equals(Arrays.copyOf(data, header.length), header)) {
            throw new IOException("not an AMR-NB file");
        }
        int frames = 0;
        int at = header.length;
        while (at < data.length) {
            int size = FRAME_BYTES[(data[at] >> 3) & 0x0F];
            if (size == 0 || at + size > data.length) {
                throw new IOException("broken AMR frame at byte " + at);
            }
            at += size;
            frames++;
        }
        return frames;
    }
}
