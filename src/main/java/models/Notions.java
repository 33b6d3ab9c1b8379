/*
 * Leaf of the course tree: one notion's id, its content and a type that starts empty rather than
 * null; the one-argument constructor sets only the id.
 */
package models;

public class Notions {
	private int id;
	private String content;
	private String type = "";

	public Notions() {
		super();
	}

	public Notions(int id) {
		super();
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
