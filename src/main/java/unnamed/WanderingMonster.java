/*
 * Moves one monster around a rectangle of the map. It alternates random walks and rests, chases
 * the player while the player is inside the rectangle, and sets game.world.pendingDialog when the
 * player touches it. Each update call does nothing while a pause, menu, shop, dialog or input lock
 * is active. Otherwise it either counts down the hidden period after an encounter or steps the
 * chase or wander logic. Walls come from game.world.hotspots.hitTest, and the rectangle bounds
 * come from baseX and baseY plus the hotspot offsets. draw shows one frame of a horizontal sprite
 * strip per call unless the monster is engaged.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Monster that wanders inside a rectangular area of the map
 */
public final class WanderingMonster {

    public int x;
    public int y;
    private int width;
    private int height;
    /**
     * Number of frames in the sprite strip; drawFrame wraps frameOffset back to 0 when it reaches
     * this value.
     */
    private int frameLength;
    /**
     * Top-left corner of the wander rectangle before the hotspot offset is added; the rectangle
     * spans rangeWidth by rangeHeight from here.
     */
    private int baseX;
    private int baseY;
    private int rangeWidth;
    private int rangeHeight;
    // Ticks left for the current walk or rest
    private int moveTimer = 10;
    /**
     * In checkFrontBlocked and the step switch in update: 0 down, 1 up, 2 left, 3 right.
     */
    private int direction;
    /**
     * When true, the next wander update calls toggleWalk to flip between walking and resting.
     */
    public boolean needsRepick;
    // Set after the monster met the player; it is hidden and idle until it resets
    public boolean engaged;
    /**
     * Counts updates while engaged and is reset to 0 when the monster reappears.
     */
    public int engagedTicks;
    /**
     * True while walking and false while resting; only toggleWalk flips it.
     */
    private boolean walking;
    /**
     * Index of the strip frame drawn next; frameTick counts draw calls so that this index advances
     * on every second call.
     */
    private int frameOffset;
    private int frameTick;

    public BaseScreen game;

    /**
     * width and height size both the clip rectangle and each frame of the strip; x and y are
     * compared directly with the offset-shifted rectangle bounds.
     */
    public WanderingMonster(BaseScreen g, int x, int y, int w, int h, int frames, int baseX, int baseY, int rw, int rh) {
        this.game = g;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.baseX = baseX;
        this.baseY = baseY;
        this.rangeWidth = rw;
        this.rangeHeight = rh;
        this.frameLength = frames;
        this.x = x;
        this.y = y;
        this.walking = false;
        // Pick a first movement at the next update
        this.needsRepick = true;
    }

    /**
     * Sets the duration, in updates, of the next walk or rest from Geometry.randomInt(10, 80).
     */
    private void pickMoveTime() {
        moveTimer = Geometry.randomInt(10, 80);
    }

    private void pickDirection() {
        direction = Geometry.randomInt(0, 4);
    }

    /**
     * Both branches pick a fresh duration, but only switching to walking picks a new direction, so
     * a rest keeps the previous direction value.
     */
    private void toggleWalk() {
        if (this.walking) {
            // Rest for a random time
            pickMoveTime();
            walking = false;
        } else {
            // Walk for a random time in a random direction
            pickMoveTime();
            pickDirection();
            walking = true;
        }
        // Cleared so that update does not flip the state again until the timer runs out or a block
        // is hit.
        needsRepick = false;
    }


