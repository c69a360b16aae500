package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The map's HUD: the party's status in the top left corner, each member's name and level over an HP and an MP bar.
 * A story scene paints the same panel over its own frame (hud.panel.paint).
 */
public final class HudPanel {
    public GameStage stage;
    public HudPanel panel;
    // set by the story (2 from step 27 on); nothing in the program gives the HUD a second look
    public int mode;

    public HudPanel(GameStage stage) {
        this.stage = stage;
        this.panel = this;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void paint(Graphics g) {
        int[] heroes = GameWorld.members();
        int rowHeight = GameConfig.font.getHeight() + 9;
        int h = heroes.length * rowHeight + 8;
        UiPainter.drawPanel(g, 2, 2, 96, h, true);
        for (int i = 0; i < heroes.length; i++) {
            int hero = heroes[i];
            int y = 6 + i * rowHeight;
            Geometry.drawBorderedString(g, GameConfig.heroNames[hero], 8, y, 20, 16777215, 0);
            Geometry.drawBorderedString(g, "" + Formulas.getLevel(hero), 90, y, 24, 16776960, 0);
            y += GameConfig.font.getHeight() + 1;
            g.setColor(0);
            g.fillRect(8, y, 84, 6);
            g.setColor(16711680);
            g.fillRect(8, y, 84 * Formulas.hp[hero] / Formulas.maxHealth(hero), 2);
            g.setColor(26367);
            g.fillRect(8, y + 3, 84 * Formulas.mp[hero] / Formulas.maxMana(hero), 2);
        }
        UiPainter.drawPanel(g, 2, 2, 96, h, false);
    }
}
