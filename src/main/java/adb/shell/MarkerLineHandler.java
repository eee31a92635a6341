/*
 * Line listener that separates output from the exit-status trailer: text before the current step's
 * marker is recorded, and when the marker is present the number after it becomes the exit status
 * before the session advances.
 */
package adb.shell;

public class MarkerLineHandler implements StreamReaderThread.LineListener {

    public final Shell.Session session;

    public MarkerLineHandler(Shell.Session session) {
        this.session = session;
    }

    @Override
    public void onLine(String line) {
        synchronized (session) {
            if (session.step == null)
                return;

            // Text before the marker is output; the part from the marker on carries the exit status
            String text = null;
            String statusPart = null;

            int idx = line.indexOf(session.step.marker);
            if (idx == 0) {
                statusPart = line;
            } else if (idx > 0) {
                text = line.substring(0, idx);
                statusPart = line.substring(idx);
            } else {
                text = line;
            }

            if (text != null) {
                session.record(text);
                session.record(text, session.outputListener);
                session.record(text, null);
            }

            if (statusPart != null) {
                try {
                    // Skips the marker plus one separator character, so with a marker X the part
                    // "X 7" yields 7; a parse failure is printed and leaves the earlier exitStatus
                    // in place.
                    session.exitStatus = Integer.valueOf(statusPart.substring(session.step.marker.length() + 1), 10);
                } catch (Exception e) { e.printStackTrace();}
                session.exitMarker = session.step.marker;
                session.advance();
            }
        }
    }
}
