/*
 * Shows a loading screen with a random cart animation, one random tip, and a progress bar with a
 * percentage. The bar advances by itself each time it is painted. update releases every resource
 * the screen holds, so it belongs after the last draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends Task implements Painter {
    public Sprite animation;
    public String text = " ";
    public String[][] tips = {new String[]{"按7键打开地图."}, new String[]{"按9键使用", "龙舞九天."}, new String[]{"关闭音乐能够", "提高游戏运行速度."}, new String[]{"武魂第10级", "免疫一切异常状态."}, new String[]{"技能等级越高越给力."}, new String[]{"武魂修炼,天下无双!"}, new String[]{"身法影响战斗", "时的出手顺序."}, new String[]{"注意及时更换装备."}, new String[]{"福缘箱有机率得神器."}, new String[]{"灭魂九天", "秒杀一切敌人."}, new String[]{"魂力用来修炼", "武魂和技能."}, new String[]{"经常存档,避免悲剧."}, new String[]{"触发剧情会自动加满", "人物的体力与内力."}};
    public int tipIndex;

    public LoadingScreen() {
        init(this);
        // The value from randomInt(0, 3) picks which che sprite and image pair is loaded. Both
        // paths use the same number, so sprite data and image always match.
        int variant = Geometry.randomInt(0, 3);
        this.animation = new Sprite(new StringBuffer("/other/che").append(variant).append(".sprite").toString(), new StringBuffer("/other/che").append(variant).append(".png").toString());
        this.animation.setAnimation(3);
        this.tipIndex = Geometry.randomInt(0, this.tips.length);
        // Tip 9 describes a feature that is only shown when it is unlocked.
        if (!GameConfig.ultimateEnabled && this.tipIndex == 9) {
            this.tipIndex = 5;
        }
    }

    @Override
    public final void update() {
        if (this.view != null) {
            this.view = null;
        }
        if (this.tips != null) {
            for (int i = 0; i < this.tips.length; i++) {
                this.tips[i] = null;
            }
            this.tips = null;
        }
        if (this.text != null) {
            this.text = null;
        }
        if (this.animation != null) {
            this.animation.image = null;
            this.animation = null;
        }
    }

    @Override
    public final void draw(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        graphics.setColor(3355443);
        graphics.fillRect(0, ((GameConfig.screenHeight - 8) - GameConfig.font.getHeight()) - 5, GameConfig.screenWidth, 1);
        graphics.fillRect(0, (((GameConfig.screenHeight - 8) - GameConfig.font.getHeight()) - 5) - 3, GameConfig.screenWidth, 1);
        // The +1 makes 100 steps reach at least the screen width. For example, at width 240 the
        // step is 3, so a full bar is 300 px and spans the screen.
        int step = (GameConfig.screenWidth / 100) + 1;
        graphics.setColor(10066329);
        graphics.fillRect(0, (((GameConfig.screenHeight - 8) - GameConfig.font.getHeight()) - 5) - 1, step * this.progress, 1);
        graphics.setColor(13421772);
        graphics.fillRect(0, (((GameConfig.screenHeight - 8) - GameConfig.font.getHeight()) - 5) - 2, step * this.progress, 1);
        // The cart rides 16 px left of the bar's end. It uses the progress from before this
        // frame's increment.
        this.animation.setPosition((step * this.progress) - 16, ((((GameConfig.screenHeight - 8) - GameConfig.font.getHeight()) - 5) - 2) - 2);
        this.animation.update();
        this.animation.draw(graphics);
        graphics.setColor(16777215);
        // Anchor 17 is HCENTER|TOP. A two-line tip puts its second line one font height plus 5 px
        // lower.
        graphics.drawString(this.tips[this.tipIndex][0], GameConfig.screenWidth >> 1, 50, 17);
        if (this.tips[this.tipIndex].length > 1) {
            graphics.drawString(this.tips[this.tipIndex][1], GameConfig.screenWidth >> 1, 50 + GameConfig.font.getHeight() + 5, 17);
        }
        // Each paint adds 3 and caps at 100. For example, 97 becomes 100 and 99 becomes 102, which
        // is then clamped to 100.
        this.progress += 3;
        if (this.progress > 100) {
            this.progress = 100;
        }
        // Anchor 40 is RIGHT|BOTTOM, so the percentage hugs the bottom-right corner with an 8 px
        // margin.
        graphics.drawString(new StringBuffer("加载中...").append(this.progress).append("%").toString(), GameConfig.screenWidth - 8, GameConfig.screenHeight - 8, 40);
    }
}
