// Stand-in for Minecraft's ChunkStatus: only the status a region's plain lookup asks for.
package net.minecraft;

public class class_2806 {
  public static final class_2806 field_12798 = new class_2806();
}
