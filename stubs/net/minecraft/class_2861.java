// Stand-in for Minecraft's RegionFile, in a layout of its own: 1024 offsets, 1024 lengths, then frames.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class class_2861 implements AutoCloseable {
  private static final int HEADER = 8192;
  private final FileChannel field_20436;
  private final ByteBuffer field_20438 = ByteBuffer.allocate(HEADER);

  public class_2861(Path file, Path directory, boolean dsync) throws IOException {
    // The dsync flag adds no DSYNC option and the directory goes unused, unlike Minecraft.
    field_20436 = FileChannel.open(file, StandardOpenOption.CREATE, StandardOpenOption.READ, StandardOpenOption.WRITE);
    if (field_20436.size() < HEADER) {
      field_20436.write(field_20438, 0);
    } else {
      field_20436.read(field_20438, 0);
    }
  }

  private static int index(class_1923 pos) { return (pos.field_9181 & 31) + (pos.field_9180 & 31) * 32; }

  public synchronized boolean method_12423(class_1923 pos) { return field_20438.getInt(index(pos) * 4) != 0; }

  /** The chunk's NBT stream, decompressed; null when nothing is stored. */
  public synchronized DataInputStream method_21873(class_1923 pos) throws IOException {
    int offset = field_20438.getInt(index(pos) * 4);
    if (offset == 0) return null;
    ByteBuffer frame = ByteBuffer.allocate(field_20438.getInt(4096 + index(pos) * 4));
    field_20436.read(frame, offset);
    class_4486 version = class_4486.method_21883(frame.get(4));
    if (version == null) throw new IOException("Unknown compression " + frame.get(4) + " at " + pos);
    return new DataInputStream(version.method_21885(
        new ByteArrayInputStream(frame.array(), 5, frame.getInt(0) - 1)));
  }

  protected synchronized void method_21874(class_1923 pos, ByteBuffer frame) throws IOException {
    // Each write appends at the end and never reuses space, unlike Minecraft's sector allocation.
    int offset = (int) Math.max(HEADER, field_20436.size());
    int length = frame.remaining();
    field_20436.write(frame, offset);
    field_20438.putInt(index(pos) * 4, offset).putInt(4096 + index(pos) * 4, length);
    field_20436.write(field_20438.duplicate().clear(), 0);
  }

  public synchronized void close() throws IOException { field_20436.close(); }
}
