/*
 * Shared settings and labels held in mutable static fields: type markers compared with getType, a
 * font name, output and image locations, and numbering labels for parts, chapters, figures and
 * paragraphs.
 */
package models;

import java.util.ArrayList;

public class Constantes {
	public static String FILE_NAME = "";
	public static String IMAGES_FOLDER = "";
	public static String DOCUMENT_NAME = "";
	public static String OUTPUT_FOLDER = "";
	public static String TEXTE_INTRODUCTIF = "texte introductif";
	public static String MAL_CLASSE = "mal classe";
	public static String IMAGE_INTRODUCTIF = "image introductif";
	public static String IMAGE_TITLE = "tire d'une image";
	public static String LISTE = "LISTE";
	public static String FONT_FAMILY = "Calibri";
	public static String IMAGE = "image";
	/**
	 * These lists start empty and are filled only by the constructor; every new Constantes appends
	 * another 20 Roman numerals, 100 chapter numbers and 100 figure labels.
	 */
	public static ArrayList<String> NUMERO_PARTIES = new ArrayList<String>();
	public static ArrayList<String> NUMERO_CHAPITRE = new ArrayList<String>();
	public static ArrayList<String> NUMERO_FIGURE = new ArrayList<String>();
	/**
	 * Paragraph letters indexed by position, where index 0 is a.
	 */
	public static String NUMERO_PARAGRAPHE = "abcdefghijklmnopqrstuvwxyz";

	public Constantes() {
		NUMERO_PARTIES.add("I");
		NUMERO_PARTIES.add("II");
		NUMERO_PARTIES.add("III");
		NUMERO_PARTIES.add("IV");
		NUMERO_PARTIES.add("V");
		NUMERO_PARTIES.add("VI");
		NUMERO_PARTIES.add("VII");
		NUMERO_PARTIES.add("VIII");
		NUMERO_PARTIES.add("IX");
		NUMERO_PARTIES.add("X");
		NUMERO_PARTIES.add("XI");
		NUMERO_PARTIES.add("XII");
		NUMERO_PARTIES.add("XIII");
		NUMERO_PARTIES.add("XIV");
		NUMERO_PARTIES.add("XV");
		NUMERO_PARTIES.add("XVI");
		NUMERO_PARTIES.add("XVII");
		NUMERO_PARTIES.add("XVIII");
		NUMERO_PARTIES.add("XIX");
		NUMERO_PARTIES.add("XX");
		for (int i = 1; i <= 100; i++)
			NUMERO_CHAPITRE.add(String.valueOf(i));
		// Figure labels run from Figure0: to Figure99:, while chapter numbers run from 1 to 100.
		for (int i = 0; i < 100; i++)
			NUMERO_FIGURE.add("Figure"+i+":");
	}
}
