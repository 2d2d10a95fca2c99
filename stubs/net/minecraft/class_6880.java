// Stand-in for Minecraft's RegistryEntry.
package net.minecraft;

public interface class_6880<T> {
  T comp_349();
  class_6882 method_40231();
  boolean method_40227();

  static <T> class_6880<T> method_40223(T value) { return new class_6881<>(value); }

  enum class_6882 { field_36446, field_36447 }

  record class_6881<T>(T comp_349) implements class_6880<T> {
    public class_6882 method_40231() { return class_6882.field_36447; }
    public boolean method_40227() { return true; }
  }

  /** A registry's entry; unbound until the registry gives it its value. */
  final class class_6883<T> implements class_6880<T> {
    private T field_36453;

    public class_6883(T value) { field_36453 = value; }
    /**
     * Returns null when unbound, where Minecraft's reference throws an exception.
     */
    public T comp_349() { return field_36453; }
    public class_6882 method_40231() { return class_6882.field_36446; }
    public boolean method_40227() { return field_36453 != null; }
  }
}
