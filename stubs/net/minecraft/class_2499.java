// Stand-in for Minecraft's NbtList: elements of one type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
  private final List<class_2520> values = new ArrayList<>();

  public class_2487 method_10602(int index) {
    return index < size() && get(index) instanceof class_2487 tag ? tag : new class_2487();
  }
  public class_2520 get(int index) { return values.get(index); }
  public int size() { return values.size(); }
  /**
   * Takes any element type; Minecraft's list throws on one unlike its held type.
   */
  public void add(int index, class_2520 value) { values.add(index, value); }
  public byte method_10711() { return 9; }
  public void method_10713(DataOutput out) throws IOException {
    out.writeByte(values.isEmpty() ? 0 : values.get(0).method_10711());
    out.writeInt(values.size());
    for (class_2520 value : values) value.method_10713(out);
  }
}
