// Stand-in for the B4A runtime's B4AActivity interface (written for this project from its callers).
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
