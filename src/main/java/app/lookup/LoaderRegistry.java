/*
 * Caches CleanEntry values keyed by a data, resource and transcode class triple, and stores a
 * shared sentinel when the value given is null.
 */
package app.lookup;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import o.ArrayMap;

import r2.MultiKey;

import k2.ListPool;

import y1.CleanEntry;
import y1.LoadPath;

public final class LoaderRegistry {

  /**
   * Sentinel stored for a null path, so the map never holds null and a cached empty result can be
   * told apart from a key never cached.
   */
  public static final CleanEntry EMPTY_VALUE =
      new CleanEntry(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new LoadPath(
                  Object.class, Object.class, Object.class,
                  Collections.emptyList(), new ListPool(0), null)),
          null);

  public final ArrayMap cache = new ArrayMap();
  public final AtomicReference<MultiKey> pendingRef = new AtomicReference<>();

  public final void put(
      Class dataClass,
      Class resourceClass,
      Class transcodeClass,
      CleanEntry path) {
    // Cache empty paths.
    synchronized (cache) {
      // Locking on the map instance keeps concurrent puts from interleaving; each put builds a
      // fresh MultiKey from the three classes.
      cache.put(
          new MultiKey(dataClass, resourceClass, transcodeClass),
          path != null ? path : EMPTY_VALUE);
    }
  }

}
