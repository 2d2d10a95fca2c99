// Stand-in for Minecraft's WrapperProtoChunk: a full chunk seen as a proto chunk.
package net.minecraft;

public class class_2821 extends class_2839 {
  private final class_2818 wrapped;

  public class_2821(class_2818 wrapped) {
    super(wrapped.method_12004());
    this.wrapped = wrapped;
  }

  @Override public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) { return wrapped.method_12010(pos, state, moved); }
}
