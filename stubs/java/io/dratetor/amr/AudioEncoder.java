// Stand-in for the maker's AMR voice library (io.dratetor.amr): the recorder. The microphone and the codec are a
// device, so recording writes an AMR-NB file ("#!AMR\n" and then one 12.2 kbit/s frame of silence per 20 ms of
// recording) that grows, on a thread of its own, while recording goes on. stop() closes it and answers the recorded
// length in milliseconds. After MAX_DURATION_MS recording stops by itself and the listener's end() is called on the
// recording thread. The encrypt flag is accepted; the file is written plain.
package io.dratetor.amr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class AudioEncoder {

    static final byte[] AMR_HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    static final int FRAME_MS = 20;
    /** A 12.2 kbit/s frame: its header byte (frame type 7, quality bit set) and 31 bytes of speech bits. */
    private static final byte[] SILENT_FRAME = new byte[32];
    private static final long MAX_DURATION_MS = 60_000;

    static {
        SILENT_FRAME[0] = 0x3C;
    }

    private static final AudioEncoder instance = new AudioEncoder();

    private volatile AudioListener listener;
    private Recording recording;
    /** The length of a recording that stopped by itself and that stop() has not yet answered. */
    private Long endedLengthMs;

    public static AudioEncoder getInstance() {
        return instance;
    }

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    public synchronized void start(String path, boolean encrypt) throws IOException {
        if (recording != null) {
            throw new IllegalStateException("already recording");
        }
        File file = new File(path);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(AMR_HEADER);
            out.flush();
        } catch (IOException e) {
            out.close();
            throw e;
        }
        endedLengthMs = null;
        recording = new Recording(out);
        recording.start();
    }

    /** Stops recording and answers its length in milliseconds. */
    public long stop() throws IOException, InterruptedException {
        Recording current;
        synchronized (this) {
            if (recording == null) {
                if (endedLengthMs == null) {
                    throw new IllegalStateException("not recording");
                }
                long length = endedLengthMs;
                endedLengthMs = null;
                return length;
            }
            current = recording;
            recording = null;
        }
        current.stopping = true;
        current.interrupt();
        current.join();
        if (current.failure != null) {
            throw current.failure;
        }
        return current.frames * FRAME_MS;
    }

    private synchronized void endedByItself(Recording ended) {
        if (recording == ended) {
            recording = null;
            endedLengthMs = ended.frames * FRAME_MS;
        }
    }

    private class Recording extends Thread {
        private final OutputStream out;
        private final long startedAt = System.nanoTime();
        volatile boolean stopping;
        volatile long frames;
        volatile IOException failure;

        Recording(OutputStream out) {
            super("amr-recorder");
            setDaemon(true);
            this.out = out;
        }

        @Override
        public void run() {
            boolean reachedMax = false;
            try {
                while (true) {
                    long elapsedMs = Math.min((System.nanoTime() - startedAt) / 1_000_000, MAX_DURATION_MS);
                    while (frames < elapsedMs / FRAME_MS) {
                        out.write(SILENT_FRAME);
                        frames++;
                    }
                    out.flush();
                    if (elapsedMs >= MAX_DURATION_MS) {
                        reachedMax = true;
                        break;
                    }
                    if (stopping) {
                        break;
                    }
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        // stop(): write the frames up to now, then end
                    }
                }
            } catch (IOException e) {
                failure = e;
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    if (failure == null) {
                        failure = e;
                    }
                }
            }
            if (reachedMax) {
                endedByItself(this);
                AudioListener current = listener;
                if (current != null) {
                    current.end();
                }
            }
        }
    }
}
