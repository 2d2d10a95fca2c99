// Stand-in for Minecraft's SharedConstants.
package net.minecraft;

public class class_155 {
  /** Chunks past the world border's reach are never generated. */
  public static boolean method_37896(class_1923 pos) {
    return Math.max(Math.abs(pos.field_9181), Math.abs(pos.field_9180)) > 1875066;
  }
}
