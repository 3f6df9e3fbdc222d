// Stand-in for the emoji metadata's FlatBuffers table (MetadataItem): a table at position in buffer;
// offset(field) finds a field through the table's vtable, 0 when the field is absent.
package k0;

import java.nio.ByteBuffer;

public final class MetadataItem {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataItem(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
