// Stand-in for Minecraft's ChunkGeneratorSettings.
package net.minecraft;

public record class_5284(class_2680 comp_475, boolean comp_482) {}
