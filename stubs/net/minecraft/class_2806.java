// Stand-in for Minecraft's ChunkStatus.
package net.minecraft;

public class class_2806 {
  public static final class_2806 field_12798 = new class_2806();
}
