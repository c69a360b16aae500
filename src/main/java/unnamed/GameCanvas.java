/*
 * Runs one battle from setup to exit. start builds both sides through the subclass hooks and
 * queues a boss's opening words; it then shows them in phase 1, or calls activate when there are
 * none. draw runs every frame: it updates the heroes, paints the field in depth order and
 * dispatches on phase. In phase 2, fight starts a round when step is 1, shows the command bar or
 * the target cursor while menuOpen, and calls endTurn once a battler sets turnOver. endTurn checks
 * for victory and defeat before it picks the next living actor from order. Victory and defeat
 * queue texts into messages, which are shown one per confirmation before finish releases the
 * battlers and hands the result to the screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The battle engine under BattleMenu: turn order, targeting, the shared effects the battlers use, damage display,
 * victory, defeat and rewards. The heroes' side of each exchange is in Hero, the monsters' in Monster.
 * Each round every living battler acts once, the fastest (身法) first; a monster's turn starts with state 7 and ends
 * when it sets turnOver, a hero's turn opens the command bar.
 */
public abstract class GameCanvas {
    public BaseScreen screen;
    public Hero[] heroes;
    public Monster[] enemies;
    /**
     * Index into heroes of the acting hero, set by nextActor; useItem, castSkill and confirmTarget
     * all act through it.
     */
    public int currentHero;
    /**
     * Index into enemies of the acting monster: its order value minus 100.
     */
    public int actingMonster;
    /**
     * The Monster last confirmed by confirmTarget.
     */
    public Object selectedTarget;
    // 0 none, 1 normal attack, 2 skill: the hero is choosing its target
    public int actionType;
    public int cursorX;
    public int cursorY;
    /**
     * Where a skill's target cursor starts: the sprite position of the first living monster, set
     * by beginTurn.
     */
    public int homeCursorX;
    public int homeCursorY;
    /**
     * Set once a target is confirmed; openCommands and castSkill clear it.
     */
    public boolean confirming;
    // the skill being cast (an Integer skill id)
    public Object pendingSkill;
    public Image digitImage;
    public Image backgroundImage;
    public Image groundImage;
    public Image attackImage;
    public Image critImage;
    public Image critBackImage;
    public Image missImage;
    public boolean shaking;
    public boolean flashing;
    public boolean bossBattle;
    public int mode;
    public int shopMode = 1;
    public boolean ultimateReady;
    public int actionTarget;
    // the skill effect, the hit spark and the death effect
    public Sprite skillEffect;
    public Sprite hitSpark;
    public Sprite deathEffect;
    public SkillUtil skillTable;
    /**
     * A shake request: the next frame of draw turns it into shaking.
     */
    public boolean shakePending;
    public boolean turnOver;
    /**
     * Picks the caption drawTurnLabel shows (3, 4, 5, 6 or 10); nextActor and endTurn set it back
     * to 0.
     */
    public int turnState;
    public boolean sparkPlaying;
    public boolean inputLocked;
    public boolean actionPending;
    public boolean deathPlaying;
    public String comboText;
    // changeState: phase 1 the boss's words, 2 the fight (step 1: a round starts), 3 victory, 4 defeat
    public int phase;
    /**
     * In phase 2, a value of 1 makes fight start a fresh round on its next frame.
     */
    public int step;
    // the round's actors, fastest first: a hero's index, or 100 + a monster's index
    public int[] order;
    /**
     * Index into order of the current actor; fight sets it to -1 so that nextActor's increment
     * lands on 0.
     */
    public int turn;
    // the hero whose turn it is may give a command
    public boolean menuOpen;
    public int targetIndex;
    public String defeatText;
    public String[] rewardTexts;
    public String[] stateTexts;
    public String[] levelUpTexts;
    public int[][] dropGroups;
    /**
     * Cache of readStatTable, parsed on the first call only.
     */
    private String[][] statTable;
    /**
     * Skill effect sprites by link-table row, each loaded on first use by setSkillAnim; the
     * fourteen slots limit anim to 0-13.
     */
    private Sprite[] effects = new Sprite[14];
    /**
     * The link-table row of the current skillEffect; drawBattlers reads its anchor column.
     */
    private int effectAnim;
    /**
     * The box that shows queued texts in phases 1, 3 and 4.
     */
    private MessageBox notice = new MessageBox();
    /**
     * Queue of message Strings; only the first one is shown, and it is removed once confirmed.
     */
    private Vector messages = new Vector();
    /**
     * The track that played before the battle, so that finish can play it again.
     */
    private String music;
    /**
     * Counts flash frames: flashing stays on for eight frames and is cleared on the ninth.
     */
    private int flashTimer;
    /**
     * Counts banner frames for drawCounterBanner, which returns true on the ninth call and starts
     * over.
     */
    private int bannerTimer;

