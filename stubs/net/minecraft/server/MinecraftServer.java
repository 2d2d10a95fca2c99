// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public class MinecraftServer {
  private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
    Thread server = new Thread(task, "Server thread");
    server.setDaemon(true);
    return server;
  });

  /**
   * Always queues; Minecraft runs server-thread calls inline.
   */
  public <V> CompletableFuture<V> method_5385(Supplier<V> task) { return CompletableFuture.supplyAsync(task, thread); }
}
