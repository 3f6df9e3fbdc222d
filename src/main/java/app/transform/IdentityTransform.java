/*
 * Leaves every resource untouched: transform hands back the very holder it was given, whatever the
 * target size, and updateDigest writes nothing into the digest.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import engine.ResourceHolder;

import load.ResourceTransform;

public final class IdentityTransform implements ResourceTransform {
    public static final IdentityTransform instance = new IdentityTransform();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public ResourceHolder transform(Context context, ResourceHolder resource, int outWidth, int outHeight) {
        return resource;
    }
}
