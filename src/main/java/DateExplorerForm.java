/*
 * Holds a single date-only DateField, public for other code to read the chosen date.
 */
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

public final class DateExplorerForm extends Form {
    public DateField dateChooser;

    public DateExplorerForm() {
        super("Explorer une date");
        dateChooser = new DateField("Choisi ", DateField.DATE);
        append(dateChooser);
    }


}
