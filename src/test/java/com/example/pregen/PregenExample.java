package com.example.pregen;

import com.example.pregen.terrain.FastNoiseFill;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1923;
import net.minecraft.class_2839;
import net.minecraft.class_3218;
import net.minecraft.class_3754;

/**
 * Generates the noise of 4 x 4 chunks through the generator, writes them with {@link WorldChunkIO#writeNew}
 * into a new world folder (the argument), and scans their regions back.
 */
public final class PregenExample {
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args[0]);
        if (Files.exists(world)) {
            try (Stream<Path> old = Files.walk(world)) {
                old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        class_3218 level = TestWorld.level(world);
        class_3754 generator = TestWorld.generator(true);
        List<WorldChunkIO.EncodedChunk> chunks = new ArrayList<>();
        LongSet regions = new LongOpenHashSet();
        for (int x = -2; x < 2; x++) {
            for (int z = -2; z < 2; z++) {
                class_2839 chunk = TestWorld.noise(generator, TestWorld.hills(), TestWorld.wave(0.6, 0.05), x, z);
                chunks.add(TestWorld.encode(chunk.method_12004(), TestWorld.nbt(chunk, "minecraft:noise")));
                regions.add(class_1923.method_8331(x >> 5, z >> 5));
            }
        }
        long[] cells = FastNoiseFill.cellCounts();
        System.out.printf("noise cells: %d air, %d solid, %d evaluated%n", cells[0], cells[1], cells[2]);

        WorldChunkIO io = WorldChunkIO.forLevel(level);
        WorldChunkIO.WriteResult written = io.writeNew(chunks).done().join();
        System.out.printf("written: %d, skipped: %d, regions: %d of %d%n",
                written.written, written.skippedExisting, written.regionsDone, written.regions);

        WorldChunkIO.StoredChunks stored = io.findStoredInRegions(regions).join();
        int present = 0;
        int full = 0;
        for (WorldChunkIO.EncodedChunk chunk : chunks) {
            present += WorldChunkIO.isStored(stored.present(), chunk.pos().method_8324()) ? 1 : 0;
            full += WorldChunkIO.isStored(stored.full(), chunk.pos().method_8324()) ? 1 : 0;
        }
        System.out.printf("stored: %d present, %d full, in %d region files%n", present, full, stored.present().size());
    }
}
