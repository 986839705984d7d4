/*
 * Checks that the exit command ends the MIDlet and cancels its clock's timer. A cancelled
 * java.util.Timer rejects schedule with IllegalStateException.
 */
import static org.junit.Assert.*;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidletAndItsClock() throws Exception {
		SalatTimeMidlet midlet = Phone.start();
		midlet.commandAction((Command) Phone.get(midlet, "exitCommand"), midlet.mainCanvas);
		// Exit finishes on another thread, so the test polls the bridge for up to two seconds.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(20);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		try {
			((Timer) Phone.get(midlet, "timer")).schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("the clock's timer still runs");
		} catch (IllegalStateException expected) {
		}
	}
}