    /**
     * Loads the shared fight images and the hit and death sprites once; skillEffect stays null
     * until setSkillAnim.
     */
    public GameCanvas(BaseScreen screen) {
        this.screen = screen;
        this.skillTable = new SkillUtil(this);
        this.digitImage = Geometry.loadImage("/fight/num");
        this.attackImage = Geometry.loadImage("/fight/atk");
        this.critImage = Geometry.loadImage("/fight/crit");
        this.critBackImage = Geometry.loadImage("/fight/critbg");
        this.missImage = Geometry.loadImage("/fight/miss");
        this.hitSpark = new Sprite("/fight/hit.sprite", "/fight/hit.png");
        this.deathEffect = new Sprite("/fight/die.sprite", "/fight/die.png");
    }

    /**
     * Called once the opening messages are all confirmed, or at once from start when there are
     * none.
     */
    public abstract void activate();

    public abstract void releaseResources();

    /**
     * Called by start and again each time a hero's command bar opens.
     */
    public abstract void resetState();

    public abstract void drawMenu(Graphics g);

    public abstract void handleKey(int key);

    public abstract void handlePointer(int x, int y);

    public abstract void drawBackground(Graphics g);

    public abstract void initTexts();

    public abstract String getMusicName();

    /**
     * Must fill enemies before start's loop and before the first beginTurn reads them.
     */
    public abstract void spawnEnemies();

    public abstract void spawnHeroes();

    /**
     * The number appended to both /fight/bg and /fight/ground.
     */
    public abstract int getBackground();

    /**
     * Expected to fill dropGroups, from which victory draws its item.
     */
    public abstract void initDropGroups();

    // the boss steps whose fight the story goes on from even when it is lost
    public abstract int[] getSpecialIds();

    /**
     * start treats the battle as a boss battle only when this also holds.
     */
    public abstract boolean isBossChapter();

    public abstract void loadPresetEnemies();

    // sets the battle up: boss = the story's fight for GameState.progress, else monsters of the stage's pool
    public final void start(boolean boss) {
        // Both the caller's request and the chapter must agree before dialogue, special steps and
        // defeat taunts apply.
        this.bossBattle = boss && isBossChapter();
        initTexts();
        initDropGroups();
        spawnHeroes();
        spawnEnemies();
        loadPresetEnemies();
        // Runs after spawning and presets, so these two values replace whatever those steps set.
        for (int i = 0; i < this.enemies.length; i++) {
            // a monster may follow a blow with another (up to five: animations 2, 4-7) and strike back
            this.enemies[i].canCounter = true;
            this.enemies[i].hitCount = 5;
        }
        this.backgroundImage = Geometry.loadImage("/fight/bg" + getBackground());
        this.groundImage = Geometry.loadImage("/fight/ground" + getBackground());
        // Remembers the current track before switching to the battle's own.
        this.music = this.screen.music.current;
        this.screen.music.play(getMusicName(), true);
        resetState();
        // Only a boss battle has opening words; each {speaker, line} entry becomes one message.
        String[][] words = this.bossBattle ? LevelData.getDialogue() : null;
        for (int i = 0; words != null && i < words.length; i++) {
            this.messages.addElement(words[i][0] + ":/" + words[i][1]);
        }
        // Opening words first delay activate until the player has read them all.
        if (this.messages.size() > 0) {
            changeState(1, 0);
        } else {
            activate();
        }
    }

