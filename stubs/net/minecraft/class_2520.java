// Stand-in for Minecraft's NbtElement.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
  byte method_10711();

  /** Writes the payload only; type and name are the container's business. */
  void method_10713(DataOutput out) throws IOException;
}
