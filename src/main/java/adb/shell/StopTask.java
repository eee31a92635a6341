/*
 * Runnable that calls stop on its session when run.
 */
package adb.shell;

public class StopTask implements Runnable {
    public final Shell.Session session;

    public StopTask(Shell.Session session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.stop();
    }
}
