package com.example.pregen;

import com.example.pregen.mixin.RegionFileStorageAccessor;
import com.ibm.asyncutil.util.Either;

import it.unimi.dsi.fastutil.longs.Long2ReferenceLinkedOpenHashMap;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_4698;

/**
 * C2ME's storage thread as the chunk IO thread. C2ME is optional, has no API for this and is not
 * remapped, so its worker's {@code backend} and the backend's fields are read by name.
 */
final class C2meStorage implements WorldChunkIO.StorageThread {
    private final Executor executor;
    private final RegionFileStorageAccessor storage;
    /** Pending saves by chunk, as NBT or as serialized bytes. */
    private final Long2ReferenceLinkedOpenHashMap<Either<class_2487, byte[]>> cache;
    /** What the next flush writes. */
    private final Long2ReferenceLinkedOpenHashMap<Either<class_2487, byte[]>> writeBacklog;

    /**
     * field() hands back the object each backend field holds, so these are the backend's own
     * executor, storage and maps and not copies.
     */
    private C2meStorage(Object backend) throws ReflectiveOperationException {
        executor = field(backend, "executor");
        storage = field(backend, "storage");
        cache = field(backend, "cache");
        writeBacklog = field(backend, "writeBacklog");
    }

    /**
     * A missing field and a field of an unexpected type both end here as one IllegalStateException
     * that names the worker.
     */
    static C2meStorage of(class_4698 worker) {
        try {
            return new C2meStorage(C2meStorage.<Object>field(worker, "backend"));
        } catch (ReflectiveOperationException | ClassCastException failure) {
            // ClassCastException comes from the constructor's assignments, where field()'s
            // unchecked result meets the declared type. The maps' type arguments are never
            // checked.
            throw new IllegalStateException("Neither vanilla nor C2ME chunk storage on " + worker, failure);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself. A field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Override
    public <T> CompletableFuture<T> submit(Supplier<com.mojang.datafixers.util.Either<T, Exception>> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // A left value completes the future and a right exception fails it. The task runs on the
        // backend's executor, not the caller's thread.
        executor.execute(() -> task.get().map(result::complete, result::completeExceptionally));
        return result;
    }

    @Override
    public RegionFileStorageAccessor storage() {
        return storage;
    }

    @Override
    public WorldChunkIO.QueuedSave queued(class_1923 pos) {
        long key = pos.method_8324();
        // Null means no save is pending for this chunk. A save found here is captured as it is
        // now, and later cache changes do not reach isFullyGenerated.
        Either<class_2487, byte[]> data = cache.get(key);
        return data == null ? null : new WorldChunkIO.QueuedSave() {
            @Override
            public boolean isFullyGenerated() {
                return data.fold(WorldChunkIO::isFullyGenerated, WorldChunkIO::isFullyGenerated);
            }

            @Override
            public void replaceWith(class_2487 replacement) {
                // Reads see the cache and the flush writes the backlog, so both take the new data.
                cache.put(key, Either.left(replacement));
                writeBacklog.put(key, Either.left(replacement));
            }
        };
    }
}
