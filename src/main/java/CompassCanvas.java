/*
 * Draws a compass screen from values computed elsewhere: it reads the sun azimuth, qibla angle,
 * date, UT time and time zone from midlet.mainCanvas.calculator and the images from
 * midlet.mainCanvas, and does no astronomy itself. paint clears the screen and prints the local
 * date and time. It then draws the sun and the qibla as angles measured clockwise from the top of
 * the screen, each with an image on an outer circle, an arrow on an inner one and a left-aligned
 * label. It ends by printing the same values in degrees to standard output.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CompassCanvas extends Canvas {
    /**
     * Every painted value is read through this reference on each call, so a repaint shows whatever
     * the calculator holds at that moment.
     */
    public SalatTimeMidlet midlet;

    /**
     * Half the canvas width and height, set only in the constructor; paint uses them as the
     * drawing center and doubles them for the screen size, so a later size change is not picked
     * up.
     */
    private int centerX;
    private int centerY;

    public CompassCanvas(SalatTimeMidlet midlet) {
        this.midlet = midlet;
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
    }

    public final void paint(Graphics g) {
        double radius, sunX, sunY, qiblaX, qiblaY,
                sunAngle, kiblaAngle, theTime,
                sunCos, sunSin, kiblaCos, kiblaSin,
                sunDirCenterX, sunDirCenterY, kiblaDirCenterX, kiblaDirCenterY;
        int textY,
                kiblaDir1X, kiblaDir1Y, kiblaDir2X, kiblaDir2Y,
                sunDir1X, sunDir1Y, sunDir2X, sunDir2Y, textLineCurH;
        // Both coefficients scale radius, which is half the width: arrow tips sit at 0.55 of it
        // and image centers at 0.65, so each arrow stops short of its image; arrowRad is the barb
        // length in pixels.
        double arrowStretchCoefficient = 0.55;
        double imageStretchCoefficient = 0.65;
        double arrowRad = 10;
        String sunPosString = null,
                kiblaPosString = null;

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, centerX * 2, centerY * 2);
        g.setColor(0x000000);

        if (midlet.mainCanvas.compassImage != null) {
            g.drawImage(midlet.mainCanvas.compassImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        }

        radius = centerX;
        // Local clock hour: UT hours plus the time zone, wrapped once into 0..24. Example: UT 22.5
        // with zone 3 gives 25.5, which becomes 1.5; UT 1 with zone -5 gives -4, which becomes 20.
        theTime = midlet.mainCanvas.calculator.timeZone + midlet.mainCanvas.calculator.date.universalTime;
        if (theTime < 0) {
            theTime += 24;
        }
        if (theTime >= 24) {
            theTime -= 24;
        }

        Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);

        g.setFont(textFont);
        textLineCurH = g.getFont().getHeight();

        g.setColor(0x0000FF);

        // The weekday index shifts julianCentury by timeZone plus 12 hours: dividing by 24 turns
        // hours into days and dividing by 36525.0 turns days into centuries, matching the value it
        // is added to.
        String theDate =
                "Le "
                        + midlet.mainCanvas.calculator.dayNames[ConfigDefaults.dayOfWeek(midlet.mainCanvas.calculator.julianCentury
                        + (midlet.mainCanvas.calculator.timeZone + 12) / 24.0 / 36525.0)]
                        + " "
                        + midlet.mainCanvas.calculator.date.day
                        + "/"
                        + midlet.mainCanvas.calculator.date.month
                        + "/"
                        + midlet.mainCanvas.calculator.date.year
                        + " à "
                        + ConfigDefaults.formatTime(theTime);

        g.drawString(theDate, centerX, textLineCurH - 2,
                Graphics.BASELINE | Graphics.HCENTER);

        // on affiche le soleil
        sunAngle = midlet.mainCanvas.calculator.sunPosition.sunAzimuth - Math.PI;
        // cos(π/2 − a) is sin a and sin(π/2 − a) is cos a, so x grows with sin a and, since screen
        // y runs down, height grows with cos a: angle 0 points up and angles grow clockwise.
        // Example: a sunAngle of π/2 gives sunCos 1 and sunSin 0, a point right of center.
        sunCos = Math.cos(Math.PI / 2 - sunAngle);
        sunSin = Math.sin(Math.PI / 2 - sunAngle);
        sunX = centerX + radius * imageStretchCoefficient * sunCos;
        sunY = centerY - radius * imageStretchCoefficient * sunSin;

        if (midlet.mainCanvas.sunImage != null) {
            g.drawImage(midlet.mainCanvas.sunImage, (int) sunX, (int) sunY, Graphics.HCENTER | Graphics.VCENTER);
        }

        sunDirCenterX = centerX + radius * arrowStretchCoefficient * sunCos;
        sunDirCenterY = centerY - radius * arrowStretchCoefficient * sunSin;
        g.setColor(0xFFCC00);
        g.drawLine(centerX, centerY, (int) sunDirCenterX, (int) sunDirCenterY);
        // Each barb leaves the tip and runs back along the shaft by arrowRad·0.866 and sideways by
        // arrowRad·0.5, which puts it 30° off the shaft with length arrowRad. (sunSin, sunCos) is
        // perpendicular to the shaft direction (sunCos, −sunSin), and the second barb flips that
        // sideways sign.
        sunDir1X =
                (int) (sunDirCenterX
                        - sunCos * arrowRad * 0.866
                        - sunSin * arrowRad * 0.5);
        sunDir1Y =
                (int) (sunDirCenterY
                        + sunSin * arrowRad * 0.866
                        - sunCos * arrowRad * 0.5);
        g.drawLine((int) sunDirCenterX, (int) sunDirCenterY, sunDir1X, sunDir1Y);
        sunDir2X =
                (int) (sunDirCenterX
                        - sunCos * arrowRad * 0.866
                        + sunSin * arrowRad * 0.5);
        sunDir2Y =
                (int) (sunDirCenterY
                        + sunSin * arrowRad * 0.866
                        + sunCos * arrowRad * 0.5);
        g.drawLine((int) sunDirCenterX, (int) sunDirCenterY, sunDir2X, sunDir2Y);

        // angle ramené entre 0 et 2 pi pour l'affichage
        if (sunAngle < 0) {
            sunAngle += 2 * Math.PI;
        }
        // From 3π/2 to 2π the sun image sits in the upper-left quadrant, under the left-aligned
        // labels, so both labels move to the bottom, stacked just above the caption line.
        if (sunAngle < 3 * Math.PI / 2) {
            textY = 2 * textLineCurH;
        } else {
            textY = 2 * centerY - 2 * textLineCurH - 2;
        }
        sunPosString = "Soleil " + ConfigDefaults.formatAngle(sunAngle);
        g.drawString(sunPosString, 1, textY,
                Graphics.BASELINE | Graphics.LEFT);

        // on affiche la Kibla

        kiblaAngle = midlet.mainCanvas.calculator.qiblaAngle;
        // Same projection, radii and barb shape as the sun, but the qibla angle is used without
        // the π shift.
        kiblaCos = Math.cos(Math.PI / 2 - kiblaAngle);
        kiblaSin = Math.sin(Math.PI / 2 - kiblaAngle);
        qiblaX = centerX + radius * imageStretchCoefficient * kiblaCos;
        qiblaY = centerY - radius * imageStretchCoefficient * kiblaSin;

        if (midlet.mainCanvas.kaabaImage != null) {
            g.drawImage(midlet.mainCanvas.kaabaImage, (int) qiblaX, (int) qiblaY,
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        kiblaDirCenterX = centerX + radius * arrowStretchCoefficient * kiblaCos;
        kiblaDirCenterY = centerY - radius * arrowStretchCoefficient * kiblaSin;
        g.setColor(0x000000);
        g.drawLine(centerX, centerY, (int) kiblaDirCenterX, (int) kiblaDirCenterY);
        kiblaDir1X =
                (int) (kiblaDirCenterX
                        - kiblaCos * arrowRad * 0.866
                        - kiblaSin * arrowRad * 0.5);
        kiblaDir1Y =
                (int) (kiblaDirCenterY
                        + kiblaSin * arrowRad * 0.866
                        - kiblaCos * arrowRad * 0.5);
        g.drawLine((int) kiblaDirCenterX, (int) kiblaDirCenterY, kiblaDir1X, kiblaDir1Y);
        kiblaDir2X =
                (int) (kiblaDirCenterX
                        - kiblaCos * arrowRad * 0.866
                        + kiblaSin * arrowRad * 0.5);
        kiblaDir2Y =
                (int) (kiblaDirCenterY
                        + kiblaSin * arrowRad * 0.866
                        + kiblaCos * arrowRad * 0.5);
        g.drawLine((int) kiblaDirCenterX, (int) kiblaDirCenterY, kiblaDir2X, kiblaDir2Y);

        // Normalized only for its label; the arrow above already used the raw angle, which points
        // the same way.
        if (kiblaAngle < 0) {
            kiblaAngle += 2 * Math.PI;
        }
        kiblaPosString = "Quibla " + ConfigDefaults.formatAngle(kiblaAngle);
        // One line under the sun label, so both labels switch between top and bottom together.
        g.drawString(kiblaPosString, 1, textY + textLineCurH,
                Graphics.BASELINE | Graphics.LEFT);

        g.setColor(0x111111);

        g.drawString("(dans le sens des aiguilles)", centerX, 2 * centerY - 2,
                Graphics.BASELINE | Graphics.HCENTER);

        // From here the same data goes to standard output only; the screen is not changed.
        theDate =
                "__ Date : "
                        + midlet.mainCanvas.calculator.dayNames[ConfigDefaults.dayOfWeek(midlet.mainCanvas.calculator.julianCentury
                        + (midlet.mainCanvas.calculator.timeZone + 12) / 24.0 / 36525.0)]
                        + " "
                        + midlet.mainCanvas.calculator.date.day
                        + "/"
                        + midlet.mainCanvas.calculator.date.month
                        + "/"
                        + midlet.mainCanvas.calculator.date.year
                        + " à "
                        + ConfigDefaults.formatTime(midlet.mainCanvas.calculator.date.universalTime)
                        + " h UT"
                        + "  TZ (include DST)="
                        + midlet.mainCanvas.calculator.timeZone;

        System.out.println(theDate);

        kiblaPosString =
                "Kibla de ce lieu à partir du Nord :  "
                        + midlet.mainCanvas.calculator.qiblaAngle * (180 / Math.PI) + "° ie "
                        + ConfigDefaults.formatAngle(midlet.mainCanvas.calculator.qiblaAngle);
        System.out.println(kiblaPosString);
        // sunAzimuth·180/π − 180 is sunAngle in degrees before its 0..2π wrap, matching the arrow
        // direction.
        sunPosString =
                "Soleil à partir du Nord à "
                        + ConfigDefaults.formatTime(theTime)
                        + " :  "
                        + (midlet.mainCanvas.calculator.sunPosition.sunAzimuth * (180 / Math.PI) - 180)
                        + "°  ie  "
                        + ConfigDefaults.formatAngle(midlet.mainCanvas.calculator.sunPosition.sunAzimuth
                        - Math.PI);
        System.out.println(sunPosString);

        // qiblaAngle − sunAzimuth + π equals qiblaAngle − sunAngle, the clockwise turn from the
        // sun arrow to the qibla arrow. Example: qibla π/2 and azimuth π give −90 + 180 = 90°.
        theDate =
                "Angle entre le soleil et la Kibla à "
                        + ConfigDefaults.formatTime(theTime)
                        + " :  "
                        + ((midlet.mainCanvas.calculator.qiblaAngle - midlet.mainCanvas.calculator.sunPosition.sunAzimuth)
                        * (180 / Math.PI) + 180) + "°  ie  "
                        + ConfigDefaults.formatAngle(midlet.mainCanvas.calculator.qiblaAngle
                        - midlet.mainCanvas.calculator.sunPosition.sunAzimuth + Math.PI);
        System.out.println(theDate);

        System.out.println("    (dans le sens des aiguilles d'une montre)");
    }

}
