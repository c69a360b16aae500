/*
 * Runs one party member's side of a battle as a per-frame state machine. Commands (attack, cast,
 * useItem, startStatus, or a monster writing state 3, 4 or 18) set state, step and sometimes
 * world.turnState. update() then applies any pending blows and advances the state each frame. When
 * the action ends, finish() sets world.turnOver. HP and MP live in the Formulas arrays indexed by
 * heroId, which other code also reads and writes. Monster fields (state, hitSlot, damageAmounts,
 * status) are written directly. Floating numbers sit in three parallel five-slot arrays that
 * drawHits ages and clears, and several states wait on shown(), so they only advance while
 * drawHits keeps being called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A party member in battle, the heroes' half of each exchange with the monsters.
 * Sprite /fight/hero<id>: animations 0 idle, 1 hurt, 2 attack (frame 3 hits), 3 cast, 4 down.
 * States: 0 idle at home, 1 normal attack, 2 skill, 3 hit by a monster (Monster writes damages[]), 4 counter-attack on
 * the acting monster (Monster sets it), 5 medicine, 6 confused attack on another hero, 7 a status at the turn's start,
 * 18 hit by a monster's status skill (Monster writes hit, newStatus = status code, statusTurns = turns, newStatusLabel = label).
 * hitTypes[i] is what slot i shows while it floats (0 nothing): 1 damage, 2 miss, 5 status label, 6 HP restored,
 * 7 immune, 8 poison damage, 9 MP restored.
 */
public final class Hero {
    public GameCanvas world;
    public int heroId;
    public Sprite sprite;
    public int state;
    public int defaultState;
    public int lockedTarget = -1;
    /**
     * Damage per slot written by a monster; a nonzero entry is applied and zeroed by takeBlows at
     * the start of the next update.
     */
    public int[] damages = new int[5];
    public int[] hitTypes = new int[5];
    public boolean dead;
    public boolean hit;
    // a status: its code (101 lose turns, 102 poison, 103 confusion), the turns left and its label
    public int newStatus;
    public int statusTurns;
    public int newStatusLabel;
    /**
     * Active status code, cleared in state 7 once statusTurns reaches 0; statusFrame is its label,
     * drawn as frame label + 6 of missImage.
     */
    public int status;
    public int statusFrame;
    /**
     * Resting position: states 0 and 3 snap the sprite back here, and drawHits measures its float
     * height from homeY.
     */
    public int homeX;
    public int homeY;
    /**
     * Sub-step inside the current state; each command and finish() reset it to 0.
     */
    private int step;
    /**
     * Index into world.enemies for states 1 and 4, but into world.heroes for state 6.
     */
    private int target;
    private int skill;
    private int[] targets;
    /**
     * Set when a counter starts during turnState 5; it decides whether the monster resumes its
     * attack afterwards.
     */
    private boolean preempt;
    /**
     * Amount and age per display slot, parallel to hitTypes.
     */
    private int[] amounts = new int[5];
    private int[] timers = new int[5];

    public Hero(GameCanvas world, int heroId, int x, int y) {
        this.world = world;
        this.heroId = heroId;
        this.homeX = x;
        this.homeY = y;
        this.sprite = new Sprite("/fight/hero" + heroId + ".sprite", "/fight/hero" + heroId + ".png");
        this.sprite.setPosition(x, y);
        // A hero loaded with 0 HP starts dead and in the down animation.
        this.dead = Formulas.hp[heroId] <= 0;
        this.sprite.setAnimation(this.dead ? 4 : 0);
    }

    // whether this hero's blow misses (its hit rate): Monster asks the attacking hero
    public final boolean misses() {
        // randomInt(0, 100) yields 0..99, so with hitRate 90 the values 90..99 miss, 10 chances in
        // 100.
        return Geometry.randomInt(0, 100) >= Formulas.hitRate[this.heroId];
    }

    public final boolean isCritical() {
        return Geometry.randomInt(0, 100) < Formulas.getCrit(this.heroId);
    }

    // strikes first when a monster comes at it (先制反击)
    public final boolean rollPreempt() {
        return Geometry.randomInt(0, 100) < Formulas.preemptRate[this.heroId];
    }

