// Stand-in for Minecraft's VersionedChunkStorage.
package net.minecraft;

public class class_3977 {
  private final class_4698 field_21494;

  public class_3977(class_4698 worker) { field_21494 = worker; }
}
