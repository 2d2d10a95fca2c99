package com.example.pregen;

import com.example.pregen.mixin.ChunkMapAccessor;
import com.example.pregen.mixin.ChunkStorageAccessor;
import com.example.pregen.mixin.IOWorkerAccessor;
import com.example.pregen.mixin.PendingStoreAccessor;
import com.example.pregen.mixin.RegionFileInvoker;
import com.example.pregen.mixin.RegionFileStorageAccessor;
import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongCollection;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2519;
import net.minecraft.class_2791;
import net.minecraft.class_2818;
import net.minecraft.class_2821;
import net.minecraft.class_2861;
import net.minecraft.class_3193;
import net.minecraft.class_3218;
import net.minecraft.class_4486;
import net.minecraft.class_4698;
import net.minecraft.class_6841;
import net.minecraft.class_6843;

/**
 * Region-aware chunk batch IO run on the chunk IO thread. The IO thread itself is
 * abstracted behind {@link StorageThread}, so vanilla and C2ME storage both work.
 *
 * New chunks arrive as encoded frames and are written either by replacing a chunk's
 * queued save or by writing the frame directly through a region file handle that is
 * kept open for all batches of its region.
 */
final class WorldChunkIO {
    static final int WRITE_BATCH = 64;

    /** Size of the shared region cache before the oldest handle is closed. */
    private static final int MAX_OPEN_REGIONS = 256;

    private final class_4698 worker;
    private final StorageThread thread;
    private final int writeBatch;

    /** An encoded chunk frame plus its position, ready for a direct region write. */
    record EncodedChunk(class_1923 pos, ByteBuffer frame) {}

    /** Progress of one batched write: {@link #processed()} reaches {@code total}
     * as the IO thread works through batches; {@code ioNanos} sums the time the
     * batches spent on the IO thread. */
    static final class WriteResult {
        final int total;
        volatile int written;
        volatile int skippedExisting;
        volatile int regionsDone;
        final int regions;
        volatile long ioNanos;

        WriteResult(int total, int regions) {
            this.total = total;
            this.regions = regions;
        }

        int processed() {
            return written + skippedExisting;
        }
    }

    /** Region handles opened for direct frame writes; closed once the last batch
     * of their region is done. */
    private final Map<Long, class_2861> fastHandles = new HashMap<>();

    WorldChunkIO(class_4698 worker) {
        this(worker, WRITE_BATCH);
    }

    WorldChunkIO(class_4698 worker, int writeBatch) {
        this(worker, StorageThread.of(worker), writeBatch);
    }

    WorldChunkIO(class_4698 worker, StorageThread thread, int writeBatch) {
        this.worker = worker;
        this.thread = thread;
        this.writeBatch = writeBatch;
    }

    /**
     * Access to the chunk IO thread regardless of whether it serializes vanilla
     * or C2ME storage. Tasks
     * submitted here run on the IO thread; {@link #queued} inspects a pending
     * write only from inside such a task.
     */
    interface StorageThread {
        <T> CompletableFuture<T> submit(Supplier<Either<T, Exception>> task);

        RegionFileStorageAccessor storage();

        /** A save still waiting to be flushed, or null. */
        QueuedSave queued(class_1923 pos);

        /** Vanilla storage when the worker has one, C2ME otherwise. */
        static StorageThread of(class_4698 worker) {
            IOWorkerAccessor vanilla = (IOWorkerAccessor) worker;
            // C2ME storage is used when the vanilla worker has no region storage.
            return vanilla.pregen$getStorage() != null
                    ? new VanillaStorage(vanilla)
                    : C2meStorage.of(worker);
        }
    }

    /** A save still queued on the IO thread. */
    interface QueuedSave {
        boolean isFullyGenerated();

        void replaceWith(class_2487 data);
    }

    /** Vanilla: the {@code class_4698} worker with its region storage and pending-write map. */
    private record VanillaStorage(IOWorkerAccessor worker) implements StorageThread {
        @Override
        public <T> CompletableFuture<T> submit(Supplier<Either<T, Exception>> task) {
            return worker.pregen$submitTask(task);
        }

        @Override
        public RegionFileStorageAccessor storage() {
            return (RegionFileStorageAccessor) worker.pregen$getStorage();
        }