    // strikes back after a monster's attack (反击)
    public final boolean rollCounter() {
        return Geometry.randomInt(0, 100) < Formulas.counterRate[this.heroId];
    }

    private int damage(int percent) {
        // Integer steps: attack 50 at 100% gives 50, and a roll of 95 gives 50 * 95 / 100 = 47;
        // results below 1 become 1.
        int value = Formulas.getAttack(this.heroId) * percent / 100 * Geometry.randomInt(90, 111) / 100;
        return value > 0 ? value : 1;
    }

    /**
     * Restarting the timer makes a reused slot float again from its start.
     */
    private void show(int slot, int type, int amount) {
        this.hitTypes[slot] = type;
        this.amounts[slot] = amount;
        this.timers[slot] = 0;
    }

    /**
     * True once drawHits has aged every slot back to 0.
     */
    private boolean shown() {
        for (int i = 0; i < this.hitTypes.length; i++) {
            if (this.hitTypes[i] != 0) {
                return false;
            }
        }
        return true;
    }

    // the monster has shown the blow it took
    private static boolean settled(Monster m) {
        for (int i = 0; i < m.hitTypes.length; i++) {
            if (m.hitTypes[i] != 0) {
                return false;
            }
        }
        // The monster must also have gone back to state -1 or 0, not just finished its numbers.
        return m.state == -1 || m.state == 0;
    }

    // a blow on a monster: it shows a miss, a hit or a critical hit (state 5)
    private static void strike(Monster m, int amount) {
        // Writes into slot hitSlot + 1, so after hitSlot is reset to -1 the blow lands in slot 0.
        m.damageAmounts[m.hitSlot + 1] = amount;
        m.state = 5;
    }

    private void finish() {
        this.state = 0;
        this.step = 0;
        // Clears this hero's state and gives the turn back to the battle loop.
        this.world.turnOver = true;
    }

    public final void attack(int monster) {
        this.target = monster;
        this.step = 0;
        this.state = 1;
        // turnState 6 is a melee turn, so takeBlows still lets this hero dodge.
        this.world.turnState = 6;
    }

    // a skill on the chosen monsters, or a heal on the heroes
    public final void cast(int skillId, int[] chosen) {
        this.skill = skillId;
        this.targets = chosen;
        this.step = 0;
        this.state = 2;
        // turnState 3 marks a skill turn; takeBlows skips the dodge roll while it is set.
        this.world.turnState = 3;
    }

    public final void useItem(int itemId) {
        // HP and MP are captured before the item so only real changes are shown: HP in slot 0 as
        // type 6, MP in slot 1 as type 9.
        int hpBefore = Formulas.hp[this.heroId];
        int mpBefore = Formulas.mp[this.heroId];
        ItemBag.applyEffect(this.heroId, itemId);
        if (Formulas.hp[this.heroId] != hpBefore) {
            show(0, 6, Formulas.hp[this.heroId] - hpBefore);
        }
        if (Formulas.mp[this.heroId] != mpBefore) {
            show(1, 9, Formulas.mp[this.heroId] - mpBefore);
        }
        this.sprite.setAnimation(3);
        // State 5 waits for the numbers to finish floating, then ends the turn.
        this.state = 5;
    }

    // the turn starts with a status: its label, then the turn is lost (101), poison hurts (102) or it attacks anyone (103)
    public final void startStatus() {
        show(0, 5, this.statusFrame + 6);
        if (this.status == 102) {
            // Poison costs a tenth of max HP, e.g. 250 max loses 25, floored at 0; reaching 0
            // kills the hero.
            int loss = Formulas.maxHealth(this.heroId) / 10;
            Formulas.hp[this.heroId] = Math.max(Formulas.hp[this.heroId] - loss, 0);
            show(1, 8, loss);
            if (Formulas.hp[this.heroId] == 0) {
                this.dead = true;
                this.sprite.setAnimation(4);
            }
        }
        // The count drops before state 7 reads it, so a status on its last turn still acts once
        // before it is cleared.
        if (--this.statusTurns <= 0) {
            this.statusTurns = 0;
        }
        this.state = 7;
    }

