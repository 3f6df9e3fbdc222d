/*
 * Immutable record tying a data class and a resource class to one ResourceDecoder.
 */
package app.lookup;

import w1.ResourceDecoder;

public final class DecoderKey {
  public final Class dataClass;
  public final Class resourceClass;
  public final ResourceDecoder factory;

  public DecoderKey(Class dataClass, Class resourceClass, ResourceDecoder factory) {
    this.dataClass = dataClass;
    this.resourceClass = resourceClass;
    this.factory = factory;
  }

}
