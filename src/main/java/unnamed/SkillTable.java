/*
 * Picks a monster's sprite and drawing offset from its numeric kind. setup() branches on the
 * world's bossBattle flag. When the flag is set, only configureBaseSkills runs, and it covers
 * kinds 1 to 53. Otherwise the seven tier methods run in turn; they cover kinds 54 to 73 in ranges
 * that don't overlap, so at most one of them acts. Each matching case calls loadSprite and then
 * applyOffset, which turns a small type number into a setOffset pair. A kind with no entry for the
 * current branch loads nothing and leaves the offset unchanged.
 */
package unnamed;

public final class SkillTable extends Monster {

    /* 按怪物类型设定形象与描画偏移
     * @param kind 怪物类型
     * @param x
     * @param y
     */
    public SkillTable( GameCanvas engine, int kind, int x, int y ) {
        // This constructor only forwards to Monster and chooses no sprite or offset, so the sprite
        // and offset from this table appear only once setup() runs.
        super( engine, kind, x, y );
    }

    /**
     * setup() reads the inherited this.world and this.kind with no null check, so world must be
     * assigned before this runs. The two branches exclude each other: in a boss battle kinds 54 to
     * 73 match nothing, and outside one kinds 1 to 53 match nothing.
     */
    public final void setup() {
        if ( this.world.bossBattle ) {
            this.configureBaseSkills();
            return;
        }
        // Calling every tier in sequence has no side effects beyond the one match, because the
        // case labels don't overlap; for kind 62 only configureTier4Skills acts, and the other six
        // switches pass through without doing anything.
        this.configureTier2Skills();
        this.configureTier3Skills();
        this.configureTier4Skills();
        this.configureTier5Skills();
        this.configureTier6Skills();
        this.configureTier7Skills();
        this.configureTier8Skills();
    }
    /**
     * Kinds 55 and 56 share one case, so both get the same sprite arguments, a null array and
     * offset type 11, which is setOffset(4, 3).
     */
    private void configureTier2Skills() {
        switch ( this.kind ) {
            case 54 -> {
                this.loadSprite( "3", "龙啸剑客", 1, new int[]{ 3 }, true );
                // The offset type here equals the number in loadSprite's first string, as in most
                // cases; kinds 66 and 70 are the exceptions, loading "13" yet applying type 16.
                this.applyOffset( 3 );
            }
            case 55, 56 -> {
                this.loadSprite( "11", "劫匪", 1, null, true );
                this.applyOffset( 11 );
            }
        }
    }
    private void configureTier3Skills() {
        switch ( this.kind ) {
            case 57 -> {
                this.loadSprite( "3", "育水盗匪", 1, new int[]{ 5 }, true );
                this.applyOffset( 3 );
            }
            case 58 -> {
                this.loadSprite( "8", "龙啸探子", 1, null, true );
                this.applyOffset( 8 );
            }
            case 59 -> {
                this.loadSprite( "1", "刀霸", 1, new int[]{ 2 }, true );
                this.applyOffset( 1 );
            }
        }
    }
    private void configureTier4Skills() {
        switch ( this.kind ) {
            case 60 -> {
                this.loadSprite( "11", "龙啸影卫", 1, null, true );
                this.applyOffset( 11 );
            }
            case 61 -> {
                // new int[1] is a one-element array holding 0, the same content as new int[]{ 0 }.
                this.loadSprite( "1", "龙啸刀客", 1, new int[1], true );
                this.applyOffset( 1 );
            }
            case 62 -> {
                this.loadSprite( "6", "铁锤侍卫", 1, new int[]{ 9 }, true );
                this.applyOffset( 6 );
            }
        }
    }
    private void configureTier5Skills() {
        switch ( this.kind ) {
            // Kinds 63 and 64 share this case and end up with identical sprite and offset (5, 3).
            case 63, 64 -> {
                this.loadSprite( "8", "刀匪", 1, new int[]{ 14 }, true );
                this.applyOffset( 8 );
            }
            case 65 -> {
                this.loadSprite( "9", "山贼首领", 1, new int[]{ 18 }, true );
                this.applyOffset( 9 );
            }
        }
    }
    private void configureTier6Skills() {
        switch ( this.kind ) {
            case 66 -> {
                this.loadSprite( "13", "武僧", 1, new int[]{ 25 }, true );
                // Kind 66 loads the same "13" sprite and array as kind 70, but the array differs
                // from kind 67's; it applies type 16, so it is drawn with offset (7, 3) instead of
                // the (6, 4) that kind 67 gets from type 13.
                this.applyOffset( 16 );
            }
            case 67 -> {
                this.loadSprite( "13", "武僧", 1, new int[]{ 23 }, true );
                this.applyOffset( 13 );
            }
        }
    }
    private void configureTier7Skills() {
        switch ( this.kind ) {
            case 68 -> {
                this.loadSprite( "7", "魂域战将", 1, new int[]{ 11 }, true );
                this.applyOffset( 7 );
            }
            case 69 -> {
                this.loadSprite( "6", "巨锤魂卫", 1, new int[]{ 10 }, true );
                this.applyOffset( 6 );
            }
            case 70 -> {
                this.loadSprite( "13", "邪梦僧", 1, new int[]{ 25 }, true );
                // Like kind 66, kind 70 pairs the "13" sprite with offset type 16, giving (7, 3).
                this.applyOffset( 16 );
            }
        }
    }
    private void configureTier8Skills() {
        switch ( this.kind ) {
            case 71 -> {
                this.loadSprite( "5", "狂啸龙卫", 1, new int[]{ 15, 17 }, false );
                this.applyOffset( 5 );
                // alwaysCasts is set exactly in the cases whose loadSprite call passes false as
                // its last argument: kind 71 here and kinds 13, 23, 26, 42 and 53 in
                // configureBaseSkills. This class only ever sets it to true.
                this.alwaysCasts = true;
            }
            case 72 -> {
                this.loadSprite( "4", "天绝剑客", 1, new int[]{ 7 }, true );
                this.applyOffset( 4 );
            }
            case 73 -> {
                this.loadSprite( "7", "暴虐斧手", 1, new int[]{ 12 }, true );
                this.applyOffset( 7 );
            }
        }
    }
    /**
     * Covers every kind from 1 to 53 and is reached only from the boss-battle branch of setup().
     * Many kinds repeat an identical call; for example kinds 1, 12, 14, 25 and 28 all load "1"
     * with new int[1] and offset type 1, which gives setOffset(0, 5).
     */
    private void configureBaseSkills() {
        switch ( this.kind ) {
            case 1 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[1], true );
                this.applyOffset( 1 );
            }
            case 2 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 3 }, true );
                this.applyOffset( 3 );
            }
            case 3 -> {
                // Kind 3 differs from kind 2 only by passing null instead of { 3 }; kinds 6, 9 and
                // 48 make this same null call.
                this.loadSprite( "3", "龙啸弟子", 1, null, true );
                this.applyOffset( 3 );
            }
            case 4 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 1 }, true );
                this.applyOffset( 1 );
            }
            case 5 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 4, 5 }, true );
                this.applyOffset( 3 );
            }
            case 6 -> {
                this.loadSprite( "3", "龙啸弟子", 1, null, true );
                this.applyOffset( 3 );
            }
            case 7 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 0, 2 }, true );
                this.applyOffset( 1 );
            }
            case 8 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 3, 5 }, true );
                this.applyOffset( 3 );
            }
            case 9 -> {
                this.loadSprite( "3", "龙啸弟子", 1, null, true );
                this.applyOffset( 3 );
            }
            case 10 -> {
                this.loadSprite( "4", "贾亭", 1, new int[]{ 6, 7 }, true );
                this.applyOffset( 4 );
            }
            case 11 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 1, 2 }, true );
                this.applyOffset( 1 );
            }
            case 12 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[1], true );
                this.applyOffset( 1 );
            }
            case 13 -> {
                // Kinds 13, 23 and 26 repeat exactly the same sprite, array, offset and
                // alwaysCasts setting.
                this.loadSprite( "5", "纪一雄", 1, new int[]{ 15, 16, 17 }, false );
                this.applyOffset( 5 );
                this.alwaysCasts = true;
            }
            case 14 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[1], true );
                this.applyOffset( 1 );
            }
            case 15 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 4 }, true );
                this.applyOffset( 3 );
            }
            case 16 -> {
                this.loadSprite( "4", "贾亭", 1, new int[]{ 7, 8 }, true );
                this.applyOffset( 4 );
            }
            case 17 -> {
                this.loadSprite( "6", "黑鹰", 1, new int[]{ 9, 10 }, true );
                this.applyOffset( 6 );
            }
            case 18 -> {
                this.loadSprite( "7", "白鹰", 1, new int[]{ 11, 12 }, true );
                this.applyOffset( 7 );
            }
            case 19 -> {
                this.loadSprite( "8", "黑衣人", 1, new int[]{ 13, 14 }, true );
                this.applyOffset( 8 );
            }
            case 20 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 0, 2 }, true );
                this.applyOffset( 1 );
            }
            case 21 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 3 }, true );
                this.applyOffset( 3 );
            }
            case 22 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 4 }, true );
                this.applyOffset( 3 );
            }
            case 23 -> {
                this.loadSprite( "5", "纪一雄", 1, new int[]{ 15, 16, 17 }, false );
                this.applyOffset( 5 );
                this.alwaysCasts = true;
            }
            case 24 -> {
                this.loadSprite( "9", "独孤别客", 1, null, true );
                this.applyOffset( 9 );
            }
            case 25 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[1], true );
                this.applyOffset( 1 );
            }
            case 26 -> {
                this.loadSprite( "5", "纪一雄", 1, new int[]{ 15, 16, 17 }, false );
                this.applyOffset( 5 );
                this.alwaysCasts = true;
            }
            case 27 -> {
                this.loadSprite( "9", "独孤别客", 1, null, true );
                this.applyOffset( 9 );
            }
            case 28 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[1], true );
                this.applyOffset( 1 );
            }
            case 29 -> {
                this.loadSprite( "10", "徐云越", 1, new int[]{ 34, 35 }, true );
                this.applyOffset( 10 );
            }
            case 30 -> {
                this.loadSprite( "11", "龙啸杀手", 1, new int[]{ 1, 2 }, true );
                this.applyOffset( 11 );
            }
            case 31 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 4, 5 }, true );
                this.applyOffset( 3 );
            }
            case 32 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 3 }, true );
                this.applyOffset( 3 );
            }
            case 33 -> {
                this.loadSprite( "12", "慈恩大师", 1, new int[]{ 20, 21, 22 }, true );
                this.applyOffset( 12 );
            }
            case 34 -> {
                this.loadSprite( "13", "武僧", 1, new int[]{ 23, 24 }, true );
                this.applyOffset( 13 );
            }
            case 35 -> {
                this.loadSprite( "13", "武僧", 1, new int[]{ 25 }, true );
                this.applyOffset( 13 );
            }
            case 36 -> {
                this.loadSprite( "13", "武僧", 1, new int[]{ 23, 24, 25 }, true );
                this.applyOffset( 13 );
            }
            case 37 -> {
                this.loadSprite( "13", "武僧", 1, new int[]{ 23, 24, 25 }, true );
                this.applyOffset( 13 );
            }
            case 38 -> {
                this.loadSprite( "13", "武僧", 1, new int[]{ 23, 24, 25 }, true );
                this.applyOffset( 13 );
            }
            case 39 -> {
                this.loadSprite( "4", "贾亭", 1, new int[]{ 7, 8 }, true );
                this.applyOffset( 4 );
            }
            case 40 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 1 }, true );
                this.applyOffset( 1 );
            }
            case 41 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 4, 5 }, true );
                this.applyOffset( 3 );
            }
            case 42 -> {
                this.loadSprite( "2", "猴王遗魂", 1, new int[]{ 26, 27, 28 }, false );
                // Type 2 gives setOffset(-25, 5), the most negative x shift in applyOffset.
                this.applyOffset( 2 );
                this.alwaysCasts = true;
            }
            case 43 -> {
                this.loadSprite( "4", "贾亭", 1, new int[]{ 6, 7 }, true );
                this.applyOffset( 4 );
            }
            case 44 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 0, 2 }, true );
                this.applyOffset( 1 );
            }
            case 45 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 3 }, true );
                this.applyOffset( 3 );
            }
            case 46 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 1 }, true );
                this.applyOffset( 1 );
            }
            case 47 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 4, 5 }, true );
                this.applyOffset( 3 );
            }
            case 48 -> {
                this.loadSprite( "3", "龙啸弟子", 1, null, true );
                this.applyOffset( 3 );
            }
            case 49 -> {
                this.loadSprite( "9", "独孤别客", 1, new int[]{ 18, 19 }, true );
                this.applyOffset( 9 );
            }
            case 50 -> {
                this.loadSprite( "1", "龙啸统领", 1, new int[]{ 2 }, true );
                this.applyOffset( 1 );
            }
            case 51 -> {
                this.loadSprite( "3", "龙啸弟子", 1, new int[]{ 5 }, true );
                this.applyOffset( 3 );
            }
            case 52 -> {
                this.loadSprite( "10", "徐云越", 1, new int[]{ 29, 30 }, true );
                this.applyOffset( 10 );
            }
            case 53 -> {
                // Kind 53 passes four numbers, the longest array in the table, and offset type 14,
                // which maps to (3, 4), the same pair as types 9 and 12.
                this.loadSprite( "14", "宇文龙啸", 1, new int[]{ 29, 30, 31, 32 }, false );
                this.applyOffset( 14 );
                this.alwaysCasts = true;
            }
        }
    }
    /**
     * Maps an offset type to a fixed (x, y) pair through setOffset. Types 9, 12 and 14 give the
     * same (3, 4). A type outside 1 to 16 matches no case, so setOffset is not called and the
     * earlier offset stays. Example: applyOffset(7), used by kinds 18, 68 and 73, calls
     * setOffset(15, 7).
     */
    private void applyOffset( final int type ) {
        switch ( type ) {
            case 1 -> this.setOffset( 0, 5 );
            case 2 -> this.setOffset( -25, 5 );
            case 3 -> this.setOffset( 5, 2 );
            // Type 4 shifts down by 25, the largest y value in this table.
            case 4 -> this.setOffset( 0, 25 );
            case 5 -> this.setOffset( 5, 8 );
            case 6 -> this.setOffset( 3, 5 );
            case 7 -> this.setOffset( 15, 7 );
            case 8 -> this.setOffset( 5, 3 );
            case 9 -> this.setOffset( 3, 4 );
            case 10 -> this.setOffset( -5, 4 );
            case 11 -> this.setOffset( 4, 3 );
            case 12 -> this.setOffset( 3, 4 );
            case 13 -> this.setOffset( 6, 4 );
            case 14 -> this.setOffset( 3, 4 );
            case 15 -> this.setOffset( 0, 4 );
            case 16 -> this.setOffset( 7, 3 );
        }
    }
}
