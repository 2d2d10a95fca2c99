package com.example.pregen;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

/** Block writes that fall into neighbouring chunks after those were saved, merged into their saved NBT. */
final class SeamWrites {
    private SeamWrites() {}

    /** One block write: world block position and the state as a palette entry ({@code Name}, {@code Properties}). */
    record Write(int x, int y, int z, class_2487 state) {}

    /**
     * Sets the written blocks in the saved chunk's {@code sections} (each with {@code Y} and {@code block_states}
     * of {@code palette} and packed {@code data}), leaving out heights with no saved section.
     *
     * @return whether any block changed
     */
    static boolean applyToSaved(class_2487 chunk, List<Write> writes) {
        class_2499 sections = chunk.method_10554("sections", 10);
        boolean changed = false;
        for (Write write : writes) {
            class_2487 states = null;
            for (int i = 0; i < sections.size(); i++) {
                // The arithmetic shift floors, so y -1 falls in section -1. If two sections share
                // a Y, the last one wins.
                if (sections.method_10602(i).method_10571("Y") == write.y() >> 4) {
                    states = sections.method_10602(i).method_10562("block_states");
                }
            }
            if (states == null) {
                continue;
            }
            class_2499 palette = states.method_10554("palette", 10);
            // Unpacked with the palette size from before any append. Empty data gives all zeros,
            // that is palette entry 0.
            int[] blocks = unpack(states.method_10565("data"), palette.size());
            int target = palette.indexOf(write.state());
            if (target < 0) {
                // pack below uses the size after the append, so a palette growing from 16 to 17
                // entries is repacked from 4 to 5 bits.
                palette.add(write.state());
                target = palette.size() - 1;
            }
            // Order is y, then z, then x. Example: x 3, y 65, z 7 gives 256 + 112 + 3 = 371.
            int index = (write.y() & 15) << 8 | (write.z() & 15) << 4 | write.x() & 15;
            if (blocks[index] != target) {
                blocks[index] = target;
                states.method_10566("palette", palette);
                states.method_10564("data", pack(blocks, palette.size()));
                changed = true;
            }
        }
        return changed;
    }

    /** Bits per block: at least 4 (a single-entry palette may have no data at all). */
    private static int bits(int paletteSize) {
        // Examples: 16 entries need 4 bits, 17 need 5, and 1 entry gives 0, which is raised to 4.
        return Math.max(4, 32 - Integer.numberOfLeadingZeros(paletteSize - 1));
    }

    /** Packed from the low bits up, never across two longs. */
    private static int[] unpack(long[] data, int paletteSize) {
        int[] blocks = new int[4096];
        if (data.length > 0) {
            int bits = bits(paletteSize);
            // Example: at 5 bits, 12 values fit in a long and its top 4 bits stay unused. 4096
            // blocks then take 342 longs.
            int perLong = 64 / bits;
            for (int i = 0; i < blocks.length; i++) {
                blocks[i] = (int) (data[i / perLong] >>> i % perLong * bits & (1L << bits) - 1);
            }
        }
        return blocks;
    }

    private static long[] pack(int[] blocks, int paletteSize) {
        int bits = bits(paletteSize);
        int perLong = 64 / bits;
        long[] data = new long[(blocks.length + perLong - 1) / perLong];
        for (int i = 0; i < blocks.length; i++) {
            data[i / perLong] |= (long) blocks[i] << i % perLong * bits;
        }
        return data;
    }
}
