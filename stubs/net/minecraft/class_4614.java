// Stand-in for Minecraft's NbtType: the tag id it stands for.
package net.minecraft;

public final class class_4614 {
  final int id;

  class_4614(int id) { this.id = id; }
}
