/*
 * Immutable pair of a data class and the LoaderFactory registered for it.
 */
package app.lookup;

import w1.LoaderFactory;

public final class ClassPair {
  public final Class<?> dataClass;
  public final LoaderFactory loaderFactory;

  public ClassPair(Class<?> dataClass, LoaderFactory loaderFactory) {
    this.dataClass = dataClass;
    this.loaderFactory = loaderFactory;
  }

}
