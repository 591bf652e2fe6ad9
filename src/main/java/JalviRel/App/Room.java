/*
 * A plain holder of a room's name and ID, both empty until set.
 */
package JalviRel.App;

public class Room {
	private String name = "";
	private String ID = "";

	public String getName() {
		return name;
	}

	public String getID() {
		return ID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setID(String ID) {
		this.ID = ID;
	}
}
