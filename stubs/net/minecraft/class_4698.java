// Stand-in for Minecraft's StorageIoWorker: one IO thread; saves wait for a flush.
package net.minecraft;

import com.mojang.datafixers.util.Either;
import java.io.IOException;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Supplier;

public class class_4698 {
  private final class_2867 field_21499;
  private final Map<class_1923, class_4699> field_21500 = new LinkedHashMap<>();
  private final ExecutorService field_24468;

  public class_4698(Path directory, boolean dsync, String name) {
    field_21499 = new class_2867(directory, dsync);
    field_24468 = Executors.newSingleThreadExecutor(task -> {
      Thread thread = new Thread(task, "IO-Worker-" + name);
      thread.setDaemon(true);
      return thread;
    });
  }

  static class class_4699 {
    class_2487 field_21503;

    class_4699(class_2487 nbt) { field_21503 = nbt; }
  }

  private <T> CompletableFuture<T> method_23709(Supplier<Either<T, Exception>> task) {
    CompletableFuture<T> result = new CompletableFuture<>();
    field_24468.execute(() -> task.get().map(result::complete, result::completeExceptionally));
    return result;
  }

  private interface IoTask<T> { T run() throws IOException; }

  private <T> CompletableFuture<T> io(IoTask<T> task) {
    return method_23709(() -> {
      try {
        return Either.left(task.run());
      } catch (IOException failure) {
        return Either.right(failure);
      }
    });
  }

  /** Queues a save; it stays pending until the next flush. */
  public CompletableFuture<Void> method_23703(class_1923 pos, class_2487 nbt) {
    // Completes once queued and writes only on flush; Minecraft writes on its own and completes
    // after the region file write.
    return io(() -> {
      field_21500.computeIfAbsent(pos, p -> new class_4699(nbt)).field_21503 = nbt;
      return null;
    });
  }

  public CompletableFuture<Optional<class_2487>> method_31738(class_1923 pos) {
    return io(() -> Optional.ofNullable(field_21500.containsKey(pos) ? field_21500.get(pos).field_21503 : field_21499.method_17911(pos)));
  }

  /** Writes every pending save to its region file. */
  public CompletableFuture<Void> method_23698(boolean sync) {
    return io(() -> {
      for (Map.Entry<class_1923, class_4699> save : field_21500.entrySet()) field_21499.method_23726(save.getKey(), save.getValue().field_21503);
      field_21500.clear();
      return null;
    });
  }
}
