// Stand-in for Minecraft's ChunkHolder: the chunk it currently holds.
package net.minecraft;

public class class_3193 {
  private final class_2791 chunk;

  public class_3193(class_2791 chunk) { this.chunk = chunk; }
  public class_2791 method_14010() { return chunk; }
}
