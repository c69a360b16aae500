/*
 * Draws the title menu on a black screen and acts on the chosen entry. While text holds a message,
 * keys go only to the message box. When show reports that the box is finished, draw clears text
 * and resets the box, which returns keys to the list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The title menu: new game, continue from the saved game, exit.
 */
public final class TitleScreen {
    public static final String[] entries = {"新的游戏", "继续游戏", "退出游戏"};
    public BaseScreen stage;
    public ListPanel list = new ListPanel();
    public MessageBox message = new MessageBox();
    public String text;

    public TitleScreen(BaseScreen stage) {
        this.stage = stage;
    }

    public final void draw(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        this.list.drawList(g, entries);
        if (this.text != null && this.message.show(this.text, g)) {
            this.text = null;
            this.message.reset();
        }
    }

    public final void handleKey(int key) {
        if (this.text != null) {
            this.message.handleKey(key);
            return;
        }
        this.list.handleKey(key);
        // Every key first reaches the list, so it can move the selection; only fire, 5 or the left
        // soft key then acts on the selected entry.
        if (key != GameConfig.keyFire && key != GameConfig.keyNum5 && key != GameConfig.keySoftLeft) {
            return;
        }
        // Indexes follow entries: 0 is new game, 1 is continue and 2 is exit.
        switch (this.list.getSelectedIndex()) {
        case 0:
            this.stage.newGame();
            break;
        case 1:
            // a saved game read: the overlay screen hands over to the loading screen, which loads the saved place
            if (this.stage.loadGame()) {
                this.stage.currentScreen = this.stage.overlayScreen;
            } else {
                this.text = "没有存档,无法读取!";
            }
            break;
        case 2:
            this.stage.running = false;
            break;
        }
    }
}
