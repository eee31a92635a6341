package adb.shell;

import java.util.List;

public class ExitStatusFilter implements Shell.CompletionHandler {
    public final Shell.Session session;
    public final Shell.Options settings;
    public final Shell.CompletionHandler next;

    public ExitStatusFilter(Shell.Session session, Shell.Options settings, Shell.CompletionHandler next) {
        this.session = session;
        this.settings = settings;
        this.next = next;
    }

    @Override
    public void onCompleted(int id, int exitCode, List<String> output) {
        // Nonzero exit codes pass through unchanged; only a zero can become -3.
        int adjustedExit = exitCode;

        // A successful exit whose output fails the check is reported as -3
        if (adjustedExit == 0 && !Shell.matches(output, Shell.Root.isSu(session.command))) {
            adjustedExit = -3;
        }

        session.timeout = settings.timeout;
        // The timeout is copied before forwarding, and the incoming id is replaced by 0.
        next.onCompleted(0, adjustedExit, output);
    }
}
