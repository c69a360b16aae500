package unnamed;

/**
 * Base of the stage controller.
 */
public abstract class SceneBase {
}
