package adb.shell;

import java.util.List;

/**
 * What a run of commands gives back: their exit code (negative when the shell failed, see Shell)
 * and the lines they printed.
 */
public class ShellResult {
    public final int exitCode;
    public final List<String> output;

    public ShellResult(int exitCode, List<String> output) {
        this.exitCode = exitCode;
        this.output = output;
    }
}
