package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The NPCs standing on a map: their sprites (/npc/<id>.sprite), which are shown, and the paths they walk.
 * An NPC's animation is its pose; walking, an NPC whose pose is a facing (4 up 5 down 6 left 7 right) shows the
 * walking animation of its direction (facing - 4), as the heroes' .sprite files index them.
 */
public final class ObjectLayer {
    // the NPCs' sprites
    public Vector sprites = new Vector();
    // per NPC {x, y, pose, dx, dy, shown, target}: feet in map coordinates, the picture's offset from them, the path point it walks to
    public Vector places = new Vector();
    // per NPC its path {index, x1, y1, x2, y2, …} and one flag per point (true: it walks on past the leader), or null
    public Vector paths = new Vector();
    public Vector flags = new Vector();

    public final void add(int id, int x, int y, int pose, int dx, int dy) {
        Sprite sprite = new Sprite("/npc/" + id + ".sprite", "/npc/" + id + ".png");
        sprite.setAnimation(pose);
        this.sprites.addElement(sprite);
        // New NPCs start shown, walking toward path point 0.
        this.places.addElement(new int[] {x, y, pose, dx, dy, 1, 0});
        this.paths.addElement(null);
        this.flags.addElement(null);
    }

    public final void setActive(int index, boolean shown) {
        ((int[]) this.places.elementAt(index))[5] = shown ? 1 : 0;
    }

    public final void setPath(int[] path, boolean[] free) {
        int[] p = (int[]) this.places.elementAt(path[0]);
        // An NPC added at x -1 is placed on its path's first point.
        if (p[0] == -1) {
            p[0] = path[1];
            p[1] = path[2];
        }
        // path[0] is the NPC's index; free needs one flag per point.
        this.paths.setElementAt(path, path[0]);
        this.flags.setElementAt(free, path[0]);
    }

    // one tick: NPCs with a path of two points or more walk it round, 2 pixels a tick
    public final void update(BaseScene scene) {
        for (int i = 0; i < this.sprites.size(); i++) {
            Sprite sprite = (Sprite) this.sprites.elementAt(i);
            int[] p = (int[]) this.places.elementAt(i);
            int[] path = (int[]) this.paths.elementAt(i);
            // {3, 10,20, 50,20} gives (5-1)/2 = 2 points. One point or none means standing still.
            int points = path == null ? 0 : (path.length - 1) / 2;
            if (points > 1) {
                int dx = Math.max(-2, Math.min(2, path[1 + 2 * p[6]] - p[0]));
                // The NPC moves along y only once x matches, so it walks horizontally first. From
                // (10,20) to (15,30) it steps x by 2, 2, 1, then y.
                int dy = p[0] == path[1 + 2 * p[6]] ? Math.max(-2, Math.min(2, path[2 + 2 * p[6]] - p[1])) : 0;
                int[] feet = GameConfig.playerHitbox[0];
                // The step is blocked if the player hitbox at the NPC's next spot would overlap
                // the leader's. A true flag on that point lets it walk through.
                if (((boolean[]) this.flags.elementAt(i))[p[6]] || !Geometry.rectsOverlap(scene.leaderX + feet[0], scene.leaderY + feet[1], feet[2], feet[3],
                        p[0] + dx + feet[0], p[1] + dy + feet[1], feet[2], feet[3])) {
                    p[0] += dx;
                    p[1] += dy;
                    int facing = dx < 0 ? 6 : dx > 0 ? 7 : dy < 0 ? 4 : 5;
                    int animation = p[2] >= 4 && p[2] <= 7 ? facing - 4 : p[2];
                    // The animation is set only on a change, so walking does not restart it each
                    // tick.
                    if (sprite.animation != animation) {
                        sprite.setAnimation(animation);
                    }
                }
                if (p[0] == path[1 + 2 * p[6]] && p[1] == path[2 + 2 * p[6]]) {
                    // At the last point it wraps to 0, so the path loops.
                    p[6] = (p[6] + 1) % points;
                }
            }
            sprite.update();
        }
    }

    // the screen y of each shown NPC's picture bottom, as the y-order keys
    public final void addKeys(Vector keys, Layer camera) {
        for (int i = 0; i < this.places.size(); i++) {
            int[] p = (int[]) this.places.elementAt(i);
            if (p[5] == 1) {
                // The key is the picture's bottom on screen (feet y + dy + camera). draw matches
                // it with the same sum.
                keys.addElement(String.valueOf(p[1] + p[4] + camera.offsetY));
            }
        }
    }

    public final void draw(Graphics g, int key, Layer camera) {
        for (int i = 0; i < this.places.size(); i++) {
            int[] p = (int[]) this.places.elementAt(i);
            if (p[5] == 1 && p[1] + p[4] + camera.offsetY == key) {
                Sprite sprite = (Sprite) this.sprites.elementAt(i);
                sprite.x = p[0] + p[3] + camera.offsetX;
                sprite.y = p[1] + p[4] + camera.offsetY;
                sprite.draw(g);
            }
        }
    }

    // the first shown NPC whose feet lie within reach of the map point, -1 when none
    public final int near(int x, int y, int reach) {
        for (int i = 0; i < this.places.size(); i++) {
            int[] p = (int[]) this.places.elementAt(i);
            // A square test: both axis distances must be within reach. The lowest index wins.
            if (p[5] == 1 && Math.abs(p[0] - x) <= reach && Math.abs(p[1] - y) <= reach) {
                return i;
            }
        }
        return -1;
    }
}
