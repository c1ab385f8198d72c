// Stand-in for Minecraft's options: the movement key bindings
package net.minecraft;

public class class_322 {
	public class_386 field_1468, field_1469, field_1470, field_1471, field_1472, field_1477;
}
