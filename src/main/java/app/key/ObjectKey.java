/*
 * Cache key that wraps a non-null object. Equality and hash come from the object, and the digest
 * receives the bytes of its toString text in CacheKey.CHARSET.
 */
package app.key;

import java.security.MessageDigest;

import app.load.CacheKey;
import app.util.Preconditions;

public final class ObjectKey implements CacheKey {
   public final Object value;

   public ObjectKey(Object value) {
      // Null is rejected at construction, so equals, hashCode and updateDigest can use value
      // without checks.
      Preconditions.checkNotNull("Argument must not be null", value);
      this.value = value;
   }

   @Override
   public void updateDigest(MessageDigest messageDigest) {
      // Two values with the same toString text feed identical bytes, even when equals says they
      // differ.
      messageDigest.update(this.value.toString().getBytes(CacheKey.CHARSET));
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof ObjectKey) {
         ObjectKey other = (ObjectKey)o;
         return this.value.equals(other.value);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public String toString() {
      return "ObjectKey{object=" + this.value + '}';
   }
}
