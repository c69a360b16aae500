/*
 * Drives real battles through the emulator. Each test starts a new game, opens a battle and
 * adjusts heroes or monsters through public fields. It then runs frames and presses keys until an
 * expected outcome, and checks that outcome. Every wait is capped by a frame or press count, so a
 * stalled battle ends the loop and fails the assertions instead of hanging.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class BattleTest {
    /**
     * Started once for the whole class; each test calls newGame before it fights.
     */
    private static GameStage game;

    @BeforeClass
    public static void start() {
        game = Emulator.start();
    }

    // a new game's party (洛晓风 at level 65) meets the monsters of the stage
    private static BattleMenu battle() {
        game.newGame();
        game.startBattle(false);
        return (BattleMenu) game.battleMenu;
    }

    // runs frames until the hero's command bar takes keys
    private static void untilCommands(BattleMenu battle) {
        // The bar is ready once the menu is open, no action is chosen, the head image is loaded
        // and the slide has finished, with 3000 frames as the cap.
        for (int i = 0; i < 3000 && !(battle.menuOpen && battle.actionType == 0 && battle.headImage != null && battle.slideOffset == 0); i++) {
            Emulator.frames(1);
        }
    }

    // the monsters act first and every blow lands: no 闪避, neither the hero's own nor the equipment's
    private static void monstersFirst(BattleMenu battle) {
        Formulas.dodgeRate[0] = 0;
        PieceGrid.reset();
        for (int i = 0; i < battle.enemies.length; i++) {
            battle.enemies[i].speed = 999;
        }
    }

    @Test
    public void attacksThatKillTheLastMonsterWinWithTheRewards() {
        BattleMenu battle = battle();
        int silver = 0;
        for (int i = 0; i < battle.enemies.length; i++) {
            // At 1 health any landed attack kills. The silver each monster carries is summed as
            // the expected reward.
            battle.enemies[i].health = 1;
            silver += battle.enemies[i].silver;
        }
        int money = Formulas.money;
        int points = Formulas.points[0];
        // Phase 2 is the running fight. Each pass waits for the command bar and presses fire twice
        // with a frame between. It then runs up to 300 frames, until the bar opens again or the
        // phase changes.
        while (battle.phase == 2) {
            untilCommands(battle);
            Emulator.press(GameConfig.keyFire);
            Emulator.frames(1);
            Emulator.press(GameConfig.keyFire);
            for (int i = 0; i < 300 && battle.phase == 2 && !battle.menuOpen; i++) {
                Emulator.frames(1);
            }
        }
        // Phase 3 follows the win: money must grow by exactly the summed silver, and the first
        // hero's points must rise.
        assertEquals(3, battle.phase);
        assertEquals(money + silver, Formulas.money);
        assertTrue(Formulas.points[0] > points);
        Emulator.frames(1);
        // After one more frame, a single fire press leaves for the map.
        Emulator.press(GameConfig.keyFire);
        assertEquals(game.mapScreen, game.currentScreen);
    }

    @Test
    public void aMonsterTurnDamagesAHero() {
        BattleMenu battle = battle();
        monstersFirst(battle);
        int hp = Formulas.hp[0];
        // a round whose monsters all miss or heal ends on the hero's turn: the hero attacks and the next round comes
        for (int i = 0; i < 3000 && Formulas.hp[0] == hp && battle.phase == 2; i++) {
            Emulator.frames(1);
            // Fire is pressed only while the bar is open and its slide has settled.
            if (battle.menuOpen && battle.slideOffset == 0) {
                Emulator.press(GameConfig.keyFire);
            }
        }
        assertTrue(Formulas.hp[0] < hp);
    }

    @Test
    public void aMedicineRestoresHpAndIsUsedUp() {
        BattleMenu battle = battle();
        Formulas.hp[0] = 100;
        untilCommands(battle);
        // Right then fire brings up the item whose id is 12; the second fire uses it.
        Emulator.press(GameConfig.keyRight);
        Emulator.press(GameConfig.keyFire);
        assertEquals("12", ItemBag.consumables[0].elementAt(battle.itemGrid.selected));
        Emulator.press(GameConfig.keyFire);
        // The medicine restores 90 percent of max HP, with integer division: a max of 1000 gives
        // 100 + 900 = 1000.
        assertEquals(100 + Formulas.maxHealth(0) * 90 / 100, Formulas.hp[0]);
        // The used entry's count must read 4 afterwards.
        assertEquals("4", ItemBag.consumables[1].elementAt(0));
    }

    @Test
    public void aSkillWithoutTheManaIsRefused() {
        BattleMenu battle = battle();
        Formulas.mp[0] = 0;
        untilCommands(battle);
        // Left and two fire presses try a skill with mp at 0. The menu must stay open with no
        // action chosen and mp unchanged.
        Emulator.press(GameConfig.keyLeft);
        Emulator.press(GameConfig.keyFire);
        Emulator.press(GameConfig.keyFire);
        assertEquals(7, battle.menuState);
        assertEquals(0, Formulas.mp[0]);
        assertEquals(0, battle.actionType);
        assertTrue(battle.menuOpen);
    }

    @Test
    public void aLostBattleEndsTheGame() {
        BattleMenu battle = battle();
        monstersFirst(battle);
        Formulas.hp[0] = 1;
        // With 1 HP and the monsters acting first, up to 300 frames let the fight end. Up to 10
        // fire presses then step off the battle screen.
        for (int i = 0; i < 300 && battle.phase == 2; i++) {
            Emulator.frames(1);
        }
        for (int i = 0; i < 10 && game.currentScreen == game.battleScreen; i++) {
            Emulator.press(GameConfig.keyFire);
        }
        assertEquals(game.endingScreen, game.currentScreen);
        // The ending screen is set to lead back to the main menu.
        assertEquals(game.menuScreen, game.returnScreen);
    }

    @Test
    public void theStoryGoesOnFromAFightItMeansToLose() {
        game.newGame();
        // Progress 32 with startBattle(true) sets up the fight the test expects the party to lose.
        // Fire is pressed until the map returns, and the hero comes back with 1 HP instead of the
        // game ending.
        GameState.progress = 32;
        game.startBattle(true);
        BattleMenu battle = (BattleMenu) game.battleMenu;
        monstersFirst(battle);
        Formulas.hp[0] = 1;
        for (int i = 0; i < 3000 && game.currentScreen != game.mapScreen; i++) {
            Emulator.press(GameConfig.keyFire);
        }
        assertEquals(game.mapScreen, game.currentScreen);
        assertEquals(1, Formulas.hp[0]);
    }
}
