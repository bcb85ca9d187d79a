// Stand-in for the B4A runtime's Bit keywords (written for this project from its callers).
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int ParseInt(String value, int radix) {
		return Integer.parseInt(value, radix);
	}

	public static int Or(int a, int b) {
		return a | b;
	}
}
