/*
 * Splits each line at the current step's marker under the session lock, records any text before
 * it, and ends the step once the marker appears.
 */
package adb.shell;

public class LineHandler implements StreamReaderThread.LineListener {
    public final Shell.Session session;

    public LineHandler(Shell.Session session) {
        this.session = session;
    }

    @Override
    public void onLine(String line) {
        synchronized (session) {
            if (session.step == null)
                return;

            int no = line.indexOf(session.step.marker);
            // Example: marker at index 0 gives no text, at index 5 the first five characters, and
            // when absent the whole line.
            String text = no == 0 ? null : (no > 0 ? line.substring(0, no) : line);

            if (text != null) {
                if (session.echo) {
                    session.record(text);
                }
                session.record(text, session.errorListener);
            }

            if (no >= 0) {
                session.doneMarker = session.step.marker;
                session.advance();
            }
        }
    }
}
