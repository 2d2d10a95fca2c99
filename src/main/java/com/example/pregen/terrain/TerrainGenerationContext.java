package com.example.pregen.terrain;

import com.example.pregen.InMemoryChunkGrid;

/** Whether the current thread runs terrain generation. */
public final class TerrainGenerationContext {
  private TerrainGenerationContext() {}

  /** Grid workers run nothing but terrain generation, so being on one is being in it. */
  public static boolean isActive() {
    // Threads of any other type never count, even when they run the same generation code.
    return Thread.currentThread() instanceof InMemoryChunkGrid.WorkerThread;
  }
}
