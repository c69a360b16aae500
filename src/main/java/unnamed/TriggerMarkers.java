/*
 * Manages the trigger slots of one scene: each slot pairs an ItemSlot of kind 2 with a position
 * and an active flag, all sharing one index. markHits tests the player's sprite against every
 * trigger's hit box and flags the overlapping ones; drawActive then draws a marker over each
 * flagged slot and clearActive resets the flags. addLabels and drawSlotAt work as a pair: the
 * first emits a numeric key per slot and the second draws the slots matching a chosen key, using
 * both a slot image and a highlight image. release must be the last call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TriggerMarkers {
	public BaseScene game;
	public Image slotImage;
	public Image highlightImage;
	public ItemSlot[] slots;
	public int[][] positions;
	public boolean[] active;

	public TriggerMarkers(BaseScene game) {
		this.game = game;
	}

	/**
	 * contents and chestIds are indexed alongside positions and must be at least as long. Both
	 * images are loaded before any slot is built.
	 */
	public final void load(int[][] positions, int[][] contents, String slotImage, String highlightImage, int[] chestIds) {
		this.slotImage = Geometry.loadImage(slotImage);
		this.highlightImage = Geometry.loadImage(highlightImage);
		this.slots = new ItemSlot[positions.length];
		this.positions = new int[positions.length][2];
		this.active = new boolean[positions.length];
		for (int i = 0; i < this.slots.length; i++) {
			this.slots[i] = new ItemSlot(this.game.engine, 2, contents[i], chestIds[i]);
			this.positions[i][0] = positions[i][0];
			this.positions[i][1] = positions[i][1];
		}
	}

	/**
	 * Nulls both images, releases each slot and drops every array and the scene reference;
	 * afterwards any call other than release throws NullPointerException.
	 */
	public final void release() {
		if (this.slotImage != null) {
			this.slotImage = null;
		}
		if (this.highlightImage != null) {
			this.highlightImage = null;
		}
		if (this.slots != null) {
			for (int i = 0; i < this.slots.length; i++) {
				this.slots[i].release();
				this.slots[i] = null;
			}
			this.slots = null;
		}
		if (this.positions != null) {
			for (int i = 0; i < this.positions.length; i++) {
				this.positions[i] = null;
			}
			this.positions = null;
		}
		if (this.active != null) {
			this.active = null;
		}
		if (this.game != null) {
			this.game = null;
		}
	}

	/**
	 * Marker positions use hotspotOffset plus the camera and 5 extra pixels on x, and the caption
	 * is drawn only while no dialog is open. Returns the last active index, or -1 when none is
	 * active.
	 */
	public final int drawActive(Graphics g, Image anim) {
		int touched = -1;
		for (int i = 0; i < this.active.length; i++) {
			if (this.active[i]) {
				this.game.drawAnimation(anim,
						this.positions[i][0] + GameConfig.hotspotOffset[0] + this.game.camera.offsetX + 5,
						this.positions[i][1] + GameConfig.hotspotOffset[1] + this.game.camera.offsetY,
						GameConfig.slotSize[0], GameConfig.slotSize[1], g, GameConfig.slotSize[2], 6);
				if (this.game.dialog == null) {
					MessageBox.drawCaption(GameConfig.slotLabels[3], g);
				}
				touched = i;
			}
		}
		return touched;
	}

	/**
	 * Each key is y plus triggerHitBox[1] plus the camera y offset; y 40, value 6 and camera 10
	 * give "56". drawSlotAt must build the same sum to find the slot again.
	 */
	public final void addLabels(Vector collection) {
		for (int i = 0; i < this.slots.length; i++) {
			collection.addElement(String.valueOf(this.positions[i][1] + GameConfig.triggerHitBox[1] + this.game.camera.offsetY));
		}
	}

	/**
	 * Draws every slot whose key equals ys[index], passing both images so the ItemSlot can draw
	 * its highlight.
	 */
	public final void drawSlotAt(Graphics g, int[] ys, int index) {
		for (int i = 0; i < this.positions.length; i++) {
			if (ys[index] == this.positions[i][1] + GameConfig.triggerHitBox[1] + this.game.camera.offsetY) {
				this.slots[i].drawSlot(this.slotImage, this.highlightImage, g,
						this.positions[i][0] + this.game.camera.offsetX,
						this.positions[i][1] + this.game.camera.offsetY);
			}
		}
	}

	public final void clearActive() {
		for (int i = 0; i < this.active.length; i++) {
			this.active[i] = false;
		}
	}

	/**
	 * Uses triggerHitBox[2..5] for the slot box. A hit always sets the flag, but only while the
	 * player is not busy does it also mark the player for redraw and count toward the result.
	 */
	public final boolean markHits(int[] playerBounds) {
		if (this.game.engine.player.sprite == null) {
			return false;
		}
		boolean any = false;
		for (int i = 0; i < this.slots.length; i++) {
			if (Geometry.rectsOverlap(
					this.game.engine.player.sprite.x + playerBounds[0],
					this.game.engine.player.sprite.y + playerBounds[1],
					playerBounds[2], playerBounds[3],
					this.positions[i][0] + GameConfig.triggerHitBox[2] + this.game.camera.offsetX,
					this.positions[i][1] + GameConfig.triggerHitBox[3] + this.game.camera.offsetY,
					GameConfig.triggerHitBox[4], GameConfig.triggerHitBox[5])) {
				if (!this.game.engine.player.busy) {
					this.game.engine.player.dirty = true;
					this.game.engine.player.redraw = true;
					this.active[i] = true;
					any = true;
				} else {
					this.active[i] = true;
				}
			}
		}
		return any;
	}

	/**
	 * Same overlap test as markHits with no side effects; returns false when there is no sprite or
	 * no trigger overlaps.
	 */
	public final boolean isHit(int[] playerBounds) {
		if (this.game.engine.player.sprite == null) {
			return false;
		}
		boolean any = false;
		for (int i = 0; i < this.slots.length; i++) {
			if (Geometry.rectsOverlap(
					this.game.engine.player.sprite.x + playerBounds[0],
					this.game.engine.player.sprite.y + playerBounds[1],
					playerBounds[2], playerBounds[3],
					this.positions[i][0] + GameConfig.triggerHitBox[2] + this.game.camera.offsetX,
					this.positions[i][1] + GameConfig.triggerHitBox[3] + this.game.camera.offsetY,
					GameConfig.triggerHitBox[4], GameConfig.triggerHitBox[5])) {
				any = true;
			}
		}
		return any;
	}
}