        @Override
        public QueuedSave queued(class_1923 pos) {
            PendingStoreAccessor store = (PendingStoreAccessor) worker.pregen$getPendingWrites().get(pos);
            if (store == null) {
                return null;
            }
            return new QueuedSave() {
                @Override
                public boolean isFullyGenerated() {
                    return WorldChunkIO.isFullyGenerated(store.pregen$getData());
                }

                @Override
                public void replaceWith(class_2487 data) {
                    store.pregen$setData(data);
                }
            };
        }
    }

    static WorldChunkIO forLevel(class_3218 level) {
        return new WorldChunkIO(((ChunkStorageAccessor) level.method_14178().field_17254).pregen$getWorker());
    }

    /** Main-thread scan: chunks currently held by the server's chunk map
     * (updating, visible or pending unload). */
    static CompletableFuture<LongSet> findHeldByServer(class_3218 level, LongCollection positions) {
        return level.method_8503().method_5385(() -> {
            ChunkMapAccessor chunkMap = (ChunkMapAccessor) level.method_14178().field_17254;
            LongSet held = new LongOpenHashSet();
            for (long pos : positions) {
                if (chunkMap.pregen$getUpdatingChunk(pos) != null
                        || chunkMap.pregen$getVisibleChunk(pos) != null
                        || chunkMap.pregen$getPendingUnloads().containsKey(pos)) {
                    held.add(pos);
                }
            }
            return held;
        });
    }

    /**
     * Presence of every chunk in a set of regions, gathered in one read pass.
     * {@code full} ⊆ {@code present}: a present chunk whose stored status is anything
     * but full has persisted terrain that has to be advanced rather than skipped.
     * (Chunks saved without a status tag count as present and full.)
     */
    record StoredChunks(Map<Long, long[]> full, Map<Long, long[]> present) {
        static final StoredChunks NONE = new StoredChunks(Map.of(), Map.of());
    }

    /** A streamable source of one chunk's NBT bytes; disk and memory saves differ only here. */
    private interface ChunkStream {
        DataInputStream open() throws IOException;
    }

    /**
     * Gathers stored-chunk presence for a set of regions on the IO thread, one task
     * per region. Region files of chunk-free regions are not created.
     */
    CompletableFuture<StoredChunks> findStoredInRegions(LongCollection regionKeys) {
        Map<Long, long[]> full = new HashMap<>();
        Map<Long, long[]> present = new HashMap<>();
        CompletableFuture<Void> chain = CompletableFuture.completedFuture(null);
        for (long regionKey : regionKeys) {
            // Tasks are chained so only one runs at a time; the plain HashMaps are then filled
            // without concurrent access.
            chain = chain.thenCompose(ignored -> thread.submit(() -> {
                try {
                    long[][] bits = collectStoredInRegion(regionKey);
                    if (bits != null) {
                        full.put(regionKey, bits[0]);
                        present.put(regionKey, bits[1]);
                    }
                    return Either.left(null);
                } catch (IOException | RuntimeException failure) {
                    return Either.right(failure);
                }
            }));
        }
        // A failed region task fails the whole chain, and the later regions are never submitted.
        return chain.thenApply(ignored -> new StoredChunks(full, present));
    }

    /** One chunk's saved NBT, read by the IO worker; empty when nothing is stored. */
    CompletableFuture<Optional<class_2487>> load(long chunk) {
        return worker.method_31738(new class_1923(chunk));
    }

