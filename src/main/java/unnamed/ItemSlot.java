package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Item slot
 */
public final class ItemSlot {

    private BaseScreen game;
    private int kind;
    public int[] contents = new int[2];
    public int slotIndex;

    // Whether the slot was already used when it was created
    public boolean occupied;
    private int frame;
    private int frameTick;
    public MessageBox panel;

    /**
     * Needs contents with at least two entries and an index that is valid in usedSlots. occupied
     * holds the used state as it was at creation.
     */
    public ItemSlot(BaseScreen g, int kind, int[] contents, int index) {
        this.kind = kind;
        this.game = g;

        // The values are copied, so later writes to the caller's array do not change this slot.
        this.contents[0] = contents[0];
        this.contents[1] = contents[1];
        this.slotIndex = index;
        this.occupied = g.usedSlots[this.slotIndex];
        this.panel = new MessageBox();
    }

    /**
     * @param frame sprite sheet
     * @param anim  animation strip
     */
    public final void drawSlot(Image frame, Image anim, Graphics g, int x, int y) {
        // Kind 1 is sized by itemHitBox; every other kind is sized by triggerHitBox.
        if (this.kind == 1) {
            if (!Geometry.intersectsRect(x, y, GameConfig.itemHitBox[0], GameConfig.itemHitBox[1])) {
                return;
            }

            if (!game.usedSlots[this.slotIndex]) {
                g.setClip(x, y, GameConfig.itemHitBox[0], GameConfig.itemHitBox[1]);
                g.drawImage(frame, x, y, 20);
            } else {
                // Used slots show the second frame of the sheet
                g.setClip(x, y, GameConfig.itemHitBox[0], GameConfig.itemHitBox[1]);
                // Starting the image at x minus one width puts the sheet's second frame under the
                // clip.
                g.drawImage(frame, x - GameConfig.itemHitBox[0], y, 20);
            }
        } else {
            if (!Geometry.intersectsRect(x, y, GameConfig.triggerHitBox[0], GameConfig.triggerHitBox[1])) {
                return;
            }

            if (!game.usedSlots[this.slotIndex]) {
                g.setClip(x, y, GameConfig.triggerHitBox[0], GameConfig.triggerHitBox[1]);
                g.drawImage(frame, x, y, 20);
                // Unused slots also play the overlay animation
                drawAnimation(anim, GameConfig.animSpec[3] + x, GameConfig.animSpec[4] + y, GameConfig.animSpec[0], GameConfig.animSpec[1], g, GameConfig.animSpec[2]);
            } else {
                g.setClip(x, y, GameConfig.triggerHitBox[0], GameConfig.triggerHitBox[1]);
                g.drawImage(frame, x - GameConfig.triggerHitBox[0], y, 20);
            }
        }

        // Resets the clip so later drawing is not confined to this slot.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /**
     * Shows the slot's message; items of type 2 need room in the bag first
     */
    public final void drawAction(Graphics g) {
        // A type 2 item that does not fit shows message 4 and adds nothing; the slot stays unused.
        if (!this.occupied && ItemBag.getItemType(this.contents[1]) == 2) {
            if (!ItemBag.isBagFull(this.contents[1])) {
                drawContents(g);
                return;
            }

            if (this.panel.show(GameConfig.slotLabels[4], g)) {
                game.world.exitRequested = true;
            }
        } else {
            drawContents(g);
        }
    }

    private void drawContents(Graphics g) {

        if (this.occupied) {
            // Already used
            if (this.panel.show(GameConfig.slotLabels[0], g)) {
                game.world.exitRequested = true;
            }
        } else {
            // Mark the slot as used, put its items in the bag once and show what was received
            for (int i = 0; !game.usedSlots[this.slotIndex] && i < this.contents[0]; i++) {
                ItemBag.addItem(String.valueOf(this.contents[1]));
            }
            game.usedSlots[this.slotIndex] = true;
            if (this.panel.show(GameConfig.slotLabels[1] + ": <" + TableData.texts[this.contents[1]][1] + " x " + this.contents[0] + ">", g)) {
                game.world.exitRequested = true;
            }
        }
    }

    // Drops references so they can be collected
    public final void release() {
        // After this call, every other method throws NullPointerException.
        if (this.contents != null) {
            this.contents = null;
        }

        if (this.game != null) {
            this.game = null;
        }

        if (this.panel != null) {
            this.panel = null;
        }
    }

    public final void clearPanel() {
        this.panel.reset();
        // Refreshes occupied so that a reopened slot shows the already-opened message.
        this.occupied = game.usedSlots[this.slotIndex];
    }

    // Only the confirm and cancel keys reach the message box
    public final void handleKey(int keyCode) {
        if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keySoftRight) {
            this.panel.handleKey(keyCode);
        }
    }

    public final void handlePointer(int x, int y) {
        this.panel.handlePointer(x, y);
    }

    private void drawAnimation(Image sheet, int x, int y, int fw, int fh, Graphics g, int frames) {
        g.setClip(x, y, fw, fh);
        // Advance one frame every second tick
        g.drawImage(sheet, x - fw * this.frame, y, 20);
        // With frames = 4 one cycle lasts 8 ticks. frames must be at least 1, otherwise the frame
        // never matches and never wraps.
        if (++this.frameTick % 2 == 0) {
            frame++;
        }

        if (this.frame == frames) {
            this.frame = 0;
            this.frameTick = 0;
        }

        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

}
