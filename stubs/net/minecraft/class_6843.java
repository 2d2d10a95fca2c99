// Stand-in for Minecraft's NbtScanQuery: a compound path, then a key of one type.
package net.minecraft;

import java.util.List;

public final class class_6843 {
  final List<String> path;
  final class_4614 type;
  final String key;

  public class_6843(class_4614 type, String key) { this(List.of(), type, key); }
  public class_6843(String path, class_4614 type, String key) { this(List.of(path), type, key); }
  private class_6843(List<String> path, class_4614 type, String key) { this.path = path; this.type = type; this.key = key; }
}
