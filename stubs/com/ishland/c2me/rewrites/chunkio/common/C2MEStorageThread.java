// Stand-in for C2ME's storage thread: runs its executor's tasks on itself, keeps pending saves
// (NBT or serialized bytes) until a flush writes its backlog into its region storage.
package com.ishland.c2me.rewrites.chunkio.common;

import com.ibm.asyncutil.util.Either;
import it.unimi.dsi.fastutil.longs.Long2ReferenceLinkedOpenHashMap;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2867;

public class C2MEStorageThread extends Thread {
  private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
  private final class_2867 storage;
  private final Executor executor = tasks::add;
  private final Long2ReferenceLinkedOpenHashMap<Either<class_2487, byte[]>> cache = new Long2ReferenceLinkedOpenHashMap<>();
  private final Long2ReferenceLinkedOpenHashMap<Either<class_2487, byte[]>> writeBacklog = new Long2ReferenceLinkedOpenHashMap<>();

  C2MEStorageThread(class_2867 storage) {
    super("C2ME Storage");
    this.storage = storage;
    setDaemon(true);
    start();
  }

  @Override public void run() {
    while (true) {
      try {
        tasks.take().run();
      } catch (InterruptedException stop) {
        return;
      }
    }
  }

  CompletableFuture<Void> setChunkData(long pos, Either<class_2487, byte[]> data) {
    return CompletableFuture.runAsync(() -> {
      cache.put(pos, data);
      writeBacklog.put(pos, data);
    }, executor);
  }

  CompletableFuture<Void> flush() {
    return CompletableFuture.runAsync(() -> {
      try {
        for (Long2ReferenceLinkedOpenHashMap.Entry<Either<class_2487, byte[]>> save : writeBacklog.long2ReferenceEntrySet()) {
          class_2487 nbt = save.getValue().left().isPresent() ? save.getValue().left().get()
              : class_2507.method_10627(new DataInputStream(new ByteArrayInputStream(save.getValue().right().get())));
          storage.method_23726(new class_1923(save.getLongKey()), nbt);
          cache.remove(save.getLongKey());
        }
        writeBacklog.clear();
      } catch (IOException failure) {
        throw new UncheckedIOException(failure);
      }
    }, executor);
  }
}
