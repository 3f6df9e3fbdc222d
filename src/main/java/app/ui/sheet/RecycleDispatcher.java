/*
 * Wraps one object whose kind depends on the constructor: a direction algorithm for matchRange, a
 * bottom sheet behaviour, or a main-looper Handler for recycleOrPost, and each method casts to the
 * kind it expects. pending doubles as the fallback answer of matchRange and as a re-entrancy guard
 * in recycleOrPost, where a posted resource travels as message 1.
 */
package app.ui.sheet;

import android.os.Handler;
import android.os.Looper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import callback.HandlerCallback;

import engine.ResourceHolder;

import text.DirectionAlgorithm;

public final class RecycleDispatcher {
    public final Object handler;
    public boolean pending;

    public RecycleDispatcher(DirectionAlgorithm matcher, boolean immediate) {
        this.handler = matcher;
        this.pending = immediate;
    }

    public RecycleDispatcher(BottomSheetBehavior bottomSheetBehavior, boolean immediate) {
        this.handler = bottomSheetBehavior;
        this.pending = immediate;
    }

    public RecycleDispatcher() {
        this.handler = new Handler(Looper.getMainLooper(),
                new HandlerCallback(1));
    }

    public boolean isPending() {
        return pending;
    }

    public boolean matchRange(int start, CharSequence text) {
        // start may equal the text length but not exceed it; a null text or a negative start
        // throws.
        if (text == null || start < 0 || text.length() - start < 0) {
            throw new IllegalArgumentException();
        } else {
            DirectionAlgorithm algorithm = (DirectionAlgorithm) this.handler;
            if (algorithm == null) {
                return this.isPending();
            } else {
                // A check result of 0 means true, 1 means false, and any other result falls back
                // to pending, as does a missing algorithm.
                int result = algorithm.check(start, text);
                if (result != 0) {
                    if (result != 1) {
                        return this.isPending();
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    public synchronized void recycleOrPost(ResourceHolder resource, boolean isHighPriority) {
        // Recycle inline unless a recycle is already running or posting is forced
        if (pending || isHighPriority) {
            ((Handler) this.handler).obtainMessage(1, resource).sendToTarget();
        } else {
            // Raising pending around recycle means a recycle that triggers another recycleOrPost
            // on the same thread, which the synchronized lock lets in again, posts that resource
            // instead of recursing.
            this.pending = true;
            resource.recycle();
            this.pending = false;
        }
    }
}
