/*
 * Part node, one level above chapters, holding an id, a title, a type that starts empty rather
 * than null, and its chapters, added through the live list the getter returns.
 */
package models;

import java.util.ArrayList;

public class Parties {
	private int id;
	private String titre;
	private String type = "";
	private ArrayList<Chapitres> listchapitre = new ArrayList<Chapitres>();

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

	public ArrayList<Chapitres> getListchapitre() {
		return listchapitre;
	}
}
