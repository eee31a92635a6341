package adb.shell;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs commands in an interactive shell process, su for root. Negative exit codes: -1 the shell
 * ended or a step overran its time, -2 the shell could not be started, -3 the open check failed.
 */
public class Shell {
    static final String TOKEN = "shell-open-check";
    /** Seconds the open check may take: time for the phone's root prompt. */
    static final int OPEN_LIMIT = 60;

    public interface CompletionHandler {
        void onCompleted(int id, int exitCode, List<String> output);
    }

    public static class Options {
        /** Seconds a step may take once the shell is open; 0: no limit. */
        public int timeout;
        /** Gets each line that the commands print on stdout. */
        public StreamReaderThread.LineListener output;
    }

    public static class Step {
        public final String[] commands;
        public final String marker = UUID.randomUUID().toString();
        public final CompletionHandler handler;
        public final int id;

        public Step(String[] commands, CompletionHandler handler, int id) {
            this.commands = commands;
            this.handler = handler;
            this.id = id;
        }
    }

    public static class Job {
        public final Object lock = new Object();
        public boolean running = true;
        public int exitCode;
        public List<String> output;
        public List<String> lines;

        public void await() {
            synchronized (lock) {
                while (running) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        exitCode = -1;
                        return;
                    }
                }
            }
        }
    }

    public static class Session {
        public final String command;
        public Step step;
        public boolean echo;
        public StreamReaderThread.LineListener outputListener;
        public StreamReaderThread.LineListener errorListener;
        public int exitStatus;
        public String exitMarker;
        public String doneMarker;
        public int timeout = OPEN_LIMIT;

        final Process process;
        final Writer input;
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        final List<Step> queue = new LinkedList<Step>();
        List<String> recorded;
        ScheduledFuture<?> timer;
        int deliveries;
        int steps;
        boolean ended;

        /** Starts the shell and its open check, whose result goes to onOpen. */
        public Session(String command, Options options, CompletionHandler onOpen) throws ShellException {
            this.command = command;
            this.outputListener = options.output;
            try {
                process = new ProcessBuilder(command).start();
            } catch (IOException e) {
                executor.shutdown();
                throw new ShellException("Cannot start " + command, e);
            }
            input = new OutputStreamWriter(process.getOutputStream());
            final Thread out = new StreamReaderThread(process.getInputStream(), new MarkerLineHandler(this));
            final Thread err = new StreamReaderThread(process.getErrorStream(), new LineHandler(this));
            out.start();
            err.start();
            add(new String[]{"echo " + TOKEN, "id"}, new ExitStatusFilter(this, options, onOpen));
            // Both streams closed: the shell is gone, and whatever still waits on it is ended.
            new Thread() {
                @Override
                public void run() {
                    try {
                        out.join();
                        err.join();
                    } catch (InterruptedException ignored) {
                    }
                    Session.this.stop();
                }
            }.start();
        }

        public synchronized void add(String[] commands, CompletionHandler handler) {
            queue.add(new Step(commands, handler, steps++));
            if (ended) {
                endSteps();
            } else if (step == null) {
                next();
            }
        }

        void next() {
            if (ended || queue.isEmpty())
                return;
            step = queue.remove(0);
            recorded = new ArrayList<String>();
            try {
                for (String command : step.commands) {
                    input.write(command + "\n");
                }
                input.write("echo " + step.marker + " $?\n");
                input.write("echo " + step.marker + " >&2\n");
                input.flush();
            } catch (IOException ignored) {
                // The shell is gone; the stream watcher ends the step.
            }
            if (timeout > 0) {
                timer = executor.schedule(new StopTask(this), timeout, TimeUnit.SECONDS);
            }
        }

        public synchronized void record(String line) {
            if (recorded != null) {
                recorded.add(line);
            }
        }

        public synchronized void record(String line, StreamReaderThread.LineListener listener) {
            if (listener != null) {
                deliver(new LineDeliveryTask(this, listener, line));
            }
        }

        /** Completes the running step once both of its markers have come, and starts the next. */
        public synchronized void advance() {
            if (step == null || !step.marker.equals(exitMarker) || !step.marker.equals(doneMarker))
                return;
            if (timer != null) {
                timer.cancel(false);
            }
            deliver(new ResultDeliveryTask(this, step, recorded, exitStatus));
            step = null;
            next();
        }

        void deliver(Runnable task) {
            deliveries++;
            executor.execute(task);
        }

        public synchronized void release() {
            deliveries--;
            notifyAll();
        }

        /** Ends the shell; the running and queued steps complete with -1. */
        public void stop() {
            synchronized (this) {
                ended = true;
                endSteps();
            }
            process.destroy();
        }

        void endSteps() {
            if (timer != null) {
                timer.cancel(false);
            }
            if (step != null) {
                deliver(new ResultDeliveryTask(this, step, recorded, -1));
                step = null;
            }
            for (Step queued : queue) {
                deliver(new ResultDeliveryTask(this, queued, new ArrayList<String>(), -1));
            }
            queue.clear();
        }

        /** Waits for every delivery, then lets the shell exit. */
        public void close() {
            synchronized (this) {
                while (deliveries > 0) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                ended = true;
                endSteps();
            }
            try {
                input.write("exit\n");
                input.close();
            } catch (IOException ignored) {
            }
            executor.shutdown();
        }
    }

    public static class Root {
        public static boolean isAvailable() {
            return Shell.run("su", null).exitCode == 0;
        }

        public static ShellResult run(String[] commands) {
            return Shell.run("su", commands);
        }

        /** Whether the shell command is su. */
        public static boolean isSu(String command) {
            return command.equals("su") || command.endsWith("/su");
        }
    }

    /**
     * The open check's rule: an id line decides (it must show uid=0 when root is asked for);
     * without one, the echoed token suffices.
     */
    public static boolean matches(List<String> output, boolean root) {
        boolean token = false;
        for (String line : output) {
            if (line.startsWith("uid=")) {
                return !root || line.startsWith("uid=0(");
            }
            token |= line.equals(TOKEN);
        }
        return token;
    }

    /**
     * Opens the shell named by command, runs the commands as one step (none: only the open check)
     * and closes it again.
     */
    public static ShellResult run(String command, String[] commands) {
        Job job = new Job();
        Options options = new Options();
        options.output = new OutputCollector(job);
        try {
            Session session = new Session(command, options, new CompletionListener(job));
            job.await();
            if (job.exitCode == 0 && commands != null) {
                job.lines = new ArrayList<String>();
                job.running = true;
                session.add(commands, new CompletionListener(job));
                job.await();
            }
            session.close();
        } catch (ShellException e) {
            job.exitCode = -2;
        }
        return new ShellResult(job.exitCode, job.lines != null ? job.lines : new ArrayList<String>());
    }
}
