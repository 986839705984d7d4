import java.util.TimerTask;

/**
 * Timer task that calls refreshIfIdle on the given canvas each time it fires.
 */
public final class RefreshTask extends TimerTask {
    private MainCanvas calculator;

    public RefreshTask(MainCanvas calculator) {
        this.calculator = calculator;
    }

    public final void run() {
        calculator.refreshIfIdle();
    }
}
