/*
 * IOException subtype for shell failures, with message-only and message-with-cause constructors.
 */
package adb.shell;

import java.io.IOException;

public class ShellException extends IOException {
    public ShellException(String message) {
        super(message);
    }

    public ShellException(String message, Throwable cause) {
        super(message, cause);
    }
}
