/*
 * Changes the Minecraft client so that method_136 key events are passed on only while field_2816
 * is null. After each method_2112 call it updates the object in field_2806. A non-null screen
 * triggers method_140. A null screen instead sends the live LWJGL state of six bindings from
 * field_2824 through syncMovementKey.
 */
package net.nortezo.movementfix.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_32;
import net.minecraft.class_322;
import net.minecraft.class_386;
import net.minecraft.class_40;
import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

	@Shadow
	public class_32 field_2816;

	@Shadow
	public class_40 field_2806;

	@Shadow
	public class_322 field_2824;

	// Key events only reach the player while no screen is open
	@Redirect(
		method = "method_2137",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_40;method_136(IZ)V"
		)
	)
	private void movementFix$ignoreMovementKeysInGui(class_40 player, int keyCode, boolean pressed) {
		// While field_2816 is non-null, the event is dropped rather than forwarded.
		if (this.field_2816 == null) {
			player.method_136(keyCode, pressed);
		}
	}

	// Opening a screen resets the player's key state; closing it re-reads the held movement keys
	@Inject(method = "method_2112", at = @At("TAIL"))
	private void movementFix$syncKeysOnScreenChange(class_32 screen, CallbackInfo ci) {
		// Both fields are dereferenced below, so a null in either skips all syncing.
		if (this.field_2806 == null || this.field_2824 == null) {
			return;
		}

		if (screen != null) {
			this.field_2806.method_140();
			return;
		}

		// Keyboard.isKeyDown requires the LWJGL keyboard to exist, so polling is skipped before it
		// is created.
		if (!Keyboard.isCreated()) {
			return;
		}

		this.syncMovementKey(this.field_2824.field_1468);
		this.syncMovementKey(this.field_2824.field_1470);
		this.syncMovementKey(this.field_2824.field_1469);
		this.syncMovementKey(this.field_2824.field_1471);
		this.syncMovementKey(this.field_2824.field_1472);
		this.syncMovementKey(this.field_2824.field_1477);
	}

	// Passes the binding's current physical key state to the player
	@Unique
	private void syncMovementKey(class_386 keyBinding) {
		if (keyBinding == null || this.field_2806 == null) {
			return;
		}
		// A key released while the screen was open reports false and clears any stale pressed
		// state.
		this.field_2806.method_136(keyBinding.field_2381, Keyboard.isKeyDown(keyBinding.field_2381));
	}
}
