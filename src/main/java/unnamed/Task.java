package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Task {
  public Painter view;

  /**
   * 미션 상태
   */
  public int progress = 1;

  /**
   * 업데이트
   */
  public abstract void update();

  /**
   * 그리기
   */
  public final void render(Graphics g) {
    // 완료 판정
    if (progress >= 100 && !completeHandled) {
      // Clamps progress to 100 only once. Later overshoot stays unclamped.
      progress = 100;

      complete = true;
      completeHandled = true;
    }

    // 미션 동기 도달 판정
    if (progress >= triggerTiming && !triggerHandled) {
      triggered = true;
      triggerHandled = true;
    }

    // view must be set by init before render.
    view.draw(g);
  }

  /**
   * 동기 설정
   */
  private int triggerTiming;

  /**
   * 동기 도달 여부
   */
  public boolean triggered;
  public boolean triggerHandled;

  /**
   * 완료 여부
   */
  public boolean complete;
  public boolean completeHandled;

  public final void init(Painter view) {
    this.view = view;

    // 20~80 사이의 동기 설정
    triggerTiming = Geometry.randomInt(20, 80);
  }
}
