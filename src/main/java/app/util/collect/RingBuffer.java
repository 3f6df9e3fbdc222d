/*
 * Holds a small mutable structure whose fields change meaning with the constructor. Mode 1 builds
 * a circular array used through grow, dropHead, dropTail and size. Any other mode builds a
 * linear-probing hash set used through add and shiftBack. The View constructor holds a view whose
 * position applyViewOffsets sets, and callers must keep to the methods of one use.
 */
package app.util.collect;

import android.view.View;

import androidx.core.view.ViewCompat;

// The same fields serve three uses: a circular array (head, tail, mask),
// an open-addressing hash set (head is the table mask, tail the entry count,
// mask the resize threshold) and a view offset holder (elements is the view).
public final class RingBuffer {
    public int head;
    public int mask;
    public Object elements;

    /**
     * Expects every slot to be in use, since tail becomes the old length. With length 4 and head
     * 2, slots 2-3 and then 0-1 are copied into an 8-slot array, giving head 0, tail 4 and mask 7.
     * A negative doubled length means int overflow and throws.
     */
    public void grow() {
        Object[] newElements;
        int oldLength = ((Object[]) this.elements).length;
        int rightCount = oldLength - this.head;
        int newLength = oldLength << 1;
        if (newLength >= 0) {
            newElements = new Object[newLength];
            System.arraycopy(this.elements, this.head, newElements, 0, rightCount);
            System.arraycopy(this.elements, 0, newElements, rightCount, this.head);
            this.elements = newElements;
            this.head = 0;
            this.tail = oldLength;
            this.mask = newLength - 1;
            return;
        }
        throw new RuntimeException("Max array capacity exceeded");
    }

    public int tail;

    public RingBuffer(int mode) {
        super();
        switch (mode) {
            case 1: {
                int capacity = 64;
                // 64 is a power of two, so capacity stays 64 and mask is 63.
                if (Integer.bitCount(64) != 1) {
                    capacity = Integer.highestOneBit(63) << 1;
                }
                this.mask = capacity - 1;
                this.elements = new Object[capacity];
                return;
            }
            default: {
                // numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, the table mask 15
                // and the resize threshold 12.
                int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                this.head = capacity - 1;
                this.mask = (int) (0.75F * capacity);
                this.elements = new Object[capacity];
                return;
            }
        }
    }

    public RingBuffer(View view) {
        super();
        this.elements = view;
    }

    /**
     * After both offsets the view's top equals head + mask and its left equals tail, whatever its
     * current position. The caller sets these fields, since the View constructor stores only the
     * view.
     */
    public void applyViewOffsets() {
        int offset = this.mask - (((View) this.elements).getTop() - this.head);
        ViewCompat.offsetTopAndBottom(((View) this.elements), offset);
        offset = 0 - (((View) this.elements).getLeft() - this.tail);
        ViewCompat.offsetLeftAndRight(((View) this.elements), offset);
    }

    // Closes the gap left at index by moving later entries of the probe chain back.
    public void shiftBack(int index, int hashMask, Object[] table) {
        // In hash-set use tail is the entry count, so the removal is counted before the chain is
        // repaired.
        --this.tail;
        while (true) {
            int next = index + 1;
            while (true) {
                next &= hashMask;
                Object entry = table[next];
                if (entry == null) {
                    table[index] = null;
                    return;
                }
                // This mixing must match add exactly, or entries would be judged against the wrong
                // home slot.
                int hash = entry.hashCode() * 0x9e3779b9;
                int slot = (hash ^ hash >>> 16) & hashMask;
                // An entry moves back into the gap only when its home slot lies outside the cyclic
                // range (index, next]; moving it otherwise would place it before its home slot,
                // and lookups would miss it.
                if (index <= next ? index >= slot || slot > next : index >= slot && slot > next) {
                    table[index] = entry;
                    index = next;
                    break;
                }
                next++;
            }
        }
    }

    /**
     * Removes count elements from the tail end and nulls their slots. With 8 slots, head 6, tail 2
     * and count 3, slots 0-1 are cleared, then the tail wraps to the array end and slot 7 is
     * cleared, leaving tail 7.
     */
    public void dropTail(int count) {
        if(count <= 0) {
            return;
        }

        if(count > this.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }

        int start = this.tail;
        if(count < start) {
            start -= count;
        }
        else {
            start = 0;
        }

        for(int i = start; i < this.tail; ++i) {
            ((Object[])this.elements)[i] = null;
        }

        int removed = this.tail - start;
        int remaining = count - removed;
        this.tail -= removed;
        if(remaining <= 0) {
            return;
        }

        Object[] items = (Object[])this.elements;
        this.tail = items.length;
        int newTail = this.tail - remaining;

        for(int i = newTail; i < this.tail; ++i) {
            items[i] = null;
        }

        this.tail = newTail;
    }

    /**
     * Removes count elements from the head end. With 8 slots, head 6 and count 3, slots 6-7 are
     * cleared, head wraps to 0, slot 0 is cleared and head ends at 1.
     */
    public void dropHead(int count) {
        if(count <= 0) {
            return;
        }

        if(count > this.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }

        int end = ((Object[])this.elements).length;
        if(count < end - this.head) {
            end = this.head + count;
        }

        for(int i = this.head; i < end; ++i) {
            ((Object[])this.elements)[i] = null;
        }

        int removed = end - this.head;
        int remaining = count - removed;
        this.head = this.mask & (this.head + removed);
        if(remaining <= 0) {
            return;
        }

        for(int i = 0; i < remaining; ++i) {
            ((Object[])this.elements)[i] = null;
        }

        this.head = remaining;
    }

    public void add(Object value) {
        Object[] table = (Object[])this.elements;
        int hashMask = this.head;
        int hash = value.hashCode() * 0x9e3779b9;
        int index = (hash ^ hash >>> 16) & hashMask;
        Object existing = table[index];
        if(existing != null) {
            if(existing.equals(value)) {
                return;
            }
            while(true) {
                index = (index + 1) & hashMask;
                existing = table[index];
                if(existing == null) {
                    break;
                }
                if(existing.equals(value)) {
                    return;
                }
            }
        }

        table[index] = value;
        int count = this.tail + 1;
        this.tail = count;
        // Resizing once the count reaches three quarters of the table keeps free slots, which the
        // probe loops need in order to end.
        if(count >= this.mask) {
            // rehash every entry into a table of twice the size
            Object[] oldTable = (Object[])this.elements;
            int position = oldTable.length;
            int newCapacity = position << 1;
            int newMask = newCapacity - 1;
            Object[] newTable = new Object[newCapacity];
            // The old table is walked from its end, skipping empty slots, exactly count times, so
            // tail must equal the number of stored entries.
            while(count-- != 0) {
                Object entry;
                do {
                    position--;
                    entry = oldTable[position];
                } while(entry == null);

                int entryHash = entry.hashCode() * 0x9e3779b9;
                int slot = (entryHash ^ entryHash >>> 16) & newMask;
                if(newTable[slot] != null) {
                    do {
                        slot = (slot + 1) & newMask;
                    } while(newTable[slot] != null);
                }

                newTable[slot] = oldTable[position];
            }

            this.head = newMask;
            this.mask = (int) (newCapacity * 0.75F);
            this.elements = newTable;
        }

    }

    public int size() {
        // The subtraction binds before the mask: head 6, tail 2 and mask 7 give (2 - 6) & 7 = 4.
        return this.tail - this.head & this.mask;
    }
}
