// Stand-in for Minecraft's StorageIoWorker: one IO thread, the region storage it alone touches,
// and the saves still waiting for a flush.
package net.minecraft;

import com.mojang.datafixers.util.Either;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public class class_4698 implements AutoCloseable {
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
    final CompletableFuture<Void> field_21504 = new CompletableFuture<>();

    class_4699(class_2487 nbt) { field_21503 = nbt; }
  }

  private <T> CompletableFuture<T> method_23709(Supplier<Either<T, Exception>> task) {
    CompletableFuture<T> result = new CompletableFuture<>();
    field_24468.execute(() -> task.get().map(result::complete, result::completeExceptionally));
    return result;
  }

  /** Queues a save; it stays pending until the next flush. */
  public CompletableFuture<Void> method_23703(class_1923 pos, class_2487 nbt) {
    return method_23709(() -> {
      class_4699 pending = field_21500.get(pos);
      if (pending == null) {
        field_21500.put(pos, pending = new class_4699(nbt));
      } else {
        pending.field_21503 = nbt;
      }
      return Either.left(pending.field_21504);
    }).thenCompose(written -> written);
  }

  public CompletableFuture<Optional<class_2487>> method_31738(class_1923 pos) {
    return method_23709(() -> {
      class_4699 pending = field_21500.get(pos);
      try {
        return Either.left(Optional.ofNullable(pending != null ? pending.field_21503 : field_21499.method_17911(pos)));
      } catch (IOException failure) {
        return Either.right(failure);
      }
    });
  }

  /** Flushes every pending save to its region file. */
  public CompletableFuture<Void> method_23698(boolean sync) {
    return method_23709(() -> {
      try {
        for (Map.Entry<class_1923, class_4699> entry : field_21500.entrySet()) {
          field_21499.method_23726(entry.getKey(), entry.getValue().field_21503);
          entry.getValue().field_21504.complete(null);
        }
        field_21500.clear();
        return Either.left(null);
      } catch (IOException failure) {
        return Either.right(failure);
      }
    });
  }

  @Override public void close() throws IOException {
    method_23698(true).join();
    method_23709(() -> {
      try {
        field_21499.close();
        return Either.left(null);
      } catch (IOException failure) {
        return Either.right(failure);
      }
    }).join();
    field_24468.shutdown();
  }
}