    /**
     * Tests the side the monster is walking toward. A hotspot hit (hitTest >= 0) or reaching the
     * rectangle edge ends the walk at once by zeroing moveTimer and setting needsRepick. The probe
     * box is placed at x, y with the hotspot offset subtracted, while the edge bound has the
     * offset added. For example, walking down stops once y + height reaches baseY + rangeHeight +
     * offsetY.
     */
    private boolean checkFrontBlocked() {
        switch(this.direction) {
            case 0:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxDown[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxDown[1] - game.world.hotspots.offsetY, GameConfig.boxDown[2], GameConfig.boxDown[3]) >= 0 || this.y + this.height >= this.baseY + this.rangeHeight + game.world.hotspots.offsetY) {
                    this.moveTimer = 0;
                    this.needsRepick = true;
                    return true;
                }
                break;
            case 1:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxUp[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxUp[1] - game.world.hotspots.offsetY, GameConfig.boxUp[2], GameConfig.boxUp[3]) >= 0 || this.y + this.height <= this.baseY + game.world.hotspots.offsetY) {
                    this.moveTimer = 0;
                    this.needsRepick = true;
                    return true;
                }
                break;
            case 2:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxLeft[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxLeft[1] - game.world.hotspots.offsetY, GameConfig.boxLeft[2], GameConfig.boxLeft[3]) >= 0 || this.x <= this.baseX + game.world.hotspots.offsetX) {
                    this.moveTimer = 0;
                    this.needsRepick = true;
                    return true;
                }
                break;
            case 3:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxRight[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxRight[1] - game.world.hotspots.offsetY, GameConfig.boxRight[2], GameConfig.boxRight[3]) >= 0 || this.x + this.width >= this.baseX + this.rangeWidth + game.world.hotspots.offsetX) {
                    this.moveTimer = 0;
                    this.needsRepick = true;
                    return true;
                }
        }

        return false;
    }

    /**
     * Runs the same tests as checkFrontBlocked for a given side but changes no state, so the chase
     * can check each axis without disturbing the wander timer. Sides here are numbered 1 up, 2
     * down, 3 left, 4 right.
     */
    private boolean isDirBlocked(int dir) {
        switch(dir) {
            case 1:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxUp[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxUp[1] - game.world.hotspots.offsetY, GameConfig.boxUp[2], GameConfig.boxUp[3]) >= 0 || this.y + this.height <= this.baseY + game.world.hotspots.offsetY) {
                    return true;
                }
                break;
            case 2:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxDown[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxDown[1] - game.world.hotspots.offsetY, GameConfig.boxDown[2], GameConfig.boxDown[3]) >= 0 || this.y + this.height >= this.baseY + this.rangeHeight + game.world.hotspots.offsetY) {
                    return true;
                }
                break;
            case 3:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxLeft[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxLeft[1] - game.world.hotspots.offsetY, GameConfig.boxLeft[2], GameConfig.boxLeft[3]) >= 0 || this.x <= this.baseX + game.world.hotspots.offsetX) {
                    return true;
                }
                break;
            case 4:
                if (game.world.hotspots.hitTest(this.x + GameConfig.boxRight[0] - game.world.hotspots.offsetX, this.y + GameConfig.boxRight[1] - game.world.hotspots.offsetY, GameConfig.boxRight[2], GameConfig.boxRight[3]) >= 0 || this.x + this.width >= this.baseX + this.rangeWidth + game.world.hotspots.offsetX) {
                    return true;
                }
        }

        return false;
    }

    // Whether the player is inside this monster's wander area
    private boolean playerInArea() {
        // A hidden player is never chased
        if (game.player.hidden) {
            return false;
        }
        // The player box is the first playerHitbox row placed at the player's sprite position; the
        // wander rectangle is shifted by the hotspot offsets so both boxes are compared in the
        // same coordinates.
        int px = game.player.sprite.x + GameConfig.playerHitbox[0][0];
        int py = game.player.sprite.y + GameConfig.playerHitbox[0][1];
        int pw = GameConfig.playerHitbox[0][2];
        int ph = GameConfig.playerHitbox[0][3];
        int hx = this.baseX + game.world.hotspots.offsetX;
        int hy = this.baseY + game.world.hotspots.offsetY;
        int rw = this.rangeWidth;
        int rh = this.rangeHeight;
        return Geometry.rectsOverlap(px, py, pw, ph, hx, hy, rw, rh);
    }

    /**
     * True when the player's first hitbox row overlaps triggerBox placed at this monster's x, y.
     * Unlike playerInArea, it ignores whether the player is hidden, so update checks that itself.
     */
    private boolean nearPlayer() {
        return Geometry.rectsOverlap(game.player.sprite.x + GameConfig.playerHitbox[0][0], game.player.sprite.y + GameConfig.playerHitbox[0][1], GameConfig.playerHitbox[0][2], GameConfig.playerHitbox[0][3], this.x + GameConfig.triggerBox[0], this.y + GameConfig.triggerBox[1], GameConfig.triggerBox[2], GameConfig.triggerBox[3]);
    }

    public final void update() {
        // If any of these conditions holds, the monster is frozen completely, including the
        // engaged countdown.
        if (!game.world.paused && !game.world.inMenu && !game.world.inShop && !game.world.inDialog && game.currentScreen != game.pauseScreen && !GameConfig.inputLocked) {
            if (this.engaged) {
                // Stay hidden for 200 ticks, then come back
                if (this.engagedTicks++ > 200) {
                    // engagedTicks is compared before it is incremented, so the flag clears on the
                    // update where it held 201, which is the 202nd counted update.
                    this.engagedTicks = 0;
                    this.engaged = false;
                }

            } else {
                // The requirement of no open dialog keeps a second encounter from being queued
                // while one is showing. This branch does not return, so the chase or wander step
                // below still runs in the same update.
                if (this.nearPlayer() && !game.player.hidden && game.world.dialog == null) {
                    this.engaged = true;
                    game.world.pendingDialog = true;
                }

                // While the player is in the area, the chase replaces wandering. moveTimer and
                // needsRepick are left as they were, so wandering resumes from that state
                // afterwards.
                if (this.playerInArea()) {
                    // Move toward the player
                    if (this.x + (GameConfig.npcSize[0] >> 1) < game.player.sprite.x && !this.isDirBlocked(4)) {
                        this.x += 2;
                    }

                    if (this.x + (GameConfig.npcSize[0] >> 1) > game.player.sprite.x && !this.isDirBlocked(3)) {
                        this.x -= 2;
                    }

                    // The vertical chase compares y + npcSize[1] with the player's sprite y, using
                    // the same 2 px steps and side checks.
                    if (this.y + GameConfig.npcSize[1] < game.player.sprite.y && !this.isDirBlocked(2)) {
                        this.y += 2;
                    }

                    if (this.y + GameConfig.npcSize[1] > game.player.sprite.y && !this.isDirBlocked(1)) {
                        this.y -= 2;
                    }

                } else {
                    if (this.needsRepick) {
                        this.toggleWalk();
                    }

                    // Walking counts moveTimer down with a 3 px step per update. A timer of 10
                    // gives ten steps (30 px) unless a block comes first, and the update after the
                    // last step sets needsRepick to start a rest.
                    if (this.walking) {
                        if (this.moveTimer-- > 0) {
                            // A block has already set needsRepick, so the walk ends here without
                            // moving in this update.
                            if (this.checkFrontBlocked()) {
                                return;
                            }

                            switch(this.direction) {
                                case 0:
                                    this.y += 3;
                                    return;
                                case 1:
                                    this.y -= 3;
                                    return;
                                case 2:
                                    this.x -= 3;
                                    return;
                                case 3:
                                    this.x += 3;
                                    return;
                                default:
                                    return;
                            }
                        }

                        this.moveTimer = 0;
                        this.needsRepick = true;
                    } else {
                        // The post-decrement compare only fires once the timer has passed below 0,
                        // so a rest timer of 10 lets twelve updates pass before needsRepick is
                        // set.
                        if (this.moveTimer-- < 0) {
                            this.moveTimer = 0;
                            this.needsRepick = true;
                            return;
                        }

                    }
                }
            }
        }
    }

    /**
     * An engaged monster is not drawn, and its animation frame does not advance while it is
     * hidden.
     */
    public final void draw(Image sheet, Graphics g) {
        if (!this.engaged) {
            drawFrame(sheet, g);
        }
    }

    private void drawFrame(Image sheet, Graphics g) {
        // Skips both drawing and the frame advance when Geometry.intersectsRect rejects the
        // monster's rectangle.
        if (!Geometry.intersectsRect(this.x, this.y, this.width, this.height)) {
            return;
        }

        g.setClip(this.x, this.y, this.width, this.height);
        // Shift the strip so the current frame lies under the clip
        g.drawImage(sheet, this.x - this.width * this.frameOffset, this.y, 20);
        // Advance one frame every second tick
        if (++this.frameTick % 2 == 0) {
            frameOffset++;
        }

        // Loop animation after the last frame
        if (this.frameOffset == this.frameLength) {
            this.frameOffset = 0;
            this.frameTick = 0;
        }

        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    // Drops the reference to the screen
    public final void release() {
        // After this, update, the block checks and the player tests would throw
        // NullPointerException on game, so release only a monster that is no longer updated.
        if (this.game != null) {
            this.game = null;
        }
    }
}
