/*
 * Checks the terrain side of the mod: that every mixin target loads with its changes, that
 * FastNoiseFill yields a chunk identical to the plain fill while counting the cells it skips, and
 * that an unmatched setup keeps the plain fill. It also checks that the class_6649 predicate
 * answers as its block set does, and that surface building and surface-rule contexts run inside an
 * InMemoryChunkGrid task differ from the same calls outside only in light-queue entries and
 * supplier reuse. FastNoiseFill.enabled is a static switch and cellCounts() gives running totals,
 * so tests compare counts before and after their own fill rather than absolute values.
 */
package com.example.pregen;

import static com.example.pregen.PregenExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.pregen.mixin.NoiseChunkAccessor;
import com.example.pregen.terrain.*;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.stream.IntStream;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerrainTest {
    @TempDir Path dir;

    @Test
    void everyMixinAppliesToItsTarget() throws Exception {
        // The loader stops the run when a mixin, or one of its injections, finds no target as its class loads.
        for (String target : List.of("class_2248", "class_6649", "class_6724$1", "class_6686$class_6694", "class_3233", "class_3754",
                "class_6568$class_6949", "class_6568$class_5917", "class_4698$class_4699")) {
            // Loading each class by name, nested ones through their $ names, sends it through the
            // loader's transformer right here instead of whenever a later test first touches it.
            Class.forName("net.minecraft." + target);
        }
        // These interfaces appear on the loaded classes only when the mixins that add them were
        // applied.
        assertTrue(BlockIndex.class.isAssignableFrom(class_2248.class) && AquiferAirProof.class.isAssignableFrom(class_6350.class_5832.class));
    }

    /** The plain and the fast fill of the same chunk, which must hold the same blocks, marks and counters. */
    static class_2839[] fillBoth(boolean veins, class_6910 toggle) {
        // The switch is static, so the plain fill has to finish before it is turned on; it is left
        // on when this method returns.
        FastNoiseFill.enabled = false;
        class_2839 plain = noise(veins, hills(), toggle, 2, 0);
        FastNoiseFill.enabled = true;
        class_2839 fast = noise(veins, hills(), toggle, 2, 0);
        // The chunks are compared as NBT, then every heightmap type over all 256 columns (x = i %
        // 16, z = i / 16), then post-processing marks and both interpolation counters, so the fast
        // fill must advance the counters exactly as the plain one does.
        assertEquals(nbt(plain, ""), nbt(fast, ""));
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            for (int i = 0; i < 256; i++) {
                assertEquals(plain.method_12032(type).method_12603(i % 16, i / 16), fast.method_12032(type).method_12603(i % 16, i / 16));
            }
        }
        assertEquals(plain.postProcessing, fast.postProcessing);
        NoiseChunkAccessor a = (NoiseChunkAccessor) plain.method_38255(null);
        NoiseChunkAccessor b = (NoiseChunkAccessor) fast.method_38255(null);
        assertEquals(a.pregen$getInterpolationCounter(), b.pregen$getInterpolationCounter());
        assertEquals(a.pregen$getArrayInterpolationCounter(), b.pregen$getArrayInterpolationCounter());
        return new class_2839[] {plain, fast};
    }

    @Test
    void fastFillSkipsProvenCellsWithTheSameBlocks() {
        long[] before = FastNoiseFill.cellCounts();
        fillBoth(false, class_6916.method_40480(0));
        long[] after = FastNoiseFill.cellCounts();
        // Each of the three cell kinds FastNoiseFill counts must grow during this one fill with a
        // constant toggle from method_40480(0).
        for (int kind = 0; kind < 3; kind++) {
            assertTrue(after[kind] > before[kind], "cell kind " + kind);
        }
    }

    @Test
    void veinRangeCellsStayEvaluated() {
        // Everywhere a vein: solid cells in the vein range hold ore, so skipping them would lose it.
        assertSame(ORE, fillBoth(true, class_6916.method_40480(0.5))[1].method_8320(new class_2338(32, 0, 0)));
        // Index 1 is the fast chunk, already proved equal to the plain one; at toggle 0.5 the
        // block at (32, 0, 0) becomes ore and at 0.1 it stays stone.
        assertSame(STONE, fillBoth(true, class_6916.method_40480(0.1))[1].method_8320(new class_2338(32, 0, 0)));
    }

    @Test
    void unrecognisedSetupKeepsThePlainFill() {
        // A cell cache in the vein toggle comes after the filler's, so the last cache is not the filler.
        long[] before = FastNoiseFill.cellCounts();
        // Chunk (2, 2) with the toggle wrapped by method_40510: the counters must not move at all,
        // showing the fast path was never taken, and the block at (32, -64, 32) is plain stone.
        class_2839 chunk = noise(true, hills(), class_6916.method_40510(class_6916.method_40480(0)), 2, 2);
        assertArrayEquals(before, FastNoiseFill.cellCounts());
        assertSame(STONE, chunk.method_8320(new class_2338(32, -64, 32)));
    }

    @Test
    void blockSetPredicateAnswersAsTheSet() {
        // Twelve distinct blocks; only the first ten go into the listed set and blocks 10 and 11
        // are in no set, so every set meets both members and non-members.
        List<class_2248> blocks = IntStream.range(0, 12).mapToObj(i -> new class_2248(false)).toList();
        List<class_6880<class_2248>> many = new ArrayList<>();
        blocks.subList(0, 10).forEach(block -> many.add(block.method_40142()));
        // The first set mixes the blocks' own entries with a separate holder built from block 2 by
        // method_40223, and the last holds a class_6883 with no value; the predicate must still
        // agree with method_40241 for every block's entry.
        List<class_6885<class_2248>> sets = List.of(
                class_6885.method_40246(blocks.get(0).method_40142(), blocks.get(1).method_40142(), class_6880.method_40223(blocks.get(2))),
                new class_6885.class_6886<>(many),
                class_6885.method_40246(blocks.get(3).method_40142(), new class_6880.class_6883<>(null)));
        for (class_6885<class_2248> set : sets) {
            for (class_2248 block : blocks) {
                assertEquals(set.method_40241(block.method_40142()), new class_6649(set).method_38893(block.method_9564()));
            }
        }
    }

    @Test
    void surfaceWritesDuringGenerationSkipTheLightQueue() {
        // The grid's chunk (0, 0) belongs to it while other is a standalone chunk at the same
        // position, so the same surface run is compared inside and outside the grid.
        try (InMemoryChunkGrid grid = new InMemoryChunkGrid(level(dir), 0, 0, 1, 1)) {
            class_2839 generated = grid.chunk(0, 0);
            class_2839 other = new class_2839(new class_1923(0, 0));
            class_2338 pos = new class_2338(3, 40, 3);
            generated.method_12010(pos, STONE, false);
            other.method_12010(pos, STONE, false);
            grid.submit(() -> {
                new class_6724().buildSurface(generated, ORE);
                return null;
            }).join();
            new class_6724().buildSurface(other, ORE);
            for (class_2839 chunk : List.of(generated, other)) {
                assertSame(ORE, chunk.method_8320(pos));
                // Both paths must end with ore at y 40 and a heightmap value of 41, one above that
                // top block.
                assertEquals(41, chunk.method_12032(class_2902.class_2903.field_13195).method_12603(3, 3));
            }
            // The run submitted to the grid leaves one entry fewer in lightChecks than the same
            // run outside it, 1 against 2.
            assertEquals(1, generated.lightChecks.size());
            assertEquals(2, other.lightChecks.size());
        }
    }

    /** The supplier and the biome name after a new context moves to x -5, then to x 5. */
    static List<Object> contextBiomes() {
        // Negative x gives ocean and the rest plains, so the two moves must report different
        // biomes.
        Function<class_2338, class_6880<class_1959>> biomes =
                pos -> class_6880.method_40223(new class_1959(pos.method_10263() < 0 ? "ocean" : "plains"));
        class_6686.class_6694 context = new class_6686.class_6694(biomes);
        List<Object> seen = new ArrayList<>();
        for (int x : new int[] {-5, 5}) {
            // After each move the supplier object and its biome name are recorded, the name read
            // at once, before the next move can change what the supplier answers.
            context.method_39073(0, 0, 0, x, 64, 0);
            seen.add(context.field_35614);
            seen.add(context.field_35614.get().comp_349().name());
        }
        return seen;
    }

    @Test
    void contextsMadeInGenerationReuseOneBiomeSupplier() {
        try (InMemoryChunkGrid grid = new InMemoryChunkGrid(level(dir), 0, 0, 1, 1)) {
            List<Object> reused = grid.submit(TerrainTest::contextBiomes).join();
            List<Object> memoized = contextBiomes();
            // Inside the grid the context keeps one supplier across both moves, outside it gets a
            // new one per move, yet both report ocean then plains, so the reused supplier still
            // follows the position.
            assertSame(reused.get(0), reused.get(2));
            assertNotSame(memoized.get(0), memoized.get(2));
            assertEquals(List.of("ocean", "plains"), List.of(reused.get(1), reused.get(3)));
            assertEquals(List.of("ocean", "plains"), List.of(memoized.get(1), memoized.get(3)));
        }
    }
}
