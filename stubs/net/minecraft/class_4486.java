// Stand-in for Minecraft's ChunkStreamVersion: deflate only.
package net.minecraft;

import java.io.*;
import java.util.zip.*;

public final class class_4486 {
  interface Wrapper<T> { T wrap(T stream) throws IOException; }

  public static final class_4486 field_20443 = new class_4486(2, InflaterInputStream::new, DeflaterOutputStream::new);
  private final int id;
  private final Wrapper<InputStream> in;
  private final Wrapper<OutputStream> out;

  private class_4486(int id, Wrapper<InputStream> in, Wrapper<OutputStream> out) { this.id = id; this.in = in; this.out = out; }

  public int method_21882() { return id; }
  public InputStream method_21885(InputStream stream) throws IOException { return in.wrap(stream); }
  public OutputStream method_21886(OutputStream stream) throws IOException { return out.wrap(stream); }

  /** Null for an unknown id. */
  public static class_4486 method_21883(int id) {
    // Only id 2 is known here; Minecraft also knows gzip and uncompressed streams.
    return id == field_20443.id ? field_20443 : null;
  }
}
