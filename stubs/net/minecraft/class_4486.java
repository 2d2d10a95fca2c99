// Stand-in for Minecraft's ChunkStreamVersion: the compression ids of region frames.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

public final class class_4486 {
  interface Wrapper<T> { T wrap(T stream) throws IOException; }

  public static final class_4486 field_20442 = new class_4486(1, GZIPInputStream::new, GZIPOutputStream::new);
  public static final class_4486 field_20443 = new class_4486(2, InflaterInputStream::new, DeflaterOutputStream::new);
  public static final class_4486 field_20444 = new class_4486(3, in -> in, out -> out);

  private final int id;
  private final Wrapper<InputStream> input;
  private final Wrapper<OutputStream> output;

  private class_4486(int id, Wrapper<InputStream> input, Wrapper<OutputStream> output) {
    this.id = id;
    this.input = input;
    this.output = output;
  }

  public int method_21882() { return id; }

  /** Null for an unknown id. */
  public static class_4486 method_21883(int id) {
    for (class_4486 version : new class_4486[] {field_20442, field_20443, field_20444}) {
      if (version.id == id) return version;
    }
    return null;
  }

  public InputStream method_21885(InputStream in) throws IOException { return input.wrap(in); }
  public OutputStream method_21886(OutputStream out) throws IOException { return output.wrap(out); }
}
