// Stand-in for Minecraft's StructureAccessor: no structures.
package net.minecraft;

public class class_5138 {}
