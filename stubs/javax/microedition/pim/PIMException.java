/*
 * Stand-in for the phone's calendar (JSR-75 PIM): the error its calls may raise.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
    /**
     * JSR-75 also gives a reason code.
     */
    public PIMException(String message) {
        super(message);
    }
}
