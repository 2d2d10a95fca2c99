// Stand-in for Minecraft's RegistryEntryList, with its direct (listed) form.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public interface class_6885<T> extends Iterable<class_6880<T>> {
  boolean method_40241(class_6880<T> entry);

  @SafeVarargs
  static <T> class_6886<T> method_40246(class_6880<T>... entries) { return new class_6886<>(List.of(entries)); }

  final class class_6886<T> implements class_6885<T> {
    private final List<class_6880<T>> field_36457;

    public class_6886(List<class_6880<T>> entries) { field_36457 = entries; }
    public boolean method_40241(class_6880<T> entry) { return field_36457.contains(entry); }
    public Iterator<class_6880<T>> iterator() { return field_36457.iterator(); }
  }
}
