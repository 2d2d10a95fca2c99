/*
 * Runs WorldChunkIO against chunk saves in a temporary region folder, most tests once with the
 * plain class_4698 worker and once with the C2MEStorageVanillaInterface stub, whose saves wait in
 * a backlog until method_23698 flushes them. Each test first builds a mix of flushed and
 * still-queued saves through the save helper. It then drives one WorldChunkIO operation (region or
 * chunk scan, batched write, seam merge, load) and checks the counts it reports and what a later
 * read of the files returns. Chunk positions travel as longs packed by pos, the same packing
 * class_1923.method_8324 uses.
 */
package com.example.pregen;

import static com.example.pregen.PregenExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ishland.c2me.rewrites.chunkio.common.C2MEStorageVanillaInterface;

import it.unimi.dsi.fastutil.longs.LongList;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletionException;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StorageTest {
    @TempDir Path dir;

    /**
     * Both kinds of worker read and write the same region subfolder of the temporary directory, so
     * a second worker opened on it later sees whatever this one flushed.
     */
    class_4698 worker(boolean c2me) throws ReflectiveOperationException {
        return c2me ? new C2MEStorageVanillaInterface(dir.resolve("region")) : new class_4698(dir.resolve("region"), false, "chunk");
    }

    static long pos(int x, int z) { return class_1923.method_8331(x, z); }

    /**
     * Waits only until the worker accepts the save; in the C2ME stub that just adds it to the
     * backlog, so it stays queued until the next method_23698.
     */
    static void save(class_4698 worker, int x, class_2487 tag) { worker.method_23703(new class_1923(x, 0), tag).join(); }

    static SeamWrites.Write write(int x, String block) { return new SeamWrites.Write(x, 5, 7, palette(block)); }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void scanTellsPresentFromFull(boolean c2me) throws Exception {
        class_4698 worker = worker(c2me);
        // Chunk 2 gets a tag with no status and chunk 3 keeps its status under a nested Level tag;
        // the checks below expect chunk 2 to count as full and chunk 3 not.
        save(worker, 0, status("full"));
        save(worker, 1, status("minecraft:noise"));
        save(worker, 2, new class_2487());
        class_2487 nested = new class_2487();
        nested.method_10566("Level", status("features"));
        save(worker, 3, nested);
        worker.method_23703(new class_1923(-1, -1), status("full")).join();
        // Flushes everything saved so far; chunk 4, saved after this, stays queued, and the scans
        // must still count it as stored.
        worker.method_23698(true).join();
        save(worker, 4, status("minecraft:noise"));

        WorldChunkIO io = WorldChunkIO.forLevel(level(worker));
        // These positions name regions, not chunks: region (0, 0) covers chunks 0 to 31 on each
        // axis, so it holds chunks 0 to 4, region (-1, -1) holds chunk (-1, -1), and region (5, 5)
        // has no file, so only the first two come back as keys.
        var stored = io.findStoredInRegions(LongList.of(pos(0, 0), pos(-1, -1), pos(5, 5))).join();
        assertEquals(Set.of(pos(0, 0), pos(-1, -1)), stored.present().keySet());
        for (int x = -1; x < 6; x++) {
            // Present for x from -1 to 4, the empty tag and the queued save included; full only
            // for -1, 0 and the status-less chunk 2, since chunks 1, 3 and 4 carry noise or
            // features.
            assertEquals(x < 5, WorldChunkIO.isStored(stored.present(), pos(x, x < 0 ? -1 : 0)), "present " + x);
            assertEquals(x < 1 || x == 2, WorldChunkIO.isStored(stored.full(), pos(x, x < 0 ? -1 : 0)), "full " + x);
        }
        // Chunk positions this time: chunk 5 was never saved and (160, 160) lies in region (5, 5)
        // because 160 >> 5 = 5, so only the three stored chunks come back.
        assertEquals(Set.of(pos(1, 0), pos(4, 0), pos(-1, -1)),
                io.findStored(LongList.of(pos(1, 0), pos(4, 0), pos(5, 0), pos(-1, -1), pos(160, 160))).join());
        // Scanning a region that has no file must not create one.
        assertFalse(Files.exists(dir.resolve("region/r.5.5.mca")));
    }

    @Test
    void heldScans() {
        class_3218 level = level(dir);
        // Each of the chunk map's three maps gets one holder put in directly, with nothing on
        // disk, so the scans must answer from these holders alone.
        class_3898 map = level.method_14178().field_17254;
        map.field_17213.put(pos(0, 0), new class_3193(new class_2818(new class_1923(0, 0))));
        map.field_17220.put(pos(1, 0), new class_3193(new class_2839(new class_1923(1, 0))));
        map.field_18807.put(pos(2, 0), new class_3193(new class_2821(new class_2818(new class_1923(2, 0)))));
        LongList all = LongList.of(pos(0, 0), pos(1, 0), pos(2, 0), pos(3, 0));
        // Position 3 has no holder and is left out; the class_2839 held at position 1 counts as
        // held but not full, while both class_2818 holders, bare or wrapped in class_2821, count
        // as full.
        assertEquals(Set.of(pos(0, 0), pos(1, 0), pos(2, 0)), WorldChunkIO.findHeldByServer(level, all).join());
        assertEquals(Set.of(pos(0, 0), pos(2, 0)), WorldChunkIO.findHeldFullByServer(level, all).join());
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void batchedWriteKeepsFullChunksAndReplacesQueuedSaves(boolean c2me) throws Exception {
        class_4698 worker = worker(c2me);
        // Chunks 0 (full) and 1 (noise) are flushed to disk, while 2 (full) and 3 (noise) stay
        // queued, so the write has to respect saves that exist only inside the worker.
        save(worker, 0, status("full"));
        save(worker, 1, status("minecraft:noise"));
        worker.method_23698(true).join();
        save(worker, 2, status("full"));
        // The stub's backlog holds either tags or serialized bytes; queuing chunk 3 as
        // uncompressed bytes makes the write handle the byte form too.
        if (c2me) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            class_2507.method_10628(status("minecraft:noise"), new DataOutputStream(bytes));
            ((C2MEStorageVanillaInterface) worker).setResult(new class_1923(3, 0), bytes.toByteArray()).join();
        } else {
            save(worker, 3, status("minecraft:noise"));
        }
        class_2487 fresh = status("full");
        fresh.method_10582("Source", "pregen");
        int[] xs = {0, 1, 2, 3, 4, 5, 40, -1};
        var chunks = new ArrayList<WorldChunkIO.EncodedChunk>();
        for (int x : xs) {
            chunks.add(encode(new class_1923(x, 0), fresh));
        }
        // The full chunks 0 and 2 are skipped (2) and the other six are written, the two non-full
        // saves among them replaced; x 0 to 5 share region 0, x 40 is in region 1 (40 >> 5) and x
        // -1 in region -1, so 3 regions, all done, and 8 chunks processed.
        var result = new WorldChunkIO(worker, 2).writeNew(chunks).done().join();
        assertEquals(List.of(6, 2, 3, 3, 8),
                List.of(result.written, result.skippedExisting, result.regionsDone, result.regions, result.processed()));

        // Flushes the replacements so a separate worker reading the files sees them; the kept
        // chunks 0 and 2 have no Source key and read as an empty string.
        worker.method_23698(true).join();
        class_4698 reread = new class_4698(dir.resolve("region"), false, "reread");
        for (int x : xs) {
            String source = reread.method_31738(new class_1923(x, 0)).join().orElseThrow().method_10558("Source");
            assertEquals(x == 0 || x == 2 ? "" : "pregen", source, "chunk " + x);
        }
    }

    @Test
    void seamMergeChangesSavedChunksOnly() throws Exception {
        class_4698 worker = worker(false);
        class_2487 saved = nbt(new class_2839(new class_1923(0, 0)), "minecraft:full");
        // Chunks 0 and 3 end up flushed, chunk 1 stays queued, and chunk 2 is never saved.
        save(worker, 0, saved);
        save(worker, 3, saved);
        worker.method_23698(true).join();
        save(worker, 1, saved);
        WorldChunkIO io = WorldChunkIO.forLevel(level(worker));
        // The x values 16, 32 and 48 are the first block x of chunks 1, 2 and 3, and 3 and 4 lie
        // in chunk 0.
        int merged = io.mergeIntoSaved(Map.of(
                pos(0, 0), List.of(write(3, "stone"), write(4, "air")), pos(1, 0), List.of(write(16, "stone")),
                pos(2, 0), List.of(write(32, "stone")), pos(3, 0), List.of(write(48, "air")))).join();
        // Only one chunk may count as merged: chunk 0, whose blocks are checked below, while chunk
        // 2 has no save to change.
        assertEquals(1, merged);
        // Section entries are compounds (NBT type 10); section 4 holds the written blocks, packed
        // four bits each, sixteen to a long.
        long[] data = io.load(pos(0, 0)).join().orElseThrow().method_10554("sections", 10).method_10602(4)
                .method_10562("block_states").method_10565("data");
        // Section order is y << 8 | z << 4 | x, so y 5, z 7, x 3 gives 1280 + 112 + 3 = 1395, in
        // long 87 at shift (1395 % 16) * 4 = 12; stone must read palette entry 1 and the air at x
        // 4 (index 1396) entry 0.
        int index = 5 << 8 | 7 << 4 | 3;
        assertEquals(1, data[index / 16] >>> index % 16 * 4 & 15);
        assertEquals(0, data[(index + 1) / 16] >>> (index + 1) % 16 * 4 & 15);
    }

    @Test
    void loadsStoredAndMissingChunks() throws IOException {
        WorldChunkIO io = WorldChunkIO.forLevel(level(dir));
        io.writeNew(List.of(encode(new class_1923(7, 7), status("full")))).done().join();
        // A written chunk reads back as the same tag, and a chunk that was never saved gives an
        // empty Optional instead of a failure.
        assertEquals(Optional.of(status("full")), io.load(pos(7, 7)).join());
        assertEquals(Optional.empty(), io.load(pos(8, 8)).join());
    }

    @Test
    void unknownCompressionFailsTheWriteChain() throws Exception {
        // A region chunk frame: length 2 covers the compression byte 99, outside the region
        // format's known compression types, plus one payload byte.
        WorldChunkIO.EncodedChunk broken = new WorldChunkIO.EncodedChunk(new class_1923(0, 0),
                ByteBuffer.allocate(6).putInt(2).put((byte) 99).put((byte) 0).flip());
        // A queued save makes the write decode the frame; the failure stops the regions after it.
        class_4698 worker = worker(false);
        save(worker, 0, status("noise"));
        var pending = WorldChunkIO.forLevel(level(worker))
                .writeNew(List.of(broken, encode(new class_1923(64, 0), status("full"))));
        // The failure surfaces through done(); nothing counts as written, and the chunk at x 64,
        // in region 2 (64 >> 5), is never stored because its region comes after the broken one.
        assertThrows(CompletionException.class, () -> pending.done().join());
        assertEquals(0, pending.progress().written);
        assertTrue(worker.method_31738(new class_1923(64, 0)).join().isEmpty());
    }
}
