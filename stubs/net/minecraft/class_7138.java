// Stand-in for Minecraft's NoiseConfig.
package net.minecraft;

public record class_7138(class_6953 method_42370) {}
