// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 {
  private final MinecraftServer server;
  private final class_3215 chunkManager;

  public class_3218(MinecraftServer server, class_4698 worker) {
    this.server = server;
    chunkManager = new class_3215(new class_3898(worker));
  }

  public MinecraftServer method_8503() { return server; }
  public class_3215 method_14178() { return chunkManager; }
}
