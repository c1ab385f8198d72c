// Stand-in for Minecraft's key binding
package net.minecraft;

public class class_386 {
	public int field_2381;

	public class_386(int keyCode) {
		this.field_2381 = keyCode;
	}
}
