// Stand-in for C2ME's storage thread: runs its executor's tasks; a flush writes its backlog.
package com.ishland.c2me.rewrites.chunkio.common;

import com.ibm.asyncutil.util.Either;
import it.unimi.dsi.fastutil.longs.Long2ReferenceLinkedOpenHashMap;
import java.io.*;
import java.util.concurrent.*;
import net.minecraft.*;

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

  public void run() {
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
        for (long pos : writeBacklog.keySet()) {
          Either<class_2487, byte[]> data = writeBacklog.get(pos);
          storage.method_23726(new class_1923(pos), data.isLeft() ? data.left().get()
              : class_2507.method_10627(new DataInputStream(new ByteArrayInputStream(data.right().get()))));
          cache.remove(pos);
        }
        writeBacklog.clear();
      } catch (IOException failure) {
        throw new UncheckedIOException(failure);
      }
    }, executor);
  }
}
