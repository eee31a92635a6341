/*
 * Runnable that hands a finished step's output and exit code to the step's own handler, then
 * releases the session.
 */
package adb.shell;

import java.util.List;

public class ResultDeliveryTask implements Runnable {
    public final Shell.Session session;

    public final Shell.Step step;
    public final List<String> output;
    public final int exitCode;

    public ResultDeliveryTask(Shell.Session session, Shell.Step step, List<String> output, int exitCode) {
        this.session = session;

        this.step = step;
        this.output = output;
        this.exitCode = exitCode;
    }

    @Override
    public void run() {
        try {
            // Skipped when there is no handler or no output; step.id fills the id argument.
            if (step.handler != null && output != null) {
                step.handler.onCompleted(step.id, exitCode, output);
            }
        } finally {
            // Runs in finally, so the session is released even when the handler throws or is
            // skipped.
            session.release();
        }
    }
}
