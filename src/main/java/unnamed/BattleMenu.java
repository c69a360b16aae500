/*
 * Runs the battle command menu: it draws the scene, the acting hero's status panel, smaller panels
 * for the other living party members and a bobbing selector, and routes key and pointer input by
 * menuState. Input handlers only move cursors or set a confirm state; the matching draw method
 * then performs the skill, item, attack, shop jump or ultimate and moves menuState back to a
 * browsing state, so a choice takes effect on the next drawn frame. All input is ignored while
 * slideOffset is nonzero, that is, while the panels are still sliding in. Enemies and heroes are
 * placed at fixed coordinates chosen by group size, with enemy ids taken from level tables keyed
 * by map id or story progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleMenu extends GameCanvas {

	// 0/5 main menu, 1 shop, 2/6/7 skills, 3 attack, 4/8/9 items
	public int menuState;
	/**
	 * Top of the bottom command panel, placed above the label strip; for example a 320 px screen
	 * with a 16 px font gives 320 - 44 - 18 = 258.
	 */
	public int panelY;
	/**
	 * Clip width and height of the head portrait, indexed by heroId, so heroId must stay within
	 * 0..3.
	 */
	public int[][] headSizes;
	public String[] menuLabels;
	/**
	 * Highlighted row of the skill list, wrapping within 0..5.
	 */
	public int skillIndex;
	/**
	 * Main menu cursor, 0..3, or 0..4 when the ultimate is enabled; confirming sets menuState to
	 * selectedIndex + 1, so 0 opens the shop, 1 skills, 2 attack, 3 items and 4 the ultimate.
	 */
	public int selectedIndex;
	/**
	 * Alternates between 4 and 0 while shaking, so the scene is drawn 4 px down, then 4 px up.
	 */
	public int shakeOffset;
	/**
	 * Starts at -9 when a turn begins and climbs by 3 per frame to 0; panels are drawn at panelY -
	 * slideOffset, so a negative value pushes them down and the portrait left.
	 */
	public int slideOffset;
	public int shakeFrames;
	public TagSplitter tagSplitter;
	/**
	 * Frame counter of the screen flash, cycling 0..8.
	 */
	public byte colorPhase;
	
	public boolean bobUp;
	/**
	 * Vertical bob of the selector, swinging between -2 and 2 one pixel per frame.
	 */
	public int bobOffset;
	
	/**
	 * Inset of the pulsing skill frame, moving between 0 and 2.
	 */
	public byte flashPhase;
	public boolean flashUp;
	public MessageBox messageBox;
	public ItemGrid itemGrid;

    public Image fightUi1;

    public Image fightUi2;

    public Image fightWord1;

    public Image fightWord2;

    public Image barImage;

    public Image heroIcons;
	
	public Image headImage;
	
	public Image frameImage;
    
	public LevelData levelData;

    public Image uiWord;

    public Image num3Image;

    public Image num2Image;

    public Image moneyImage;
	    
    public Image uiWords;

    public Image skillIcons;
    
    public Image uiWords1;
	
	public final void activate() {
        changeState(2, 1);
	}
	
	public BattleMenu(BaseScreen screen) {
		super(screen);
		menuState = 0;
		// The 44 px panel sits directly above a strip one font line plus 2 px tall that holds the
		// selected label.
		panelY = (GameConfig.screenHeight - 44) - (GameConfig.font.getHeight() + 2);
		headSizes = new int[][] { { 129, 196 }, { 126, 196 },
				{ 129, 196 }, { 129, 196 } };
		// Order matches selectedIndex; the fifth label is the ultimate and is drawn in red.
		menuLabels = new String[] { "<进入商店>", "<使用技能>", "<普通攻击>", "<使用药品>",
				"<灭魂九天>" };
        fightUi1 = Geometry.loadImage( "/fight/ui1" );
        fightUi2 = Geometry.loadImage( "/fight/ui2" );
        fightWord1 = Geometry.loadImage( "/fight/word1" );
        fightWord2 = Geometry.loadImage( "/fight/word2" );
        barImage = Geometry.loadImage( "/fight/t" );
        heroIcons = Geometry.loadImage( "/fight/he" );
        frameImage = Geometry.loadImage( "/fight/fj" );
        uiWord = Geometry.loadImage( "/ui/word" );
        num3Image = Geometry.loadImage( "/ui/num3" );
        num2Image = Geometry.loadImage( "/ui/num2" );
        moneyImage = Geometry.loadImage( "/ui/mon" );
        uiWords = Geometry.loadImage( "/ui/words" );
        skillIcons = Geometry.loadImage( "/ui/sicon" );
        uiWords1 = Geometry.loadImage( "/ui/words1" );
		tagSplitter = new TagSplitter('/', '+', '#');
		messageBox = new MessageBox();
        itemGrid = new ItemGrid(GameConfig.offsetX + 36, GameConfig.offsetY + 64,7,4);
	}

	/**
	 * Drops every reference so the images can be garbage collected; itemGrid releases its own data
	 * first. The draw and input methods dereference these fields, so the menu must not be used
	 * again after this call.
	 */
	public final void releaseResources() {
		if (headSizes != null) {
			for (int i = 0; i < headSizes.length; i++) {
				headSizes[i] = null;
			}
			headSizes = null;
		}
		if (menuLabels != null) {
			for (int i = 0; i < menuLabels.length; i++) {
				menuLabels[i] = null;
			}
			menuLabels = null;
		}
		if (tagSplitter != null) {
			tagSplitter = null;
		}
		if (messageBox != null) {
			messageBox = null;
		}
		if (itemGrid != null) {
			itemGrid.release();
			itemGrid = null;
		}
		if (fightUi1 != null) {
			fightUi1 = null;
		}
		if (fightUi2 != null) {
			fightUi2 = null;
		}
		if (fightWord1 != null) {
			fightWord1 = null;
		}
		if (fightWord2 != null) {
			fightWord2 = null;
		}
		if (barImage != null) {
			barImage = null;
		}
		if (heroIcons != null) {
			heroIcons = null;
		}
		if (headImage != null) {
			headImage = null;
		}
		if (frameImage != null) {
			frameImage = null;
		}
        if (uiWord != null) {
            uiWord = null;
        }

        if (num3Image != null) {
            num3Image = null;
        }

        if (num2Image != null) {
            num2Image = null;
        }

        if (moneyImage != null) {
            moneyImage = null;
        }

        if (uiWords != null) {
            uiWords = null;
        }

        if (skillIcons != null) {
            skillIcons = null;
        }

        if (uiWords1 != null) {
            uiWords1 = null;
        }
		if (levelData != null) {
			levelData = null;
		}
	}
	
	/**
	 * Clearing headImage makes the next drawStatus reload the portrait, restart the slide-in and
	 * call beginTurn; the cursor defaults to entry 2, the normal attack.
	 */
	public final void resetState() {
        itemGrid.reset();
		skillIndex = 0;
		selectedIndex = 2;
		if (headImage != null) {
			headImage = null;
		}
		menuState = 0;
	}

	/**
	 * fightWord2 is a horizontal strip of five equal frames: the clip is one frame wide and the
	 * image is shifted left by frame widths, so with a 100 px strip frame 2 is drawn at x - 40.
	 * Anchor 20 is TOP | LEFT.
	 */
	private void drawSelector(Graphics g, int x, int y, int frame) {
		g.setClip(x, y, fightWord2.getWidth() / 5, fightWord2.getHeight());
		g.drawImage(fightWord2, x - fightWord2.getWidth() / 5 * frame, y, 20);
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
	}

	private void drawMainMenu(Graphics g) {
		if (bobUp) {
			// Reverses at +2 and -2, so the offset runs 0, 1, 2, 1, 0, -1, -2, ... across frames.
			if (++bobOffset == 2) {
				bobUp = false;
			}
		} else if (--bobOffset == -2) {
			bobUp = true;
		}
		drawStatus(g);
		// Entries are 18 px apart; with four entries the row starts at x 22, with five at x 11 to
		// fit the extra one.
		if (!GameConfig.ultimateEnabled) {
			drawSelector(g, 22 + selectedIndex * 18, 7 + panelY - slideOffset + bobOffset, selectedIndex);
		} else {
			drawSelector(g, 11 + selectedIndex * 18, 7 + panelY - slideOffset + bobOffset, selectedIndex);
		}
		// State 5 keeps the main menu visible underneath the ultimate check.
		if (menuState == 5) {
			drawUltimate(g);
		}
	}

	/**
	 * Right or 6 moves the cursor forward and left or 4 moves it back, wrapping at the last entry;
	 * fire, 5 or the left soft key confirms.
	 */
	private void handleMainMenuKey(int key) {
		if (key != GameConfig.keyRight && key != GameConfig.keyNum6) {
			if (key != GameConfig.keyLeft && key != GameConfig.keyNum4) {
				if (key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) {
					menuState = selectedIndex + 1;
				}
			} else if (!GameConfig.ultimateEnabled) {
				if (--selectedIndex < 0) {
					selectedIndex = 3;
					return;
				}
			} else if (--selectedIndex < 0) {
				selectedIndex = 4;
				return;
			}
		} else if (!GameConfig.ultimateEnabled) {
			if (++selectedIndex > 3) {
				selectedIndex = 0;
				return;
			}
		} else if (++selectedIndex > 4) {
			selectedIndex = 0;
			return;
		}
	}

	/**
	 * Same navigation as handleMainMenuKey, driven by the touch regions instead of keys.
	 */
	private void handleMainMenuPointer(int x, int y) {
		if (Geometry.inRect(x, y, GameConfig.touchRight, true)) {
			if (!GameConfig.ultimateEnabled) {
				if (++selectedIndex > 3) {
					selectedIndex = 0;
					return;
				}
			} else if (++selectedIndex > 4) {
				selectedIndex = 0;
				return;
			}
		} else if (Geometry.inRect(x, y, GameConfig.touchLeft, true)) {
			if (!GameConfig.ultimateEnabled) {
				if (--selectedIndex < 0) {
					selectedIndex = 3;
					return;
				}
			} else if (--selectedIndex < 0) {
				selectedIndex = 4;
				return;
			}
		} else if (Geometry.inRect(x, y, GameConfig.touchFire, true)) {
			menuState = selectedIndex + 1;
		}
	}

	/**
	 * Resets targeting to the home cursor with no target and no pending skill, marks the action as
	 * a normal attack (type 1) and returns to the main menu state, so the attack runs through the
	 * target selection outside this menu.
	 */
	private void startAttack() {
		selectedTarget = null;
		actionType = 1;
		cursorX = homeCursorX;
		cursorY = homeCursorY;
		confirming = false;
		if (pendingSkill != null) {
			pendingSkill = null;
		}
		menuState = 0;
	}

	/**
	 * Draws the consumables grid, the selected item's card and the money, then resolves confirm
	 * state 8 or the message of state 9 in the same frame.
	 */
	private void drawItemMenu(Graphics g) {
		UiPainter.drawTitleBar(g);
		Geometry.drawBorderedString(g, "<药品>", 153 + GameConfig.offsetX, 17 + GameConfig.offsetY, 17, 16777215, 0);
		UiPainter.drawPanel(g, 23 + GameConfig.offsetX, 163 + GameConfig.offsetY, 194, 131, true);
		Geometry.fillTranslucentRect(g, 23 + GameConfig.offsetX + 3, 163 + GameConfig.offsetY + 3, 188, 21, 1677721600);
		itemGrid.drawGrid(g);
		itemGrid.drawItems(g);
		itemGrid.drawCursor(g);
		// Stays 0 when the bag is empty; state 8 is only entered when the bag has items, so a used
		// id always comes from the grid.
		int itemId = 0;
		if (ItemBag.consumables[0].size() != 0) {
			// consumables[0] holds item ids and consumables[1] their counts, as parallel vectors
			// indexed by the grid selection; entries are parsed from their string form.
			itemId = Integer.parseInt(ItemBag.consumables[0].elementAt(itemGrid.selected).toString());
			int count = Integer.parseInt(ItemBag.consumables[1].elementAt(itemGrid.selected).toString());
			ItemBag.drawItemCard(g, 30 + GameConfig.offsetX, 167 + GameConfig.offsetY, uiWord, num3Image, itemId, count);
		} else {
			Geometry.drawBorderedString(g, "<当前药品栏为空>", GameConfig.screenWidth >> 1, 210 + GameConfig.offsetY, 17, 16711680, 0);
		}
		UiPainter.drawPanel(g, 23 + GameConfig.offsetX, 163 + GameConfig.offsetY, 194, 131, false);
		g.drawImage(moneyImage, 66 + GameConfig.offsetX, 293 + GameConfig.offsetY + GameConfig.bottomOffset, 20);
		// Money is drawn with 7 px wide, 10 px tall digits from num2Image.
		Geometry.drawNumber(num2Image, g, Formulas.money, 118 + GameConfig.offsetX, 302 + GameConfig.offsetY + GameConfig.bottomOffset, 7, 10, true, false, 0);
		UiPainter.drawLeftSoftKey(g, 8);
		UiPainter.drawRightSoftKey(g, 0);
		// State 8 uses the item and returns to browsing (4) in the same frame, or switches to the
		// refusal message (9) for the excluded entry.
		if (menuState == 8) {
			// the last entry of the item table cannot be used in battle
			if (itemId != TableData.texts.length - 1) {
				useItem(itemId);
				menuState = 4;
				return;
			}
			menuState = 9;
			return;
		}
		// show returns true once the message is dismissed, which sends the menu back to browsing.
		if (menuState == 9 && messageBox.show("呃~这个目前不能使用哦!", g)) {
			messageBox.reset();
			menuState = 4;
		}
	}

	/**
	 * The grid sees every key first for its own cursor; the right soft key then leaves to the main
	 * menu, and confirming only works when the bag has items.
	 */
	private void handleItemMenuKey(int key) {
		itemGrid.handleKey(key);
		if (key == GameConfig.keySoftRight) {
			menuState = 0;
			return;
		}
		if ((key == GameConfig.keyFire || key == GameConfig.keyNum5 || key == GameConfig.keySoftLeft) && ItemBag.consumables[0].size() != 0) {
			menuState = 8;
		}
	}

	/**
	 * A soft-left or fire touch confirms only when the bag has items; a soft-right touch returns
	 * to the main menu.
	 */
	private void handleItemMenuPointer(int x, int y) {
		itemGrid.handlePointer(x, y);
		if (!Geometry.inRect(x, y, GameConfig.touchSoftLeft, true) && !Geometry.inRect(x, y, GameConfig.touchFire, true)) {
			if (Geometry.inRect(x, y, GameConfig.touchSoftRight, true)) {
				menuState = 0;
			}
		} else if (ItemBag.consumables[0].size() != 0) {
			menuState = 8;
			return;
		}
	}

	/**
	 * Draws six skill rows 21 px apart starting at y + 67, the detail of the highlighted skill,
	 * and resolves confirm state 6 or the low-mana message of state 7.
	 */
	private void drawSkillMenu(Graphics g, int x, int y) {
		int heroId = heroes[currentHero].heroId;
		UiPainter.drawTitleBar(g);
		Geometry.drawBorderedString(g, "<技能>", 153 + GameConfig.offsetX, 17 + GameConfig.offsetY, 17, 16777215, 0);
		UiPainter.drawPanel(g, 55 + x, 64 + y, 123, 131, true);
		for (int row = 0; row < 6; row++) {
			Geometry.fillTranslucentRect(g, 58 + x, 67 + y + 21 * row, 117, 20, 1811939328);
		}
		SkillHelper.drawSkillList(g, heroId, uiWords, skillIcons, uiWords1, num3Image, 58 + x, 67 + y);
		// The highlight rectangle follows the row: y + 67 + skillIndex * 21, e.g. y + 109 for row
		// 2.
		drawVisible(g, 58 + x, y + 67 + skillIndex * 21, 117, 20);
		UiPainter.drawPanel(g, 55 + x, 64 + y, 123, 131, false);
		UiPainter.drawPanel(g, 23 + x, 198 + y, 194, 96, true);
		SkillHelper.drawSkillDetail(g, uiWords1, num3Image, heroId, skillIndex, 33 + x, 207 + y, 5);
		// The confirm soft key is only shown when the highlighted skill can be used.
		if (SkillHelper.isSkillAvailable(heroId, DataTables.skillGroups[heroId][skillIndex])) {
			UiPainter.drawLeftSoftKey(g, 8);
		}
		UiPainter.drawRightSoftKey(g, 0);
		// In state 6 an unavailable skill simply returns to browsing; an available one whose mana
		// cost exceeds the hero's mp, e.g. cost 30 with 20 mp, goes to state 7, otherwise it is
		// cast and the menu returns to state 2.
		if (menuState == 6) {
			int skillId = DataTables.skillGroups[heroId][skillIndex];
			int skillLevel = SkillHelper.skillLevel(heroId, skillId);
			if (SkillHelper.isSkillAvailable(heroId, skillId)) {
				if (SkillHelper.manaCost(skillId, heroId, skillLevel) > Formulas.mp[heroId]) {
					menuState = 7;
					return;
				}
				castSkill(skillId);
				menuState = 2;
				return;
			}
			menuState = 2;
			return;
		}
		if (menuState == 7 && messageBox.show("大侠~您人物的内力不够哦!", g)) {
			messageBox.reset();
			menuState = 2;
		}
	}

	// pulsing red frame around the selected skill row
	private void drawVisible(Graphics g, int x, int y, int width, int height) {
		// Sequence of flashPhase over frames is 0, 1, 2, 1, 0, 0, 1, ...; the rectangle shrinks by
		// flashPhase on every side, so it pulses inward and back.
		if (flashUp) {
			if (++flashPhase == 2) {
				flashUp = false;
			}
		} else if (flashPhase == 0) {
			flashUp = true;
		} else {
			flashPhase--;
		}
		g.setColor(16711680);
		g.drawRect(x + flashPhase, y - 1 + flashPhase, width - 1 - (flashPhase << 1), height + 1 - (flashPhase << 1));
	}

	/**
	 * Down or 8 and up or 2 move through rows 0..5 with wraparound; confirm keys enter state 6 and
	 * the right soft key returns to the main menu.
	 */
	private void handleSkillMenuKey(int key) {
		if (key != GameConfig.keyDown && key != GameConfig.keyNum8) {
			if (key != GameConfig.keyUp && key != GameConfig.keyNum2) {
				if (key == GameConfig.keySoftLeft || key == GameConfig.keyNum5 || key == GameConfig.keyFire) {
					menuState = 6;
					return;
				}
				if (key == GameConfig.keySoftRight) {
					menuState = 0;
				}
			} else if (--skillIndex < 0) {
				skillIndex = 5;
				return;
			}
		} else if (++skillIndex > 5) {
			skillIndex = 0;
			return;
		}
	}

	private void handleSkillMenuPointer(int x, int y) {
		if (Geometry.inRect(x, y, GameConfig.touchDown, true)) {
			if (++skillIndex > 5) {
				skillIndex = 0;
				return;
			}
		} else if (Geometry.inRect(x, y, GameConfig.touchUp, true)) {
			if (--skillIndex < 0) {
				skillIndex = 5;
				return;
			}
		} else {
			if (Geometry.inRect(x, y, GameConfig.touchSoftLeft, true) || Geometry.inRect(x, y, GameConfig.touchFire, true)) {
				menuState = 6;
				return;
			}
			if (Geometry.inRect(x, y, GameConfig.touchSoftRight, true)) {
				menuState = 0;
			}
		}
	}

	/**
	 * Switches the screen to the shop and resets menuState so coming back shows the main menu.
	 */
	private void enterShop() {
		screen.currentScreen = screen.shopScreen;
		this.mode = this.shopMode;
		menuState = 0;
	}

	/**
	 * While the ultimate is not ready, the message stays up until show reports it dismissed; when
	 * it is ready, action type 7 starts on actionTarget at once and the menu returns to state 0.
	 */
	private void drawUltimate(Graphics g) {
		if (!ultimateReady) {
			if (messageBox.show("时机未到,不能使用!", g)) {
				messageBox.reset();
				menuState = 0;
				return;
			}
		} else {
			startAction(7, actionTarget, actionTarget, false);
			menuState = 0;
		}
	}

	/**
	 * Input only matters here while the refusal message is showing; when ready, drawUltimate
	 * leaves state 5 on the next frame.
	 */
	private void handleUltimateKey(int key) {
		if (!ultimateReady) {
			messageBox.handleKey(key);
		}
	}

	private void handleUltimatePointer(int x, int y) {
		if (!ultimateReady) {
			messageBox.handlePointer(x, y);
		}
	}

	/**
	 * States 1 and 3 act without drawing anything, so that frame shows no menu; the next frame
	 * draws the shop or main menu.
	 */
	public final void drawMenu(Graphics g) {
		switch (menuState) {
			case 0:
			case 5:
				drawMainMenu(g);
				return;
			case 1:
				enterShop();
				return;
			case 2:
			case 6:
			case 7:
				drawSkillMenu(g, GameConfig.offsetX, GameConfig.offsetY);
				break;
			case 3:
				startAttack();
				return;
			case 4:
			case 8:
			case 9:
				drawItemMenu(g);
				return;
			default:
				break;
		}
	}

	public final void handleKey(int key) {
		// Blocks input until the slide-in finishes, so no choice can be made while the panels are
		// still moving.
		if (slideOffset != 0) {
			return;
		}
		// States 6 and 8 take no input because the next draw resolves them.
		if (menuState != 6 && menuState != 8) {
			switch (menuState) {
				case 0:
					handleMainMenuKey(key);
					return;
				case 2:
					handleSkillMenuKey(key);
					return;
				case 4:
					handleItemMenuKey(key);
					return;
				case 5:
					handleUltimateKey(key);
					return;
				case 7:
				case 9:
					messageBox.handleKey(key);
					break;
				default:
					break;
			}
			return;
		}
	}

	/**
	 * Same dispatch as handleKey, for pointer input.
	 */
	public final void handlePointer(int x, int y) {
		if (slideOffset != 0) {
			return;
		}
		if (menuState != 6 && menuState != 8) {
			switch (menuState) {
				case 0:
					handleMainMenuPointer(x, y);
					return;
				case 2:
					handleSkillMenuPointer(x, y);
					return;
				case 4:
					handleItemMenuPointer(x, y);
					return;
				case 5:
					handleUltimatePointer(x, y);
					return;
				case 7:
				case 9:
					messageBox.handlePointer(x, y);
					break;
				default:
					break;
			}
			return;
		}
	}

	private void drawStatus(Graphics g) {
		// A null headImage marks the start of a hero's turn: the portrait is loaded from "/head/"
		// plus heroId, the cursor resets to attack, the slide starts at -9 and beginTurn runs; the
		// portrait itself appears from the next frame.
		if (headImage == null) {
			selectedIndex = 2;
			headImage = Geometry.loadImage(new StringBuffer("/head/").append(heroes[currentHero].heroId).toString());
			slideOffset = -9;
			beginTurn();
		} else {
			// The clip limits the portrait to that hero's headSizes entry.
			g.setClip(slideOffset, GameConfig.screenHeight - headImage.getHeight() - 10, headSizes[heroes[currentHero].heroId][0], headSizes[heroes[currentHero].heroId][1]);
			g.drawImage(headImage, slideOffset, GameConfig.screenHeight - headImage.getHeight() - 10, 20);
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		}
		// slide the panels in from the edge
		if (slideOffset < 0) {
			// From -9 this gives -6 in the same frame, then -3, then 0, so input is blocked for
			// three frames.
			slideOffset += 3;
		} else {
			slideOffset = 0;
		}
		g.drawImage(fightUi1, 0, panelY - slideOffset, 20);
		// Without the ultimate, fightWord1 is clipped to 70 px so only that much of the word strip
		// shows.
		if (!GameConfig.ultimateEnabled) {
			g.setClip(28, panelY + 13 - slideOffset, 70, fightWord1.getHeight());
			g.drawImage(fightWord1, 28, panelY + 13 - slideOffset, 20);
			g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		} else {
			g.drawImage(fightWord1, 17, panelY + 13 - slideOffset, 20);
		}
		g.setColor(0);
		// Black strip behind the label, one font line plus 2 px tall at the bottom of the screen.
		g.fillRect(0, GameConfig.screenHeight - GameConfig.font.getHeight() - 2 - slideOffset, 240, GameConfig.font.getHeight() + 2);
		if (selectedIndex == 4) {
			g.setColor(16711680);
		} else {
			g.setColor(16777215);
		}
		g.drawString(menuLabels[selectedIndex], 120, GameConfig.screenHeight - GameConfig.font.getHeight() - 2 - slideOffset + 1, 17);
		int row = 0;
		// The acting hero fills the bottom panel; every other living hero gets a small panel on
		// the right, stacked by row, which counts only the panels drawn.
		for (int k = 0; k < heroes.length; k++) {
			if (heroes[k].heroId == heroes[currentHero].heroId) {
				Geometry.drawNumber(digitImage, g, Formulas.hp[heroes[currentHero].heroId], 178, 19 + panelY - slideOffset, 6, 7, false, false, 0);
				Geometry.drawNumber(digitImage, g, Formulas.maxHealth(heroes[currentHero].heroId), 189, 19 + panelY - slideOffset, 6, 7, true, false, 0);
				Geometry.drawNumber(digitImage, g, Formulas.mp[heroes[currentHero].heroId], 178, 19 + panelY - slideOffset + 11, 6, 7, false, false, 0);
				Geometry.drawNumber(digitImage, g, Formulas.maxMana(heroes[currentHero].heroId), 189, 19 + panelY - slideOffset + 11, 6, 7, true, false, 0);
				// Bar width is hp / (maxHealth / 63) with integer division, e.g. maxHealth 630 and
				// hp 315 give 315 / 10 = 31 of 63 px; a maximum below 63 makes the divisor zero.
				g.setClip(155, 26 + panelY - slideOffset, Formulas.hp[heroes[currentHero].heroId] / (Formulas.maxHealth(heroes[currentHero].heroId) / 63), 2);
				g.drawImage(barImage, 155, 26 + panelY - slideOffset, 20);
				g.setClip(155, 26 + panelY - slideOffset + 11, Formulas.mp[heroes[currentHero].heroId] / (Formulas.maxMana(heroes[currentHero].heroId) / 63), 2);
				// The image is drawn 2 px above the clip, so the mana bar shows rows 2..3 of
				// barImage while the health bar shows rows 0..1.
				g.drawImage(barImage, 155, 26 + panelY - slideOffset + 11 - 2, 20);
				// Status icons are stacked 13 px apart in frameImage; statusFrame selects which
				// one shows through the 13 x 13 clip.
				if (heroes[currentHero].status != 0) {
					g.setClip(129, panelY - slideOffset - 1, 13, 13);
					g.drawImage(frameImage, 129, panelY - slideOffset - 1 - heroes[currentHero].statusFrame * 13, 20);
					g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				}
			} else if (!heroes[k].dead) {
				// Panels are 35 px apart, starting one font line plus 10 px from the top.
				int top = GameConfig.font.getHeight() + 10 + row * 35;
				g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				int left = GameConfig.screenWidth - fightUi2.getWidth();
				g.drawImage(fightUi2, left - slideOffset, top, 20);
				g.setClip(left + 4 - slideOffset, top - 3, 22, 31);
				// heroIcons is a strip with one 22 px wide icon per heroId.
				g.drawImage(heroIcons, left + 4 - heroes[k].heroId * 22 - slideOffset, top - 3, 20);
				Geometry.drawNumber(digitImage, g, Formulas.hp[heroes[k].heroId], left + 52 - slideOffset, top + 5, 6, 7, false, false, 0);
				Geometry.drawNumber(digitImage, g, Formulas.maxHealth(heroes[k].heroId), left + 52 + 11 - slideOffset, top + 5, 6, 7, true, false, 0);
				Geometry.drawNumber(digitImage, g, Formulas.mp[heroes[k].heroId], left + 52 - slideOffset, top + 5 + 11, 6, 7, false, false, 0);
				Geometry.drawNumber(digitImage, g, Formulas.maxMana(heroes[k].heroId), left + 52 + 11 - slideOffset, top + 5 + 11, 6, 7, true, false, 0);
				g.setClip(left + 29 - slideOffset, 12 + top, Formulas.hp[heroes[k].heroId] / (Formulas.maxHealth(heroes[k].heroId) / 63), 2);
				g.drawImage(barImage, left + 29 - slideOffset, 12 + top, 20);
				g.setClip(left + 29 - slideOffset, 12 + top + 11, Formulas.mp[heroes[k].heroId] / (Formulas.maxMana(heroes[k].heroId) / 63), 2);
				g.drawImage(barImage, left + 29 - slideOffset, 12 + top + 11 - 2, 20);
				row++;
				if (heroes[k].status != 0) {
					g.setClip(left - slideOffset - 13, top + 10, 13, 13);
					g.drawImage(frameImage, left - slideOffset - 13, top + 10 - heroes[k].statusFrame * 13, 20);
					g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				}
			}
		}
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
	}

	/**
	 * While shaking, the scene alternates 4 px down and 4 px up; shakeFrames is post-incremented,
	 * so shaking stops during the fifth frame, which is still drawn shifted.
	 */
	public final void drawBackground(Graphics g) {
		if (shaking) {
			if (shakeFrames++ > 3) {
				shakeFrames = 0;
				shaking = false;
			}
			if (shakeOffset == 0) {
				shakeOffset = 4;
				drawScene(g, 0, shakeOffset);
			} else {
				drawScene(g, 0, -shakeOffset);
				shakeOffset = 0;
			}
		} else {
			drawScene(g, 0, 0);
		}
		if (flashing) {
			drawFlash(g);
		}
	}

	// full screen flash cycling red, white and black
	private void drawFlash(Graphics g) {
		// Each colour holds for three frames, giving a nine-frame cycle of red, white, black.
		if (colorPhase >= 0 && colorPhase < 3) {
			g.setColor(16711680);
		}
		if (colorPhase >= 3 && colorPhase < 6) {
			g.setColor(16777215);
		}
		if (colorPhase >= 6 && colorPhase < 9) {
			g.setColor(0);
		}
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		if (++colorPhase == 9) {
			colorPhase = 0;
		}
	}

	/**
	 * Draws the background, then three ground tiles side by side directly below it.
	 */
	private void drawScene(Graphics g, int x, int y) {
		g.drawImage(backgroundImage, x, y, 20);
		for (int i = 0; i < 3; i++) {
			g.drawImage(groundImage, x + i * groundImage.getWidth(), y + backgroundImage.getHeight(), 20);
		}
	}

	/**
	 * levelData is created here before the battle texts are handed to setBattleTexts.
	 */
	public final void initTexts() {
		levelData = new LevelData();
		setBattleTexts("胜败乃兵家常事,大侠请重新来过~",
				new String[] { "逃跑成功!", "逃跑失败!", "null" },
				new String[] { "获得经验:", "获得魂力:", "获得银两:", "获得" },
				new String[] { "null", "null" }, new String[] { "null", "内力不够!" },
				new String[] { "行动中", "选择目标", "攻击", "反击", "先制反击", "<战斗胜利>", "<战斗失败>" },
				new String[] { "升到", "级" }, "连击");
	}

	/**
	 * Boss battles play "bszd"; all other battles play "puzd".
	 */
	public final String getMusicName() {
		String name;
		if (bossBattle) {
			name = "bszd";
		} else {
			name = "puzd";
		}
		return name;
	}

	public final void spawnEnemies() {
		if (bossBattle) {
			spawnFixedEnemies(getBossEnemyGroup());
			return;
		}
		spawnRandomEnemies(getEnemyPool());
	}

	/**
	 * Places one, two or three enemies at fixed layouts: one centred at 232, two at 180 and 284,
	 * or three at 168, 232 and 296 with the middle one at 65 instead of 40. Each id is drawn
	 * independently from the pool, so duplicates are possible.
	 */
	private void spawnRandomEnemies(int[] pool) {
		enemies = new SkillTable[Geometry.randomInt(1, 4)];
		if (enemies.length == 1) {
			enemies[0] = new SkillTable(this, pool[Geometry.randomInt(0, pool.length)], 60, 232);
			return;
		}
		if (enemies.length == 2) {
			enemies[0] = new SkillTable(this, pool[Geometry.randomInt(0, pool.length)], 50, 180);
			enemies[1] = new SkillTable(this, pool[Geometry.randomInt(0, pool.length)], 50, 284);
			return;
		}
		if (enemies.length == 3) {
			enemies[0] = new SkillTable(this, pool[Geometry.randomInt(0, pool.length)], 40, 168);
			enemies[1] = new SkillTable(this, pool[Geometry.randomInt(0, pool.length)], 65, 232);
			enemies[2] = new SkillTable(this, pool[Geometry.randomInt(0, pool.length)], 40, 296);
		}
	}

	/**
	 * Same layouts as spawnRandomEnemies, but with the given ids in order; the array length sets
	 * the group size.
	 */
	private void spawnFixedEnemies(int[] enemyIds) {
		enemies = new SkillTable[enemyIds.length];
		if (enemies.length == 1) {
			enemies[0] = new SkillTable(this, enemyIds[0], 60, 232);
			return;
		}
		if (enemies.length == 2) {
			enemies[0] = new SkillTable(this, enemyIds[0], 50, 180);
			enemies[1] = new SkillTable(this, enemyIds[1], 50, 284);
			return;
		}
		if (enemies.length == 3) {
			enemies[0] = new SkillTable(this, enemyIds[0], 40, 168);
			enemies[1] = new SkillTable(this, enemyIds[1], 65, 232);
			enemies[2] = new SkillTable(this, enemyIds[2], 40, 296);
		}
	}

	/**
	 * Mirrors the enemy layouts on the right side; a second party member with id 3 is placed 20 px
	 * further left than other second members.
	 */
	public final void spawnHeroes() {
		heroes = new Hero[GameWorld.partySize];
		if (heroes.length == 1) {
			heroes[0] = new Hero(this, GameWorld.partyHero1, 189, 232);
			return;
		}
		if (heroes.length == 2) {
			heroes[0] = new Hero(this, GameWorld.partyHero1, 199, 180);
			if (GameWorld.partyHero2 == 3) {
				heroes[1] = new Hero(this, GameWorld.partyHero2, 179, 284);
				return;
			}
			heroes[1] = new Hero(this, GameWorld.partyHero2, 199, 284);
			return;
		}
		if (heroes.length == 3) {
			heroes[0] = new Hero(this, GameWorld.partyHero1, 184, 232);
			heroes[1] = new Hero(this, GameWorld.partyHero2, 209, 168);
			heroes[2] = new Hero(this, GameWorld.partyHero3, 209, 296);
		}
	}

	public final int getBackground() {
		return LevelData.getBackground(getMapId());
	}

	public final void initDropGroups() {
		// Ten drop groups, where group k holds only the value k.
		setDropGroups(new int[][] { new int[1], { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 }, { 9 } });
	}

	// enemy ids of the row whose first column matches the current map
	private int[] getEnemyPool() {
		// With no matching row, row 0 is used; column 0 is the key and is skipped, so a row {5,
		// 10, 11} yields the pool {10, 11}.
		int row = 0;
		for (int k = 0; k < LevelData.getSpawnTable().length; k++) {
			if (getMapId() == LevelData.getSpawnTable()[k][0]) {
				row = k;
				break;
			}
		}
		int[] pool = new int[LevelData.getSpawnTable()[row].length - 1];
		for (int k = 0; k < pool.length; k++) {
			pool[k] = LevelData.getSpawnTable()[row][k + 1];
		}
		return pool;
	}

	// enemy ids of the row whose first column matches the current chapter
	private int[] getBossEnemyGroup() {
		// Same lookup as getEnemyPool, keyed by GameState.progress against the boss group table,
		// defaulting to row 0.
		int row = 0;
		for (int k = 0; k < LevelData.getBossGroups().length; k++) {
			if (GameState.progress == LevelData.getBossGroups()[k][0]) {
				row = k;
				break;
			}
		}
		int[] group = new int[LevelData.getBossGroups()[row].length - 1];
		for (int k = 0; k < group.length; k++) {
			group[k] = LevelData.getBossGroups()[row][k + 1];
		}
		return group;
	}

	public final int[] getSpecialIds() {
		return LevelData.getSpecialIds();
	}

	/**
	 * Scans the whole table without stopping, returning true when any entry equals the current
	 * progress.
	 */
	public final boolean isBossChapter() {
		boolean found = false;
		for (int i = 0; i < LevelData.getBossSteps().length; i++) {
			if (GameState.progress == LevelData.getBossSteps()[i]) {
				found = true;
			}
		}
		return found;
	}

	public final void loadPresetEnemies() {
		// Both tables may apply; when both are present the fixed enemies replace the random ones,
		// since each call rebuilds the enemies array.
		if (LevelData.extraEnemyPool() != null) {
			spawnRandomEnemies(LevelData.extraEnemyPool());
		}
		if (LevelData.extraEnemies() != null) {
			spawnFixedEnemies(LevelData.extraEnemies());
		}
	}
}
