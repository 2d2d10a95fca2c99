// Stand-in for Minecraft's NbtCollector.
package net.minecraft;

public class class_6844 implements class_6836 {
  protected class_2520 root;

  public void accept(class_2520 root) { this.root = root; }
  public class_2520 method_39887() { return root; }
}
