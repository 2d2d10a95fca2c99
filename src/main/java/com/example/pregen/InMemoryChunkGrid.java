package com.example.pregen;

import it.unimi.dsi.fastutil.objects.Reference2BooleanOpenHashMap;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import net.minecraft.class_1923;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2791;
import net.minecraft.class_2839;
import net.minecraft.class_3218;

/** A square of one level's chunks generated in memory by the grid's own workers; open grids are found by their chunks. */
public final class InMemoryChunkGrid implements AutoCloseable {
    /**
     * Grids open and close on other threads while owning() iterates. Copy-on-write iteration sees
     * a snapshot and never throws ConcurrentModificationException.
     */
    private static final List<InMemoryChunkGrid> OPEN = new CopyOnWriteArrayList<>();

    private final class_3218 level;
    private final int minX;
    private final int minZ;
    private final int size;
    private final class_2839[] chunks;
    private final ExecutorService workers;

    public InMemoryChunkGrid(class_3218 level, int minX, int minZ, int size, int threads) {
        this.level = level;
        this.minX = minX;
        this.minZ = minZ;
        this.size = size;
        // Row by row, as chunk() indexes. Example: with size 5, chunk (minX + 2, minZ + 3) is slot
        // 17.
        chunks = new class_2839[size * size];
        for (int i = 0; i < chunks.length; i++) {
            chunks[i] = new class_2839(new class_1923(minX + i % size, minZ + i / size));
        }
        // Every pool thread is a WorkerThread, which TerrainGenerationContext.isActive tests for.
        workers = Executors.newFixedThreadPool(threads, WorkerThread::new);
        // Registered last, so owning() never finds a grid whose chunks are not all created.
        OPEN.add(this);
    }

    /** The open grid of the level that holds one of the given chunks, or null. */
    public static InMemoryChunkGrid owning(class_3218 level, List<class_2791> chunks) {
        for (InMemoryChunkGrid grid : OPEN) {
            for (class_2791 chunk : chunks) {
                class_1923 pos = chunk.method_12004();
                // Identity, not position: another chunk object at the same place is not the grid's.
                if (grid.level == level && grid.isInsideGrid(pos.field_9181, pos.field_9180)
                        && grid.chunk(pos.field_9181, pos.field_9180) == chunk) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** In chunk coordinates. */
    public boolean isInsideGrid(int chunkX, int chunkZ) {
        return chunkX >= minX && chunkX < minX + size && chunkZ >= minZ && chunkZ < minZ + size;
    }

    public class_2839 chunk(int chunkX, int chunkZ) {
        // There is no bounds check, so call isInsideGrid first. Example: with size 5, (minX + 5,
        // minZ) silently gives slot 5, the next row's first chunk.
        return chunks[chunkX - minX + (chunkZ - minZ) * size];
    }

    /** Runs the grid's terrain generation work on one of its workers. */
    public <T> CompletableFuture<T> submit(Supplier<T> work) {
        return CompletableFuture.supplyAsync(work, workers);
    }

    @Override
    public void close() {
        // Removed before shutdown, so lookups stop finding the grid. shutdown lets queued work
        // finish but refuses new submissions.
        OPEN.remove(this);
        workers.shutdown();
    }

    /** A grid worker. It answers the full-block shape test from its own cache, so workers never share one. */
    public static final class WorkerThread extends Thread {
        /**
         * A plain map keyed by identity: equal shapes that are distinct objects get separate
         * entries, and only this thread may call isShapeFullBlock.
         */
        private final Reference2BooleanOpenHashMap<class_265> fullBlocks = new Reference2BooleanOpenHashMap<>();

        WorkerThread(Runnable work) {
            super(work, "pregen grid worker");
            // Daemon, so a grid that is never closed does not keep the JVM alive.
            setDaemon(true);
        }

        public boolean isShapeFullBlock(class_265 shape) {
            if (fullBlocks.containsKey(shape)) {
                return fullBlocks.getBoolean(shape);
            }
            // The full-cube rule itself.
            boolean full = !class_259.method_1074(class_259.method_1077(), shape, class_247.field_16892);
            fullBlocks.put(shape, full);
            return full;
        }
    }
}
