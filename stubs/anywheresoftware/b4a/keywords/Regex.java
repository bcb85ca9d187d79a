// Stand-in for the B4A runtime's Regex keywords (written for this project from its callers).
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	/** Splits the text around each match of the pattern; trailing empty parts are dropped. */
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
}