    // one frame of the hero's part
    public final void update() {
        // Blows are applied before the state switch, so damage written in the previous frame shows
        // on this one.
        takeBlows();
        switch (this.state) {
        case 0:
        case 3:
            this.sprite.setPosition(this.homeX, this.homeY);
            if (this.dead) {
                this.sprite.setAnimation(4);
            } else if (this.sprite.animation != 0 && this.sprite.finished) {
                this.sprite.setAnimation(0);
            }
            break;
        case 1:
            updateAttack(this.world.enemies[this.target], false);
            break;
        case 2:
            updateSkill();
            break;
        case 4:
            // First frame of a counter: aim at the acting monster and note whether this is a first
            // strike.
            if (this.step == 0) {
                this.target = this.world.actingMonster;
                this.preempt = this.world.turnState == 5;
                this.step = 1;
                this.sprite.setAnimation(2);
            }
            updateAttack(this.world.enemies[this.target], true);
            break;
        case 5:
            if (shown()) {
                this.sprite.setAnimation(0);
                finish();
            }
            break;
        case 6:
            updateHeroAttack();
            break;
        case 7:
            if (shown()) {
                // The code is saved before the status may be cleared, so the final turn of
                // confusion or lost turns still applies.
                int code = this.status;
                if (this.statusTurns == 0) {
                    this.status = 0;
                }
                this.state = 0;
                if (this.dead || code == 101) {
                    finish();
                } else if (code == 103) {
                    confusedAttack();
                } else {
                    // No blocking status: the player chooses this hero's action.
                    this.world.openCommands();
                }
            }
            break;
        case 18:
            // Immunity is checked first; otherwise hit tells whether the monster's status landed,
            // else a miss is shown. State 18 returns to 0 without finish(), leaving the turn to
            // the monster.
            if (Formulas.immune[this.heroId]) {
                show(0, 7, 0);
            } else if (this.hit) {
                this.status = this.newStatus;
                this.statusFrame = this.newStatusLabel;
                show(0, 5, this.newStatusLabel + 6);
            } else {
                show(0, 2, 0);
            }
            this.hit = false;
            this.state = 0;
            break;
        }
        this.sprite.update();
    }

    // the blows a monster has dealt: dodged (only melee) or taken
    private void takeBlows() {
        for (int i = 0; i < this.damages.length; i++) {
            if (this.damages[i] == 0) {
                continue;
            }
            // On skill turns (turnState 3) every blow lands; otherwise getDodge is the percent
            // chance to show a miss instead.
            if (this.world.turnState != 3 && Geometry.randomInt(0, 100) < Formulas.getDodge(this.heroId)) {
                show(i, 2, 0);
            } else {
                Formulas.hp[this.heroId] = Math.max(Formulas.hp[this.heroId] - this.damages[i], 0);
                show(i, 1, this.damages[i]);
                this.dead = Formulas.hp[this.heroId] == 0;
                this.sprite.setAnimation(this.dead ? 4 : 1);
            }
            // Zeroing the slot applies each blow exactly once.
            this.damages[i] = 0;
        }
    }

    // a normal attack (walks up to the monster) or a counter-attack (the monster stands by): the monster may counter
    private void updateAttack(Monster m, boolean counter) {
        switch (this.step) {
        case 0:
            // Stands just right of the monster: monster x plus half of each sprite's width.
            this.sprite.setPosition(m.sprite.x + (m.sprite.width() >> 1) + (this.sprite.width() >> 1), m.sprite.y);
            this.sprite.setAnimation(2);
            this.step = 1;
            break;
        case 1:
            if (this.sprite.frame == 3) {
                strike(m, damage(100));
            }
            // The attack ends at the second-to-last frame, sending the hero home before the last
            // one.
            if (this.sprite.frame == this.sprite.frameCount() - 2) {
                this.sprite.setPosition(this.homeX, this.homeY);
                this.sprite.setAnimation(0);
                this.step = 2;
            }
            break;
        case 2:
            // Waits until the monster has shown the blow and is idle again.
            if (!settled(m)) {
                break;
            }
            // Resets the monster's display slot so the next strike writes slot 0 again.
            m.hitSlot = -1;
            m.hasEffect = false;
            if (m.dying) {
                m.state = 4;
                // A dying monster is told to play its death; step 3 ends the turn once it is dead.
                this.step = 3;
            } else if (counter) {
                // after striking first the monster goes on with its attack; after a counter its turn is over
                m.state = this.preempt ? 1 : 0;
                this.state = 0;
                this.step = 0;
                if (!this.preempt) {
                    this.world.turnOver = true;
                }
            } else if (m.rollCounter()) {
                m.state = 3;
                this.defaultState = 0;
                this.state = 0;
                this.step = 0;
            } else {
                m.state = 0;
                finish();
            }
            break;
        case 3:
            if (m.dead) {
                finish();
            }
            break;
        }
    }