    /** Runs on the IO thread. Returns the full and present bits of one region,
     * or null when the region holds no stored chunk. */
    private long[][] collectStoredInRegion(long regionKey) throws IOException {
        RegionFileStorageAccessor storage = thread.storage();
        int regionX = class_1923.method_8325(regionKey);
        int regionZ = class_1923.method_8332(regionKey);
        // Opening an absent region file would create it, so only open files
        // that already exist on disk.
        boolean fileExists = Files.exists(
                storage.pregen$getFolder().resolve("r." + regionX + "." + regionZ + ".mca"));
        // A null region means no file on disk; chunks can then be present only through a queued
        // save.
        class_2861 region = fileExists
                ? storage.pregen$getRegionFile(new class_1923(regionX << 5, regionZ << 5))
                : null;
        long[] fullBits = new long[16];
        long[] presentBits = new long[16];
        boolean any = false;
        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 32; z++) {
                class_1923 pos = new class_1923((regionX << 5) + x, (regionZ << 5) + z);
                QueuedSave queued = thread.queued(pos);
                // A queued save wins over the file: the file may still hold older data that the
                // flush will replace.
                boolean stored = queued != null || (region != null && region.method_12423(pos));
                if (stored) {
                    int index = x * 32 + z;
                    // The index is x * 32 + z in 0..1023, so index >>> 6 picks one of 16 longs;
                    // Java masks the shift count to 6 bits, so 1L << index sets bit index & 63.
                    // Example: x = 3, z = 5 gives index 101, word 1, bit 37.
                    presentBits[index >>> 6] |= 1L << index;
                    any = true;
                    boolean full = queued != null
                            ? queued.isFullyGenerated()
                            : isFullyGenerated(region, pos);
                    if (full) {
                        fullBits[index >>> 6] |= 1L << index;
                    }
                }
            }
        }
        // Null lets the caller leave chunk-free regions out of both maps, so a missing key reads
        // as nothing stored.
        return any ? new long[][] {fullBits, presentBits} : null;
    }

    /** Whether saved chunk NBT has a full status, read at the root or under a
     * {@code Level} compound. A missing status counts as full; missing data does not. */
    static boolean isFullyGenerated(class_2487 data) {
        if (data == null) {
            return false;
        }
        if (data.method_10573("Status", 8)) {
            return isFullStatus(data.method_10558("Status"));
        }
        class_2487 level = data.method_10562("Level");
        // With no Level compound, method_10562 yields an empty compound here, which has no Status
        // and therefore counts as full.
        return !level.method_10573("Status", 8) || isFullStatus(level.method_10558("Status"));
    }

    static boolean isFullyGenerated(class_2861 region, class_1923 pos) {
        return isFullyGenerated(() -> region.method_21873(pos));
    }

    static boolean isFullyGenerated(byte[] nbt) {
        return isFullyGenerated(() -> new DataInputStream(new ByteArrayInputStream(nbt)));
    }

    private static boolean isFullyGenerated(ChunkStream chunk) {
        try {
            // Status at the chunk root first, then under a Level compound.
            // Missing or unreadable status counts as full.
            String status = readStatus(chunk, new class_6843(class_2519.field_21045, "Status"), false);
            // A null status from the root read means the root holds no string Status, so the Level
            // compound is tried next; both reads reopen the stream.
            if (status == null) {
                status = readStatus(chunk, new class_6843("Level", class_2519.field_21045, "Status"), true);
            }
            return status == null || isFullStatus(status);
        } catch (IOException | RuntimeException failure) {
            // Unreadable data counts as full, so such a chunk is kept rather than overwritten.
            return true;
        }
    }

    private static String readStatus(ChunkStream chunk, class_6843 selector, boolean nested)
            throws IOException {
        try (DataInputStream in = chunk.open()) {
            // A null stream means the region holds no data for this chunk.
            if (in == null) {
                return null;
            }
            class_6841 fields = new class_6841(selector);
            class_2507.method_39855(in, fields);
            // The selector makes the read skip everything but the selected Status path, so the
            // whole chunk is never built in memory.
            if (fields.method_39887() instanceof class_2487 tag) {
                class_2487 holder = nested ? tag.method_10562("Level") : tag;
                return holder.method_10573("Status", 8) ? holder.method_10558("Status") : null;
            }
            return null;
        }
    }

    private static boolean isFullStatus(String status) {
        // Namespaced and bare status names both count.
        return status.equals("minecraft:full") || status.equals("full")
                || status.equals("fullchunk") || status.equals("postprocessed");
    }

    static boolean isStored(Map<Long, long[]> stored, long chunk) {
        int x = class_1923.method_8325(chunk);
        int z = class_1923.method_8332(chunk);
        // The region key comes from x >> 5 and z >> 5, an arithmetic shift that rounds toward
        // negative infinity, so chunk -1 falls in region -1, not region 0.
        long[] bits = stored.get(class_1923.method_8331(x >> 5, z >> 5));
        // Same layout as collectStoredInRegion: x & 31 and z & 31 keep the local offset even for
        // negative chunk coordinates, e.g. x = -1 gives local 31 in region -1.
        int index = (x & 31) * 32 + (z & 31);
        return bits != null && (bits[index >>> 6] & (1L << index)) != 0;
    }

    /**
     * Main-thread scan: of the chunks held by the server, which have a <em>full</em>
     * chunk loaded. Unlike {@link #findHeldByServer} a held chunk that is not yet
     * full is not reported.
     */
    static CompletableFuture<LongSet> findHeldFullByServer(class_3218 level, LongCollection positions) {
        return level.method_8503().method_5385(() -> {
            ChunkMapAccessor chunkMap = (ChunkMapAccessor) level.method_14178().field_17254;
            LongSet held = new LongOpenHashSet();
            for (long pos : positions) {
                class_3193 holder = chunkMap.pregen$getUpdatingChunk(pos);
                if (holder == null) {
                    holder = chunkMap.pregen$getVisibleChunk(pos);
                }
                if (holder == null) {
                    holder = chunkMap.pregen$getPendingUnloads().get(pos);
                }
                if (holder != null && isFull(holder.method_14010())) {
                    held.add(pos);
                }
            }
            return held;
        });
    }

    /** Only a {@code class_2818} or its {@code class_2821} wrapper counts as held-full. */
    static boolean isFull(class_2791 chunk) {
        // A chunk still being generated (proto chunk) is not treated as held-full.
        return chunk instanceof class_2818 || chunk instanceof class_2821;
    }

    /**
     * Which of the given chunks are already present, checked on the IO thread. A chunk
     * is present if it has a queued save or if its existing region file holds it.
     * Region files of chunk-free regions are not created.
     */
    CompletableFuture<LongSet> findStored(LongCollection positions) {
        return thread.submit(() -> {
            try {
                return Either.left(collectStored(positions));
            } catch (IOException | RuntimeException failure) {
                return Either.right(failure);
            }
        });
    }

    private LongSet collectStored(LongCollection positions) throws IOException {
        RegionFileStorageAccessor storage = thread.storage();
        // Region file existence is checked once per region and cached.
        Path folder = storage.pregen$getFolder();
        Map<Long, Boolean> regionExists = new HashMap<>();
        LongSet stored = new LongOpenHashSet();
        for (long packed : positions) {
            class_1923 pos = new class_1923(packed);
            // A queued save counts as stored even when no region file exists yet.
            if (thread.queued(pos) != null) {
                stored.add(packed);
                continue;
            }
            // Keyed by region coordinates rather than chunk coordinates, so the file lookup
            // happens once per region however many chunks share it.
            boolean exists = regionExists.computeIfAbsent(
                    class_1923.method_8331(pos.method_17885(), pos.method_17886()),
                    key -> Files.exists(folder.resolve(
                            "r." + pos.method_17885() + "." + pos.method_17886() + ".mca")));
            // The existence check comes first because getting a region file handle for an absent
            // file would create it.
            if (exists && storage.pregen$getRegionFile(pos).method_12423(pos)) {
                stored.add(packed);
            }
        }
        return stored;
    }

    /**
     * Merges seam writes into saved chunks, one IO task per region. A chunk with a
     * queued (not yet flushed) save is skipped, as is one with nothing stored.
     *
     * @return the number of saved chunks modified
     */
    CompletableFuture<Integer> mergeIntoSaved(Map<Long, List<SeamWrites.Write>> writes) {
        Map<Long, List<Long>> byRegion = new LinkedHashMap<>();
        for (long chunk : writes.keySet()) {
            byRegion.computeIfAbsent(class_1923.method_8331(
                    class_1923.method_8325(chunk) >> 5, class_1923.method_8332(chunk) >> 5),
                    key -> new ArrayList<>()).add(chunk);
        }
        int[] merged = new int[1];
        CompletableFuture<Void> chain = CompletableFuture.completedFuture(null);
        for (Map.Entry<Long, List<Long>> region : byRegion.entrySet()) {
            chain = chain.thenCompose(ignored -> thread.submit(() -> {
                try {
                    // A one-element array, since lambdas cannot reassign locals; the chained tasks
                    // update it one after another.
                    merged[0] += mergeRegion(region.getKey(), region.getValue(), writes);
                    return Either.left(null);
                } catch (IOException | RuntimeException failure) {
                    return Either.right(failure);
                }
            }));
        }
        return chain.thenApply(ignored -> merged[0]);
    }

    /** Runs on the IO thread: merges every pending write of one region, keeping one
     * handle open across them. */
    private int mergeRegion(long regionKey, List<Long> chunks, Map<Long, List<SeamWrites.Write>> writes)
            throws IOException {
        RegionFileStorageAccessor storage = thread.storage();
        int merged = 0;
        // The handle is released in finally even when a read or write fails partway through the
        // region.
        try {
            class_2861 region = fastHandle(storage, regionKey);
            for (long packed : chunks) {
                class_1923 pos = new class_1923(packed);
                // Queued chunks are skipped: a flush would overwrite the merge.
                if (thread.queued(pos) != null) {
                    continue;
                }
                class_2487 tag;
                try (DataInputStream in = region.method_21873(pos)) {
                    if (in == null) {
                        continue;
                    }
                    tag = class_2507.method_10627(in);
                }
                // Only changed chunks are rewritten; a chunk with no pending change keeps its
                // bytes as they are.
                if (SeamWrites.applyToSaved(tag, writes.get(packed))) {
                    // Raw frame write, same pattern as writeBatch.
                    class_4486 version = class_4486.field_20443;
                    FramedChunkBuffer framed = new FramedChunkBuffer(version.method_21882());
                    try (DataOutputStream stream = new DataOutputStream(version.method_21886(framed))) {
                        class_2507.method_10628(tag, stream);
                    }
                    ((RegionFileInvoker) region).pregen$write(pos, framed.frame());
                    merged++;
                }
            }
        } finally {
            releaseFastHandle(storage, regionKey);
        }
        return merged;
    }

    /** Batches still flushing plus their live counters, for progress accounting. */
    record PendingWrite(WriteResult progress, CompletableFuture<WriteResult> done) {}

    /**
     * Writes chunks straight to their region files, skipping chunks whose stored
     * data is already fully generated.
     */
    PendingWrite writeNew(List<EncodedChunk> chunks) {
        return write(chunks, false);
    }

    /**
     * Shared batched write engine: chunks are grouped by region and written in
     * batches of {@code writeBatch} on the IO thread. Unless {@code overwrite} is
     * set, a chunk whose stored or queued data is fully generated is kept.
     */
    PendingWrite write(List<EncodedChunk> chunks, boolean overwrite) {
        Map<Long, List<EncodedChunk>> byRegion = new LinkedHashMap<>();
        for (EncodedChunk chunk : chunks) {
            long region = class_1923.method_8331(chunk.pos().method_17885(), chunk.pos().method_17886());
            byRegion.computeIfAbsent(region, key -> new ArrayList<>()).add(chunk);
        }
        WriteResult result = new WriteResult(chunks.size(), byRegion.size());
        CompletableFuture<WriteResult> chain = CompletableFuture.completedFuture(result);
        for (Map.Entry<Long, List<EncodedChunk>> region : byRegion.entrySet()) {
            List<EncodedChunk> regionChunks = region.getValue();
            for (int start = 0; start < regionChunks.size(); start += writeBatch) {
                // subList is a view over regionChunks; the lists are not changed after this, so
                // the views stay valid until the batches run.
                List<EncodedChunk> batch = regionChunks.subList(start,
                        Math.min(regionChunks.size(), start + writeBatch));
                // True for the batch that reaches the end of the region list, e.g. 130 chunks with
                // batches of 64 give starts 0, 64 and 128, and only start 128 is last.
                boolean lastOfRegion = start + writeBatch >= regionChunks.size();
                // Every batch is chained after the one before it, so the batches of one region run
                // in order and its handle stays open until the last batch releases it.
                chain = chain.thenCompose(ignored -> thread.submit(() -> {
                    try {
                        writeBatch(region.getKey(), batch, lastOfRegion, result, overwrite);
                        return Either.left(result);
                    } catch (IOException | RuntimeException failure) {
                        return Either.right(failure);
                    }
                }));
            }
        }
        return new PendingWrite(result, chain);
    }

    /** Runs on the IO thread. The last batch of a region releases its handle;
     * {@link WriteResult#ioNanos} records the time spent here. */
    private void writeBatch(long regionKey, List<EncodedChunk> chunks, boolean lastOfRegion,
            WriteResult result, boolean overwrite) throws IOException {
        long started = System.nanoTime();
        RegionFileStorageAccessor storage = thread.storage();
        int written = 0;
        int skipped = 0;
        try {
            class_2861 region = fastHandle(storage, regionKey);
            for (EncodedChunk chunk : chunks) {
                QueuedSave queued = thread.queued(chunk.pos());
                if (!overwrite) {
                    // Existing full data is kept. A partly generated chunk is overwritten, and so
                    // is a chunk whose data cannot be read, because isFullyGenerated treats
                    // unreadable data as full only when there is something to read.
                    boolean keep = queued != null
                            ? queued.isFullyGenerated()
                            : region.method_12423(chunk.pos()) && isFullyGenerated(region, chunk.pos());
                    if (keep) {
                        skipped++;
                        continue;
                    }
                }
                if (queued != null) {
                    // Replacing the saved NBT data itself: a directly-written frame
                    // beneath a queued save would be overwritten when the save flushes.
                    queued.replaceWith(decode(chunk));
                }
                ((RegionFileInvoker) region).pregen$write(chunk.pos(), chunk.frame().duplicate());
                written++;
            }
        } finally {
            // The handle is released in finally, so a failing batch still closes it; later batches
            // of the region would open a new one.
            if (lastOfRegion) {
                releaseFastHandle(storage, regionKey);
            }
            // The finally keeps the counters honest if the region file rejects a write
            // mid-batch: the result completes exceptionally, but the progress snapshot
            // is not left behind the truth.
            result.written += written;
            result.skippedExisting += skipped;
            if (lastOfRegion) {
                result.regionsDone++;
            }
            result.ioNanos += System.nanoTime() - started;
        }
    }

    /** Opens or reuses our handle for a region inside the storage's region cache,
     * closing any other cached handle for it and evicting the oldest entry when the
     * cache is full. Only called on the IO thread. */
    private class_2861 fastHandle(RegionFileStorageAccessor storage, long regionKey) throws IOException {
        Long2ObjectLinkedOpenHashMap<class_2861> cache = storage.pregen$getRegionCache();
        class_2861 ours = fastHandles.get(regionKey);
        class_2861 cached = cache.get(regionKey);
        // Our handle is reused only while the storage cache still holds that same instance; if the
        // storage evicted or replaced it, a fresh one is opened.
        if (ours != null && cached == ours) {
            cache.getAndMoveToFirst(regionKey);
            return ours;
        }
        // A handle the storage opened itself is closed before ours is opened, so two handles never
        // write to one file.
        if (cached != null) {
            // Never keep two handles open on one region file.
            cache.remove(regionKey);
            cached.close();
        }
        // The cache is capped at MAX_OPEN_REGIONS; the entry at the far end from the ones moved to
        // first is closed to make room.
        if (cache.size() >= MAX_OPEN_REGIONS) {
            cache.removeLast().close();
        }
        Path folder = storage.pregen$getFolder();
        // Creating the folder first lets the region file constructor create a new file in a fresh
        // world.
        Files.createDirectories(folder);
        Path file = folder.resolve("r."
                + class_1923.method_8325(regionKey) + "."
                + class_1923.method_8332(regionKey) + ".mca");
        ours = new class_2861(file, folder, false);
        // Putting our handle in the storage cache means vanilla reads and writes of this region go
        // through the same handle.
        cache.putAndMoveToFirst(regionKey, ours);
        fastHandles.put(regionKey, ours);
        return ours;
    }

    private void releaseFastHandle(RegionFileStorageAccessor storage, long regionKey) throws IOException {
        class_2861 ours = fastHandles.remove(regionKey);
        // The handle is closed only if the storage still holds our instance; otherwise the storage
        // has already removed it from its own cache.
        if (ours != null && storage.pregen$getRegionCache().get(regionKey) == ours) {
            storage.pregen$getRegionCache().remove(regionKey);
            ours.close();
        }
    }

    /** Decodes a frame into chunk NBT. */
    static class_2487 decode(EncodedChunk chunk) throws IOException {
        ByteBuffer frame = chunk.frame().duplicate();
        // A frame is a 4-byte length, then 1 byte of compression id, then the compressed NBT; the
        // length is skipped because the rest of the buffer is read anyway.
        frame.getInt(); // stored length
        int compression = Byte.toUnsignedInt(frame.get());
        class_4486 version = class_4486.method_21883(compression);
        if (version == null) {
            throw new IOException("Unknown chunk compression " + compression);
        }
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        try (DataInputStream stream = new DataInputStream(version.method_21885(new ByteArrayInputStream(bytes)))) {
            return class_2507.method_10627(stream);
        }
    }
}