    // one frame of the battle
    public void draw(Graphics g) {
        // Heroes are updated every frame, in every phase, before anything is drawn.
        for (int i = 0; i < this.heroes.length; i++) {
            this.heroes[i].update();
        }
        // The request is turned into shaking before drawBackground, so the whole frame shakes.
        if (this.shakePending) {
            this.shakePending = false;
            this.shaking = true;
        }
        drawBackground(g);
        // The pre-increment counts this frame before the limit is checked.
        if (this.flashing && ++this.flashTimer > 8) {
            this.flashing = false;
            this.flashTimer = 0;
        }
        drawBattlers(g);
        // Dead monsters draw no hit effects.
        for (int i = 0; i < this.enemies.length; i++) {
            if (!this.enemies[i].dead) {
                this.enemies[i].drawHitEffects(g);
                this.enemies[i].drawHitEffect(g);
            }
        }
        for (int i = 0; i < this.heroes.length; i++) {
            this.heroes[i].drawHits(g);
        }
        // the hit spark and the death effect play once each time a battler starts them
        if (this.sparkPlaying) {
            this.hitSpark.update();
            if (this.hitSpark.finished) {
                this.sparkPlaying = false;
                this.hitSpark.setAnimation(0);
                // When the spark ends, every monster's hasEffect is cleared, whichever monster
                // started it.
                for (int i = 0; i < this.enemies.length; i++) {
                    this.enemies[i].hasEffect = false;
                }
            }
        }
        if (this.deathPlaying) {
            this.deathEffect.update();
            if (this.deathEffect.finished) {
                this.deathPlaying = false;
                this.deathEffect.setAnimation(0);
            }
        }
        drawTurnLabel(g);
        // Phase 0 only draws the field; 1 waits on the opening words, and 3 and 4 wait on the
        // result texts before finish.
        switch (this.phase) {
        case 1:
            if (showMessages(g)) {
                activate();
            }
            break;
        case 2:
            fight(g);
            break;
        case 3:
        case 4:
            if (showMessages(g)) {
                finish();
            }
            break;
        }
    }

    // battlers and skill effects from the top of the screen down
    private void drawBattlers(Graphics g) {
        // Painter's order: the y of every sprite is collected (as Strings, since a Vector holds
        // objects), sorted, and each distinct y is drawn once, so larger y covers smaller.
        Vector keys = new Vector();
        for (int i = 0; i < this.heroes.length; i++) {
            keys.addElement(String.valueOf(this.heroes[i].sprite.y));
        }
        for (int i = 0; i < this.enemies.length; i++) {
            Monster m = this.enemies[i];
            if (m.dead) {
                continue;
            }
            keys.addElement(String.valueOf(m.sprite.y));
            // A monster in the middle of an attack also adds its targets' y values, so its attack
            // drawing is layered at their depths.
            if (m.state == 2 && m.subState >= 2) {
                m.addTargetYs(keys);
            } else if (m.state == 18 && m.subState == 2) {
                m.addEnemyTargetYs(keys);
            }
        }
        int[] cast = null;
        Hero caster = null;
        // When more than one hero has effect targets, the last one wins, and skillEffect advances
        // once for each such hero.
        for (int i = 0; i < this.heroes.length; i++) {
            if (this.heroes[i].effectTargets() != null) {
                caster = this.heroes[i];
                cast = caster.effectTargets();
                this.skillEffect.update();
            }
        }
        int[] ys = new int[keys.size()];
        for (int i = 0; i < ys.length; i++) {
            ys[i] = Integer.parseInt(keys.elementAt(i).toString());
        }
        sort(ys);
        boolean[] drawn = new boolean[this.enemies.length];
        for (int k = 0; k < ys.length; k++) {
            // A repeated y is skipped, because one pass already draws every battler standing at
            // it.
            if (k > 0 && ys[k] == ys[k - 1]) {
                continue;
            }
            int y = ys[k];
            for (int i = 0; i < this.heroes.length; i++) {
                if (this.heroes[i].sprite.y == y) {
                    this.heroes[i].draw(g);
                }
            }
            for (int i = 0; i < this.enemies.length; i++) {
                // drawn keeps a monster from being drawn twice and marks the ones the final pass
                // must still draw.
                if (!drawn[i] && !this.enemies[i].dead && this.enemies[i].sprite.y == y) {
                    drawn[i] = true;
                    this.enemies[i].draw(g);
                }
            }
            for (int i = 0; i < this.enemies.length; i++) {
                Monster m = this.enemies[i];
                if (!m.dead && m.state == 2 && m.subState >= 2) {
                    m.drawTarget(y, g);
                } else if (!m.dead && m.state == 18 && m.subState == 2) {
                    m.drawEnemyTarget(y, g);
                }
            }
            for (int i = 0; cast != null && i < cast.length; i++) {
                // healing() decides whether the cast indexes refer to heroes or to monsters.
                Sprite target = caster.healing() ? this.heroes[cast[i]].sprite : this.enemies[cast[i]].sprite;
                if (target.y == y) {
                    // Anchor -1 puts the effect at the feet; otherwise it goes half the height up.
                    // For a target at y 200 with height 60 that is y 170.
                    int anchor = DataTables.linkTable[this.effectAnim][1] == -1 ? 0 : target.height() >> 1;
                    this.skillEffect.setPosition(target.x, target.y - anchor);
                    this.skillEffect.draw(g);
                }
            }
        }
        // a monster that moved while others were drawn still runs its frame
        for (int i = 0; i < this.enemies.length; i++) {
            if (!drawn[i] && !this.enemies[i].dead) {
                this.enemies[i].draw(g);
            }
        }
    }

