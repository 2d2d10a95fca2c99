// Stand-in for Minecraft's WorldChunk: a fully generated chunk.
package net.minecraft;

public class class_2818 extends class_2791 {
  public class_2818(class_1923 pos) { super(pos); }

  public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
    // Only the section is written, unlike Minecraft's WorldChunk, which also updates heightmaps.
    return method_38259(method_31602(pos.method_10264())).method_12256(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15, state, true);
  }
}
