// Stand-in for Minecraft's Biome: only a name to tell biomes apart.
package net.minecraft;

public record class_1959(String name) {}
