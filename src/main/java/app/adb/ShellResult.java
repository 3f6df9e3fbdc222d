/*
 * Holds one command's exit code and its output lines.
 */
package app.adb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShellResult {

    /**
     * Starts at 0, which callers here treat as success.
     */
    public int exitCode = 0;

    public List<String> lines = new ArrayList<>();

    /**
     * Appends a newline after each line: ["a","b"] gives "a\nb\n", and no lines give "".
     */
    public final String getOutput() {
        String output = "";
        Iterator<String> iterator = this.lines.iterator();
        while (iterator.hasNext()){
            output = output + iterator.next() + "\n";
        }
        return output;
    }
}
