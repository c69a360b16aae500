/*
 * Holds the Chinese interface strings for the in-game menus in nine public instance arrays: menu
 * categories, equipment, skill, item and soul messages, stat labels, system menu entries, shop
 * groups and storage prompts. The order inside each array is fixed by its literal. Each instance
 * builds its own copies when it is constructed. releaseTexts is the only method; it drops every
 * array, and nothing in the class refills them afterwards.
 */
package unnamed;

/**
 * In-game text data and catalogs
 */
public class TextTable {

    // Menu category labels: [人物, 技能, 物品, 武魂, 系统]
    public String[] menuCategories = {
            "人物", "技能", "物品", "武魂", "系统"
    };

    // Equipment panel messages
    public String[] equipMessages = {
            "大侠~您人物等级不够哦!",  "大侠~您装备栏已满,操作失败!",  "选择", "卸下", "返回", "<无装备>",
            "<选择装备>", "<没有可用装备>"
    };

    // Skill training and upgrade messages
    public String[] skillMessages = {
            "需要等级:",  "需要魂力:",  "是否修炼呢?",  "修炼技能",  "当前",
            "级",  "提升到",  "需要",  "魂力",  "是否升级呢?",  "升级技能",
            "大侠~您人物等级不够哦!",  "大侠~您人物魂力不够哦!",
            "技能修炼成功!",  "大侠~您人物魂力不够哦!",
            "技能升级成功!",
            "魂力不够!(您当前物品里有神赋丸可以使用哦~)"
    };

    // Item panel messages
    public String[] itemMessages = {
    		"<请选择物品种类>", "<当前药品栏为空>", "<当前装备栏为空>", "使用", "出售", "返回", "大侠~您人物等级不够哦!", "大侠~当前队伍无人可用哦!", "大侠~您装备栏已满,无法替换!", "出售成功!", "当前人物体力已满!", "当前人物内力已满!"
    };

    // Attribute labels
    public String[] statNames = {
            "攻击",  "防御",  "爆击",  "闪避"
    };

    // Soul training messages
    public String[] soulMessages = {
            "***第",  "级***",  "+",  "需要",  "魂力",  "并*免疫#所有异常状态!",
            "是否修炼呢?",  "大侠~您人物魂力不够哦!",
            "武魂修炼成功!",
            "魂力不够!(您当前物品里有神赋丸可以使用哦~)"
    };

    // System menu options
    public String[] systemMenu = {
            "任务提示",  "随身商店",  "保存进度",  "读取进度",  "音乐设置",  "游戏帮助",  "回主选单"
    };

    // Shop category headers
    public String[] itemGroups = {
            "**神器**",  "10级装备",  "20级装备",  "30级装备",  "40级装备",  "50级装备",  "**药品**"
    };

    // Store / shop / save-load prompt messages
    public String[] storageMessages = {
            "购买",  "出售",  "保存成功!",
            "没有存档,无法读取!",
            "音乐",  "<方向键或数字键调节>", "您确认退出吗?", "您确认保存进度吗?", "您确认读取进度吗?"
    };


    /**
     * Handles the nine arrays in declaration order, clearing each one entry by entry and then
     * clearing the field itself. Every step is guarded by a null check, so a second call finds all
     * fields null and does nothing. After this runs, indexing any of the fields throws
     * NullPointerException.
     */
    public final void releaseTexts() {

        if (this.menuCategories != null) {
            // Nulling the elements as well as the field also empties the array for any other code
            // still holding a reference to the same array object.
            for (int i = 0; i < this.menuCategories.length; i++) {
                this.menuCategories[i] = null;
            }
            this.menuCategories = null;
        }

        if (this.equipMessages != null) {
            for (int i = 0; i < this.equipMessages.length; i++) {
                this.equipMessages[i] = null;
            }
            this.equipMessages = null;
        }
        if (this.skillMessages != null) {
            for (int i = 0; i < this.skillMessages.length; i++) {
                this.skillMessages[i] = null;
            }
            this.skillMessages = null;
        }
        if (this.itemMessages != null) {
            for (int i = 0; i < this.itemMessages.length; i++) {
                this.itemMessages[i] = null;
            }
            this.itemMessages = null;
        }
        if (this.statNames != null) {
            for (int i = 0; i < this.statNames.length; i++) {
                this.statNames[i] = null;
            }
            this.statNames = null;
        }
        if (this.soulMessages != null) {
            for (int i = 0; i < this.soulMessages.length; i++) {
                this.soulMessages[i] = null;
            }
            this.soulMessages = null;
        }
        if (this.systemMenu != null) {
            for (int i = 0; i < this.systemMenu.length; i++) {
                this.systemMenu[i] = null;
            }
            this.systemMenu = null;
        }
        if (this.itemGroups != null) {
            for (int i = 0; i < this.itemGroups.length; i++) {
                this.itemGroups[i] = null;
            }
            this.itemGroups = null;
        }
        if (this.storageMessages != null) {
            for (int i = 0; i < this.storageMessages.length; i++) {
                this.storageMessages[i] = null;
            }
            // storageMessages is the last array, so all nine fields are null once this line has
            // run.
            this.storageMessages = null;

        }
    }
}
