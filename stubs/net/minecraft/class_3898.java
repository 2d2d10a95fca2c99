// Stand-in for Minecraft's ThreadedAnvilChunkStorage.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

public class class_3898 extends class_3977 {
  public final Long2ObjectLinkedOpenHashMap<class_3193> field_17213 = new Long2ObjectLinkedOpenHashMap<>();
  public volatile Long2ObjectLinkedOpenHashMap<class_3193> field_17220 = new Long2ObjectLinkedOpenHashMap<>();
  public final Long2ObjectLinkedOpenHashMap<class_3193> field_18807 = new Long2ObjectLinkedOpenHashMap<>();

  public class_3898(class_4698 worker) { super(worker); }

  private class_3193 method_17255(long pos) { return field_17213.get(pos); }
  private class_3193 method_17216(long pos) { return field_17220.get(pos); }
}
