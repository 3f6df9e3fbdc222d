// Stand-in for Glide's RequestBuilder: loads one image (an http(s) URL through OkHttp, else a file
// path) off the main thread, decodes it with BitmapFactory, applies the chosen scaling, and delivers
// it to the target on the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import request.BaseOptions;
import target.ImageTarget;

public final class k_2 extends BaseOptions {
    /** The class the result is shown as. */
    public Class C = Drawable.class;
    private final b_2 glide;
    private final String model;

    k_2(b_2 glide, String model) {
        this.glide = glide;
        this.model = model;
    }

    /** into: starts the load into the target with the given options. Main thread. */
    public void A(final ImageTarget target, BaseOptions options) {
        final Object request = new Object();
        target.onLoadStarted(request);
        if (model == null) {
            return;
        }
        final int transform = options.transform;
        // The size is read at this call. A view that is not laid out yet gives 0 here and the
        // image stays unscaled, while Glide waits for layout first.
        final int width = target.view.getWidth();
        final int height = target.view.getHeight();
        final String key = model + "#" + transform + "#" + width + "x" + height;
        Bitmap cached = glide.b.get(key);
        if (cached != null) {
            target.onResourceReady(request, cached);
            return;
        }
        glide.loaders.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = scale(decode(read()), transform, width, height);
            } catch (Exception e) {
                // A failed load gets no callback in this stub, unlike Glide, which reports it to
                // the target's onLoadFailed.
                return;
            }
            if (bitmap == null) {
                return;
            }
            glide.b.put(key, bitmap);
            final Bitmap result = bitmap;
            glide.mainHandler.post(() -> target.onResourceReady(request, result));
        });
    }

    private byte[] read() throws IOException {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            try (Response response = glide.client.newCall(new Request.Builder().url(model).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + model);
                }
                return response.body().bytes();
            }
        }
        try (InputStream in = new FileInputStream(model.startsWith("file://") ? model.substring(7) : model)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = glide.d.get(16 * 1024);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                glide.d.put(buffer);
            }
            return out.toByteArray();
        }
    }

    private static Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Applies center-crop, center-inside or fit-center for a view of width x height. */
    private static Bitmap scale(Bitmap bitmap, int transform, int width, int height) {
        if (bitmap == null || transform == NONE || width <= 0 || height <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (transform == CENTER_CROP) {
            float s = Math.max(width / (float) w, height / (float) h);
            int sw = Math.round(w * s);
            int sh = Math.round(h * s);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, sw), Math.max(1, sh), true);
            return Bitmap.createBitmap(scaled, Math.max(0, (scaled.getWidth() - width) / 2), Math.max(0, (scaled.getHeight() - height) / 2), Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
        }
        float s = Math.min(width / (float) w, height / (float) h);
        if (transform == CENTER_INSIDE && s >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true);
    }
}
