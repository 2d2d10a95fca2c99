// Stand-in for Minecraft's NbtScanQuery: a compound path (none or one step), then a key of one type.
package net.minecraft;

public final class class_6843 {
  final String path;
  final class_4614 type;
  final String key;

  public class_6843(class_4614 type, String key) { this(null, type, key); }
  public class_6843(String path, class_4614 type, String key) { this.path = path; this.type = type; this.key = key; }
}
