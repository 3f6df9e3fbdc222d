/*
 * Immutable record pairing a model class with its ResourceEncoder.
 */
package app.lookup;

import w1.ResourceEncoder;

public final class EncoderEntry {
  public final Class modelClass;
  public final ResourceEncoder factory;

  public EncoderEntry(Class modelClass, ResourceEncoder factory) {
    this.modelClass = modelClass;
    this.factory = factory;
  }
}
