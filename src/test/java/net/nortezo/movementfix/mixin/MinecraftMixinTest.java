/*
 * Tests MinecraftMixin's movement-key handlers by subclassing it, so the tests can set its fields
 * directly and invoke its private handlers by name through reflection. One test sends a W press
 * with field_2816 set and then null. The other fakes LWJGL keyboard state and checks the key array
 * on field_2806 after screen changes.
 */
package net.nortezo.movementfix.mixin;

import static org.junit.Assert.*;
import static org.lwjgl.input.Keyboard.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import net.minecraft.class_32;
import net.minecraft.class_322;
import net.minecraft.class_386;
import net.minecraft.class_40;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class MinecraftMixinTest extends MinecraftMixin {

	/**
	 * Every declared method with a matching name is invoked, so overloads would all run;
	 * mismatched arguments make invoke throw.
	 */
	private void call(String handler, Object... args) throws Exception {
		for (Method method : MinecraftMixin.class.getDeclaredMethods()) {
			if (method.getName().equals(handler)) {
				method.setAccessible(true);
				method.invoke(this, args);
			}
		}
	}

	@Test
	public void keysPressedInAScreenDoNotReachThePlayer() throws Exception {
		class_40 player = new class_40();
		this.field_2816 = new class_32();
		this.call("movementFix$ignoreMovementKeysInGui", player, KEY_W, true);
		assertFalse(player.keys[KEY_W]);
		this.field_2816 = null;
		this.call("movementFix$ignoreMovementKeysInGui", player, KEY_W, true);
		assertTrue(player.keys[KEY_W]);
	}

	@Test
	public void screenChangeResyncsTheMovementKeys() throws Exception {
		this.field_2806 = new class_40();
		this.field_2824 = new class_322();
		this.field_2824.field_1468 = new class_386(KEY_W);
		this.field_2806.method_136(KEY_A, true);
		// A is not bound, so syncing with a screen open must leave A released.
		this.call("movementFix$syncKeysOnScreenChange", new class_32(), null);
		assertFalse(this.field_2806.keys[KEY_A]);
		Field created = Keyboard.class.getDeclaredField("created");
		Field keyDownBuffer = Keyboard.class.getDeclaredField("keyDownBuffer");
		created.setAccessible(true);
		keyDownBuffer.setAccessible(true);
		// Marking Keyboard created and setting W's byte lets Keyboard.isKeyDown report W held
		// without a real window.
		created.set(null, true);
		((ByteBuffer) keyDownBuffer.get(null)).put(KEY_W, (byte) 1);
		// With no screen, the bound key W (field_1468) is read back from the faked buffer as
		// pressed.
		this.call("movementFix$syncKeysOnScreenChange", null, null);
		assertTrue(this.field_2806.keys[KEY_W]);
	}
}
