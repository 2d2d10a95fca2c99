// Stand-in for Minecraft's NoiseRouter.
package net.minecraft;

public record class_6953(class_6910 finalDensity, class_6910 comp_428) {}