    /**
     * Ascending insertion sort, in place; the arrays hold one entry per sprite.
     */
    private static void sort(int[] values) {
        for (int i = 1; i < values.length; i++) {
            for (int j = i; j > 0 && values[j - 1] > values[j]; j--) {
                int t = values[j];
                values[j] = values[j - 1];
                values[j - 1] = t;
            }
        }
    }

    // the acting battler's name and what it does, at the top of the screen
    private void drawTurnLabel(Graphics g) {
        if (this.phase != 2) {
            return;
        }
        String label = null;
        // Target choosing is checked first, so its caption replaces any turnState caption.
        if (this.menuOpen && this.actionType != 0) {
            label = this.stateTexts[1];
        } else if (this.turnState == 10) {
            label = this.enemies[this.actingMonster].name + " " + this.stateTexts[0];
        } else if (this.turnState == 6) {
            label = this.stateTexts[2];
        } else if (this.turnState == 4 || this.turnState == 5) {
            // turnState 4 shows stateTexts[3] and 5 shows stateTexts[4].
            label = this.stateTexts[this.turnState - 1];
        } else if (this.turnState == 3 && this.order[this.turn] >= 100) {
            Monster m = this.enemies[this.actingMonster];
            label = m.name + " " + DataTables.monsterSkills[m.skillIds[m.skillIndex]][1];
        } else if (this.turnState == 3 && this.pendingSkill != null) {
            label = DataTables.skillTable[((Integer) this.pendingSkill).intValue()][1];
        }
        if (label != null) {
            MessageBox.drawCaption(label, g);
        }
    }

    private void fight(Graphics g) {
        // step is cleared at once, so a round is only started on the frame that asked for it.
        if (this.step == 1) {
            this.step = 0;
            this.turn = -1;
            nextActor();
        }
        if (this.menuOpen) {
            if (this.actionType == 0) {
                drawMenu(g);
            } else {
                // The cursor is a downward triangle whose tip sits at the top of the chosen
                // monster's sprite, 12 px wide and 9 px tall.
                this.cursorX = this.enemies[this.targetIndex].sprite.x;
                this.cursorY = this.enemies[this.targetIndex].sprite.y - this.enemies[this.targetIndex].sprite.height();
                g.setColor(16711680);
                g.fillTriangle(this.cursorX, this.cursorY, this.cursorX - 6, this.cursorY - 9, this.cursorX + 6, this.cursorY - 9);
                UiPainter.drawRightSoftKey(g, 0);
            }
        }
        // turnOver is consumed here, so each turn ends exactly once.
        if (this.turnOver) {
            this.turnOver = false;
            endTurn();
        }
    }

    /**
     * With monsters true it checks enemies, otherwise heroes; a side with no members counts as all
     * dead.
     */
    private boolean allDead(boolean monsters) {
        for (int i = 0; i < (monsters ? this.enemies.length : this.heroes.length); i++) {
            if (monsters ? !this.enemies[i].dead : !this.heroes[i].dead) {
                return false;
            }
        }
        return true;
    }

