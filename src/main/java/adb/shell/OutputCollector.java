/*
 * Line listener that appends each line to the job's list; while that list is null, lines are
 * dropped.
 */
package adb.shell;

import java.util.List;

public class OutputCollector implements StreamReaderThread.LineListener {
    public final Shell.Job job;

    public OutputCollector(Shell.Job job) {
        this.job = job;
    }

    @Override
    public void onLine(String line) {
        List<String> lines = job.lines;
        if (lines != null) {
            lines.add(line);
        }
    }
}
