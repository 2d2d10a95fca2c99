// Stand-in for Minecraft's ChunkGeneratorSettings: the default block and whether ore veins generate.
package net.minecraft;

public record class_5284(class_2680 comp_475, boolean comp_482) {}
