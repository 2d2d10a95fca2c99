// Stand-in for Minecraft's Blocks: the few the mod and its tests use.
package net.minecraft;

public class class_2246 {
  public static final class_2248 field_10124 = new class_2248(false);
  public static final class_2248 field_10340 = new class_2248(false);
  public static final class_2248 field_10382 = new class_2248(true);
  /** Copper ore, what the stand-in vein rule places. */
  public static final class_2248 field_27120 = new class_2248(false);
}
