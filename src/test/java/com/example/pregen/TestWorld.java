package com.example.pregen;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2839;
import net.minecraft.class_3218;
import net.minecraft.class_3754;
import net.minecraft.class_4486;
import net.minecraft.class_4698;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_6350;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_6916;
import net.minecraft.class_6953;
import net.minecraft.class_7138;
import net.minecraft.server.MinecraftServer;

/** The host's part for tests and the example: levels, terrain noise and chunk encoding. */
final class TestWorld {
    static final class_2680 AIR = class_2246.field_10124.method_9564();
    static final class_2680 STONE = class_2246.field_10340.method_9564();
    static final class_2680 WATER = class_2246.field_10382.method_9564();
    static final class_2680 ORE = class_2246.field_27120.method_9564();
    private static final Map<class_2680, String> NAMES = Map.of(
            AIR, "minecraft:air", STONE, "minecraft:stone", WATER, "minecraft:water", ORE, "minecraft:copper_ore");

    private TestWorld() {}

    /** A level over a world folder, its chunks kept by a vanilla IO worker. */
    static class_3218 level(Path world) {
        return new class_3218(new MinecraftServer(), new class_4698(world.resolve("region"), false, "chunk"));
    }

    /** Hills: a density falling with height, zero near y 100, waved along x and z. */
    static class_6910 hills() {
        return class_6916.method_40483(class_6916.method_40486(
                class_6916.method_40481(-64, 320, 1.2, -2.0), wave(0.4, 0.11)));
    }

    /** A smooth wave in x and z between -amplitude and amplitude. */
    static class_6910 wave(double amplitude, double frequency) {
        return new class_6910() {
            @Override
            public double method_40464(class_6910.class_6912 pos) {
                return amplitude * Math.sin(pos.blockX() * frequency) * Math.cos(pos.blockZ() * frequency);
            }

            @Override
            public double minValue() {
                return -amplitude;
            }

            @Override
            public double maxValue() {
                return amplitude;
            }
        };
    }

    /** A generator with stone as its default block and water below y 90. */
    static class_3754 generator(boolean veins) {
        return new class_3754(new class_6880.class_6883<>(new class_5284(STONE, veins)),
                (x, y, z) -> new class_6350.class_6351(90, WATER));
    }

    static class_2839 noise(class_3754 generator, class_6910 density, class_6910 veinToggle, int x, int z) {
        return (class_2839) generator.method_12088(Runnable::run, class_6748.method_39336(),
                new class_7138(new class_6953(density, veinToggle)), new class_5138(), new class_2839(new class_1923(x, z)))
                .join();
    }

    /** Saved chunk NBT: status and block sections, 1.20.1 layout. */
    static class_2487 nbt(class_2791 chunk, String status) {
        class_2487 tag = new class_2487();
        tag.method_10582("Status", status);
        class_2499 sections = new class_2499();
        for (int i = 0; i < chunk.method_32890(); i++) {
            List<class_2680> palette = new ArrayList<>();
            int[] blocks = new int[4096];
            for (int index = 0; index < 4096; index++) {
                class_2680 state = chunk.method_38259(i).method_12254(index & 15, index >> 8, index >> 4 & 15);
                if (!palette.contains(state)) {
                    palette.add(state);
                }
                blocks[index] = palette.indexOf(state);
            }
            class_2499 names = new class_2499();
            for (class_2680 state : palette) {
                class_2487 entry = new class_2487();
                entry.method_10582("Name", NAMES.get(state));
                names.add(entry);
            }
            class_2487 states = new class_2487();
            states.method_10566("palette", names);
            if (palette.size() > 1) {
                int bits = Math.max(4, 32 - Integer.numberOfLeadingZeros(palette.size() - 1));
                long[] data = new long[4096 / (64 / bits) + 1];
                for (int index = 0; index < 4096; index++) {
                    data[index / (64 / bits)] |= (long) blocks[index] << index % (64 / bits) * bits;
                }
                states.method_10564("data", data);
            }
            class_2487 section = new class_2487();
            section.method_10567("Y", (byte) (i - 4));
            section.method_10566("block_states", states);
            sections.add(section);
        }
        tag.method_10566("sections", sections);
        return tag;
    }

    static WorldChunkIO.EncodedChunk encode(class_1923 pos, class_2487 tag) {
        FramedChunkBuffer framed = new FramedChunkBuffer(class_4486.field_20443.method_21882());
        try (DataOutputStream out = new DataOutputStream(class_4486.field_20443.method_21886(framed))) {
            class_2507.method_10628(tag, out);
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        return new WorldChunkIO.EncodedChunk(pos, framed.frame());
    }
}
