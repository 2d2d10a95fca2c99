package com.example.pregen;

import net.minecraft.class_2791;

/** The chunks a world-gen region has resolved around its center, a slot each; {@link #NONE} has no slots. */
public final class RegionChunkCache {
    /** Chunks cached on each side of the center. */
    private static final int RADIUS = 1;
    /**
     * With RADIUS 1 this is 3, so 9 slots.
     */
    private static final int WIDTH = 2 * RADIUS + 1;

    /**
     * Its null array makes slot() return -1 for every position. Calling get or put on it throws.
     */
    public static final RegionChunkCache NONE = new RegionChunkCache(0, 0, null);

    private final int minX;
    private final int minZ;
    private final class_2791[] chunks;

    private RegionChunkCache(int minX, int minZ, class_2791[] chunks) {
        this.minX = minX;
        this.minZ = minZ;
        this.chunks = chunks;
    }

    public static RegionChunkCache around(int centerX, int centerZ) {
        return new RegionChunkCache(centerX - RADIUS, centerZ - RADIUS, new class_2791[WIDTH * WIDTH]);
    }

    /** The chunk's slot, or -1 outside the cached area. */
    public int slot(int chunkX, int chunkZ) {
        int dx = chunkX - minX;
        int dz = chunkZ - minZ;
        // Example: around(10, 10) starts at 9, 9. Chunk (11, 9) is slot 2, and (12, 10) gives -1.
        return chunks != null && dx >= 0 && dx < WIDTH && dz >= 0 && dz < WIDTH ? dx + dz * WIDTH : -1;
    }

    public class_2791 get(int slot) {
        // Only slots from slot() that are not -1 are valid here.
        return chunks[slot];
    }

    public void put(int slot, class_2791 chunk) {
        chunks[slot] = chunk;
    }
}
