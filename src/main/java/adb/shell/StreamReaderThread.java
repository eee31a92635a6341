/*
 * Thread that drains a stream line by line until end of stream or an I/O error, appends each line
 * to lines and passes it to listener when those are set, then closes the reader.
 */
package adb.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StreamReaderThread extends Thread {
    public interface LineListener {
        public void onLine(String line);
    }

    public final BufferedReader reader;

    /**
     * Null by default; set it before start to also collect every line.
     */
    public List<String> lines;

    public LineListener listener;

    public StreamReaderThread(InputStream stream, LineListener lineListener) {
        // Bytes are decoded with the platform default charset.
        this.reader = new BufferedReader(new InputStreamReader(stream));
        this.listener = lineListener;
    }

    @Override
    public void run() {
        try {
            String line;

            while ((line = reader.readLine()) != null) {
                if (lines != null) {
                    lines.add(line);
                }
                if (listener != null) {
                    listener.onLine(line);
                }
            }
        } catch (IOException ignored) {
        }
        try {
            reader.close();
        } catch (IOException ignored) {
        }
    }
}
