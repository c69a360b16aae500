package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Monster {

    public int[][] frameTable;
    public GameCanvas world;
    public int kind;
    public Sprite sprite;
    public int posX, posY;

    public int health;
    public int maxHealth;
    public int attack;
    public int defense;
    public int speed;
    public int skillId;
    public int dodgeChance;
    public int counterChance;
    public int hitCount;
    public boolean canDodge;
    public boolean canCounter;
    public String name;
    public int experience;
    public int soul;
    public int silver;
    public int state;
    public int row;

    public int[] offsetY;
    public int[] offsetX;
    public int[] anchorX;
    public int[] anchorY;
    public int hitIndex;
    public int comboCount;
    public int timer;
    public int subState;
    public int introPhase;
    public int targetLocked;
    public boolean introShown;

    public int skillIndex;
    public int skillType;
    public int skillDamage;
    public boolean skillHit;
    public int targetIndex;
    public int[] targetIndices;
    public boolean respawnPending;

    public boolean dead;
    public int hitSlot;
    public int[] hitTypes;
    public int[] skillIds;
    public boolean hasShield;
    public boolean special;
    public int menuChoice;
    public int pendingCount;
    public int effectOffset;
    public boolean escaping;
    public boolean summonPending;

    public int[] damageAmounts;
    public boolean dying;
    public boolean bannerShown;
    public boolean auto;
    public boolean forced;
    public int hitOffsetX;
    public int hitOffsetY;
    public boolean[] bounceUp;
    public int[] bounceStep;
    public boolean hasEffect;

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

    public final void loadFrames(String[][] strings) {
        this.frameTable = new int[strings.length][10];

        for(int i = 0; i < this.frameTable.length; ++i) {
            for(int j = 0; j < this.frameTable[i].length; ++j) {
                this.frameTable[i][j] = Integer.parseInt(strings[i][j]);
            }
        }
    }

    public final void loadStats() {
        this.loadFrames(this.world.readStatTable());

        for(int i = 0; i < this.frameTable.length; ++i) {
            if (this.kind == this.frameTable[i][0]) {
                this.setStats(this.frameTable[i][1], this.frameTable[i][2], this.frameTable[i][3],
                        this.frameTable[i][4], this.frameTable[i][5], this.frameTable[i][6],
                        this.frameTable[i][7], this.frameTable[i][8]);
                if (this.frameTable[i][9] == 1) {
                    this.special = true;
                } else {
                    this.special = false;
                }
            }
        }

        this.maxHealth = this.health;
    }

    public final void setOffset(int offsetX, int offsetY) {
        this.hitOffsetX = offsetX;
        this.hitOffsetY = offsetY;
    }

    public final void loadSprite(String spritePath, String name, int unused, int[] skillList, boolean autoRespawn) {
        this.sprite = new Sprite(new StringBuffer("/monster/").append(spritePath).append(".sprite").toString(),
                new StringBuffer("/monster/").append(spritePath).append(".png").toString());
        this.sprite.setPosition(this.posX, this.posY);
        this.name = name;
        if (skillList != null) {
            this.skillIds = new int[skillList.length];

            for(int i = 0; i < this.skillIds.length; ++i) {
                this.skillIds[i] = skillList[i];
            }
        }

        this.auto = autoRespawn;
    }

    public abstract void setup();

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

        if (this.frameTable != null) {
            for(int i = 0; i < this.frameTable.length; ++i) {
                this.frameTable[i] = null;
            }

            this.frameTable = null;
        }

    }

    public final void addTargetNames(Vector vector) {
        for(int i = 0; i < this.targetIndices.length; ++i) {
            vector.addElement(new StringBuffer(String.valueOf(this.world.heroes[this.targetIndices[i]].sprite.y)).toString());
        }

        this.world.skillEffect.update();
    }

    public final void addEnemyNames(Vector vector) {
        for(int i = 0; i < this.targetIndices.length; ++i) {
            vector.addElement(new StringBuffer(String.valueOf(this.world.enemies[this.targetIndices[i]].sprite.y)).toString());
        }

        this.world.skillEffect.update();
    }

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

    public final void drawEnemyTarget(int y, Graphics g) {
        for(int i = 0; i < this.targetIndices.length; ++i) {
            if (y == this.world.enemies[this.targetIndices[i]].sprite.y) {
                this.world.skillEffect.setPosition(this.world.enemies[this.targetIndices[i]].sprite.x, this.world.enemies[this.targetIndices[i]].sprite.y - (this.world.enemies[this.targetIndices[i]].sprite.height() >> 1));
                this.world.skillEffect.draw(g);
            }
        }

    }

    public final void pickTargets(int targetCount) {
        int[] targets = null;
        Vector candidates = new Vector();

        for(int i = 0; i < this.world.heroes.length; ++i) {
            if (!this.world.heroes[i].dead) {
                candidates.addElement(new StringBuffer(String.valueOf(i)).toString());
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

        this.targetIndices = null;
        this.targetIndices = new int[targets.length];

        for(int i = 0; i < this.targetIndices.length; ++i) {
            this.targetIndices[i] = targets[i];
        }

    }

    public final void pickEnemyTargets(int targetCount) {
        int[] targets = null;
        Vector candidates = new Vector();

        for(int i = 0; i < this.world.enemies.length; ++i) {
            if (!this.world.enemies[i].dead) {
                candidates.addElement(new StringBuffer(String.valueOf(i)).toString());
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
        Vector options = new Vector();

        for(int i = 0; i < this.world.heroes.length; ++i) {
            if (!this.world.heroes[i].dead) {
                options.addElement(new StringBuffer(String.valueOf(i)).toString());
            }
        }

        for(int i = 0; i < this.world.enemies.length; ++i) {
            if (!this.world.enemies[i].dead && i != this.world.playerIndex) {
                options.addElement(new StringBuffer(String.valueOf(i + 100)).toString());
            }
        }

        return Integer.parseInt(options.elementAt(Geometry.randomInt(0, options.size())).toString());
    }

    // Advances this monster's battle state machine by one step.
    public final void updateAction() {
        if (!this.dead) {
            switch(this.state) {
                case 0:
                    this.sprite.setPosition(this.posX, this.posY);
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }
                    break;
                case 1:
                    if (this.sprite.animation != 0) {
                        if (this.sprite.frame == 3) {
                            ++this.comboCount;
                            this.world.heroes[this.targetIndex].state = 3;
                            this.world.heroes[this.targetIndex].damages[this.hitIndex] = this.attack - Formulas.getDefense(this.world.heroes[this.targetIndex].heroId) + (this.attack - Formulas.getDefense(this.world.heroes[this.targetIndex].heroId) >> 2) * this.hitIndex;
                            if (this.world.heroes[this.targetIndex].damages[this.hitIndex] <= 0) {
                                this.world.heroes[this.targetIndex].damages[this.hitIndex] = Geometry.randomInt(1, 12);
                            }
                        }

                        if (this.sprite.frame == this.sprite.frameCount() - 2) {
                            if (this.rollCounter() && !this.world.heroes[this.targetIndex].dead && this.subState < this.hitCount - 1) {
                                ++this.subState;
                                ++this.hitIndex;
                            } else {
                                this.subState = 5;
                            }
                        }
                    }

                    if (this.subState == 0) {
                        if (this.auto) {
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
                        this.subState = 0;
                        this.state = 8;
                        return;
                    }
                    break;
                case 2:
                    if (this.subState == -1) {
                        if (this.timer++ <= 20) {
                            break;
                        }

                        this.comboCount = 0;
                        this.timer = 0;

                        for(int i = 0; i < this.targetIndices.length; ++i) {
                            this.world.heroes[this.targetIndices[i]].lockedTarget = -1;
                        }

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
                                            this.world.heroes[this.targetIndices[i]].attack = this.world.skillTable.getAttack(this.skillIds[this.skillIndex]);
                                            this.world.heroes[this.targetIndices[i]].power = this.world.skillTable.getPower(this.skillIds[this.skillIndex]);
                                            this.world.heroes[this.targetIndices[i]].range = this.world.skillTable.getRange(this.skillIds[this.skillIndex]);
                                        } else {
                                            this.world.heroes[this.targetIndices[i]].hit = false;
                                        }
                                    }
                                }
                            }

                            this.subState = -2;
                            return;
                        }

                        this.state = 0;
                        this.world.needRedraw = true;
                        this.subState = 0;
                        return;
                    }

                    if (this.subState == -2) {
                        boolean allIdle = true;

                        for(int i = 0; i < this.targetIndices.length; ++i) {
                            if (this.world.heroes[this.targetIndices[i]].counters[0] != 0) {
                                allIdle = false;
                            }
                        }

                        if (allIdle) {
                            for(int i = 0; i < this.targetIndices.length; ++i) {
                                this.world.heroes[this.targetIndices[i]].lockedTarget = -1;
                            }

                            this.state = 0;
                            this.world.needRedraw = true;
                            this.subState = 0;
                            return;
                        }
                    } else {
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
                case 3:
                    if (this.auto) {
                        if (this.sprite.animation != 2) {
                            this.sprite.setAnimation(2);
                            this.world.inputLocked = false;
                        }
                    } else if (this.sprite.animation != 2) {
                        this.sprite.setAnimation(2);
                        this.world.inputLocked = false;
                    }

                    if (this.introPhase == 0) {
                        this.introShown = true;
                    }

                    if (this.sprite.frame == 3) {
                        this.world.heroes[this.world.currentHero].state = 3;
                        this.world.heroes[this.world.currentHero].damages[0] = this.attack - Formulas.getDefense(this.world.heroes[this.world.currentHero].heroId);
                        if (this.world.heroes[this.world.currentHero].damages[0] <= 0) {
                            this.world.heroes[this.world.currentHero].damages[0] = Geometry.randomInt(1, 12);
                        }
                    }

                    if (this.sprite.frame == this.sprite.frameCount() - 2) {
                        this.state = 9;
                        this.introPhase = 0;
                    }
                    break;
                case 5:
                    if (this.sprite.animation != 1) {
                        ++this.hitSlot;
                        if (this.world.heroes[this.world.currentHero].isDodging()) {
                            this.hitTypes[this.hitSlot] = 2;
                        } else if (SkillUtil.isSpecial(this.skillId)) {
                            this.hitTypes[this.hitSlot] = 3;
                        } else if (this.world.heroes[this.world.currentHero].isCritical()) {
                            this.world.showResult = true;
                            this.hasEffect = true;
                            this.hitTypes[this.hitSlot] = 4;
                            this.damageAmounts[this.hitSlot] *= 2;
                        } else {
                            this.world.showResult = true;
                            this.hasEffect = true;
                            this.row = 0;
                            this.hitTypes[this.hitSlot] = 1;
                        }

                        if (this.hitTypes[this.hitSlot] != 2 && this.hitTypes[this.hitSlot] != 3) {
                            this.health -= this.damageAmounts[this.hitSlot];
                            if (this.health <= 0) {
                                this.dying = true;
                            }

                            if (!this.world.hintShown) {
                                this.world.hintShown = true;
                            }

                            this.sprite.setAnimation(1);
                            return;
                        }

                        this.state = -1;
                        return;
                    }
                    break;
                case 6:
                    this.targetLocked = 1;
                    if (this.auto) {
                        this.alignToSprite(this.world.heroes[this.targetIndex].sprite);
                    }

                    if (this.world.heroes[this.targetIndex].rollSkill() && this.auto) {
                        this.world.turnState = 5;
                        this.world.heroes[this.targetIndex].state = 4;
                        this.state = -1;
                        return;
                    }

                    this.state = 1;
                    return;
                case 7:
                    this.world.turnState = 10;
                    if (this.timer++ > 10) {
                        this.timer = 0;
                        if (this.pendingCount != 0 && !this.escaping) {
                            this.state = 10;
                            if (this.menuChoice != 102) {
                                this.world.showResult = true;
                                this.hasEffect = true;
                            }

                            this.escaping = true;
                            return;
                        }

                        this.escaping = false;
                        if (this.summonPending) {
                            this.summonPending = false;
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
                            this.targetIndex = this.world.skillTable.randomIndex();
                            this.world.currentHero = this.targetIndex;
                            this.state = 6;
                            return;
                        }

                        int randomChoice = Geometry.randomInt(0, 2);
                        if (this.forced) {
                            randomChoice = 1;
                        }

                        if (randomChoice == 0) {
                            this.targetIndex = this.world.skillTable.randomIndex();
                            this.world.currentHero = this.targetIndex;
                            this.state = 6;
                            return;
                        }

                        this.skillIndex = Geometry.randomInt(0, this.skillIds.length);
                        if (SkillUtil.typeOf(this.skillIds[this.skillIndex]) == 4) {
                            this.state = 18;
                        } else {
                            this.state = 2;
                        }
                    }
                    break;
                case 8:
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                    }

                    if (this.world.heroes[this.targetIndex].counters[this.hitIndex] == 0) {
                        this.comboCount = 0;
                        if (this.world.heroes[this.targetIndex].rollAssist() && !this.world.heroes[this.targetIndex].dead && this.auto) {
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
                        this.world.needRedraw = true;
                        return;
                    }
                    break;
                case 9:
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                    }

                    if (this.world.heroes[this.world.currentHero].counters[0] == 0) {
                        this.hitSlot = -1;
                        this.state = 0;
                        this.world.heroes[this.world.currentHero].lockedTarget = -1;
                        if (!this.world.heroes[this.world.currentHero].dead) {
                            this.world.heroes[this.world.currentHero].state = this.world.heroes[this.world.currentHero].defaultState;
                        } else {
                            this.world.heroes[this.world.currentHero].state = 0;
                        }

                        if (this.world.heroes[this.world.currentHero].state == 0) {
                            this.world.needRedraw = true;
                        }
                    }
                    break;
                case 10:
                    if (this.sprite.animation != 1 && this.menuChoice != 102) {
                        this.hitTypes[0] = 5;
                        if (!this.world.hintShown) {
                            this.world.hintShown = true;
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
                            this.world.showResult = true;
                            this.hasEffect = true;
                            this.hitTypes[0] = 5;
                            if (!this.world.hintShown) {
                                this.world.hintShown = true;
                            }

                            this.sprite.setAnimation(1);
                            return;
                        }
                    }
                    break;
                case 14:
                    if (this.sprite.animation != 1) {
                        this.world.showResult = true;
                        this.hasEffect = true;
                        if (!this.world.hintShown) {
                            this.world.hintShown = true;
                        }

                        this.sprite.setAnimation(1);
                        this.hitTypes[1] = 1;
                        return;
                    }
                    break;
                case 16:
                    if (this.subState == 0) {
                        if (this.auto) {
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
                                this.world.needRedraw = true;
                                this.world.enemies[this.targetIndex].state = 0;
                                return;
                            }
                        }
                        break;
                    }

                    if (this.subState == 2 && this.world.enemies[this.targetIndex].dead) {
                        this.subState = 0;
                        this.state = 0;
                        this.world.needRedraw = true;
                        return;
                    }
                    break;
                case 17:
                    if (this.sprite.animation != 1) {
                        this.hitTypes[0] = 1;
                        this.row = 0;
                        if (this.hitTypes[0] != 2 && this.hitTypes[0] != 3) {
                            this.world.showResult = true;
                            this.hasEffect = true;
                            if (!this.world.hintShown) {
                                this.world.hintShown = true;
                            }

                            this.sprite.setAnimation(1);
                            return;
                        }

                        this.state = -1;
                        return;
                    }
                    break;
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

                    if (this.subState == 3 && this.world.enemies[this.targetIndices[0]].hitTypes[0] == 0) {
                        this.world.enemies[this.targetIndices[0]].hitSlot = -1;
                        this.state = 0;
                        this.subState = 0;
                        this.world.needRedraw = true;
                        return;
                    }
            }

        }
    }

    public final boolean reachedTarget(Sprite target) {
        boolean done = false;
        this.world.overlay.setPosition(target.x, target.y - (target.height() >> 1));
        if (!this.world.showResult) {
            done = true;
        }

        return done;
    }

    public final void drawEffect(Graphics g) {
        if (this.bannerShown && this.world.showOverlay) {
            this.world.panel.draw(g);
        }

    }

    public final boolean drawShadow(Graphics g) {
        boolean flashDone = false;
        this.world.panel.setPosition(this.sprite.x, this.sprite.y + 1);
        this.drawEffect(g);
        if (!this.world.showOverlay) {
            flashDone = true;
        }

        return flashDone;
    }

    public final void drawHitEffect(Graphics g) {
        if (this.hasEffect) {
            this.world.overlay.draw(g);
        }

    }

    public final void draw(Graphics g) {
        if (!this.dead) {
            this.updateAction();
            if (!this.introShown) {
                this.sprite.update();
            }

            this.sprite.draw(g);
            switch(this.state) {
                case 1:
                case 2:
                case 8:
                    if (this.comboCount > 1) {
                        Geometry.drawBorderedString(g,  new StringBuffer(String.valueOf(this.comboCount)).append(this.world.comboText).append("!").toString(), 1, GameConfig.font.getHeight() + 3 + 6, 20, 16711680, 0);
                    }
                    break;
                case 3:
                    if (this.introPhase == 0 && this.world.drawIntroStep(g, this.sprite)) {
                        this.introPhase = 1;
                        this.introShown = false;
                    }
                    break;
                case 4:
                    if (this.sprite.finished) {
                        this.sprite.finished = false;
                    }

                    if (!this.bannerShown) {
                        this.world.showOverlay = true;
                        this.bannerShown = true;
                    }

                    if (this.drawShadow(g)) {
                        this.state = 0;
                        this.dead = true;
                        if (this.respawnPending) {
                            this.respawnPending = false;
                            this.world.needRedraw = true;
                            return;
                        }
                    }
                    break;
                case 5:
                    if (this.hitTypes[this.hitSlot] == 1 || this.hitTypes[this.hitSlot] == 4) {
                        if (!this.reachedTarget(this.sprite)) {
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
                case 10:
                    if (this.menuChoice == 102) {
                        this.hitTypes[0] = 5;
                        this.state = 11;
                        return;
                    }

                    if (!this.reachedTarget(this.sprite)) {
                        return;
                    }

                    this.state = 11;
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }

                    return;
                case 11:
                    if (this.hitTypes[0] == 0) {
                        --this.pendingCount;
                        if (this.pendingCount < 0) {
                            this.pendingCount = 0;
                        }

                        switch(this.menuChoice) {
                            case 101:
                                this.state = 0;
                                this.world.needRedraw = true;
                                this.escaping = false;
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
                                this.summonPending = true;
                                break;
                            default:
                                break;
                        }
                    }

                    return;
                case 12:
                    if (!this.reachedTarget(this.sprite)) {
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
                case 14:
                    if (!this.reachedTarget(this.sprite)) {
                        return;
                    }

                    this.state = 15;
                    if (this.sprite.animation != 0) {
                        this.sprite.setAnimation(0);
                        return;
                    }

                    return;
                case 15:
                    if (this.hitTypes[1] == 0) {
                        if (this.health <= 0) {
                            this.state = 4;
                            this.respawnPending = true;
                        } else {
                            this.state = 7;
                        }
                    }
                    break;
                case 17:
                    if (this.hitTypes[0] != 1 && this.hitTypes[0] != 4 || !this.reachedTarget(this.sprite)) {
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
                if (!this.animateHit(g, this.effectOffset + 6, this.sprite, i, false, false, false)) {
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

    private void alignToSprite(Sprite target) {
        this.sprite.setPosition(target.x - (target.width() >> 1) - (this.sprite.width() >> 1), target.y);
    }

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

    public final boolean rollCounter() {
        boolean counter = false;
        int roll = Geometry.randomInt(1, 100);
        if (roll <= this.counterChance && this.canCounter) {
            counter = true;
        }

        return counter;
    }

    // Floats a number or label above the sprite with a small bounce; returns false once the animation has ended.
    public final boolean animateHit(Graphics g, int frameIndex, Sprite target, int slot, boolean hit, boolean wide, boolean center) {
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

        if (hit) {
            if (wide) {
                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                g.drawImage(this.world.shadowImage, x + this.offsetX[slot], y + this.offsetY[slot] - this.world.hitImage.getHeight(), 20);
                Geometry.drawNumber(this.world.hitImage, g, frameIndex, x + this.offsetX[slot], y + this.offsetY[slot], this.world.hitImage.getWidth() / 11, this.world.hitImage.getHeight(), false, false, 0);
            } else {
                Geometry.drawNumber(this.world.attackImage, g, frameIndex, x + this.offsetX[slot], y + this.offsetY[slot], this.world.attackImage.getWidth() / 11, this.world.attackImage.getHeight() / 5, false, false, this.row * (this.world.attackImage.getHeight() / 5));
            }
        } else {
            g.setClip(x + this.offsetX[slot], y + this.offsetY[slot], 31, 13);
            g.drawImage(this.world.missImage, x + this.offsetX[slot], y + this.offsetY[slot] - frameIndex * 13, 20);
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        }

        return true;
    }
}
