/*
 * Runnable that passes one line to a listener, then releases the session in a finally block, so
 * the release happens even if the listener throws.
 */
package adb.shell;

public class LineDeliveryTask implements Runnable {
    public final Shell.Session session;
    public final StreamReaderThread.LineListener listener;
    public final String line;

    public LineDeliveryTask(Shell.Session session, StreamReaderThread.LineListener listener, String line) {
        this.session = session;
        this.listener = listener;
        this.line = line;
    }

    @Override
    public void run() {
        try {
            listener.onLine(line);
        } finally {
            session.release();
        }
    }
}
