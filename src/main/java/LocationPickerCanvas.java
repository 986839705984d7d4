/*
 * Draws a scrolling, highlighted list of countries or of one country's cities, or a details page
 * for the selected entry. The data comes from a ConfigDefaults instance and its static towns
 * table. The public field level picks the list and showDetails swaps the list for the details
 * page. Key presses and repeats move selectedCountry or selectedCity within bounds, clear
 * showDetails (select can set it again), and repaint. Each list paint rebuilds the visible window
 * around the selection. level is never changed here, and selectedCity is expected to lie inside
 * the chosen country's city range.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LocationPickerCanvas extends Canvas {
	/**
	 * Supplies countries (name, timeZone, dst, convention, firstCity, cityEnd) and customPrayers;
	 * towns is read statically from ConfigDefaults.
	 */
	public ConfigDefaults calculator;
	private int width;
	private int halfWidth;
	private int height;
	/**
	 * Null when loading failed; paint then skips drawing it.
	 */
	private Image mosqueImage;
	public boolean showDetails = false;
	/**
	 * Window drawn by the last list paint, first index inclusive and last exclusive; both are
	 * recomputed on every list paint.
	 */
	public int firstVisibleIndex = -1;
	public int lastVisibleIndex = -1;
	public int selectedCountry = 0;
	public int selectedCity = 0;
	/**
	 * 1 lists countries and 2 lists the cities of selectedCountry; any other value draws only the
	 * background and the logo.
	 */
	public int level = 1;

	public LocationPickerCanvas(ConfigDefaults calculator) {
		super();
		this.calculator = calculator;
		// Sizes are read once here, and every paint reuses these stored values.
		width = this.getWidth();
		halfWidth = width / 2;
		height = this.getHeight();
		try {
			mosqueImage = Image.createImage("/res/mosque-ar32.png");
		} catch (Exception e) {
			e.printStackTrace();
			mosqueImage = null;
		}
	}

	public final void paint(Graphics g) {
		int line;
		int maxDisplay;
		int offsetX, offset;
		offsetX = 2;
		offset = 1;
		StringBuffer buffer = null;

		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);

		g.setColor(0x0);
		if (mosqueImage != null) g.drawImage(mosqueImage, width, 0, Graphics.TOP | Graphics.RIGHT);
		if (!showDetails) {
			if (level == 1) {
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				// List rows are drawn at offset*(line+2), one full font height apart, and the
				// first row sits one font height down; maxDisplay is the screen height divided by
				// line, minus two rows.
				line = g.getFont().getHeight() - 2;
				maxDisplay = height / line - 2;
				g.setColor(0x66CC);
				// Centres the window on the selection with maxDisplay/2 rows on each side, so an
				// odd maxDisplay shows one row fewer.
				firstVisibleIndex = selectedCountry - maxDisplay / 2;
				lastVisibleIndex = selectedCountry + maxDisplay / 2;
				// the country list holds 8 entries
				if (firstVisibleIndex < 0) {
					firstVisibleIndex = 0;
					lastVisibleIndex = maxDisplay;
					if (lastVisibleIndex > 8) lastVisibleIndex = 8;
				}
				if (lastVisibleIndex > 8) {
					firstVisibleIndex = 8 - maxDisplay;
					lastVisibleIndex = 8;
					if (firstVisibleIndex < 0) firstVisibleIndex = 0;
				}
				// The selected row is drawn in green, and the colour then returns to the list
				// colour for the rows below it.
				for (int i = firstVisibleIndex; i < lastVisibleIndex; i++) {
					if (i == selectedCountry) {
						g.setColor(0x00FF00);
						g.drawString(calculator.countries[i].name, offsetX, offset++ * (line + 2), Graphics.BASELINE | Graphics.LEFT);
						g.setColor(0x66CC);
					} else g.drawString(calculator.countries[i].name, offsetX, offset++ * (line + 2), Graphics.BASELINE | Graphics.LEFT);
				}
			}
			if (level == 2) {
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				line = g.getFont().getHeight() - 2;
				maxDisplay = height / line - 2;
				g.setColor(0x66CC);
				firstVisibleIndex = selectedCity - maxDisplay / 2;
				lastVisibleIndex = selectedCity + maxDisplay / 2;
				// Cities of one country occupy the contiguous range firstCity (inclusive) to
				// cityEnd (exclusive) of ConfigDefaults.towns.
				if (firstVisibleIndex < calculator.countries[selectedCountry].firstCity) {
					firstVisibleIndex = calculator.countries[selectedCountry].firstCity;
					lastVisibleIndex = calculator.countries[selectedCountry].firstCity + maxDisplay;
					if (lastVisibleIndex > calculator.countries[selectedCountry].cityEnd) lastVisibleIndex = calculator.countries[selectedCountry].cityEnd;
				}
				if (lastVisibleIndex > calculator.countries[selectedCountry].cityEnd) {
					firstVisibleIndex = calculator.countries[selectedCountry].cityEnd - maxDisplay;
					lastVisibleIndex = calculator.countries[selectedCountry].cityEnd;
					if (firstVisibleIndex < calculator.countries[selectedCountry].firstCity) firstVisibleIndex = calculator.countries[selectedCountry].firstCity;
				}
				for (int i = firstVisibleIndex; i < lastVisibleIndex; i++) {
					if (i == selectedCity) {
						g.setColor(0x00FF00);
						buffer = new StringBuffer();
						// The country part of each label comes from the town's own countryIndex,
						// not from selectedCountry.
						buffer.append(calculator.countries[ConfigDefaults.towns[i].countryIndex].name);
						buffer.append(", ").append(ConfigDefaults.towns[i].name);
						g.drawString(buffer.toString(), offsetX, offset++ * (line + 2), Graphics.BASELINE | Graphics.LEFT);
						g.setColor(0x66CC);
					} else {
						buffer = new StringBuffer();
						buffer.append(calculator.countries[ConfigDefaults.towns[i].countryIndex].name);
						buffer.append(", ").append(ConfigDefaults.towns[i].name);
						g.drawString(buffer.toString(), offsetX, offset++ * (line + 2), Graphics.BASELINE | Graphics.LEFT);
					}
				}
			}
		}
		if (showDetails)
		{
			if (level == 2) {
				// City details take the country, and through it the convention, from the town's
				// countryIndex rather than from selectedCountry.
				int country = ConfigDefaults.towns[selectedCity].countryIndex;
				int convention = calculator.countries[country].convention;
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				line = g.getFont().getHeight() - 2;
				g.setColor(0x000000);
				// Multiplication binds first, so this baseline is offset*line+2; detail rows are
				// line pixels apart, two fewer than list rows.
				g.drawString("Détails sur :", offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
				g.setColor(0x00FF00);
				g
						.drawString(ConfigDefaults.towns[selectedCity].name,
								offsetX, offset++
										*
										line + 2, Graphics.BASELINE | Graphics.LEFT);
				g.setColor(0xFF0000);
				buffer = new StringBuffer();
				buffer.append("Pays : ").append(calculator.countries[country].name);
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
				g.setColor(0x0000FF);
				buffer = new StringBuffer();
				buffer.append("Latitude : ").append(ConfigDefaults.towns[selectedCity].latitude).append("°");
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
				buffer = new StringBuffer();
				buffer.append("Longitude : ").append(ConfigDefaults.towns[selectedCity].longitude).append("°");
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
				buffer = new StringBuffer();
				buffer.append("Time zone : ").append(calculator.countries[country].timeZone);
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
				buffer = new StringBuffer();
				buffer.append("Daylight Saving Time : ").append(calculator.countries[country].dst);
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
				g.setColor(0x66CC);
				buffer = new StringBuffer();
				buffer.append("Convention : ").append(convention).append(" ").append(calculator.customPrayers[convention].name);
				g.drawString(buffer.toString(),
						offsetX, offset++
								*
								line + 2, Graphics.BASELINE |
								Graphics.LEFT);
				// asrMethod 1 shows the Shafi label; any other value shows Hanafi.
				g.drawString(calculator.customPrayers[convention].asrMethod == 1 ? "Asr Shafi" : "Asr Hanafi",
						offsetX, offset++
								*
								line + 2, Graphics.BASELINE |
								Graphics.LEFT);
				// Each optional row whose flag equals 1 uses one step of offset and pushes every
				// later row down.
				if (calculator.customPrayers[convention].fixedZuhr == 1) {
					buffer = new StringBuffer();
					buffer.append("Zhur fixe à ").append(ConfigDefaults.formatTime(calculator.customPrayers[convention].zuhrTime));
					g.drawString(buffer.toString(), offsetX, offset++
							* line + 2, Graphics.BASELINE | Graphics.LEFT);
				}
				if (calculator.customPrayers[convention].ishaAfterMaghrib == 1) {
					buffer = new StringBuffer();
					buffer.append("Isha=Maghrib + ").append(calculator.customPrayers[convention].ishaPlusMin).append("min");
					g.drawString(buffer.toString(), offsetX, offset++
							* line + 2, Graphics.BASELINE | Graphics.LEFT);
				}
				buffer = new StringBuffer();
				buffer.append("Fajr twilight angle : ").append(calculator.customPrayers[convention].fajrTwilight).append("°");
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
				buffer = new StringBuffer();
				buffer.append("Isha twilight angle : ").append(calculator.customPrayers[convention].ishaTwilight).append("°");
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
			}
		}
		// Country details repeat the convention rows of the city page without coordinates, then
		// add the six adjustments.
		if (showDetails && level == 1) {
			int convention = calculator.countries[selectedCountry].convention;
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			line = g.getFont().getHeight() - 2;
			g.setColor(0x000000);
			g.drawString("Détails sur :", offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0x00FF00);
			
			buffer = new StringBuffer();
			buffer.append("Pays : ").append(calculator.countries[selectedCountry].name);
			g.drawString(buffer.toString(), offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0x0000FF);
			
			buffer = new StringBuffer();
			buffer.append("Time zone : ").append(calculator.countries[selectedCountry].timeZone);
			g.drawString(buffer.toString(), offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			
			buffer = new StringBuffer();
			buffer.append("Daylight Saving Time : ").append(calculator.countries[selectedCountry].dst);
			g.drawString(buffer.toString(), offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0x66CC);
			
			buffer = new StringBuffer();
			buffer.append("Convention : ").append(convention).append(" ").append(calculator.customPrayers[convention].name);
			g.drawString(buffer.toString(), offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(calculator.customPrayers[convention].asrMethod == 1 ? "Asr Shafi" : "Asr Hanafi", offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			if (calculator.customPrayers[convention].fixedZuhr == 1) {
				buffer = new StringBuffer();
				buffer.append("Zhur fixe à ").append(ConfigDefaults.formatTime(calculator.customPrayers[convention].zuhrTime));
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
			}
			if (calculator.customPrayers[convention].ishaAfterMaghrib == 1) {
				buffer = new StringBuffer();
				buffer.append("Isha=Maghrib + ").append(calculator.customPrayers[convention].ishaPlusMin).append("min");
				g.drawString(buffer.toString(), offsetX, offset++
						* line + 2, Graphics.BASELINE | Graphics.LEFT);
			}
			buffer = new StringBuffer();
			buffer.append("Fajr twilight angle : ").append(calculator.customPrayers[convention].fajrTwilight).append("°");
			g.drawString(buffer.toString(), offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			buffer = new StringBuffer();
			buffer.append("Isha twilight angle : ").append(calculator.customPrayers[convention].ishaTwilight).append("°");
			g.drawString(buffer.toString(), offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.drawString("Adjust : ", offsetX, offset++
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			// Adjustments are drawn two per row, at x 10 and at halfWidth; offset advances only
			// after each pair.
			g.drawString("Fajr : " + calculator.customPrayers[convention].adjustments.fajr + " '", 10, offset
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.drawString("Chourouk : " + calculator.customPrayers[convention].adjustments.chourouk + " '", halfWidth, offset
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			offset++;
			g.drawString("Zuhr : " + calculator.customPrayers[convention].adjustments.zuhr + " '", 10, offset
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.drawString("Asr : " + calculator.customPrayers[convention].adjustments.asr + " '", halfWidth, offset
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			offset++;
			g.drawString("Maghrib : " + calculator.customPrayers[convention].adjustments.maghrib + " '", 10, offset
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
			g.drawString("Isha : " + calculator.customPrayers[convention].adjustments.isha + " '", halfWidth, offset
					* line + 2, Graphics.BASELINE | Graphics.LEFT);
		}
	}

	// raw key codes: -5 select, -2 down, -1 up
	public final void keyPressed(int keyCode) {
		// Any key hides the details first, and only select turns them back on, so pressing select
		// again keeps them shown.
		showDetails = false;
		if (level == 1) {
			switch (keyCode) {
			case -5:
				System.out.println("_Pays appui sur key Entrée___");
				// -1 means nothing is selected; the up and down keys here stop at 0 and never
				// produce it.
				if (this.selectedCountry == -1) {
					System.out.println("___choix non réalisé___");
				} else {
					System.out.println("___choix réalisé___");
					showDetails = true;
				}
				break;
			case -2:
				// Down stops at index 7, the last of the eight countries; up stops at 0.
				this.selectedCountry = (this.selectedCountry < 7 ? this.selectedCountry + 1 : this.selectedCountry);
				System.out.println("___Pays appui sur key -2___");
				break;
			case -1:
				this.selectedCountry = (this.selectedCountry > 0 ? this.selectedCountry - 1 : this.selectedCountry);
				System.out.println("___Pays appui sur key -1=");
				break;
			}
		}
		if (level == 2) {
			switch (keyCode) {
			case -5:
				System.out.println("___Ville appui sur key Entrée___");
				if (this.selectedCity == -1) {
					System.out.println("___choix non réalisé___");
				} else {
					System.out.println("___choix réalisé___");
					showDetails = true;
				}
				break;
			case -2:
				// Down stops at cityEnd-1 and up at firstCity: with firstCity 10 and cityEnd 15,
				// the selection stays within 10..14.
				this.selectedCity = (this.selectedCity < calculator.countries[selectedCountry].cityEnd - 1 ? this.selectedCity + 1
						: this.selectedCity);
				System.out.println("___Ville appui sur key -2___");
				break;
			case -1:
				this.selectedCity = (this.selectedCity > calculator.countries[selectedCountry].firstCity ? this.selectedCity - 1
						: this.selectedCity);
				System.out.println("___Ville appui sur key -1=");
				break;
			}
		}
		this.repaint();
	}

	/**
	 * A held key jumps five entries per repeat and clamps to the same bounds as a single press.
	 * Select is not handled here, so a repeat only hides the details. Example: selectedCountry 4
	 * plus 5 is 9, clamped to 7.
	 */
	public final void keyRepeated(int keyCode) {
		showDetails = false;
		if (level == 1) {
			switch (keyCode) {
			case -2:
				this.selectedCountry += 5;
				if (this.selectedCountry > 7) this.selectedCountry = 7;
				break;
			case -1:
				this.selectedCountry -= 5;
				if (this.selectedCountry < 0) this.selectedCountry = 0;
				break;
			}
		}
		if (level == 2) {
			switch (keyCode) {
			case -2:
				this.selectedCity += 5;
				if (this.selectedCity > calculator.countries[selectedCountry].cityEnd - 1) this.selectedCity = calculator.countries[selectedCountry].cityEnd - 1;
				break;
			case -1:
				this.selectedCity -= 5;
				if (this.selectedCity < calculator.countries[selectedCountry].firstCity) this.selectedCity = calculator.countries[selectedCountry].firstCity;
				break;
			}
		}
		this.repaint();
	}
}
