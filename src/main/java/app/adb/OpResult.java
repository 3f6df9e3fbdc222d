/*
 * Failure list for one copy job; an empty list allows deleting move sources.
 */
package app.adb;

import java.util.ArrayList;

public final class OpResult {
    public final ArrayList failures = new ArrayList<>();
}
