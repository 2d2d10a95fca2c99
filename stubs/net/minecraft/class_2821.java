// Stand-in for Minecraft's WrapperProtoChunk.
package net.minecraft;

public class class_2821 extends class_2839 {
  /**
   * Keeps only the position, unlike Minecraft's WrapperProtoChunk, which reads and writes through
   * the wrapped chunk.
   */
  public class_2821(class_2818 wrapped) { super(wrapped.method_12004()); }
}
