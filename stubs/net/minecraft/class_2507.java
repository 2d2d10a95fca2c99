// Stand-in for Minecraft's NbtIo.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class class_2507 {
  public static class_2487 method_10627(DataInput in) throws IOException {
    if (readRoot(in) instanceof class_2487 tag) return tag;
    throw new IOException("Root tag must be a compound");
  }

  public static void method_10628(class_2487 tag, DataOutput out) throws IOException {
    out.writeByte(10);
    out.writeUTF("");
    tag.method_10713(out);
  }

  /** The stand-in reads the whole root, then lets the scanner take what it wants of it. */
  public static void method_39855(DataInput in, class_6836 scanner) throws IOException {
    scanner.accept(readRoot(in));
  }

  private static class_2520 readRoot(DataInput in) throws IOException {
    byte type = in.readByte();
    in.readUTF();
    return read(type, in);
  }

  private static class_2520 read(byte type, DataInput in) throws IOException {
    switch (type) {
      case 1: return class_2481.method_23233(in.readByte());
      case 8: return class_2519.method_23256(in.readUTF());
      case 9: {
        byte elementType = in.readByte();
        class_2499 list = new class_2499();
        for (int i = in.readInt(); i > 0; i--) list.add(read(elementType, in));
        return list;
      }
      case 10: {
        class_2487 tag = new class_2487();
        for (byte t = in.readByte(); t != 0; t = in.readByte()) tag.method_10566(in.readUTF(), read(t, in));
        return tag;
      }
      case 12: {
        long[] values = new long[in.readInt()];
        for (int i = 0; i < values.length; i++) values[i] = in.readLong();
        return new class_2501(values);
      }
      // Types other than byte, string, list, compound and long array throw here; Minecraft reads
      // every tag type.
      default: throw new IOException("Unknown tag type " + type);
    }
  }
}