    private void updateSkill() {
        int level = SkillHelper.skillLevel(this.heroId, this.skill);
        boolean heal = SkillHelper.typeOf(this.skill) == 4;
        Sprite effect = this.world.skillEffect;
        switch (this.step) {
        case 0:
            // MP is paid once, on the first frame of the cast.
            Formulas.mp[this.heroId] -= SkillHelper.manaCost(this.skill, this.heroId, level);
            this.sprite.setAnimation(3);
            this.step = 1;
            break;
        case 1:
            // Near the end of the cast animation the skill effect starts in world.skillEffect.
            if (this.sprite.frame == this.sprite.frameCount() - 2) {
                this.sprite.setAnimation(0);
                this.world.setSkillAnim(SkillHelper.animationOf(this.skill));
                this.step = 2;
            }
            break;
        case 2:
            // Damage or healing lands when the effect reaches the frame named in column 2 of its
            // linkTable row; dead monsters are skipped.
            if (effect.frame == DataTables.linkTable[SkillHelper.animationOf(this.skill)][2]) {
                for (int i = 0; i < this.targets.length; i++) {
                    if (heal) {
                        Hero h = this.world.heroes[this.targets[i]];
                        int before = Formulas.hp[h.heroId];
                        Formulas.restoreHealth(h.heroId, SkillHelper.power(this.skill, level));
                        h.show(0, 6, Formulas.hp[h.heroId] - before);
                    } else if (!this.world.enemies[this.targets[i]].dead) {
                        strike(this.world.enemies[this.targets[i]], damage(SkillHelper.power(this.skill, level)));
                    }
                }
            }
            if (effect.frame == effect.frameCount() - 2) {
                this.step = 3;
            }
            break;
        case 3:
            // Returns until every healed hero has shown its number, or every living target monster
            // has settled.
            for (int i = 0; i < this.targets.length; i++) {
                if (heal ? !this.world.heroes[this.targets[i]].shown() : !this.world.enemies[this.targets[i]].dead
                        && !settled(this.world.enemies[this.targets[i]])) {
                    return;
                }
            }
            for (int i = 0; !heal && i < this.targets.length; i++) {
                Monster m = this.world.enemies[this.targets[i]];
                if (m.dead) {
                    continue;
                }
                m.hitSlot = -1;
                m.hasEffect = false;
                if (m.dying) {
                    m.state = 4;
                } else if (SkillHelper.typeOf(this.skill) == 1) {
                    // SkillHelper.chance is a percent; e.g. 30 succeeds on rolls 0..29. The status
                    // is only applied to monsters that are not special, and each monster still
                    // enters state 12.
                    m.hasShield = Geometry.randomInt(0, 100) < SkillHelper.chance(this.skill, level);
                    if (m.hasShield && !m.special) {
                        m.status = SkillHelper.statusOf(this.skill);
                        m.statusTurns = SkillHelper.turns(this.skill);
                        m.statusLabel = SkillHelper.labelOf(this.skill);
                    }
                    m.state = 12;
                } else {
                    m.state = 0;
                }
            }
            this.step = 4;
            break;
        case 4:
            for (int i = 0; !heal && i < this.targets.length; i++) {
                Monster m = this.world.enemies[this.targets[i]];
                // Ends the turn only when each dying target is dead and each other target is back
                // at state 0 or dead.
                if (m.dying ? !m.dead : m.state != 0 && !m.dead) {
                    return;
                }
            }
            finish();
            break;
        }
    }

