// Stand-in for Minecraft's client class, the mixin's target
package net.minecraft.client;

public class Minecraft {
}
