package com.example.pregen;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Collects one chunk's compressed NBT behind the header that a region file stores with it, so the
 * result can be written through a region handle as it is.
 */
final class FramedChunkBuffer extends ByteArrayOutputStream {
    FramedChunkBuffer(int versionId) {
        // 8192 is only the starting capacity; the buffer grows as needed.
        super(8192);
        // Room for the length, which frame() fills in once the data is complete.
        write(0);
        write(0);
        write(0);
        write(0);
        // write(int) keeps only the low 8 bits, so the id must fit in one byte.
        write(versionId);
    }

    /** {@code [int length][byte compression id][compressed NBT]}; the length counts the id byte and the data. */
    ByteBuffer frame() {
        ByteBuffer frame = ByteBuffer.wrap(toByteArray());
        // Example: 5 header bytes and 100 compressed bytes give 105, so 101 is stored.
        frame.putInt(0, frame.capacity() - 4);
        return frame;
    }
}
