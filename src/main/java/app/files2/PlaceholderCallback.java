/*
 * Implements ExtendedCallback without declaring anything, so it carries only what the interface
 * itself provides.
 */
package app.files2;

import callback.ExtendedCallback;

public final class PlaceholderCallback implements ExtendedCallback {
}
