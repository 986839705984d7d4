/*
 * Builds a settings form with text fields and one multiple-choice group. It covers a town, its
 * time zone, DST, coordinates, sun and twilight angles, three method options and per-prayer
 * adjustments. All items are created and appended in the constructor and kept in public fields, so
 * other code reads and fills them directly; the form itself handles no input. The append order,
 * not the field declaration order, sets the order on screen.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class ConfigForm extends Form
{
   public ConfigDefaults owner;
   public TextField townField;
   public TextField timeZoneField;
   public TextField dstField;
   public TextField longitudeField;
   public TextField latitudeField;
   public ChoiceGroup methodChoice;
   public TextField zuhrFixeHourField;
   public TextField ishaPlusMinField;
   public TextField adjustFajrField;
   public TextField adjustChouroukField;
   public TextField adjustZuhrField;
   public TextField adjustMaghribField;
   public TextField adjustAsrField;
   public TextField ishaTwilightField;
   public TextField adjustIshaField;
   public TextField fajrTwilightField;
   public TextField sunriseAngleField;
   /**
    * Three flags, matching the three methodChoice entries in count; the constructor sets only the
    * first.
    */
   public boolean[] methodFlags;

   public ConfigForm(ConfigDefaults owner)
   {
      super("Config User Def");
      this.owner = owner;
      // Maximum sizes and constraints bound the input: TimeZone takes up to 3 characters of
      // NUMERIC input, such as -12, DST a single digit, and the DECIMAL fields allow a fractional
      // part.
      this.townField = new TextField("TownName", "", 15, TextField.ANY);
      this.timeZoneField =new TextField("TimeZone", "", 3, TextField.NUMERIC);
      this.dstField =new TextField("DST", "", 1, TextField.NUMERIC);
      this.longitudeField =new TextField("Longitude", "", 10, TextField.DECIMAL);
      this.latitudeField =new TextField("Latitude", "", 10, TextField.DECIMAL);
      this.sunriseAngleField =new TextField("Sunrise_setAngle", "", 5, TextField.DECIMAL);
      this.fajrTwilightField =new TextField("FajrTwilightAngle", "", 5, TextField.DECIMAL);
      this.ishaTwilightField =new TextField("IshaTwilightAngle", "", 5, TextField.DECIMAL);
      this.methodFlags= new boolean[3];
         methodFlags[0]=true;
         methodFlags[1]=false;
         methodFlags[2]=false;

         // MULTIPLE makes each entry an independent checkbox, so any mix of the three options can
         // be selected; null means no images.
         this.methodChoice = new ChoiceGroup("Select :", ChoiceGroup.MULTIPLE,
         new String[] { "AsrShafi", "ZuhrFixe", "Isha_is_Maghrib_plus" }, null);

      this.zuhrFixeHourField =new TextField("ZuhrFixeHour", "", 10, TextField.DECIMAL);
      this.ishaPlusMinField =new TextField("Isha_is_Maghrib_plus_min", "", 5, TextField.DECIMAL);
      this.adjustFajrField =new TextField("Adjust_Fajr", "", 5, TextField.DECIMAL);
      this.adjustChouroukField =new TextField("Adjust_Chourouk", "", 5, TextField.DECIMAL);
      this.adjustZuhrField =new TextField("Adjust_Zuhr", "", 5, TextField.DECIMAL);
      this.adjustAsrField =new TextField("Adjust_Asr", "", 5, TextField.DECIMAL);
      this.adjustMaghribField =new TextField("Adjust_Maghrib", "", 5, TextField.DECIMAL);
      this.adjustIshaField =new TextField("Adjust_Isha", "", 5, TextField.DECIMAL);

      // Screen order: the place and angle fields come first, then the choice group followed by the
      // two value fields named after its options, then the six adjustments in prayer order.
      this.append(townField);
      this.append(timeZoneField);
      this.append(dstField);
      this.append(longitudeField);
      this.append(latitudeField);
      this.append(sunriseAngleField);
      this.append(fajrTwilightField);
      this.append(ishaTwilightField);
      this.append(this.methodChoice);
      this.append(zuhrFixeHourField);
      this.append(ishaPlusMinField);
      this.append(adjustFajrField);
      this.append(adjustChouroukField);
      this.append(adjustZuhrField);
      this.append(adjustAsrField);
      this.append(adjustMaghribField);
      this.append(adjustIshaField);
   }
}
