/*
 * Turns a Cour tree of parts, chapters, paragraphs and notions into two XML files in
 * Constantes.OUTPUT_FOLDER. description.xml mirrors the nesting with ids, counts and style
 * attributes. descriptionNotions.xml lists every notion flat, with its content. Both builder
 * methods store their DOM in the doc field, which setAttributes reads, so an element passed to
 * setAttributes must belong to the document currently in that field. The counting helpers count
 * runs of consecutive equal ids rather than list sizes, and parser or transformer errors reach the
 * caller wrapped in IOException.
 */
package Tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import models.Chapitres;
import models.Constantes;
import models.Cour;
import models.Notions;
import models.Paragraphes;
import models.Parties;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WriteXmlFromDatas {
	private Cour cours;
	/**
	 * Document currently being built; it is replaced at the start of each writer method and read
	 * by setAttributes.
	 */
	private Document doc;
	
	public WriteXmlFromDatas(Cour cours) {
		this.cours = cours;
	}
	
	/**
	 * Each step builds a fresh document in the shared doc field, so setAttributes always acts on
	 * the document being built at that moment. A failure in either file is thrown to the caller,
	 * and a failure in the first file stops the second.
	 */
	public void write() throws IOException {
		this.writeDescription();
		this.writeDescriptionNotion();
	}
	
	/**
	 * Builds the nested cours, partie, chapitre, paragraphe and notion tree in model order and
	 * writes it to description.xml. Each level first appends its element, then fills parallel name
	 * and value lists that setAttributes pairs by index, so every add to one list needs a matching
	 * add to the other in the same order.
	 */
	private void writeDescription() throws IOException {
		try {
			
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder;
			docBuilder = docFactory.newDocumentBuilder();
			// root elements
			doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("cours");
			doc.appendChild(rootElement);
			ArrayList<String> attributs = new ArrayList<String>();
			attributs.add("nbrParties");
			attributs.add("title");
			ArrayList<String> values = new ArrayList<String>();
			// nbrParties is the raw list size, while the lower levels use run counts from the
			// helper methods.
			values.add(this.cours.getListParties().size()+"");
			values.add(this.cours.getTitre());
			this.setAttributes(rootElement, attributs, values);
			for (int i = 0; i < this.cours.getListParties().size(); i++) {
				Parties currentPart = this.cours.getListParties().get(i);
				Element partNode = doc.createElement("partie");
				rootElement.appendChild(partNode);
				attributs = new ArrayList<String>();
				values = new ArrayList<String>();
				attributs.add("id");
				attributs.add("nbrChapitres");
				values.add(currentPart.getId()+"");
				values.add(this.nombreChapitre(currentPart)+"");
				// Parts of type MAL_CLASSE get a type marker and the fixed title preambule instead
				// of style attributes; getType must not return null, or equals throws.
				if(currentPart.getType().equals(Constantes.MAL_CLASSE)) {
					attributs.add("type");
					values.add(Constantes.MAL_CLASSE);
					attributs.add("title");
					values.add("preambule");
				} else {
					attributs.add("font-family");
					attributs.add("font-size");
					attributs.add("font-weight");
					attributs.add("title");
					values.add(Constantes.FONT_FAMILY);
					values.add("18.0pt");
					values.add("bold");
					String titrePartie = currentPart.getTitre();
					// Keeps the text after the first dot, trimmed: "II. Les bases" gives "Les
					// bases". With no dot, indexOf returns -1, so the whole title is kept,
					// trimmed.
					values.add(titrePartie.substring(titrePartie.indexOf('.')+1,titrePartie.length()).trim());
				}
				this.setAttributes(partNode, attributs, values);
				for(int j = 0; j < currentPart.getListchapitre().size(); j++) {
					Chapitres currentChap = currentPart.getListchapitre().get(j);
					Element chapNode = doc.createElement("chapitre");
					partNode.appendChild(chapNode);
					attributs = new ArrayList<String>();
					attributs.add("id");
					attributs.add("nbrParagraphes");
					values = new ArrayList<String>();
					values.add(currentChap.getId()+"");
					values.add(this.nombreParagraphe(currentChap)+"");
					// Same preambule rule as for parts; other chapters get justified,
					// 20px-indented, 12.0pt bold styling, as paragraphs do below.
					if(currentChap.getType().equals(Constantes.MAL_CLASSE)) {
						attributs.add("type");
						values.add(Constantes.MAL_CLASSE);
						attributs.add("title");
						values.add("preambule");
					} else {
						attributs.add("text-align");
						attributs.add("text-indent");
						attributs.add("font-family");
						attributs.add("font-size");
						attributs.add("font-weight");
						attributs.add("title");
						values.add("justify");
						values.add("20px");
						values.add(Constantes.FONT_FAMILY);
						values.add("12.0pt");
						values.add("bold");
						String titreChapitre = currentChap.getTitre();
						values.add(titreChapitre.substring(titreChapitre.indexOf('.')+1,titreChapitre.length()).trim());
					}
					this.setAttributes(chapNode, attributs, values);
					for(int k = 0; k < currentChap.getListParagraphes().size(); k++) {
						Paragraphes currentPara = currentChap.getListParagraphes().get(k);
						Element paraNode = doc.createElement("paragraphe");
						chapNode.appendChild(paraNode);
						attributs = new ArrayList<String>();
						attributs.add("id");
						attributs.add("nbrNotions");
						values = new ArrayList<String>();
						values.add(currentPara.getId()+"");
						// Counts runs of equal ids in this paragraph's notions, so two adjacent
						// notions with the same id count once.
						values.add(this.nombreNotions(currentPara.getListNotions())+"");
						if(currentPara.getType().equals(Constantes.MAL_CLASSE)) {
							attributs.add("type");
							values.add(Constantes.MAL_CLASSE);
							attributs.add("title");
							values.add("preambule");
						} else {
							attributs.add("text-align");
							attributs.add("text-indent");
							attributs.add("font-family");
							attributs.add("font-size");
							attributs.add("font-weight");
							attributs.add("title");
							values.add("justify");
							values.add("20px");
							values.add(Constantes.FONT_FAMILY);
							values.add("12.0pt");
							values.add("bold");
							String titreParagraphe = currentPara.getTitre();
							values.add(titreParagraphe.substring(titreParagraphe.indexOf('.')+1,titreParagraphe.length()).trim());
						}
						this.setAttributes(paraNode, attributs, values);
						for(int l = 0; l < currentPara.getListNotions().size(); l++) {
							Notions currentNotion = currentPara.getListNotions().get(l);
							Element notionNode = doc.createElement("notion");
							paraNode.appendChild(notionNode);
							// Notion elements here carry only layout and id, with no font-weight
							// or title; their content goes to descriptionNotions.xml instead.
							attributs = new ArrayList<String>();
							attributs.add("text-align");
							attributs.add("text-indent");
							attributs.add("font-family");
							attributs.add("font-size");
							attributs.add("id");
							values = new ArrayList<String>();
							values.add("justify");
							values.add("20px");
							values.add(Constantes.FONT_FAMILY);
							values.add("12.0pt");
							values.add(currentNotion.getId()+"");
							this.setAttributes(notionNode, attributs, values);
						}
					}
				}
			}
			
			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(Constantes.OUTPUT_FOLDER+"/description.xml"));
			transformer.transform(source, result);
			
		} catch (ParserConfigurationException pce) {
			// Checked XML exceptions are wrapped so the method only declares IOException.
			throw new IOException(pce);
		} catch (TransformerException tfe) {
			throw new IOException(tfe);
		}
	}
	
	/**
	 * Gathers every notion depth-first in part, chapter and paragraph order. It then writes one
	 * notion element per entry under a root whose nbrNotions is the run count over that whole
	 * list.
	 */
	private void writeDescriptionNotion() throws IOException {
		try {
			
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder;
			docBuilder = docFactory.newDocumentBuilder();
			// root elements
			doc = docBuilder.newDocument();
			// Because the list is flattened, nombreNotions also compares the last notion of one
			// paragraph with the first of the next.
			ArrayList<Notions> listeNotions = new ArrayList<Notions>();
			for (Parties party : this.cours.getListParties()) {
				for (Chapitres chapter : party.getListchapitre()) {
					for (Paragraphes para : chapter.getListParagraphes()) {
						for (Notions notion : para.getListNotions())
							listeNotions.add(notion);
					}	
				}
			}
			Element rootElement = doc.createElement("listeDescriptionNotion");
			doc.appendChild(rootElement);
			ArrayList<String> attributs = new ArrayList<String>();
			attributs.add("nbrNotions");
			attributs.add("title");
			ArrayList<String> valeurs = new ArrayList<String>();
			valeurs.add(this.nombreNotions(listeNotions)+"");
			// The title is DOCUMENT_NAME, not the course title used in description.xml.
			valeurs.add(Constantes.DOCUMENT_NAME);
			this.setAttributes(rootElement, attributs, valeurs);
			for (int i = 0; i < listeNotions.size(); i++) {
				Notions notion = listeNotions.get(i);
				Element notionNode = doc.createElement("notion");
				rootElement.appendChild(notionNode);
				notionNode.setAttribute("id", notion.getId()+"");
				// The type decides the child: image gets an img element, LISTE gets a li text
				// element, and any other type gets a span with the text.
				if(notion.getType().equals(Constantes.IMAGE)) {
					Element imgNode = doc.createElement("img");
					notionNode.appendChild(imgNode);
					notionNode.setAttribute("text-decoration", "underline");
					notionNode.setAttribute("type", "image");
					// Spaces in the content become hyphens and .png is appended: content "schema
					// reseau" gives IMAGES_FOLDER + "schema-reseau.png". The unchanged content is
					// kept as the img title.
					imgNode.setAttribute("src", Constantes.IMAGES_FOLDER+notion.getContent().replace(" ", "-")+".png");
					imgNode.setAttribute("title", notion.getContent());
				} else if(notion.getType().equals(Constantes.LISTE)) {
					Element liNode = doc.createElement("li");
					notionNode.appendChild(liNode);
					notionNode.setAttribute("id", notion.getId()+"");
					notionNode.setAttribute("font-family", Constantes.FONT_FAMILY);
					notionNode.setAttribute("font-size", "12.0pt");
					notionNode.setAttribute("margin-left", "20px");
					notionNode.setAttribute("type", "liste");
					// A text node is escaped on output, so the content is written as text, not
					// parsed as markup.
					liNode.appendChild(doc.createTextNode(notion.getContent()));
				} else {
					notionNode.setAttribute("font-family", Constantes.FONT_FAMILY);
					notionNode.setAttribute("font-size", "12.0pt");
					notionNode.setAttribute("text-align", "justify");
					notionNode.setAttribute("text-indent", "20px");
					notionNode.setAttribute("type", "texte");
					Element spanNode = doc.createElement("span");
					notionNode.appendChild(spanNode);
					spanNode.appendChild(doc.createTextNode(notion.getContent()));
				}
			}
			
			// write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(Constantes.OUTPUT_FOLDER+"/descriptionNotions.xml"));
			transformer.transform(source, result);
			
		} catch (ParserConfigurationException pce) {
			throw new IOException(pce);
		} catch (TransformerException tfe) {
			throw new IOException(tfe);
		}
	}
	
	/**
	 * Pairs names and values by index. If values is shorter than attributs, this throws
	 * IndexOutOfBoundsException, and extra values are ignored. Attributes are created from the doc
	 * field, and a repeated name replaces the earlier attribute.
	 */
	private void setAttributes(Element elt, ArrayList<String> attributs, ArrayList<String> values) {
		for (int i = 0; i < attributs.size(); i++) {
			Attr attr = doc.createAttribute(attributs.get(i));
			attr.setValue(values.get(i));
			elt.setAttributeNode(attr);
		}
	}
	
	/**
	 * Counts runs of consecutive equal chapter ids: ids 1,1,2,1 give 3 (a change after index 1, a
	 * change after index 2, plus the last element). Equal ids that are not adjacent count again,
	 * and an empty list gives 0.
	 */
	private int nombreChapitre(Parties currentPart) {
		int nbre = 0;
		int taille = currentPart.getListchapitre().size();
		
		// The i==taille-1 test comes first, so get(i+1) is never read past the end.
		for (int i = 0; i < taille; i++) 
			if(i==taille-1 || currentPart.getListchapitre().get(i).getId()!=currentPart.getListchapitre().get(i+1).getId())
				nbre++;
		return nbre;
	}
	
	/**
	 * Same run count as nombreChapitre, over paragraph ids.
	 */
	private int nombreParagraphe(Chapitres currentChap) {
		int nbre = 0;
		int taille = currentChap.getListParagraphes().size();
		
		for (int i = 0; i < taille; i++) 
			if(i==taille-1 || currentChap.getListParagraphes().get(i).getId()!=currentChap.getListParagraphes().get(i+1).getId())
				nbre++;
		return nbre;
	}
	
	/**
	 * Same run count over any notion list; it is used both per paragraph and for the flattened
	 * list, where runs may span paragraphs.
	 */
	private int nombreNotions(ArrayList<Notions> listeNotions) {
		int nbre = 0;
		int taille = listeNotions.size();
		
		for (int i = 0; i < taille; i++) 
			if(i==taille-1 || listeNotions.get(i).getId()!=listeNotions.get(i+1).getId())
				nbre++;
		return nbre;
	}
}