    /**
     * Actor codes from 100 up are monsters (code minus 100); lower codes are hero indexes.
     */
    private boolean alive(int actor) {
        return actor >= 100 ? !this.enemies[actor - 100].dead : !this.heroes[actor].dead;
    }

    /**
     * A monster's speed is fixed, while a hero's is recomputed with its equipment at each call.
     */
    private int speed(int actor) {
        return actor >= 100 ? this.enemies[actor - 100].speed : Formulas.getSpeed(this.heroes[actor].heroId);
    }

    // a new round: everybody once, the fastest first (heroes first among equals)
    private void newRound() {
        // Heroes take codes 0 to h-1 and monsters 100 up. For 2 heroes and 3 monsters that gives
        // [0, 1, 100, 101, 102].
        this.order = new int[this.heroes.length + this.enemies.length];
        for (int i = 0; i < this.order.length; i++) {
            this.order[i] = i < this.heroes.length ? i : 100 + i - this.heroes.length;
        }
        for (int i = 1; i < this.order.length; i++) {
            // Descending insertion sort that swaps only on strictly lower speed, so ties keep
            // heroes ahead and lower indexes first. Dead battlers stay in the order, and nextActor
            // skips them.
            for (int j = i; j > 0 && speed(this.order[j - 1]) < speed(this.order[j]); j--) {
                int t = this.order[j];
                this.order[j] = this.order[j - 1];
                this.order[j - 1] = t;
            }
        }
        this.turn = 0;
    }

    private void nextActor() {
        this.turnState = 0;
        this.turn++;
        // Running past the end starts a new round; dead actors are skipped. At least one living
        // battler is needed, which endTurn ensures by checking both sides first.
        while (true) {
            if (this.order == null || this.turn >= this.order.length) {
                newRound();
            }
            if (alive(this.order[this.turn])) {
                break;
            }
            this.turn++;
        }
        int actor = this.order[this.turn];
        if (actor >= 100) {
            this.actingMonster = actor - 100;
            this.enemies[this.actingMonster].state = 7;
            return;
        }
        this.currentHero = actor;
        Hero hero = this.heroes[actor];
        // A hero under a status with turns left runs startStatus instead of getting the command
        // bar.
        if (hero.status != 0 && hero.statusTurns > 0) {
            hero.startStatus();
        } else {
            openCommands();
        }
    }

    private void endTurn() {
        this.turnState = 0;
        this.pendingSkill = null;
        // Monsters are checked first, so when both sides fall in the same turn the battle counts
        // as a victory.
        if (allDead(true)) {
            victory();
        } else if (allDead(false)) {
            defeat();
        } else {
            nextActor();
        }
    }

    // the command bar for the current hero
    public final void openCommands() {
        this.menuOpen = true;
        this.actionType = 0;
        this.confirming = false;
        // resetState comes before beginTurn sets the target cursor for the new hero.
        resetState();
        beginTurn();
    }

    public void changeState(int phase, int step) {
        this.phase = phase;
        this.step = step;
    }

    // the hero's turn starts (the command bar is shown): the target cursor starts on the first living monster
    public void beginTurn() {
        // The loop runs backwards so the last assignment is the lowest living index. With no
        // living monster, targetIndex keeps its old value.
        for (int i = this.enemies.length - 1; i >= 0; i--) {
            if (!this.enemies[i].dead) {
                this.targetIndex = i;
            }
        }
        this.homeCursorX = this.enemies[this.targetIndex].sprite.x;
        this.homeCursorY = this.enemies[this.targetIndex].sprite.y;
    }

    public void useItem(int itemId) {
        // The menu is closed before the hero acts, so no command can be given twice.
        this.menuOpen = false;
        this.heroes[this.currentHero].useItem(itemId);
    }

    // a learned skill the hero has the mana for: a heal goes to the heroes, a damage skill waits for its target
    public void castSkill(int skill) {
        this.pendingSkill = new Integer(skill);
        // Type 4 (healing) is cast at once on healTargets; any other skill keeps the menu open
        // with actionType 2 so the player picks a target.
        if (SkillHelper.typeOf(skill) == 4) {
            this.menuOpen = false;
            this.heroes[this.currentHero].cast(skill, healTargets(SkillHelper.targets(skill)));
            return;
        }
        this.actionType = 2;
        this.cursorX = this.homeCursorX;
        this.cursorY = this.homeCursorY;
        this.confirming = false;
    }

