// Stand-in for Minecraft's RegionBasedStorage.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_2867 {
  private final Long2ObjectLinkedOpenHashMap<class_2861> field_17657 = new Long2ObjectLinkedOpenHashMap<>();
  private final Path field_18690;

  public class_2867(Path directory, boolean dsync) { field_18690 = directory; }

  private class_2861 method_12440(class_1923 pos) throws IOException {
    long key = class_1923.method_8331(pos.method_17885(), pos.method_17886());
    class_2861 region = field_17657.getAndMoveToFirst(key);
    if (region != null) return region;
    if (field_17657.size() >= 256) field_17657.removeLast().close();
    Files.createDirectories(field_18690);
    // Opens with dsync off whatever the constructor got; Minecraft passes the flag on.
    region = new class_2861(field_18690.resolve("r." + pos.method_17885() + "." + pos.method_17886() + ".mca"), field_18690, false);
    field_17657.putAndMoveToFirst(key, region);
    return region;
  }

  public class_2487 method_17911(class_1923 pos) throws IOException {
    try (DataInputStream in = method_12440(pos).method_21873(pos)) {
      return in == null ? null : class_2507.method_10627(in);
    }
  }

  public void method_23726(class_1923 pos, class_2487 tag) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new DataOutputStream(bytes).writeInt(0);
    bytes.write(class_4486.field_20443.method_21882());
    try (DataOutputStream out = new DataOutputStream(class_4486.field_20443.method_21886(bytes))) {
      class_2507.method_10628(tag, out);
    }
    ByteBuffer frame = ByteBuffer.wrap(bytes.toByteArray());
    frame.putInt(0, frame.capacity() - 4);
    method_12440(pos).method_21874(pos, frame);
  }
}
