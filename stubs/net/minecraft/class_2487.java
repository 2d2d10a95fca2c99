// Stand-in for Minecraft's NbtCompound.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
  /**
   * Keeps insertion order, where Minecraft's compound keeps its entries in a hash map.
   */
  final Map<String, class_2520> entries = new LinkedHashMap<>();

  public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
  public class_2520 method_10580(String key) { return entries.get(key); }
  /**
   * Type 99 matches no numeric tag here, unlike Minecraft, where 99 accepts any numeric type.
   */
  public boolean method_10573(String key, int type) { return entries.containsKey(key) && entries.get(key).method_10711() == type; }
  public void method_10582(String key, String value) { method_10566(key, class_2519.method_23256(value)); }
  public void method_10567(String key, byte value) { method_10566(key, class_2481.method_23233(value)); }
  public void method_10564(String key, long[] value) { method_10566(key, new class_2501(value)); }
  public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.value : ""; }
  public byte method_10571(String key) { return entries.get(key) instanceof class_2481 b ? b.value : 0; }
  public long[] method_10565(String key) { return entries.get(key) instanceof class_2501 a ? a.method_10615() : new long[0]; }
  public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

  public class_2499 method_10554(String key, int type) {
    if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.get(0).method_10711() == type)) return list;
    return new class_2499();
  }

  public byte method_10711() { return 10; }
  public boolean equals(Object o) { return o instanceof class_2487 tag && tag.entries.equals(entries); }
  public int hashCode() { return entries.hashCode(); }
  public void method_10713(DataOutput out) throws IOException {
    for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
      out.writeByte(entry.getValue().method_10711());
      out.writeUTF(entry.getKey());
      entry.getValue().method_10713(out);
    }
    out.writeByte(0);
  }
}
