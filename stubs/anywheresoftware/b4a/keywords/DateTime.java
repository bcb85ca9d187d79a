// Stand-in for the B4A runtime's DateTime keywords (written for this project from its callers).
package anywheresoftware.b4a.keywords;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}
}
