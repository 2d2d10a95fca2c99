package com.example.pregen;

import com.example.pregen.terrain.FastNoiseFill;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * The example: generates the noise of 4 x 4 chunks, writes them into a new world folder with {@link WorldChunkIO#writeNew}
 * and scans them back. Its helpers do the host's part for the tests too: levels, terrain noise and saved chunks.
 */
public final class PregenExample {
    static final class_2680 AIR = class_2246.field_10124.method_9564();
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    static final class_2680 WATER = class_2246.field_10382.method_9564();
    static final class_2680 ORE = class_2246.field_27120.method_9564();
    private static final List<class_2680> STATES = List.of(AIR, STONE, WATER, ORE);
    private static final List<String> NAMES = List.of("air", "stone", "water", "copper_ore");

    public static void main(String[] args) throws Exception {
        List<WorldChunkIO.EncodedChunk> chunks = new ArrayList<>();
        LongOpenHashSet regions = new LongOpenHashSet();
        // Chunks from -2 to 1 on each axis, so 16 chunks in all.
        for (int x = -2; x < 2; x++) {
            for (int z = -2; z < 2; z++) {
                class_2839 chunk = noise(true, hills(), wave(0, 0.6, 0.05), x, z);
                chunks.add(encode(chunk.method_12004(), nbt(chunk, "minecraft:noise")));
                // Example: -2 >> 5 is -1 and 1 >> 5 is 0, so these chunks span 4 regions.
                regions.add(class_1923.method_8331(x >> 5, z >> 5));
            }
        }
        long[] cells = FastNoiseFill.cellCounts();
        // The indices follow cellCounts' order: air, solid, evaluated.
        System.out.printf("noise cells: %d air, %d solid, %d evaluated%n", cells[0], cells[1], cells[2]);

        WorldChunkIO io = WorldChunkIO.forLevel(level(Files.createTempDirectory("pregen-world")));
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

    static class_3218 level(class_4698 worker) {
        return new class_3218(new MinecraftServer(), worker);
    }

    /** A level over a world folder, its chunks kept by a vanilla IO worker. */
    static class_3218 level(Path world) {
        return level(new class_4698(world.resolve("region"), false, "chunk"));
    }

    /** Hills, interpolated: a density falling with height, zero near y 100, waved along x and z. */
    static class_6910 hills() {
        return class_6916.method_40483(wave(1.2, 0.4, 0.11));
    }

    /** A wave in x and z, from -amplitude to amplitude, over a density falling by slope per 100 blocks up from y 0. */
    static class_6910 wave(double slope, double amplitude, double frequency) {
        return new class_6910() {
            public double method_40464(class_6912 pos) {
                // With slope 1.2, y 50 gives 0.6 before the wave adds up to 0.4 either way.
                return slope - pos.blockY() * slope / 100 + amplitude * Math.sin(pos.blockX() * frequency) * Math.cos(pos.blockZ() * frequency);
            }

            public double minValue() {
                // This equals the formula at y 320 for a slope of 0 or more. Example: slope 1.2
                // and amplitude 0.4 give -3.04.
                return slope * -2.2 - amplitude;
            }

            public double maxValue() {
                // This equals the formula at y -64. Example: slope 1.2 and amplitude 0.4 give
                // 2.368.
                return slope * 1.64 + amplitude;
            }
        };
    }

    /** The noise of one chunk from a generator with stone as its default block and water below y 90. */
    static class_2839 noise(boolean veins, class_6910 density, class_6910 veinToggle, int x, int z) {
        class_3754 generator = new class_3754(new class_6880.class_6883<>(new class_5284(STONE, veins)),
                (bx, by, bz) -> new class_6350.class_6351(90, WATER));
        // Runnable::run runs the work on the calling thread, so join() returns at once.
        return (class_2839) generator.method_12088(Runnable::run, class_6748.method_39336(),
                new class_7138(new class_6953(density, veinToggle)), new class_5138(), new class_2839(new class_1923(x, z))).join();
    }

    static class_2487 status(String status) {
        class_2487 tag = new class_2487();
        tag.method_10582("Status", status);
        return tag;
    }

    static class_2487 palette(String name) {
        class_2487 entry = new class_2487();
        entry.method_10582("Name", "minecraft:" + name);
        return entry;
    }

    /** Saved chunk NBT: status and sections, 4 bits a block (these palettes never pass 16 states). */
    static class_2487 nbt(class_2791 chunk, String status) {
        class_2487 tag = status(status);
        class_2499 sections = new class_2499();
        for (int i = 0; i < chunk.method_32890(); i++) {
            class_2499 palette = new class_2499();
            NAMES.forEach(name -> palette.add(palette(name)));
            // 16 blocks of 4 bits per long, and 256 longs hold 4096 blocks.
            long[] data = new long[256];
            for (int index = 0; index < 4096; index++) {
                // Same y, z, x order as SeamWrites: x is index & 15, z is index >> 4 & 15, y is
                // index >> 8.
                data[index / 16] |= (long) STATES.indexOf(chunk.method_38259(i).method_12254(index & 15, index >> 8, index >> 4 & 15)) << index % 16 * 4;
            }
            class_2487 states = new class_2487();
            states.method_10566("palette", palette);
            states.method_10564("data", data);
            class_2487 section = new class_2487();
            // Section 0 is saved as Y -4.
            section.method_10567("Y", (byte) (i - 4));
            section.method_10566("block_states", states);
            sections.add(section);
        }
        tag.method_10566("sections", sections);
        return tag;
    }

    static WorldChunkIO.EncodedChunk encode(class_1923 pos, class_2487 tag) throws IOException {
        // The frame's id must match the compressor that wraps the stream below.
        FramedChunkBuffer framed = new FramedChunkBuffer(class_4486.field_20443.method_21882());
        // Closing the stream finishes the compressed data, so frame() runs only after this block.
        try (DataOutputStream out = new DataOutputStream(class_4486.field_20443.method_21886(framed))) {
            class_2507.method_10628(tag, out);
        }
        return new WorldChunkIO.EncodedChunk(pos, framed.frame());
    }
}