    // the living heroes that lack the most HP
    private int[] healTargets(int count) {
        Vector chosen = new Vector();
        while (chosen.size() < count) {
            int best = -1;
            for (int i = 0; i < this.heroes.length; i++) {
                Hero h = this.heroes[i];
                // Compares HP as an integer percent, and the strict < keeps the earlier hero on
                // ties. For example 50/200 (25) beats 30/100 (30). When fewer heroes are alive
                // than count, the search stops early.
                if (!h.dead && chosen.indexOf(h) < 0 && (best < 0 || Formulas.hp[h.heroId] * 100 / Formulas.maxHealth(h.heroId)
                        < Formulas.hp[this.heroes[best].heroId] * 100 / Formulas.maxHealth(this.heroes[best].heroId))) {
                    best = i;
                }
            }
            if (best < 0) {
                break;
            }
            chosen.addElement(this.heroes[best]);
        }
        int[] targets = new int[chosen.size()];
        for (int i = 0; i < targets.length; i++) {
            // The chosen Hero objects are mapped back to their indexes in heroes by identity.
            for (int j = 0; j < this.heroes.length; j++) {
                if (this.heroes[j] == chosen.elementAt(i)) {
                    targets[i] = j;
                }
            }
        }
        return targets;
    }

    // the chosen monster, then the other living ones up to the skill's count
    private int[] damageTargets(int first, int count) {
        // The chosen monster always comes first, then other living ones in index order. With
        // monster 2 dead, first 1 and count 3, the result is [1, 0, 3].
        Vector chosen = new Vector();
        chosen.addElement(new Integer(first));
        for (int i = 0; i < this.enemies.length && chosen.size() < count; i++) {
            if (i != first && !this.enemies[i].dead) {
                chosen.addElement(new Integer(i));
            }
        }
        int[] targets = new int[chosen.size()];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = ((Integer) chosen.elementAt(i)).intValue();
        }
        return targets;
    }

    private void moveTarget(int direction) {
        do {
            // Adding length keeps the modulo non-negative when going back: index 0 with direction
            // -1 over 4 monsters gives 3. At least one living monster is needed, or this never
            // ends.
            this.targetIndex = (this.targetIndex + direction + this.enemies.length) % this.enemies.length;
        } while (this.enemies[this.targetIndex].dead);
    }

    private void confirmTarget() {
        this.selectedTarget = this.enemies[this.targetIndex];
        this.confirming = true;
        this.menuOpen = false;
        // actionType 1 is a normal attack; otherwise the pending skill is cast on the chosen
        // monster and its neighbours.
        if (this.actionType == 1) {
            this.heroes[this.currentHero].attack(this.targetIndex);
        } else {
            int skill = ((Integer) this.pendingSkill).intValue();
            this.heroes[this.currentHero].cast(skill, damageTargets(this.targetIndex, SkillHelper.targets(skill)));
        }
        // Reset here so the next command bar opens on commands rather than on targeting.
        this.actionType = 0;
    }

    public void keyPressed(int key) {
        if (this.phase != 2) {
            this.notice.handleKey(key);
        } else if (this.menuOpen && this.actionType == 0) {
            handleKey(key);
        } else if (this.menuOpen) {
            // Soft right cancels targeting, back to the command bar, and drops the pending skill.
            if (key == GameConfig.keySoftRight) {
                this.actionType = 0;
                this.pendingSkill = null;
            } else if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
                confirmTarget();
            } else if (key == GameConfig.keyUp || key == GameConfig.keyLeft || key == GameConfig.keyNum2 || key == GameConfig.keyNum4) {
                moveTarget(-1);
            } else if (key == GameConfig.keyDown || key == GameConfig.keyRight || key == GameConfig.keyNum8 || key == GameConfig.keyNum6) {
                moveTarget(1);
            }
        }
    }

    public void pointerPressed(int x, int y) {
        if (this.phase != 2) {
            this.notice.handlePointer(x, y);
        } else if (this.menuOpen && this.actionType == 0) {
            handlePointer(x, y);
        } else if (this.menuOpen) {
            if (Geometry.inRect(x, y, GameConfig.touchSoftRight, true)) {
                this.actionType = 0;
                this.pendingSkill = null;
                return;
            }
            if (Geometry.inRect(x, y, GameConfig.touchFire, true) || Geometry.inRect(x, y, GameConfig.touchSoftLeft, true)) {
                confirmTarget();
                return;
            }
            for (int i = 0; i < this.enemies.length; i++) {
                Sprite s = this.enemies[i].sprite;
                // A sprite's x is its centre and its y its feet, so the hit box spans from y minus
                // height down to y; a tap on a living monster both picks and confirms it.
                if (!this.enemies[i].dead && Geometry.inRect(x, y, new int[] {s.x - (s.width() >> 1), s.y - s.height(), s.width(), s.height()}, true)) {
                    this.targetIndex = i;
                    confirmTarget();
                    return;
                }
            }
        }
    }

    // the story fight for this step goes on to the story even when it is lost
    private boolean storyGoesOn() {
        int[] steps = getSpecialIds();
        // Only boss battles can go on; it holds when GameState.progress is one of the special
        // steps.
        for (int i = 0; this.bossBattle && i < steps.length; i++) {
            if (steps[i] == GameState.progress) {
                return true;
            }
        }
        return false;
    }

    // every monster is dead: experience and 魂力 for each living hero, silver, maybe one item of a drop group
    private void victory() {
        int exp = 0;
        int soul = 0;
        int silver = 0;
        for (int i = 0; i < this.enemies.length; i++) {
            exp += this.enemies[i].experience;
            soul += this.enemies[i].soul;
            silver += this.enemies[i].silver;
        }
        // noSkip doubles the experience only, not 魂力 or silver.
        if (this.screen.noSkip) {
            exp *= 2;
        }
        Formulas.money += silver;
        StringBuffer text = new StringBuffer(this.stateTexts[5]);
        text.append('/').append(this.rewardTexts[0]).append(exp);
        text.append('/').append(this.rewardTexts[1]).append(soul);
        text.append('/').append(this.rewardTexts[2]).append(silver);
        // A 30 in 100 chance of one item: a random group, then a random item within it, named from
        // TableData.texts column 1.
        if (Geometry.randomInt(0, 100) < 30) {
            int[] group = this.dropGroups[Geometry.randomInt(0, this.dropGroups.length)];
            int item = group[Geometry.randomInt(0, group.length)];
            ItemBag.addItem("" + item);
            text.append('/').append(this.rewardTexts[3]).append('<').append(TableData.texts[item][1]).append('>');
        }
        for (int i = 0; i < this.heroes.length; i++) {
            int hero = this.heroes[i].heroId;
            if (!this.heroes[i].dead) {
                // Each living hero gets the full experience and 魂力; nothing is split among them.
                Formulas.points[hero] += soul;
                if (Formulas.addExperience(hero, exp) > 0) {
                    // One line per hero that gained levels, showing its new level between the two
                    // levelUpTexts.
                    text.append('/').append(GameConfig.heroNames[hero]).append(this.levelUpTexts[0])
                            .append(Formulas.getLevel(hero)).append(this.levelUpTexts[1]);
                }
            }
        }
        this.messages.addElement(text.toString());
        changeState(3, 0);
    }

    // every hero is dead: a boss taunts them and the game is over, unless the story goes on from this fight
    private void defeat() {
        // The defeat text is always shown; when the story goes on, no taunts and no defeatText
        // follow.
        this.messages.addElement(this.stateTexts[6]);
        if (!storyGoesOn()) {
            String[][] taunts = this.bossBattle ? LevelData.getEndDialogue() : null;
            for (int i = 0; taunts != null && i < taunts.length; i++) {
                this.messages.addElement(taunts[i][0] + ":/" + taunts[i][1]);
            }
            this.messages.addElement(this.defeatText);
        }
        changeState(4, 0);
    }

    // shows the waiting messages one by one; true once all are confirmed
    private boolean showMessages(Graphics g) {
        // show returns true once the player confirms, and the box is reset for the next text; with
        // the queue empty this returns true at once.
        if (this.messages.size() != 0 && this.notice.show(this.messages.elementAt(0).toString(), g)) {
            this.notice.reset();
            this.messages.removeElementAt(0);
        }
        return this.messages.size() == 0;
    }

    // leaves the battle: a fallen hero gets up with 1 HP, unless the game is over
    private void finish() {
        // The battle counts as lost only after a defeat the story does not go on from.
        boolean lost = this.phase == 4 && !storyGoesOn();
        for (int i = 0; i < this.heroes.length; i++) {
            // Heroes at 0 HP get up with 1 HP after a victory or a defeat the story goes on from.
            if (!lost && Formulas.hp[this.heroes[i].heroId] == 0) {
                Formulas.hp[this.heroes[i].heroId] = 1;
            }
            this.heroes[i].release();
        }
        for (int i = 0; i < this.enemies.length; i++) {
            this.enemies[i].release();
        }
        // The earlier music is played again only when the game goes on.
        if (!lost && this.music != null) {
            this.screen.music.play(this.music, true);
        }
        // Frees the battle sprites before the screen takes over.
        this.skillEffect = null;
        this.effects = null;
        this.hitSpark = null;
        this.deathEffect = null;
        this.screen.endBattle(lost, this.bossBattle);
    }

    public void setBattleTexts(String defeat, String[] flee, String[] rewards, String[] unused, String[] mana,
            String[] states, String[] levelUp, String combo) {
        // stateTexts is read at indexes 0 to 6 in this class, rewardTexts at 0 to 3, and
        // levelUpTexts at 0 and 1.
        this.defeatText = defeat;
        this.rewardTexts = rewards;
        this.stateTexts = states;
        this.levelUpTexts = levelUp;
        this.comboText = combo;
    }

    // the groups a victory's item is drawn from
    public void setDropGroups(int[][] groups) {
        this.dropGroups = groups;
    }

    public int getMapId() {
        return this.screen.world.stage;
    }

    // 灭魂九天: off in this game (GameConfig.ultimateEnabled is never set)
    public void startAction(int action, int from, int to, boolean enemy) {
    }

    /*
     * The monster stat table /monster/stat.txt: one monster kind a line, ten numbers apart by spaces: kind, attack,
     * HP, 身法, normal hits do nothing (1), chance in percent of another blow and of striking back, experience,
     * 魂力, silver, immune to status skills (1). '#' starts a comment.
     */
    public String[][] readStatTable() {
        // Cached: the file is read and parsed once per canvas.
        if (this.statTable != null) {
            return this.statTable;
        }
        Vector rows = new Vector();
        Vector lines = Geometry.readLines("/monster/stat.txt");
        for (int i = 0; i < lines.size(); i++) {
            String text = (String) lines.elementAt(i);
            // Text from '#' on is dropped before parsing, and lines with no numbers add no row;
            // cells are stored as decimal Strings.
            int[] cells = Geometry.numbers(text.indexOf('#') >= 0 ? text.substring(0, text.indexOf('#')) : text);
            if (cells.length > 0) {
                String[] row = new String[cells.length];
                for (int j = 0; j < row.length; j++) {
                    row[j] = String.valueOf(cells[j]);
                }
                rows.addElement(row);
            }
        }
        this.statTable = new String[rows.size()][];
        rows.copyInto(this.statTable);
        return this.statTable;
    }

    // the effect of link-table row anim (/fight/e<anim>), from its first frame
    public void setSkillAnim(int anim) {
        // Each effect is loaded on first use and kept for later casts.
        if (this.effects[anim] == null) {
            this.effects[anim] = new Sprite("/fight/e" + anim + ".sprite", "/fight/e" + anim + ".png");
        }
        this.effectAnim = anim;
        this.skillEffect = this.effects[anim];
        // The animation restarts so every cast plays from the beginning.
        this.skillEffect.setAnimation(0);
    }

    // a monster casts: the background flashes
    public void playEffect(int anim) {
        this.flashing = true;
    }

    // the banner over a monster that strikes back; true when it has shown
    public boolean drawCounterBanner(Graphics g, Sprite target) {
        // The banner is drawn 16 px above the target's head, in stateTexts[3].
        Geometry.drawBorderedString(g, this.stateTexts[3], target.x, target.y - target.height() - 16, 17, 16711680, 0);
        if (++this.bannerTimer > 8) {
            this.bannerTimer = 0;
            return true;
        }
        return false;
    }
}
