/*
 * Chapter node of the course tree, holding an id, a title, a type that starts empty rather than
 * null, and its paragraphs, added through the live list the getter returns.
 */
package models;

import java.util.ArrayList;

public class Chapitres {
	private int id;
	private String titre;
	private String type = "";
	private ArrayList<Paragraphes> listParagraphes = new ArrayList<Paragraphes>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitre() {
		return titre;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<Paragraphes> getListParagraphes() {
		return listParagraphes;
	}
}
