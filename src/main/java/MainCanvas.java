/*
 * Shows one of three pages: an about page, an update notice, or the day's six times with location,
 * date and a status line. showAbout, calculator.updateAvailable and calculator.timesReady choose
 * the page, in that order of priority. The ConfigDefaults instance holds settings, dates, clock
 * and times. The constructor loads images and then settings and clock. refreshIfIdle refreshes
 * date and clock, recomputes times when the day differs, and repaints, but only while no mode flag
 * is set.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas {
	private int halfWidth;
	private int width;
	private String version = "1.6 - Janvier 2010";
	private int height;
	public boolean exploring = false;
	public boolean addingEvents = false;
	public boolean showAbout = false;
	/**
	 * Created during field initialization, before the constructor body runs, so it already exists
	 * when refreshData calls it.
	 */
	public ConfigDefaults calculator = new ConfigDefaults(this);
	public Image arabicLogo;
	public Image frenchLogo;
	public Image compassImage;
	public Image sunImage;
	public Image kaabaImage;

	public MainCanvas(SalatTimeMidlet midlet) {
		width = this.getWidth();
		halfWidth = width / 2;
		height = this.getHeight();
		// If any image fails to load, all five are set to null; paint draws only the two logos and
		// checks each one for null first.
		try {
			arabicLogo = Image.createImage("/mosque-ar32.png");
			frenchLogo = Image.createImage("/mosque-fr32.png");
			compassImage = Image.createImage("/compass.png");
			kaabaImage = Image.createImage("/kaabas.png");
			sunImage = Image.createImage("/soleil.png");
		} catch (Exception e) {
			e.printStackTrace();
			arabicLogo = null;
			frenchLogo = null;
			compassImage = null;
			kaabaImage = null;
			sunImage = null;
		}
		refreshData();
	}

	private void refreshData() {
		calculator.loadSettings();
		calculator.updateClock();
	}

	/**
	 * When timesReady is false and neither the about flag nor the update flag is set, only the
	 * white background is drawn.
	 */
	public final void paint(Graphics g) {
		int y = 0;
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		g.setColor(0x000000);
		if (showAbout) {
			Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
			g.setFont(largeFont);
			int normalLine = g.getFont().getHeight();
			if (arabicLogo != null) g.drawImage(arabicLogo, width, 0, Graphics.TOP | Graphics.RIGHT);
			if (frenchLogo != null) g.drawImage(frenchLogo, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x0000FF);
			g.drawString("SalatTime", halfWidth, normalLine, Graphics.BASELINE
					| Graphics.HCENTER);
			Font middleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			g.setFont(middleFont);
			int lineHeight = g.getFont().getHeight();
			g.setColor(0x0000);
			// Jumps to twice the title baseline plus one medium line: with a 20-pixel large font
			// and a 15-pixel medium font, the next baseline is 20+20+15=55.
			normalLine += normalLine + lineHeight;
			g.drawString("www.prayer-app.example", halfWidth, normalLine, Graphics.BASELINE | Graphics.HCENTER);
			normalLine += lineHeight;
			g.drawString("Ecrit par :", halfWidth, normalLine, Graphics.BASELINE | Graphics.HCENTER);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.setColor(0x66CC);
			normalLine += lineHeight;
			g.drawString("Karim HADDAD", halfWidth, normalLine, Graphics.BASELINE | Graphics.HCENTER);
			g.setFont(middleFont);
			g.setColor(0x0000);
			normalLine += lineHeight;
			g.drawString("Version " + version, halfWidth, normalLine, Graphics.BASELINE
					| Graphics.HCENTER);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			lineHeight = g.getFont().getHeight();
			g.setColor(0x66CC);
			normalLine += lineHeight;
			g.drawString("Merci de prier pour notre", halfWidth, normalLine, Graphics.BASELINE | Graphics.HCENTER);
			// The second line is drawn one small-font line lower without advancing normalLine,
			// since nothing follows it.
			g.drawString("maghfira wa rahma", halfWidth, normalLine + lineHeight, Graphics.BASELINE | Graphics.HCENTER);
		}
		if (calculator.updateAvailable && !showAbout) {
			if (arabicLogo != null) g.drawImage(arabicLogo, width, 0, Graphics.TOP | Graphics.RIGHT);
			if (frenchLogo != null) g.drawImage(frenchLogo, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
			int normalLine = g.getFont().getHeight();
			g.setColor(0x0000FF);
			g.drawString("SalatTime", halfWidth, normalLine, Graphics.BASELINE
					| Graphics.HCENTER);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			int lineHeight = g.getFont().getHeight();
			g.setColor(0x0000);
			normalLine += normalLine + lineHeight;
			g.drawString("www.prayer-app.example", halfWidth, normalLine, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFF0000);
			normalLine += lineHeight;
			g.drawString("Téléchargez la mise à jour", halfWidth, normalLine, Graphics.BASELINE | Graphics.HCENTER);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			lineHeight = g.getFont().getHeight();
			g.setColor(0x66CC);
			normalLine += lineHeight;
			g.drawString("Merci de prier pour notre", halfWidth, normalLine, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("maghfira wa rahma", halfWidth, normalLine + lineHeight, Graphics.BASELINE | Graphics.HCENTER);
		}
		if (calculator.timesReady && !showAbout && !calculator.updateAvailable) {
			if (arabicLogo != null) g.drawImage(arabicLogo, width, 0, Graphics.TOP | Graphics.RIGHT);
			Font mediumFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			g.setFont(mediumFont);
			int bigLine = g.getFont().getHeight();
			// Times are right-aligned at three quarters of the width, and each row's baseline
			// moves down one bold medium-font height.
			int columnWidth = (int) (width * 0.75);
			g.setColor(0x0099ff);
			y += bigLine;
			g.drawString("Fajr", 2, y, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(ConfigDefaults.formatTime(calculator.times.fajr), columnWidth, y, Graphics.BASELINE | Graphics.RIGHT);
			g.setColor(0xffcc00);
			y += bigLine;
			g.drawString("Chourouk", 2, y, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(ConfigDefaults.formatTime(calculator.times.chourouk), columnWidth, y, Graphics.BASELINE | Graphics.RIGHT);
			g.setColor(0xff66ff);
			y += bigLine;
			g.drawString("Zuhr", 2, y, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(ConfigDefaults.formatTime(calculator.times.zuhr), columnWidth, y, Graphics.BASELINE | Graphics.RIGHT);
			g.setColor(0x33ff00);
			y += bigLine;
			g.drawString("Asr", 2, y, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(ConfigDefaults.formatTime(calculator.times.asr), columnWidth, y, Graphics.BASELINE | Graphics.RIGHT);
			g.setColor(0xff0000);
			y += bigLine;
			g.drawString("Maghrib", 2, y, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(ConfigDefaults.formatTime(calculator.times.maghrib), columnWidth, y, Graphics.BASELINE | Graphics.RIGHT);
			g.setColor(0x0000ff);
			y += bigLine;
			g.drawString("Isha", 2, y, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(ConfigDefaults.formatTime(calculator.times.isha), columnWidth, y, Graphics.BASELINE | Graphics.RIGHT);
			g.setColor(0x000000);
			Font plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			g.setFont(plainFont);
			y += bigLine;
			g.drawString(calculator.countryName + ", " + calculator.cityName + "  TZ " + calculator.timeZone,halfWidth, y, Graphics.BASELINE | Graphics.HCENTER);
			// Adds timeZone+12 hours to julianCentury, expressed in Julian centuries of 36525
			// days, before taking the weekday; timeZone 1 adds 13/24 of a day. The result indexes
			// dayNames.
			int weekday = ConfigDefaults.dayOfWeek(calculator.julianCentury + ((calculator.timeZone + 12) / 24d / 36525d));
			String dateLine = new StringBuffer().append(calculator.dayNames[weekday]).append(" ").append( calculator.date.day).append("/").append(calculator.date.month).append("/").append(calculator.date.year).toString();
			if (calculator.dstActive) dateLine = new StringBuffer().append(dateLine).append("   DST").toString();
			g.setFont(mediumFont);
			// The date and status lines move down by one and three pixels less than a time row.
			y += bigLine -1;
			g.drawString(dateLine, halfWidth, y , Graphics.BASELINE| Graphics.HCENTER);
			y += bigLine -3;
			// The status line shows, in order of priority, the exploring notice, then the
			// adding-events notice, then either the warning or the live clock.
			if (exploring) {
				g.setFont(mediumFont);
				g.setColor(0xff0000);
				g.drawString("Exploration de cette date", halfWidth, y, Graphics.BASELINE| Graphics.HCENTER);
			} else if (addingEvents) {
				g.setFont(mediumFont);
				g.setColor(0xff0000);
				g.drawString("Ajout d'évènements...",halfWidth, y , Graphics.BASELINE| Graphics.HCENTER);
			} else {
				
				g.setFont(plainFont);
				// Towns whose country index is 6 or more show the warning text in place of the
				// clock.
				if (ConfigDefaults.towns[calculator.cityIndex].countryIndex >= 6) {
					g.setColor(0xff0000);
					g.drawString("Horaires non vérifiés",halfWidth, y , Graphics.BASELINE| Graphics.HCENTER);
				} else {
					String clockText = "";
					// Builds HH:MM:SS with each field zero-padded below 10; hour 9, minute 5 and
					// second 7 give 09:05:07.
					if (calculator.clock.hour < 10) {
						clockText = new StringBuffer().append(clockText).append("0").toString();
					}
					clockText = new StringBuffer().append(clockText).append(calculator.clock.hour).append(":").toString();
					if (calculator.clock.minute < 10) {
						clockText = new StringBuffer().append(clockText).append("0").toString();
					}
					clockText = new StringBuffer().append(clockText).append(calculator.clock.minute).append(":").toString();
					if (calculator.clock.second < 10) {
						clockText = new StringBuffer().append(clockText).append("0").toString();
					}
					clockText = new StringBuffer().append(clockText).append(calculator.clock.second).toString();
					g.drawString(clockText,halfWidth, y , Graphics.BASELINE| Graphics.HCENTER);
				}
			}
		}
	}

	/**
	 * While any mode flag or the update notice is set, nothing happens, not even a repaint, so
	 * those screens stay as drawn.
	 */
	public final void refreshIfIdle() {
		if (!addingEvents && !exploring && !showAbout && !calculator.updateAvailable) {
			calculator.readCurrentDate(); 
			calculator.updateClock();

			// Times are recomputed only when today and date differ in year, month or day;
			// otherwise only the clock text changes on repaint.
			if (calculator.today.year != calculator.date.year
					|| calculator.today.month != calculator.date.month
					|| calculator.today.day != calculator.date.day) {
				calculator.computeTimes();
			}
			this.repaint();
		}
	}
}