    // confused: attacks a random monster or another hero
    private void confusedAttack() {
        // Candidates share one array: living monsters as index + 100, other living heroes as their
        // own index, so monster 2 is 102.
        int count = 0;
        int[] choices = new int[this.world.enemies.length + this.world.heroes.length];
        for (int i = 0; i < this.world.enemies.length; i++) {
            if (!this.world.enemies[i].dead) {
                choices[count++] = i + 100;
            }
        }
        for (int i = 0; i < this.world.heroes.length; i++) {
            if (!this.world.heroes[i].dead && this.world.heroes[i] != this) {
                choices[count++] = i;
            }
        }
        int choice = choices[Geometry.randomInt(0, count)];
        if (choice >= 100) {
            attack(choice - 100);
        } else {
            this.target = choice;
            this.step = 0;
            this.state = 6;
        }
    }

    private void updateHeroAttack() {
        Hero other = this.world.heroes[this.target];
        if (this.step == 0) {
            // Stands just left of the other hero, mirroring the melee position.
            this.sprite.setPosition(other.sprite.x - (other.sprite.width() >> 1) - (this.sprite.width() >> 1), other.sprite.y);
            this.sprite.setAnimation(2);
            this.step = 1;
        } else if (this.step == 1) {
            if (this.sprite.frame == 3) {
                // Damage is attack minus the victim's defense, at least 1: 40 against 25 deals 15,
                // and 20 against 30 deals 1. State 3 keeps the victim at home while takeBlows
                // applies it.
                other.damages[0] = Math.max(Formulas.getAttack(this.heroId) - Formulas.getDefense(other.heroId), 1);
                other.state = 3;
            }
            if (this.sprite.frame == this.sprite.frameCount() - 2) {
                this.sprite.setPosition(this.homeX, this.homeY);
                this.sprite.setAnimation(0);
                this.step = 2;
            }
        } else if (other.shown()) {
            finish();
        }
    }

    // the targets of the skill whose effect plays now (heroes for a heal, else monsters), or null
    public final int[] effectTargets() {
        // Non-null only during the effect step of a skill.
        return this.state == 2 && this.step == 2 ? this.targets : null;
    }

    public final boolean healing() {
        return SkillHelper.typeOf(this.skill) == 4;
    }

    public final void draw(Graphics g) {
        this.sprite.draw(g);
    }

    // the floating numbers and labels over the hero
    public final void drawHits(Graphics g) {
        for (int i = 0; i < this.hitTypes.length; i++) {
            if (this.hitTypes[i] == 0) {
                continue;
            }
            // Each slot sits 6 px further left and 12 px lower than the previous one, and rises 2
            // px per frame.
            int x = this.sprite.x - 10 - i * 6;
            int y = this.homeY - this.sprite.height() - 14 - this.timers[i] * 2 + i * 12;
            int type = this.hitTypes[i];
            if (type == 1 || type == 6 || type == 8 || type == 9) {
                // attackImage holds five digit rows of 11 glyphs: damage in row 2, HP restored in
                // row 3, poison in row 1, MP restored in row 4.
                int row = type == 1 ? 2 : type == 6 ? 3 : type == 8 ? 1 : 4;
                int h = this.world.attackImage.getHeight() / 5;
                Geometry.drawNumber(this.world.attackImage, g, this.amounts[i], x, y, this.world.attackImage.getWidth() / 11, h, false, false, row * h);
            } else {
                // missImage frames are 31x13: a miss uses frame 3, immune frame 5, and a label
                // uses its stored amount.
                int frame = type == 2 ? 3 : type == 7 ? 5 : this.amounts[i];
                g.setClip(x, y, 31, 13);
                g.drawImage(this.world.missImage, x, y - frame * 13, 20);
                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            }
            // A slot is cleared after its thirteenth draw, which is what shown() waits for.
            if (++this.timers[i] > 12) {
                this.hitTypes[i] = 0;
            }
        }
    }

    /**
     * Drops the sprite image and world references so they can be collected after the battle.
     */
    public final void release() {
        if (this.sprite != null) {
            this.sprite.image = null;
            this.sprite = null;
        }
        this.world = null;
    }
}
