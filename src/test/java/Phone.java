import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The app started as the phone starts it: MicroEmulator Headless, in this JVM, record stores in
 * memory. Surefire gives each test class a JVM of its own, so each class starts on a first run.
 */
final class Phone {
	/**
	 * One MIDlet for the whole JVM, started on the first call.
	 */
	static SalatTimeMidlet midlet;

	static synchronized SalatTimeMidlet start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "SalatTimeMidlet" });
			// Waits up to 10 s (200 × 50 ms) until the MIDlet is current and its times are
			// computed.
			for (int i = 0; i < 200 && (midlet == null || !midlet.mainCanvas.calculator.timesReady); i++) {
				Thread.sleep(50);
				if (MIDletBridge.getCurrentMIDlet() instanceof SalatTimeMidlet) {
					midlet = (SalatTimeMidlet) MIDletBridge.getCurrentMIDlet();
				}
			}
		}
		return midlet;
	}

	/** A private field of the object, such as one of the MIDlet's commands or screens. */
	static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Whether the phone shows this screen, once the display has taken the change. */
	static boolean shows(Object screen) throws InterruptedException {
		// Waits up to 2 s for the display to switch.
		for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() != screen; i++) {
			Thread.sleep(20);
		}
		return Display.getDisplay(midlet).getCurrent() == screen;
	}

	/** Sends the named command to the screen shown, then waits for any thread it started. */
	static void press(String command) throws Exception {
		// A snapshot of the threads, so that only those the command starts are joined, each for at
		// most 20 s.
		Set before = new HashSet(Thread.getAllStackTraces().keySet());
		// This runs on the test's thread, so an exception thrown by the command reaches the test.
		midlet.commandAction((Command) get(midlet, command), Display.getDisplay(midlet).getCurrent());
		for (Iterator i = Thread.getAllStackTraces().keySet().iterator(); i.hasNext();) {
			Thread thread = (Thread) i.next();
			// Daemon threads are skipped, as they need not end.
			if (!before.contains(thread) && !thread.isDaemon()) {
				thread.join(20000);
			}
		}
	}
}
