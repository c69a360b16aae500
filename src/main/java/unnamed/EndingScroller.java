/*
 * Shows the closing text as a typewriter animation driven by draw calls. State 0 clears the screen
 * to black, state 1 types one character at a time and pauses between pages, and state 2 runs
 * Geometry.fadeOut until it reports done. State 3 marks the owner finished and switches it to its
 * returnScreen; position, page flags and timers persist in fields between calls.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class EndingScroller extends Scene {
	public String endText = "***游戏结束***";
	public int textX = 3;
	public int textY = 5;
	public int charIndex;
	public int pauseTimer;
	public boolean needPageBreak;
	public boolean pageWaiting;
	public int frameCount;
	/**
	 * 0 clear, 1 type, 2 fade, 3 hand back; drawTextStep itself sets it back to 0 so each new page
	 * starts on a cleared screen.
	 */
	public int state;
	public BaseScreen owner;

	public EndingScroller(BaseScreen aScreen) {
		aScreen.music.play("bei", true);
		this.owner = aScreen;
	}

	public final void update() {
		if (endText != null) {
			endText = null;
		}
		if (this.owner != null) {
			this.owner = null;
		}
	}

	public final void draw(Graphics aGraphics) {
		switch (this.state) {
		case 0:
			aGraphics.setColor(0);
			aGraphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
			this.state = 1;
			break;
		case 1:
			if (this.drawTextStep(aGraphics, this.endText)) {
				this.state = 2;
				return;
			}
			break;
		case 2:
			if (Geometry.fadeOut(aGraphics)) {
				this.state = 3;
				return;
			}
			break;
		case 3:
			this.owner.finished = true;
			this.owner.currentScreen = this.owner.returnScreen;
			break;
		}
	}

	private boolean drawTextStep(Graphics aGraphics, String aText) {
		// 16777215 is 0xFFFFFF, white.
		aGraphics.setColor(16777215);
		// A character is typed only when this passes at count 3, and only the typing path resets
		// the count, so typing runs every fourth call while pause timers below advance on every
		// call.
		if (this.frameCount++ < 3) {
			return false;
		}
		if (this.pageWaiting) {
			// The post-increment compares the old value, so the pause lasts 52 calls (timer values
			// 0 through 51) before the text is reported done.
			if (this.pauseTimer++ > 50) {
				this.pauseTimer = 0;
				this.pageWaiting = false;
				return true;
			}
			return false;
		}
		if (this.needPageBreak) {
			if (this.pauseTimer++ > 50) {
				this.pauseTimer = 0;
				this.needPageBreak = false;
				this.textX = 3;
				this.textY = 5;
				this.state = 0;
			}
			return false;
		}
		this.frameCount = 0;
		// '/' marks a line break and is not drawn
		if (aText.charAt(this.charIndex) != '/') {
			// Anchor 20 is Graphics.TOP | Graphics.LEFT, so textX and textY are the glyph's
			// top-left corner.
			aGraphics.drawChar(aText.charAt(this.charIndex), this.textX, this.textY, 20);
		}
		this.textX += GameConfig.font.charWidth(aText.charAt(this.charIndex));
		// && binds tighter than ||, so a wrap happens on overflow past screenWidth - 30, or on a
		// '/' that did not leave the pen at the left margin.
		if (this.textX > GameConfig.screenWidth - 30 || aText.charAt(this.charIndex) == '/' && this.textX != 3) {
			this.textY += GameConfig.font.getHeight() + 2;
			this.textX = 3;
		}
		if (this.textY > GameConfig.screenHeight - GameConfig.font.getHeight() - 10) {
			this.needPageBreak = true;
		}
		// On the last character the index is clamped back to it and the final pause begins instead
		// of typing further.
		if (this.charIndex++ == aText.length() - 1) {
			this.charIndex = aText.length() - 1;
			this.pageWaiting = true;
		}
		return false;
	}
}
