/*
 * Cache key singleton that adds no bytes to a digest, so it leaves any combined key hash
 * unchanged; callers share INSTANCE.
 */
package app.key;

import java.security.MessageDigest;

import app.load.CacheKey;

public final class EmptySignature implements CacheKey {
   public static final EmptySignature INSTANCE = new EmptySignature();

   @Override
   public void updateDigest(MessageDigest messageDigest) {
   }

   @Override
   public String toString() {
      return "EmptySignature";
   }
}
