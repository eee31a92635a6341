/*
 * Stores a finished command's exit code and output on the job, then clears running and wakes every
 * thread waiting on the job's lock.
 */
package adb.shell;

import java.util.List;

public class CompletionListener implements Shell.CompletionHandler {
    public final Shell.Job target;

    public CompletionListener(Shell.Job target) {
        this.target = target;
    }

    @Override
    public void onCompleted(int id, int exitCode, List<String> output) {
        target.exitCode = exitCode;
        target.output = output;
        synchronized (target.lock) {
            target.running = false;
            target.lock.notifyAll();
        }
    }
}
