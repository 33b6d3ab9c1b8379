/*
 * Holds one result: a position, text content, two flags for whether an image or whitespace was
 * met, and a list of strings. The first constructor fills content and flags and starts an empty
 * list; the second takes the list, sets content to empty and both flags to false.
 */
package models;

import java.util.ArrayList;

public class Outputs {
	private int position;
	private String content;
	private boolean meetImage;
	private boolean meetWhiteSpace;
	private ArrayList<String> listElement;

	public Outputs(int position, String content, boolean meetImage, boolean meetWhiteSpace) {
		super();
		this.position = position;
		this.content = content;
		this.meetImage = meetImage;
		this.meetWhiteSpace = meetWhiteSpace;
		this.listElement = new ArrayList<String>();
	}
	
	
	/**
	 * The given list is stored by reference, so later changes by the caller show through.
	 */
	public Outputs(int position, ArrayList<String> listElement) {
		super();
		this.position = position;
		this.listElement = listElement;
		this.meetImage =  false;
		this.meetWhiteSpace = false;
		this.content = "";	
	}


	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the same value as isMeetImage; getmeetWhiteSpace does likewise for isMeetWhiteSpace.
	 */
	public boolean getMeetImage() {
		return isMeetImage();
	}

	public void setMeetImage(boolean meetImage) {
		this.meetImage = meetImage;
	}

	public boolean isMeetImage() {
		return meetImage;
	}

	public boolean getmeetWhiteSpace() {
		return isMeetWhiteSpace();
	}

	public void setMeetWhiteSpace(boolean meetWhiteSpace) {
		this.meetWhiteSpace = meetWhiteSpace;
	}

	public boolean isMeetWhiteSpace() {
		return meetWhiteSpace;
	}


	public ArrayList<String> getListElement() {
		return listElement;
	}


	public void setListElement(ArrayList<String> listElement) {
		this.listElement = listElement;
	}
	
}
