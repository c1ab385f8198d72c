// Stand-in for Minecraft's player: the state of each key
package net.minecraft;

public class class_40 {
	public boolean[] keys = new boolean[256];

	public void method_136(int keyCode, boolean pressed) {
		this.keys[keyCode] = pressed;
	}

	public void method_140() {
		this.keys = new boolean[256];
	}
}
