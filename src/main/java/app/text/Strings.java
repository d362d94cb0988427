/*
 * Joins text and an int's decimal digits: ("Clip ", 2) gives "Clip 2".
 */
package app.text;

/** String helpers. */
public class Strings {
    public static String concat(String text, int value) {
        return text + value;
    }
}
