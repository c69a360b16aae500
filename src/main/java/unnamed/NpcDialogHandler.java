package unnamed;

/**
 * What the map's NPC objects do when the leader talks to them: the merchants open their shops.
 * 洛阳城's three objects are the 药品商, the 装备商 and the 神器商; the inns' keeper sells medicines.
 * The other objects are the story's people, who have nothing to say off their scenes.
 */
public final class NpcDialogHandler {
    // 洛阳城's objects in addObjects order (npc 8, 5, 11): the shop each opens
    private static final int[] cityShops = {1, 9, 2};
    public BaseScene scene;

    public NpcDialogHandler(BaseScene scene) {
        this.scene = scene;
    }

    public final void talk(int objectIndex) {
        // Stages 5 and 15 open shop 1 for any object, stage 9 looks up the object, and other
        // stages do nothing.
        switch (this.scene.stage) {
        case 5:
        case 15:
            openShop(1);
            break;
        case 9:
            // objectIndex must be 0 to 2 here.
            openShop(cityShops[objectIndex]);
            break;
        }
    }

    private void openShop(int shopId) {
        BaseScreen screen = this.scene.engine;
        screen.artifactShopOpen = shopId == 2;
        screen.panelMode = shopId;
        // The old shop is dropped, and leaving the shop goes back to the map.
        screen.shop = null;
        screen.shopReturn = screen.mapScreen;
        screen.currentScreen = screen.shopScreen;
    }
}
