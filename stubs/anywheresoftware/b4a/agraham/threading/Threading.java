// Stand-in for the Threading library's Threading object (written for this project from its callers).
package anywheresoftware.b4a.agraham.threading;

public class Threading {
	/** Blocks the calling thread. */
	public void Sleep(int milliseconds) throws InterruptedException {
		Thread.sleep(milliseconds);
	}
}
