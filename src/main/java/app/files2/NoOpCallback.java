/*
 * Implements BaseCallback without declaring anything, so it carries only what the interface itself
 * provides.
 */
package app.files2;

import callback.BaseCallback;

public final class NoOpCallback implements BaseCallback {
}
