/*
 * Checks that a region built from a grid's own chunks answers repeated lookups near its center
 * without the chunk lookup, and that the full-block test answers alike on a grid worker and
 * elsewhere.
 */
package com.example.pregen;

import static com.example.pregen.PregenExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GridTest {
    @TempDir Path dir;

    /** A region that counts its chunk lookups. */
    static final class CountingRegion extends class_3233 {
        int lookups;

        CountingRegion(class_3218 world, List<class_2791> chunks) { super(world, chunks); }

        @Override
        public class_2791 method_22342(int x, int z, class_2806 status) {
            lookups++;
            return super.method_22342(x, z, status);
        }
    }

    /** Lookups for getChunk twice at the center, on either side and two chunks off. */
    static int lookups(CountingRegion region) {
        // Visits (2,2) twice, then (1,1), (3,3) and (4,4) twice each, checking each returned
        // chunk's position.
        for (int offset : new int[] {0, 0, -1, -1, 1, 1, 2, 2}) {
            assertEquals(new class_1923(2 + offset, 2 + offset), region.method_8392(2 + offset, 2 + offset).method_12004());
        }
        return region.lookups;
    }

    @Test
    void regionsInsideAGridCacheTheirChunks() {
        class_3218 level = level(dir);
        try (InMemoryChunkGrid grid = new InMemoryChunkGrid(level, 0, 0, 5, 1)) {
            List<class_2791> inGrid = new ArrayList<>();
            List<class_2791> elsewhere = new ArrayList<>();
            for (int i = 0; i < 25; i++) {
                inGrid.add(grid.chunk(i % 5, i / 5));
                elsewhere.add(new class_2839(new class_1923(i % 5, i / 5)));
            }
            // Block (20, 0, 20) lies in chunk (1, 1), so the region must read it back from the
            // grid's chunk.
            grid.chunk(1, 1).method_12010(new class_2338(20, 0, 20), STONE, false);
            CountingRegion region = new CountingRegion(level, inGrid);
            // With one cached chunk each side of center (2,2), (1,1), (2,2) and (3,3) cost one
            // lookup each and (4,4) two: 3 + 2 = 5.
            assertEquals(5, lookups(region));
            assertSame(STONE, region.method_8320(new class_2338(20, 0, 20)));
            // Other chunk objects at the same positions are not the grid's, so all eight calls
            // reach the lookup.
            assertEquals(8, lookups(new CountingRegion(level, elsewhere)));
        }
    }

    @Test
    void gridWorkersAnswerTheFullBlockTest() throws Exception {
        class_265 full = class_259.method_1077();
        class_265 slab = class_259.method_1081(0, 0, 0, 1, 0.5, 1);
        Field cache = InMemoryChunkGrid.WorkerThread.class.getDeclaredField("fullBlocks");
        cache.setAccessible(true);
        try (InMemoryChunkGrid grid = new InMemoryChunkGrid(level(dir), 0, 0, 1, 1)) {
            // The expected size 2 shows both shapes went into this worker's own fullBlocks map.
            assertEquals(List.of(true, false, 2), grid.submit(() -> List.of(class_2248.method_9614(full), class_2248.method_9614(slab),
                    ((Map<?, ?>) get(cache)).size())).join());
        }
        // Off the grid threads the same answers must come back.
        assertEquals(List.of(true, false), List.of(class_2248.method_9614(full), class_2248.method_9614(slab)));
    }

    static Object get(Field field) {
        try {
            return field.get(Thread.currentThread());
        } catch (IllegalAccessException failure) {
            throw new IllegalStateException(failure);
        }
    }
}
