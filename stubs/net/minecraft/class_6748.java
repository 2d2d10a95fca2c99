// Stand-in for Minecraft's Blender: only the no-blending instance.
package net.minecraft;

public class class_6748 {
  private static final class_6748 NONE = new class_6748();

  public static class_6748 method_39336() { return NONE; }
}
