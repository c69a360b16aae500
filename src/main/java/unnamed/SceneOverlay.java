/*
 * A BaseView bound to a GameStage, adding no behaviour of its own.
 */
package unnamed;

public final class SceneOverlay extends BaseView {
	public SceneOverlay(GameStage aStage) {
		super(aStage);
	}
}
