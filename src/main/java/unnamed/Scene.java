/*
 * Abstract base for scenes, each of which draws itself onto a Graphics and updates its own state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {

  /**
   * 그리기
   */
  public abstract void draw(Graphics g);

  /**
   * 업데이트
   */
  public abstract void update();

}
