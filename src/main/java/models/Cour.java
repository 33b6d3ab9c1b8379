/*
 * Holds a course's title and its ordered list of parts; the no-argument constructor leaves both
 * null, so the list must be set before WriteXmlFromDatas walks it.
 */
package models;

import java.util.ArrayList;

public class Cour {
	private ArrayList<Parties> listParties;
	private String titre;

	public Cour(){
		super();
		
	}
	
	public Cour(String titre, ArrayList<Parties> listParties) {
		super();
		this.listParties = listParties;
		this.titre = titre;
	}

	public ArrayList<Parties> getListParties() {
		return listParties;
	}

	public void setListParties(ArrayList<Parties> listParties) {
		this.listParties = listParties;
	}

	public String getTitre() {
		return titre;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}
	
	
	
}
