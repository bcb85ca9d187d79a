// Stand-in for the B4A runtime's List (written for this project from its callers): a list that is
// usable once initialized.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/**
 * Before Initialize, calls here throw NullPointerException, where B4A reports that the object
 * should first be initialized.
 */
public class List implements BA.IterableList {
	private ArrayList<Object> items;

	public void Initialize() {
		items = new ArrayList<Object>();
	}

	public boolean IsInitialized() {
		return items != null;
	}

	public void Add(Object item) {
		items.add(item);
	}

	public Object Get(int index) {
		return items.get(index);
	}

	public int getSize() {
		return items.size();
	}

	public void RemoveAt(int index) {
		items.remove(index);
	}

	public void InsertAt(int index, Object item) {
		items.add(index, item);
	}

	public void Clear() {
		items.clear();
	}
}
