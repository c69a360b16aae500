/*
 * Abstract battle enemy: each frame, draw() calls updateAction() to advance a state machine (state
 * and subState), then advances and paints the sprite and runs the display-side half of that
 * machine. Stats come from the row of the shared stat table whose first column equals kind.
 * Attacks write damage into heroes' damages arrays and set their states. Hits this monster takes
 * are queued in the hitTypes and damageAmounts slots, which drawHitEffects animates through
 * animateHit and clears to 0; many states wait for a slot to return to 0 before setting
 * world.turnOver. Turn flow runs through shared GameCanvas flags such as turnState, inputLocked,
 * sparkPlaying, shakePending, deathPlaying and actionPending.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Monster {

    /**
     * Ten columns per row, parsed by loadStatTable: column 0 is the kind to match, columns 1 to 8
     * go to setStats in parameter order, and column 9 set to 1 marks the monster as special.
     */
    public int[][] statTable;
    public GameCanvas world;
    public int kind;
    public Sprite sprite;
    /**
     * Home position; state 0 snaps the sprite back here each update, which undoes the move made by
     * alignToSprite.
     */
    public int posX, posY;

    /**
     * Lowered by hits and status damage and raised by ally heals, which clamp it at maxHealth; it
     * can drop below zero on hits, and dying is then set.
     */
    public int health;
    public int maxHealth;
    public int attack;
    public int defense;
    public int speed;
    public int skillId;
    /**
     * Percent chance used by rollDodge and rollEvade, applied only while canDodge is true;
     * loadStats does not set it.
     */
    public int dodgeChance;
    /**
     * Percent chance checked by rollCounter, which decides whether a melee combo or a skill chain
     * gets another hit.
     */
    public int counterChance;
    /**
     * Upper bound on swings in one melee combo: the combo goes on only while subState is below
     * hitCount - 1.
     */
    public int hitCount;
    public boolean canDodge;
    public boolean canCounter;
    public String name;
    public int experience;
    public int soul;
    public int silver;
    /**
     * Main state-machine value read by both updateAction and draw; -1 matches no case, so nothing
     * runs until another object sets a new state.
     */
    public int state;
    /**
     * Row of the attackImage digit strip used for damage numbers: 0 for normal hits, 1 for status
     * damage, 3 for heals.
     */
    public int row;

    /**
     * The next four arrays, with bounceUp and bounceStep, hold per-slot animation state for
     * animateHit, one entry for each of the five hit slots.
     */
    public int[] offsetY;
    public int[] offsetX;
    public int[] anchorX;
    public int[] anchorY;
    /**
     * Index of the current swing in the melee combo; it picks the hero's damages slot and scales
     * the damage of later swings.
     */
    public int hitIndex;
    /**
     * Hits landed in the current action; draw shows the combo banner once it exceeds 1.
     */
    public int comboCount;
    /**
     * Frame counter for fixed pauses: 21 idle updates in state 2 after a skill, and 11 in state 7
     * before acting.
     */
    public int timer;
    public int subState;
    /**
     * 0 while the counterattack banner is still pending in state 3, 1 once draw has shown it.
     */
    public int bannerPhase;
    public int targetLocked;
    /**
     * While true, draw skips sprite.update so the current animation frame holds; state 3 sets it
     * until the banner finishes.
     */
    public boolean frozen;

    public int skillIndex;
    /**
     * Category returned by SkillUtil.typeOf: type 1 rolls a status effect after the damage, types
     * 1 and 2 scale damage from attack, and type 4 routes to the ally-targeted state 18.
     */
    public int skillType;
    /**
     * For types 1 and 2 this is attack times the skill percentage over 100; in state 18 it holds
     * the raw percentage, used as a flat heal amount.
     */
    public int skillDamage;
    public boolean skillHit;
    /**
     * Index of a hero for normal attacks, or of another monster in state 16 once 100 has been
     * subtracted.
     */
    public int targetIndex;
    public int[] targetIndices;
    /**
     * Set when status damage kills the monster during its own turn, so the end of the death effect
     * also ends the turn.
     */
    public boolean diedOnTurn;

    public boolean dead;
    /**
     * Last hit slot used while taking hero hits; state 5 increments it before writing, so the
     * first hit uses slot 0, and it must be reset to -1 before five further hits are taken.
     */
    public int hitSlot;
    /**
     * Per-slot display code read by drawHitEffects: 0 idle, 1 damage number, 4 critical number, 6
     * heal number, 2, 3 and 7 fixed labels, 5 the status label; a slot returns to 0 when its
     * animation ends.
     */
    public int[] hitTypes;
    /**
     * Stays null unless loadSprite receives a list, and a null list makes state 7 choose only
     * plain attacks.
     */
    public int[] skillIds;
    public boolean hasShield;
    public boolean special;
    /**
     * Values handled in state 11: 101 ends the turn without acting, 102 deals a tenth of maxHealth
     * each turn, and 103 makes the next action hit a random side.
     */
    public int status;
    /**
     * Counts down once per pass through state 11 and is clamped at 0; any nonzero value makes
     * state 7 show the status before acting.
     */
    public int statusTurns;
    public int statusLabel;
    /**
     * Keeps the status step to once per turn: state 7 sets it before routing to state 10 and
     * clears it on the pass that actually acts.
     */
    public boolean statusShown;
    public boolean confused;

    /**
     * Damage per hit slot, filled by the attacker before this monster's hit state runs; a critical
     * hit doubles the entry in place.
     */
    public int[] damageAmounts;
    /**
     * Set when health reaches 0 or below after a hit; the attacking monster in state 16 then moves
     * this one to the death state 4.
     */
    public boolean dying;
    public boolean deathStarted;
    /**
     * Walking monsters step next to their target before a melee attack, and only they can be
     * preempted or countered by the hero.
     */
    public boolean walks;
    /**
     * Forces state 7 to pick a skill instead of a plain attack whenever skillIds is not null.
     */
    public boolean alwaysCasts;
    /**
     * Extra shift added to the anchor of floating numbers in animateHit, set through setOffset.
     */
    public int hitOffsetX;
    public int hitOffsetY;
    public boolean[] bounceUp;
    public int[] bounceStep;
    /**
     * Makes drawHitEffect paint world.hitSpark for this monster.
     */
    public boolean hasEffect;

    /**
     * Arrays are sized 5, one entry per hit slot; posX and posY are assigned before setup(), so
     * setup can place a sprite there, and loadStats runs after setup, so a matching table row
     * overrides any stats that setup set.
     */
    public Monster(GameCanvas world, int kind, int posX, int posY) {
        this.offsetY = new int[5];
        this.offsetX = new int[5];
        this.bounceUp = new boolean[5];
        this.bounceStep = new int[5];
        this.anchorX = new int[5];
        this.anchorY = new int[5];

        this.hitSlot = -1;
        this.hitTypes = new int[5];
        this.damageAmounts = new int[5];
        this.world = world;
        this.kind = kind;
        this.posX = posX;
        this.posY = posY;
        this.setup();
        this.loadStats();
    }

    /**
     * Copies one stat row without touching maxHealth; loadStats sets maxHealth from health after
     * calling this.
     */
    public final void setStats(int attack, int health, int speed, int skillId,
                         int counterChance, int experience, int soul, int silver) {
        this.attack = attack;
        this.health = health;
        this.speed = speed;
        this.skillId = skillId;
        this.counterChance = counterChance;
        this.experience = experience;
        this.soul = soul;
        this.silver = silver;
    }

    /**
     * Each row needs at least ten decimal integer strings: Integer.parseInt throws
     * NumberFormatException on other text, a shorter row throws ArrayIndexOutOfBoundsException,
     * and extra columns are ignored.
     */
    public final void loadStatTable(String[][] rows) {
        this.statTable = new int[rows.length][10];

        for(int i = 0; i < this.statTable.length; ++i) {
            for(int j = 0; j < this.statTable[i].length; ++j) {
                this.statTable[i][j] = Integer.parseInt(rows[i][j]);
            }
        }
    }

    /**
     * Scans every row, so if several rows share this kind the last one wins; if none match, the
     * stats stay as setup left them. For example, a row with kind 3, attack 40 and health 200
     * gives attack 40 and health 200, and maxHealth then becomes 200.
     */
    public final void loadStats() {
        this.loadStatTable(this.world.readStatTable());

        for(int i = 0; i < this.statTable.length; ++i) {
            if (this.kind == this.statTable[i][0]) {
                this.setStats(this.statTable[i][1], this.statTable[i][2], this.statTable[i][3],
                        this.statTable[i][4], this.statTable[i][5], this.statTable[i][6],
                        this.statTable[i][7], this.statTable[i][8]);
                if (this.statTable[i][9] == 1) {
                    this.special = true;
                } else {
                    this.special = false;
                }
            }
        }

        // Runs whether or not a row matched, so the starting health always becomes the cap used by
        // heals.
        this.maxHealth = this.health;
    }

    public final void setOffset(int offsetX, int offsetY) {
        this.hitOffsetX = offsetX;
        this.hitOffsetY = offsetY;
    }

    /**
     * Builds the sprite from "/monster/<spritePath>.sprite" and the matching .png and places it at
     * the home position. The skill list is copied element by element, so later changes to the
     * caller's array do not reach skillIds, and a null list leaves skillIds as it was. The third
     * parameter is not read.
     */
    public final void loadSprite(String spritePath, String name, int unused, int[] skillList, boolean walks) {
        this.sprite = new Sprite("/monster/" + spritePath + ".sprite",
                "/monster/" + spritePath + ".png");
        this.sprite.setPosition(this.posX, this.posY);
        this.name = name;
        if (skillList != null) {
            this.skillIds = new int[skillList.length];

            for(int i = 0; i < this.skillIds.length; ++i) {
                this.skillIds[i] = skillList[i];
            }
        }

        this.walks = walks;
    }

    public abstract void setup();

    /**
     * Drops every reference this monster holds, including the sprite's image; afterwards draw,
     * updateAction and the draw helpers would dereference null fields, so it must only run once
     * the monster is no longer updated or drawn.
     */
    public final void release() {
        if (this.world != null) {
            this.world = null;
        }

        if (this.sprite != null) {
            this.sprite.image = null;
            this.sprite = null;
        }

        if (this.name != null) {
            this.name = null;
        }

        if (this.offsetY != null) {
            this.offsetY = null;
        }

        if (this.offsetX != null) {
            this.offsetX = null;
        }

        if (this.bounceUp != null) {
            this.bounceUp = null;
        }

        if (this.bounceStep != null) {
            this.bounceStep = null;
        }

        if (this.anchorX != null) {
            this.anchorX = null;
        }

        if (this.anchorY != null) {
            this.anchorY = null;
        }

        if (this.targetIndices != null) {
            this.targetIndices = null;
        }

        if (this.hitTypes != null) {
            this.hitTypes = null;
        }

        if (this.skillIds != null) {
            this.skillIds = null;
        }

        if (this.damageAmounts != null) {
            this.damageAmounts = null;
        }

        // Each stat row is cleared before the table itself is dropped.
        if (this.statTable != null) {
            for(int i = 0; i < this.statTable.length; ++i) {
                this.statTable[i] = null;
            }

            this.statTable = null;
        }

    }

    /**
     * Appends the y of each targeted hero as a string, so each collected value can later be passed
     * to drawTarget; it also advances the skill effect by one update, so calling it together with
     * addEnemyTargetYs in one frame advances the effect twice.
     */
    public final void addTargetYs(Vector vector) {
        for(int i = 0; i < this.targetIndices.length; ++i) {
            vector.addElement(String.valueOf(this.world.heroes[this.targetIndices[i]].sprite.y));
        }

        this.world.skillEffect.update();
    }

    /**
     * Same as addTargetYs but for targeted monsters; the values pair with drawEnemyTarget.
     */
    public final void addEnemyTargetYs(Vector vector) {
        for(int i = 0; i < this.targetIndices.length; ++i) {
            vector.addElement(String.valueOf(this.world.enemies[this.targetIndices[i]].sprite.y));
        }

        this.world.skillEffect.update();
    }

    /**
     * Draws the skill effect over every targeted hero whose sprite y equals y, so two targets on
     * one row both get it. Column 1 of the skill's linkTable row chooses the anchor: -1 puts the
     * effect at the hero's y, any other value raises it by half the sprite height. Hit frames are
     * read from column 2 on, so column 1 only picks the anchor.
     */
    public final void drawTarget(int y, Graphics g) {
        for(int i = 0; i < this.targetIndices.length; ++i) {
            if (y == this.world.heroes[this.targetIndices[i]].sprite.y) {
                if (DataTables.linkTable[this.world.skillTable.getAnim(this.skillIds[this.skillIndex])][1] == -1) {
                    this.world.skillEffect.setPosition(this.world.heroes[this.targetIndices[i]].sprite.x, this.world.heroes[this.targetIndices[i]].sprite.y);
                } else {
                    this.world.skillEffect.setPosition(this.world.heroes[this.targetIndices[i]].sprite.x, this.world.heroes[this.targetIndices[i]].sprite.y - (this.world.heroes[this.targetIndices[i]].sprite.height() >> 1));
                }

                this.world.skillEffect.draw(g);
            }
        }

    }

    /**
     * Draws the effect on matching targeted monsters, always raised by half the sprite height.
     */
    public final void drawEnemyTarget(int y, Graphics g) {
        for(int i = 0; i < this.targetIndices.length; ++i) {
            if (y == this.world.enemies[this.targetIndices[i]].sprite.y) {
                this.world.skillEffect.setPosition(this.world.enemies[this.targetIndices[i]].sprite.x, this.world.enemies[this.targetIndices[i]].sprite.y - (this.world.enemies[this.targetIndices[i]].sprite.height() >> 1));
                this.world.skillEffect.draw(g);
            }
        }

    }

    /**
     * Chooses hero targets among living heroes by index. One living hero is always the single
     * target. With two, a count of 1 picks one at random and any other count takes both. With
     * three, a count of 1 picks one, a count of 2 takes one of the pairs (0,1), (0,2) or (1,2) in
     * index order, and a larger count takes all three. It expects one to three living heroes;
     * other counts leave targets null.
     */
    public final void pickTargets(int targetCount) {
        int[] targets = null;
        Vector candidates = new Vector();

        for(int i = 0; i < this.world.heroes.length; ++i) {
            if (!this.world.heroes[i].dead) {
                candidates.addElement(String.valueOf(i));
            }
        }

        if (candidates.size() == 1) {
            targets = new int[1];
            targets[0] = Integer.parseInt(candidates.elementAt(Geometry.randomInt(0, candidates.size())).toString());
        } else if (candidates.size() == 2) {
            if (targetCount == 1) {
                targets = new int[1];
                targets[0] = Integer.parseInt(candidates.elementAt(Geometry.randomInt(0, candidates.size())).toString());
            } else {
                targets = new int[2];
                targets[0] = Integer.parseInt(candidates.elementAt(0).toString());
                targets[1] = Integer.parseInt(candidates.elementAt(1).toString());
            }
        } else if (candidates.size() == 3) {
            if (targetCount == 1) {
                targets = new int[1];
                targets[0] = Integer.parseInt(candidates.elementAt(Geometry.randomInt(0, candidates.size())).toString());
            } else if (targetCount == 2) {
                targets = new int[2];
                int pick = Geometry.randomInt(0, 3);
                switch(pick) {
                    case 0:
                        targets[0] = Integer.parseInt(candidates.elementAt(0).toString());
                        targets[1] = Integer.parseInt(candidates.elementAt(1).toString());
                        break;
                    case 1:
                        targets[0] = Integer.parseInt(candidates.elementAt(0).toString());
                        targets[1] = Integer.parseInt(candidates.elementAt(2).toString());
                        break;
                    case 2:
                        targets[0] = Integer.parseInt(candidates.elementAt(1).toString());
                        targets[1] = Integer.parseInt(candidates.elementAt(2).toString());
                }
            } else {
                targets = new int[3];
                targets[0] = Integer.parseInt(candidates.elementAt(0).toString());
                targets[1] = Integer.parseInt(candidates.elementAt(1).toString());
                targets[2] = Integer.parseInt(candidates.elementAt(2).toString());
            }
        }

        // Replaces any previous selection; the copied array is what addTargetYs, drawTarget and
        // state 2 iterate over.
        this.targetIndices = null;
        this.targetIndices = new int[targets.length];

        for(int i = 0; i < this.targetIndices.length; ++i) {
            this.targetIndices[i] = targets[i];
        }

    }

    /**
     * Chooses living monsters, this one included. If the count covers them all, every living
     * monster is taken in index order; otherwise picks are drawn without replacement, since each
     * chosen index is removed from the candidates. For example, with four alive and a count of 2,
     * two distinct monsters are chosen. With none alive the result is an empty array.
     */
    public final void pickEnemyTargets(int targetCount) {
        int[] targets = null;
        Vector candidates = new Vector();

        for(int i = 0; i < this.world.enemies.length; ++i) {
            if (!this.world.enemies[i].dead) {
                candidates.addElement(String.valueOf(i));
            }
        }

        if (targetCount >= candidates.size()) {
            targets = new int[candidates.size()];

            for(int i = 0; i < targets.length; ++i) {
                targets[i] = Integer.parseInt(candidates.elementAt(i).toString());
            }
        } else {
            targets = new int[targetCount];

            for(int i = 0; i < targets.length; ++i) {
                int pick = Geometry.randomInt(0, candidates.size());
                targets[i] = Integer.parseInt(candidates.elementAt(pick).toString());
                candidates.removeElementAt(pick);
            }
        }

        this.targetIndices = null;
        this.targetIndices = new int[targets.length];

        for(int i = 0; i < this.targetIndices.length; ++i) {
            this.targetIndices[i] = targets[i];
        }

    }

    // Values of 100 and above refer to monsters (index + 100), lower ones to units.
    public final int pickRandomTarget() {
        // Collects every living hero and every living monster except world.actingMonster into one
        // list and returns one entry of it at random; state 7 uses the 100 offset to tell the two
        // sides apart.
        Vector options = new Vector();

        for(int i = 0; i < this.world.heroes.length; ++i) {
            if (!this.world.heroes[i].dead) {
                options.addElement(String.valueOf(i));
            }
        }

        for(int i = 0; i < this.world.enemies.length; ++i) {
            if (!this.world.enemies[i].dead && i != this.world.actingMonster) {
                options.addElement(String.valueOf(i + 100));
            }
        }

        return Integer.parseInt(options.elementAt(Geometry.randomInt(0, options.size())).toString());
    }

    // Advances this monster's battle state machine by one step.
    public final void updateAction() {
        // A dead monster does nothing here, and draw also stops calling this once dead is set.
        if (!this.dead) {
            switch(this.state) {
                case 0:
                    // Idle: holds the home position and the idle animation.
                    this.sprite.setPosition(this.posX, this.posY);
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }
                    break;
                // Melee combo on heroes[targetIndex]; subState 0 to 4 is the swing number and 5
                // ends the combo.
                case 1:
                    if (this.sprite.animation != 0) {
                        // Frame 3 is the impact frame. With base = attack minus hero defense,
                        // damage is base plus base>>2 per earlier swing: attack 30 and defense 10
                        // give 20 on swing 0 and 20 + 5 * 2 = 30 on swing 2. A result of 0 or less
                        // becomes a random small value, so a hit always shows some damage.
                        if (this.sprite.frame == 3) {
                            ++this.comboCount;
                            this.world.heroes[this.targetIndex].state = 3;
                            this.world.heroes[this.targetIndex].damages[this.hitIndex] = this.attack - Formulas.getDefense(this.world.heroes[this.targetIndex].heroId) + (this.attack - Formulas.getDefense(this.world.heroes[this.targetIndex].heroId) >> 2) * this.hitIndex;
                            if (this.world.heroes[this.targetIndex].damages[this.hitIndex] <= 0) {
                                this.world.heroes[this.targetIndex].damages[this.hitIndex] = Geometry.randomInt(1, 12);
                            }
                        }

                        // On the second-to-last frame the combo goes on only if the counter roll
                        // succeeds, the hero is alive and swings remain: with hitCount 3,
                        // subStates 0, 1 and 2 swing and then subState 5 ends it.
                        if (this.sprite.frame == this.sprite.frameCount() - 2) {
                            if (this.rollCounter() && !this.world.heroes[this.targetIndex].dead && this.subState < this.hitCount - 1) {
                                ++this.subState;
                                ++this.hitIndex;
                            } else {
                                this.subState = 5;
                            }
                        }
                    }

                    // The first swing plays animation 2, sets turnState 6 and frees input once,
                    // when the animation is first set.
                    if (this.subState == 0) {
                        if (this.walks) {
                            if (this.sprite.animation != 2) {
                                this.world.turnState = 6;
                                this.sprite.setAnimation(2);
                                this.world.inputLocked = false;
                                return;
                            }
                            break;
                        }

                        if (this.sprite.animation != 2) {
                            this.world.turnState = 6;
                            this.sprite.setAnimation(2);
                            this.world.inputLocked = false;
                            return;
                        }
                        break;
                    }

                    // Swings 1 to 4 each use their own animation, 4 to 7, so each added hit looks
                    // different.
                    if (this.subState == 1) {
                        if (this.sprite.animation != 4) {
                            this.sprite.setAnimation(4);
                            return;
                        }
                    } else if (this.subState == 2) {
                        if (this.sprite.animation != 5) {
                            this.sprite.setAnimation(5);
                            return;
                        }
                    } else if (this.subState == 3) {
                        if (this.sprite.animation != 6) {
                            this.sprite.setAnimation(6);
                            return;
                        }
                    } else if (this.subState == 4) {
                        if (this.sprite.animation != 7) {
                            this.sprite.setAnimation(7);
                            return;
                        }
                    } else if (this.subState == 5) {
                        // Hands over to state 8, which waits until the hero's last damage number
                        // has finished.
                        this.subState = 0;
                        this.state = 8;
                        return;
                    }
                    break;
                // Hero-targeted skill. subState 0 sets it up, 1 plays the cast animation, 2 and up
                // are effect phases, -1 pauses after the effect, and -2 waits for status results.
                case 2:
                    if (this.subState == -1) {
                        // Post-increment: timer values 0 to 20 idle for 21 updates, and the 22nd
                        // update runs the wrap-up.
                        if (this.timer++ <= 20) {
                            break;
                        }

                        this.comboCount = 0;
                        this.timer = 0;

                        for(int i = 0; i < this.targetIndices.length; ++i) {
                            this.world.heroes[this.targetIndices[i]].lockedTarget = -1;
                        }

                        // Type 1 skills put each living target into state 18 and, unless the hero
                        // is immune, roll 1 to 100 against the skill's chance; a success copies
                        // status, turns and label onto the hero. skillHit is overwritten per
                        // target and ends up holding the last roll.
                        if (this.skillType == 1) {
                            for(int i = 0; i < this.targetIndices.length; ++i) {
                                if (!this.world.heroes[this.targetIndices[i]].dead) {
                                    this.world.heroes[this.targetIndices[i]].state = 18;
                                    if (!Formulas.immune[this.world.heroes[this.targetIndices[i]].heroId]) {
                                        int skillChance = Geometry.randomInt(1, 100);
                                        if (skillChance <= this.world.skillTable.getChance(this.skillIds[this.skillIndex])) {
                                            this.skillHit = true;
                                        } else {
                                            this.skillHit = false;
                                        }

                                        if (this.skillHit) {
                                            this.world.heroes[this.targetIndices[i]].hit = true;
                                            this.world.heroes[this.targetIndices[i]].newStatus = this.world.skillTable.statusOf(this.skillIds[this.skillIndex]);
                                            this.world.heroes[this.targetIndices[i]].statusTurns = this.world.skillTable.turnsOf(this.skillIds[this.skillIndex]);
                                            this.world.heroes[this.targetIndices[i]].newStatusLabel = this.world.skillTable.labelOf(this.skillIds[this.skillIndex]);
                                        } else {
                                            this.world.heroes[this.targetIndices[i]].hit = false;
                                        }
                                    }
                                }
                            }

                            this.subState = -2;
                            return;
                        }

                        // Skills of other types end the turn straight after the pause.
                        this.state = 0;
                        this.world.turnOver = true;
                        this.subState = 0;
                        return;
                    }

                    // Waits until every target's first hit slot is idle before releasing the
                    // heroes and ending the turn.
                    if (this.subState == -2) {
                        boolean allIdle = true;

                        for(int i = 0; i < this.targetIndices.length; ++i) {
                            if (this.world.heroes[this.targetIndices[i]].hitTypes[0] != 0) {
                                allIdle = false;
                            }
                        }

                        if (allIdle) {
                            for(int i = 0; i < this.targetIndices.length; ++i) {
                                this.world.heroes[this.targetIndices[i]].lockedTarget = -1;
                            }

                            this.state = 0;
                            this.world.turnOver = true;
                            this.subState = 0;
                            return;
                        }
                    } else {
                        // Setup runs once: it picks targets by the skill's target count, selects
                        // the effect and damage base, and raises actionPending while the cast
                        // animation runs. For example, attack 40 with a 150 percent skill gives
                        // skillDamage 60; other types keep the previous skillDamage.
                        if (this.subState == 0) {
                            this.subState = 1;
                            this.pickTargets(SkillUtil.targetCount(this.skillIds[this.skillIndex]));
                            this.world.setSkillAnim(this.world.skillTable.getAnim(this.skillIds[this.skillIndex]));
                            this.skillType = SkillUtil.typeOf(this.skillIds[this.skillIndex]);
                            if (this.skillType == 1) {
                                this.skillDamage = this.attack * this.world.skillTable.getDamagePercent(this.skillIds[this.skillIndex]) / 100;
                            } else if (this.skillType == 2) {
                                this.skillDamage = this.attack * this.world.skillTable.getDamagePercent(this.skillIds[this.skillIndex]) / 100;
                            }

                            this.world.turnState = 3;
                            this.world.playEffect(SkillUtil.animationOf(this.skillIds[this.skillIndex]));
                            if (this.sprite.animation != 2) {
                                if (!this.world.actionPending) {
                                    this.world.actionPending = true;
                                }

                                this.sprite.setAnimation(2);
                                return;
                            }
                            break;
                        }

                        // At the cast animation's second-to-last frame the effect phases start at
                        // subState 2 and the monster returns to idle.
                        if (this.subState == 1) {
                            if (this.sprite.frame == this.sprite.frameCount() - 2) {
                                if (this.world.actionPending) {
                                    this.world.actionPending = false;
                                }

                                this.subState = 2;
                                if (this.sprite.animation != 0) {
                                    this.sprite.setAnimation(0);
                                    return;
                                }
                            }
                            break;
                        }

                        // Column subState of the linkTable row is the effect frame on which this
                        // phase hits, and the damage goes into the hero slot subState - 2. With d
                        // = skillDamage minus defense, damage is d plus d>>1 per earlier hit:
                        // skillDamage 60 and defense 20 give 40, then 40 + 20 = 60 on the second
                        // hit.
                        if (this.world.skillEffect.frame == DataTables.linkTable[this.world.skillTable.getAnim(this.skillIds[this.skillIndex])][this.subState]) {
                            ++this.comboCount;

                            for(int i = 0; i < this.targetIndices.length; ++i) {
                                if (!this.world.heroes[this.targetIndices[i]].dead) {
                                    int damage = this.skillDamage - Formulas.getDefense(this.world.heroes[this.targetIndices[i]].heroId);
                                    this.world.heroes[this.targetIndices[i]].damages[this.subState - 2] = damage + (damage >> 1) * (this.comboCount - 1);
                                    if (this.world.heroes[this.targetIndices[i]].damages[this.subState - 2] <= 0) {
                                        this.world.heroes[this.targetIndices[i]].damages[this.subState - 2] = Geometry.randomInt(1, 12);
                                    }

                                    this.world.heroes[this.targetIndices[i]].state = 3;
                                }
                            }
                        }

                        // At the effect's second-to-last frame the chain stops if all targets are
                        // dead, if the effect is on its last animation, or if the counter roll
                        // fails; otherwise it moves to the next effect animation and the next hit
                        // slot and link column.
                        if (this.world.skillEffect.frame == this.world.skillEffect.frameCount() - 2) {
                            boolean allDead = true;

                            for(int i = 0; i < this.targetIndices.length; ++i) {
                                if (!this.world.heroes[this.targetIndices[i]].dead) {
                                    allDead = false;
                                }
                            }

                            if (allDead) {
                                this.subState = -1;
                            } else if (this.world.skillEffect.animation == this.world.skillEffect.count - 1) {
                                this.subState = -1;
                            } else if (this.rollCounter()) {
                                this.world.skillEffect.setAnimation(this.world.skillEffect.animation + 1);
                                ++this.subState;
                            } else {
                                this.subState = -1;
                            }

                            return;
                        }
                    }
                    break;
                // Counterattack on world.currentHero. The sprite stays frozen until draw has shown
                // the counter banner, then one hit of attack minus defense lands on frame 3; a
                // result of 0 or less becomes a small random value.
                case 3:
                    if (this.walks) {
                        if (this.sprite.animation != 2) {
                            this.sprite.setAnimation(2);
                            this.world.inputLocked = false;
                        }
                    } else if (this.sprite.animation != 2) {
                        this.sprite.setAnimation(2);
                        this.world.inputLocked = false;
                    }

                    if (this.bannerPhase == 0) {
                        this.frozen = true;
                    }

                    if (this.sprite.frame == 3) {
                        this.world.heroes[this.world.currentHero].state = 3;
                        this.world.heroes[this.world.currentHero].damages[0] = this.attack - Formulas.getDefense(this.world.heroes[this.world.currentHero].heroId);
                        if (this.world.heroes[this.world.currentHero].damages[0] <= 0) {
                            this.world.heroes[this.world.currentHero].damages[0] = Geometry.randomInt(1, 12);
                        }
                    }

                    // The counter ends at the second-to-last frame; state 9 waits for the hero's
                    // damage number to clear.
                    if (this.sprite.frame == this.sprite.frameCount() - 2) {
                        this.state = 9;
                        this.bannerPhase = 0;
                    }
                    break;
                // Takes one hero hit. The animation != 1 guard means the block runs once, because
                // it switches to animation 1; the outcomes are checked in order: miss, special
                // resist, critical, normal. A miss or resist changes no health and goes straight
                // to state -1. For example, a critical on 25 damage stores and subtracts 50.
                case 5:
                    if (this.sprite.animation != 1) {
                        ++this.hitSlot;
                        if (this.world.heroes[this.world.currentHero].misses()) {
                            this.hitTypes[this.hitSlot] = 2;
                        } else if (SkillUtil.isSpecial(this.skillId)) {
                            this.hitTypes[this.hitSlot] = 3;
                        } else if (this.world.heroes[this.world.currentHero].isCritical()) {
                            this.world.sparkPlaying = true;
                            this.hasEffect = true;
                            this.hitTypes[this.hitSlot] = 4;
                            this.damageAmounts[this.hitSlot] *= 2;
                        } else {
                            this.world.sparkPlaying = true;
                            this.hasEffect = true;
                            this.row = 0;
                            this.hitTypes[this.hitSlot] = 1;
                        }

                        if (this.hitTypes[this.hitSlot] != 2 && this.hitTypes[this.hitSlot] != 3) {
                            this.health -= this.damageAmounts[this.hitSlot];
                            // Health may go below zero here; dying only marks the monster, and the
                            // death state is entered by other code.
                            if (this.health <= 0) {
                                this.dying = true;
                            }

                            if (!this.world.shakePending) {
                                this.world.shakePending = true;
                            }

                            this.sprite.setAnimation(1);
                            return;
                        }

                        this.state = -1;
                        return;
                    }
                    break;
                // Start of a plain attack: walkers step beside the target, and only walkers can be
                // preempted by the hero's roll, which hands control to the hero (hero state 4,
                // this state -1).
                case 6:
                    this.targetLocked = 1;
                    if (this.walks) {
                        this.alignToSprite(this.world.heroes[this.targetIndex].sprite);
                    }

                    if (this.world.heroes[this.targetIndex].rollPreempt() && this.walks) {
                        this.world.turnState = 5;
                        this.world.heroes[this.targetIndex].state = 4;
                        this.state = -1;
                        return;
                    }

                    this.state = 1;
                    return;
                // Start of this monster's turn: it waits 11 updates, shows any pending status
                // first, then chooses a confused attack, a plain attack or a skill.
                case 7:
                    this.world.turnState = 10;
                    if (this.timer++ > 10) {
                        this.timer = 0;
                        if (this.statusTurns != 0 && !this.statusShown) {
                            this.state = 10;
                            if (this.status != 102) {
                                this.world.sparkPlaying = true;
                                this.hasEffect = true;
                            }

                            this.statusShown = true;
                            return;
                        }

                        this.statusShown = false;
                        // A confused target of 100 or more is another monster, so state 16 runs
                        // with the offset removed; below 100 it is a hero and state 6 runs.
                        if (this.confused) {
                            this.confused = false;
                            this.targetIndex = this.pickRandomTarget();
                            if (this.targetIndex < 100) {
                                this.world.currentHero = this.targetIndex;
                                this.state = 6;
                            } else {
                                this.targetIndex -= 100;
                                this.state = 16;
                            }

                            return;
                        }

                        if (this.skillIds == null) {
                            this.targetIndex = this.world.skillTable.randomLivingHero();
                            this.world.currentHero = this.targetIndex;
                            this.state = 6;
                            return;
                        }

                        // randomChoice 0 means a plain attack on a random living hero; any other
                        // value casts a random skill, and alwaysCasts forces that.
                        int randomChoice = Geometry.randomInt(0, 2);
                        if (this.alwaysCasts) {
                            randomChoice = 1;
                        }

                        if (randomChoice == 0) {
                            this.targetIndex = this.world.skillTable.randomLivingHero();
                            this.world.currentHero = this.targetIndex;
                            this.state = 6;
                            return;
                        }

                        this.skillIndex = Geometry.randomInt(0, this.skillIds.length);
                        // Type 4 skills target this monster's own side (state 18); all others
                        // target heroes (state 2).
                        if (SkillUtil.typeOf(this.skillIds[this.skillIndex]) == 4) {
                            this.state = 18;
                        } else {
                            this.state = 2;
                        }
                    }
                    break;
                // After a combo, waits until the hero's slot for the last swing is idle. A walking
                // monster can then be countered if the hero is alive and rolls a counter;
                // otherwise the hero returns to state 0 and the turn ends.
                case 8:
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                    }

                    if (this.world.heroes[this.targetIndex].hitTypes[this.hitIndex] == 0) {
                        this.comboCount = 0;
                        if (this.world.heroes[this.targetIndex].rollCounter() && !this.world.heroes[this.targetIndex].dead && this.walks) {
                            this.world.turnState = 4;
                            this.hitIndex = 0;
                            this.targetLocked = 0;
                            this.world.heroes[this.targetIndex].state = 4;
                            this.state = -1;
                            this.world.heroes[this.targetIndex].lockedTarget = -1;
                            return;
                        }

                        this.hitIndex = 0;
                        this.state = 0;
                        this.world.heroes[this.targetIndex].state = 0;
                        this.world.heroes[this.targetIndex].lockedTarget = -1;
                        this.world.turnOver = true;
                        return;
                    }
                    break;
                // After a counterattack, waits on the hero's slot 0 and returns a living hero to
                // its defaultState; the turn only ends when that state is 0.
                case 9:
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                    }

                    if (this.world.heroes[this.world.currentHero].hitTypes[0] == 0) {
                        this.hitSlot = -1;
                        this.state = 0;
                        this.world.heroes[this.world.currentHero].lockedTarget = -1;
                        if (!this.world.heroes[this.world.currentHero].dead) {
                            this.world.heroes[this.world.currentHero].state = this.world.heroes[this.world.currentHero].defaultState;
                        } else {
                            this.world.heroes[this.world.currentHero].state = 0;
                        }

                        if (this.world.heroes[this.world.currentHero].state == 0) {
                            this.world.turnOver = true;
                        }
                    }
                    break;
                // Status display: queues the status label in slot 0, shakes the screen and plays
                // the hurt animation once. Status 102 skips this and is handled in draw.
                case 10:
                    if (this.sprite.animation != 1 && this.status != 102) {
                        this.hitTypes[0] = 5;
                        if (!this.world.shakePending) {
                            this.world.shakePending = true;
                        }

                        this.sprite.setAnimation(1);
                        return;
                    }
                    break;
                case 11:
                case 13:
                case 15:
                default:
                    break;
                // Hit that may be resisted: special monsters show label 5 and unshielded ones
                // label 3, both going straight to state 13; shielded ones show the status label
                // with spark, shake and the hurt animation, and draw's state 12 then waits for the
                // spark.
                case 12:
                    if (this.sprite.animation != 1) {
                        if (this.special) {
                            this.hitTypes[0] = 7;
                            this.state = 13;
                            return;
                        } else if (!this.hasShield) {
                            this.hitTypes[0] = 2;
                            this.state = 13;
                            return;
                        } else {
                            this.world.sparkPlaying = true;
                            this.hasEffect = true;
                            this.hitTypes[0] = 5;
                            if (!this.world.shakePending) {
                                this.world.shakePending = true;
                            }

                            this.sprite.setAnimation(1);
                            return;
                        }
                    }
                    break;
                // Shows the status damage stored in damageAmounts[1] through slot 1, with spark,
                // shake and the hurt animation once.
                case 14:
                    if (this.sprite.animation != 1) {
                        this.world.sparkPlaying = true;
                        this.hasEffect = true;
                        if (!this.world.shakePending) {
                            this.world.shakePending = true;
                        }

                        this.sprite.setAnimation(1);
                        this.hitTypes[1] = 1;
                        return;
                    }
                    break;
                // Confused attack on enemies[targetIndex]. Frame 3 puts the target in state 17
                // with damage of attack minus its defense, at least 1; the second-to-last frame
                // moves to subState 1.
                case 16:
                    if (this.subState == 0) {
                        if (this.walks) {
                            if (this.sprite.animation != 2) {
                                this.sprite.setAnimation(2);
                            }
                        } else if (this.sprite.animation != 2) {
                            this.sprite.setAnimation(2);
                        }

                        if (this.sprite.frame == 3) {
                            this.world.enemies[this.targetIndex].state = 17;
                            this.world.enemies[this.targetIndex].damageAmounts[0] = this.attack - this.world.enemies[this.targetIndex].defense;
                            if (this.world.enemies[this.targetIndex].damageAmounts[0] <= 0) {
                                this.world.enemies[this.targetIndex].damageAmounts[0] = 1;
                            }
                            break;
                        }

                        if (this.sprite.frame == this.sprite.frameCount() - 2) {
                            this.subState = 1;
                            return;
                        }
                        break;
                    }

                    // Waits for the target's damage number, then resets its hit slot; a dying
                    // target is sent to state 4 and subState 2 waits until it is fully dead before
                    // ending the turn.
                    if (this.subState == 1) {
                        if (this.sprite.animation != 0) {
                            this.sprite.setAnimation(0);
                        }

                        if (this.world.enemies[this.targetIndex].hitTypes[0] == 0) {
                            this.world.enemies[this.targetIndex].hitSlot = -1;
                            if (this.world.enemies[this.targetIndex].dying) {
                                this.world.enemies[this.targetIndex].state = 4;
                                this.subState = 2;
                                return;
                            } else {
                                this.subState = 0;
                                this.state = 0;
                                this.world.turnOver = true;
                                this.world.enemies[this.targetIndex].state = 0;
                                return;
                            }
                        }
                        break;
                    }

                    if (this.subState == 2 && this.world.enemies[this.targetIndex].dead) {
                        this.subState = 0;
                        this.state = 0;
                        this.world.turnOver = true;
                        return;
                    }
                    break;
                // Hit from another monster: queues a normal damage number in slot 0 and starts
                // spark, shake and the hurt animation; health is only reduced in draw once the
                // spark ends.
                case 17:
                    if (this.sprite.animation != 1) {
                        this.hitTypes[0] = 1;
                        this.row = 0;
                        if (this.hitTypes[0] != 2 && this.hitTypes[0] != 3) {
                            this.world.sparkPlaying = true;
                            this.hasEffect = true;
                            if (!this.world.shakePending) {
                                this.world.shakePending = true;
                            }

                            this.sprite.setAnimation(1);
                            return;
                        }

                        this.state = -1;
                        return;
                    }
                    break;
                // Ally skill: pickEnemyTargets may include this monster, and skillDamage is the
                // skill's raw percentage, applied as a flat heal.
                case 18:
                    if (this.subState == 0) {
                        this.subState = 1;
                        this.pickEnemyTargets(SkillUtil.targetCount(this.skillIds[this.skillIndex]));
                        this.world.setSkillAnim(0);
                        this.skillDamage = this.world.skillTable.getDamagePercent(this.skillIds[this.skillIndex]);
                        this.world.turnState = 3;
                        this.world.playEffect(SkillUtil.animationOf(this.skillIds[this.skillIndex]));
                        if (this.sprite.animation != 2) {
                            this.sprite.setAnimation(2);
                            return;
                        }
                        break;
                    }

                    if (this.subState == 1) {
                        if (this.sprite.frame == this.sprite.frameCount() - 2) {
                            this.subState = 2;
                            if (this.sprite.animation != 0) {
                                this.sprite.setAnimation(0);
                                return;
                            }
                        }
                        break;
                    }

                    // At the effect's second-to-last frame each target gets the heal number in
                    // slot 0 on row 3, clamped at maxHealth: health 90 of 100 healed by 30 ends at
                    // 100, while the shown number stays 30.
                    if (this.subState == 2) {
                        if (this.world.skillEffect.frame == this.world.skillEffect.frameCount() - 2) {
                            for(int i = 0; i < this.targetIndices.length; ++i) {
                                this.world.enemies[this.targetIndices[i]].hitTypes[0] = 6;
                                this.world.enemies[this.targetIndices[i]].damageAmounts[0] = this.skillDamage;
                                this.world.enemies[this.targetIndices[i]].row = 3;
                                this.world.enemies[this.targetIndices[i]].health += this.skillDamage;
                                if (this.world.enemies[this.targetIndices[i]].health > this.world.enemies[this.targetIndices[i]].maxHealth) {
                                    this.world.enemies[this.targetIndices[i]].health = this.world.enemies[this.targetIndices[i]].maxHealth;
                                }
                            }

                            this.subState = 3;
                            return;
                        }
                        break;
                    }

                    // Only the first target's slot is checked before the turn ends.
                    if (this.subState == 3 && this.world.enemies[this.targetIndices[0]].hitTypes[0] == 0) {
                        this.world.enemies[this.targetIndices[0]].hitSlot = -1;
                        this.state = 0;
                        this.subState = 0;
                        this.world.turnOver = true;
                        return;
                    }
            }

        }
    }

    /**
     * Positions world.hitSpark at the middle of the target's height on every call and reports true
     * once world.sparkPlaying has been cleared elsewhere.
     */
    public final boolean sparkFinished(Sprite target) {
        boolean done = false;
        this.world.hitSpark.setPosition(target.x, target.y - (target.height() >> 1));
        if (!this.world.sparkPlaying) {
            done = true;
        }

        return done;
    }

    /**
     * Paints the shared death effect only for the monster that started it, while the world still
     * flags it as playing.
     */
    public final void drawDeathEffect(Graphics g) {
        if (this.deathStarted && this.world.deathPlaying) {
            this.world.deathEffect.draw(g);
        }

    }

    /**
     * Anchors the death effect one pixel below the sprite's y and returns true once
     * world.deathPlaying is cleared.
     */
    public final boolean drawDeath(Graphics g) {
        boolean done = false;
        this.world.deathEffect.setPosition(this.sprite.x, this.sprite.y + 1);
        this.drawDeathEffect(g);
        if (!this.world.deathPlaying) {
            done = true;
        }

        return done;
    }

    public final void drawHitEffect(Graphics g) {
        if (this.hasEffect) {
            this.world.hitSpark.draw(g);
        }

    }

    /**
     * updateAction runs before the sprite is advanced and painted, so a state change it makes is
     * drawn the same frame; the switch below is the display-side half of the state machine.
     */
    public final void draw(Graphics g) {
        if (!this.dead) {
            this.updateAction();
            if (!this.frozen) {
                this.sprite.update();
            }

            this.sprite.draw(g);
            switch(this.state) {
                case 1:
                case 2:
                case 8:
                    // Shown during melee and skill actions and their wrap-up once at least two
                    // hits have landed.
                    if (this.comboCount > 1) {
                        Geometry.drawBorderedString(g,  this.comboCount + this.world.comboText + "!", 1, GameConfig.font.getHeight() + 3 + 6, 20, 16711680, 0);
                    }
                    break;
                case 3:
                    // drawCounterBanner returns true when the banner is done; unfreezing then lets
                    // the counter animation go on.
                    if (this.bannerPhase == 0 && this.world.drawCounterBanner(g, this.sprite)) {
                        this.bannerPhase = 1;
                        this.frozen = false;
                    }
                    break;
                // Death: deathStarted makes sure world.deathPlaying is raised only once; when the
                // effect ends the monster is marked dead, which stops all later updates and
                // drawing.
                case 4:
                    if (this.sprite.finished) {
                        this.sprite.finished = false;
                    }

                    if (!this.deathStarted) {
                        this.world.deathPlaying = true;
                        this.deathStarted = true;
                    }

                    if (this.drawDeath(g)) {
                        this.state = 0;
                        this.dead = true;
                        if (this.diedOnTurn) {
                            this.diedOnTurn = false;
                            this.world.turnOver = true;
                            return;
                        }
                    }
                    break;
                // Only damage hits (types 1 and 4) wait here for the spark; misses and resists
                // already went to state -1 in updateAction.
                case 5:
                    if (this.hitTypes[this.hitSlot] == 1 || this.hitTypes[this.hitSlot] == 4) {
                        if (!this.sparkFinished(this.sprite)) {
                            return;
                        }

                        this.state = -1;
                        if (this.sprite.animation != 0) {
                            this.sprite.setAnimation(0);
                            return;
                        }
                    }

                    return;
                case 6:
                case 7:
                case 9:
                default:
                    break;
                // Status 102 shows its label with no spark and goes straight on; other statuses
                // wait for the spark first.
                case 10:
                    if (this.status == 102) {
                        this.hitTypes[0] = 5;
                        this.state = 11;
                        return;
                    }

                    if (!this.sparkFinished(this.sprite)) {
                        return;
                    }

                    this.state = 11;
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }

                    return;
                // Waits for the status label to clear, then uses up one turn of the status. For
                // 102, maxHealth 250 gives 25 damage, and below 10 it gives none; for 103 the
                // return to state 7 skips the status, since statusShown is set, and makes a
                // random-target attack.
                case 11:
                    if (this.hitTypes[0] == 0) {
                        --this.statusTurns;
                        if (this.statusTurns < 0) {
                            this.statusTurns = 0;
                        }

                        switch(this.status) {
                            case 101:
                                this.state = 0;
                                this.world.turnOver = true;
                                this.statusShown = false;
                                return;
                            case 102:
                                this.row = 1;
                                this.damageAmounts[1] = this.maxHealth / 10;
                                this.health -= this.damageAmounts[1];
                                if (this.health <= 0) {
                                    this.health = 0;
                                }

                                this.state = 14;
                                return;
                            case 103:
                                this.state = 7;
                                this.confused = true;
                                break;
                            default:
                                break;
                        }
                    }

                    return;
                case 12:
                    if (!this.sparkFinished(this.sprite)) {
                        return;
                    }

                    this.state = 13;
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }

                    return;
                case 13:
                    if (this.hitTypes[0] == 0) {
                        this.state = 0;
                        return;
                    }

                    return;
                // After the status damage spark, state 15 waits for its number to clear.
                case 14:
                    if (!this.sparkFinished(this.sprite)) {
                        return;
                    }

                    this.state = 15;
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }

                    return;
                // Waits on slot 1, where the status damage is shown; a fatal tick starts the death
                // effect with diedOnTurn set so the turn ends afterwards, and otherwise the
                // monster goes back to state 7 to act.
                case 15:
                    if (this.hitTypes[1] == 0) {
                        if (this.health <= 0) {
                            this.state = 4;
                            this.diedOnTurn = true;
                        } else {
                            this.state = 7;
                        }
                    }
                    break;
                // Health from a monster hit is subtracted only here, after the spark, unlike hero
                // hits, which subtract it at once in state 5.
                case 17:
                    if (this.hitTypes[0] != 1 && this.hitTypes[0] != 4 || !this.sparkFinished(this.sprite)) {
                        break;
                    }

                    this.health -= this.damageAmounts[0];
                    if (this.health <= 0) {
                        this.dying = true;
                    }

                    this.state = -1;
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }
                    break;
            }

        }
    }

    /**
     * Turns each slot's code into one animateHit call and clears the slot once that returns false,
     * which is what the waiting states poll. Labels pick missImage strips: type 2 shows strip 3,
     * type 3 strip 4, type 7 strip 5, and type 5 strip statusLabel + 6; type 6 always shows
     * damageAmounts[0].
     */
    public final void drawHitEffects(Graphics g) {
        for(int i = 0; i < this.hitTypes.length; ++i) {
            if (this.hitTypes[i] == 1) {
                if (!this.animateHit(g, this.damageAmounts[i], this.sprite, i, true, false, false)) {
                    this.hitTypes[i] = 0;
                }
            } else if (this.hitTypes[i] == 2) {
                if (!this.animateHit(g, 3, this.sprite, i, false, false, false)) {
                    this.hitTypes[i] = 0;
                }
            } else if (this.hitTypes[i] == 3) {
                if (!this.animateHit(g, 4, this.sprite, i, false, false, false)) {
                    this.hitTypes[i] = 0;
                }
            } else if (this.hitTypes[i] == 4) {
                if (!this.animateHit(g, this.damageAmounts[i], this.sprite, i, true, true, false)) {
                    this.hitTypes[i] = 0;
                }
            } else if (this.hitTypes[i] == 5) {
                if (!this.animateHit(g, this.statusLabel + 6, this.sprite, i, false, false, false)) {
                    this.hitTypes[i] = 0;
                }
            } else if (this.hitTypes[i] == 6) {
                if (!this.animateHit(g, this.damageAmounts[0], this.sprite, i, true, false, false)) {
                    this.hitTypes[i] = 0;
                }
            } else if (this.hitTypes[i] == 7 && !this.animateHit(g, 5, this.sprite, i, false, false, false)) {
                this.hitTypes[i] = 0;
            }
        }

    }

    /**
     * Puts this sprite one half-width of each sprite left of the target, at the same y: target x
     * 120 with width 40 and own width 30 gives x 85.
     */
    private void alignToSprite(Sprite target) {
        this.sprite.setPosition(target.x - (target.width() >> 1) - (this.sprite.width() >> 1), target.y);
    }

    /**
     * True only when canDodge is set and the 1-to-100 roll is at or below dodgeChance.
     */
    public final boolean rollDodge() {
        boolean evade = false;
        int roll = Geometry.randomInt(1, 100);
        if (roll <= this.dodgeChance && this.canDodge) {
            evade = true;
        }

        return evade;
    }

    public final boolean rollEvade() {
        boolean dodge = false;
        int roll = Geometry.randomInt(1, 100);
        if (roll <= this.dodgeChance && this.canDodge) {
            dodge = true;
        }

        return dodge;
    }

    /**
     * True only when canCounter is set and the roll is at or below counterChance.
     */
    public final boolean rollCounter() {
        boolean counter = false;
        int roll = Geometry.randomInt(1, 100);
        if (roll <= this.counterChance && this.canCounter) {
            counter = true;
        }

        return counter;
    }

    // Floats a number or label above the sprite with a small bounce; returns false once the animation has ended.
    public final boolean animateHit(Graphics g, int value, Sprite target, int slot, boolean number, boolean critical, boolean center) {
        // Peak heights of the two bounces. An anchor of 0 means the slot is unset, so the anchor
        // is taken from the sprite on the first frame and stays fixed. Tracing offsetY in steps of
        // 4: it rises to -16 (past -12), falls to 4, rises to -8 (past -4), falls to 4 again and
        // resets, giving 14 drawn frames, with the text drifting 4 px left per frame unless
        // centred.
        int[] steps = new int[]{12, 4};
        if (this.anchorX[slot] == 0) {
            if (center) {
                this.anchorX[slot] = target.x;
            } else {
                this.anchorX[slot] = target.x + 10 + this.hitOffsetX;
            }

            this.anchorY[slot] = target.y - target.height() - 10 + this.hitOffsetY;
        }

        int x = this.anchorX[slot];
        int y = this.anchorY[slot];
        if (!this.bounceUp[slot]) {
            if (!center) {
                this.offsetX[slot] -= 4;
            }

            this.offsetY[slot] -= 4;
            if (this.offsetY[slot] < -steps[this.bounceStep[slot]]) {
                this.bounceUp[slot] = true;
            }
        } else {
            if (!center) {
                this.offsetX[slot] -= 4;
            }

            this.offsetY[slot] += 4;
            if (this.offsetY[slot] > 0) {
                this.bounceUp[slot] = false;
                // After the last bounce every per-slot value is reset, so the slot can be reused
                // for the next hit.
                if (this.bounceStep[slot] >= steps.length - 1) {
                    this.offsetX[slot] = 0;
                    this.offsetY[slot] = 0;
                    this.bounceUp[slot] = false;
                    this.bounceStep[slot] = 0;
                    this.anchorX[slot] = 0;
                    this.anchorY[slot] = 0;
                    return false;
                }

                ++this.bounceStep[slot];
            }
        }

        if (number) {
            // Criticals draw their backing image above the number from critImage, which holds 11
            // glyph columns; anchor 20 is Graphics.TOP | LEFT.
            if (critical) {
                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                g.drawImage(this.world.critBackImage, x + this.offsetX[slot], y + this.offsetY[slot] - this.world.critImage.getHeight(), 20);
                Geometry.drawNumber(this.world.critImage, g, value, x + this.offsetX[slot], y + this.offsetY[slot], this.world.critImage.getWidth() / 11, this.world.critImage.getHeight(), false, false, 0);
            } else {
                // Normal numbers come from attackImage, split into 11 columns and 5 rows, and row
                // picks the colour strip.
                Geometry.drawNumber(this.world.attackImage, g, value, x + this.offsetX[slot], y + this.offsetY[slot], this.world.attackImage.getWidth() / 11, this.world.attackImage.getHeight() / 5, false, false, this.row * (this.world.attackImage.getHeight() / 5));
            }
        } else {
            // Labels are 31x13 strips stacked in missImage; the clip shows one, and drawing the
            // image value * 13 px higher selects it, so value 3 shows the fourth strip. The clip
            // is then reset to the full screen.
            g.setClip(x + this.offsetX[slot], y + this.offsetY[slot], 31, 13);
            g.drawImage(this.world.missImage, x + this.offsetX[slot], y + this.offsetY[slot] - value * 13, 20);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        }

        return true;
    }
}
