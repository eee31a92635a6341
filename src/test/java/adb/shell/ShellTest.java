/*
 * Runs Shell against real shell processes: the exit code and lines from Root.run, the open-check
 * rule in matches, how ExitStatusFilter turns a failed check into -3, and how a shell that refuses
 * root or exits still ends the caller's wait.
 */
package adb.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ShellTest {
    @Test
    public void rootRunGivesExitCodeAndOutput() {
        ShellResult result = Shell.Root.run(new String[]{"echo one", "id -u"});
        assertEquals(0, result.exitCode);
        assertEquals(Arrays.asList("one", "0"), result.output);

        // "(exit 3)" leaves only a subshell, so the shell lives on and the $? echoed after the
        // step's marker is 3, which becomes the step's exit code.
        assertEquals(3, Shell.Root.run(new String[]{"echo two", "(exit 3)"}).exitCode);
    }

    @Test
    public void openCheckRule() {
        assertTrue(Shell.matches(Collections.singletonList(Shell.TOKEN), true));
        assertTrue(Shell.matches(Arrays.asList(Shell.TOKEN, "uid=0(root) gid=0(root)"), true));
        // Once an id line is present, it alone decides, so the echoed token cannot save a non-root
        // uid when root is asked for.
        assertFalse(Shell.matches(Arrays.asList(Shell.TOKEN, "uid=2000(shell) gid=2000(shell)"), true));
        assertTrue(Shell.matches(Arrays.asList(Shell.TOKEN, "uid=2000(shell) gid=2000(shell)"), false));
        assertFalse(Shell.matches(Collections.<String>emptyList(), false));
    }

    @Test
    public void failingOpenCheckGivesMinusThree() throws Exception {
        final List<Integer> codes = new ArrayList<Integer>();
        Shell.CompletionHandler next = new Shell.CompletionHandler() {
            @Override
            public void onCompleted(int id, int exitCode, List<String> output) {
                codes.add(exitCode);
            }
        };
        Shell.Job open = new Shell.Job();
        Shell.Session session = new Shell.Session("su", new Shell.Options(), new CompletionListener(open));
        open.await();
        ExitStatusFilter filter = new ExitStatusFilter(session, new Shell.Options(), next);
        // The test expects a zero exit whose output fails matches to become -3, and the nonzero
        // exit below to pass through unchanged.
        filter.onCompleted(5, 0, Arrays.asList(Shell.TOKEN, "uid=2000(shell) gid=2000(shell)"));
        filter.onCompleted(5, 1, Collections.<String>emptyList());
        session.close();
        assertEquals(0, open.exitCode);
        assertEquals(Arrays.asList(-3, 1), codes);
    }

    @Test
    public void refusedOrDyingShellEndsTheWait() throws Exception {
        File mark = new File(System.getenv("STUB_PROPS"), ".no-root");
        mark.getParentFile().mkdirs();
        // The mark makes su refuse; the finally block deletes it so that later tests get root
        // again.
        mark.createNewFile();
        try {
            assertFalse(Shell.Root.isAvailable());
            assertTrue(Shell.Root.run(new String[]{"echo one"}).exitCode < 0);
        } finally {
            mark.delete();
        }
        // exit 5 ends the shell before the step's marker lines are written, so only the stream
        // watcher's stop ends the step, with -1 and not 5.
        assertEquals(-1, Shell.run("sh", new String[]{"exit 5"}).exitCode);
    }

    @Test
    public void textBeforeTheMarkerIsOutput() {
        // printf writes no newline, so abc shares its line with the marker echo; the result must
        // still hold abc alone, and the stderr text must not show up in the output.
        ShellResult result = Shell.run("sh", new String[]{"printf abc", "printf err >&2"});
        assertEquals(0, result.exitCode);
        assertEquals(Collections.singletonList("abc"), result.output);
    }
}
