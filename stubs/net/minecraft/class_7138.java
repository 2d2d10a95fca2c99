// Stand-in for Minecraft's NoiseConfig: the noise router it was built with.
package net.minecraft;

public record class_7138(class_6953 method_42370) {}
