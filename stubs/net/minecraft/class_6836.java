// Stand-in for Minecraft's NbtScanner, reduced to one call that hands over the read root.
package net.minecraft;

public interface class_6836 {
  void accept(class_2520 root);
}
