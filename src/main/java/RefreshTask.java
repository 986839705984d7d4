/*
 * Timer task whose each run only calls refreshIfIdle on the MainCanvas given at construction.
 */
import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    private MainCanvas canvas;

    public RefreshTask(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        canvas.refreshIfIdle();
    }
}
