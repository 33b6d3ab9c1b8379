package Tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import models.Chapitres;
import models.Constantes;
import models.Cour;
import models.Notions;
import models.Outputs;
import models.Paragraphes;
import models.Parties;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * Builds the Parties/Chapitres/Paragraphes/Notions tree from GetLinesFromPdf.lines. It shares that
 * static list without copying it, so text extraction must finish before this class is constructed.
 */
public class GetPageComponents {

    private Cour cours;
    private ArrayList<String> lines;

    public GetPageComponents() throws IOException {
        cours = new Cour();
        lines = GetLinesFromPdf.lines;
        setDataCourse();
    }

    /**
     * Walks the lines once, treating each non-empty line as a part, chapter or paragraph heading,
     * or as body text, tested in that order. Content with no enclosing heading goes into
     * placeholder nodes typed MAL_CLASSE. Id counters run across the whole document and are
     * incremented before use, so each level's ids are unique and start at 1.
     */
    private void setDataCourse() throws IOException {
        int indPartie=0,indChapitre=0,indParagraphe=0,indNotion=0;
        ArrayList<Parties> parties = new ArrayList<>();
        ArrayList<String> imagesLabels = new ArrayList<>();
        Parties partie = null;
        Chapitres chap = null;
        Paragraphes paragraphe=null;
        Notions notion=null;
        for (int i = 0 ; i < lines.size() ; i++){

            String line = lines.get(i);

            // Only zero-length lines are skipped here. A line of spaces still reaches the
            // classifiers and usually ends up as body text.
            if(line.length() > 0){

                //Test est une Partie
                if(estUnePartie(i)){

                    //Obtenir l'intitulé de la partie en lisant la suite des lignes jusqu'à trouver espace
                    String str = line;
                    // estUnePartie already required line i+1 to be blank, so k starts on that
                    // blank line and the title is this single line.
                    int k = i+1;
                    while(!lines.get(k).trim().equals("")){
                        str+= " "+lines.get(k);
                        k++;
                    }
                    //Ajouter la partie dans la liste des parties.
                    indPartie++;
                    partie = new Parties();
                    partie.setId(indPartie);
                    partie.setTitre(str);
                    parties.add(partie);
                    chap = null;

                    //Ajouter un chapitre mal classé au début de la partie si un texte introductif est présent
                    Outputs out;
                    // The placeholder chapter and its paragraph are created once, on the first
                    // block that has text, list items or a figure. A part followed directly by a
                    // heading gets none.
                    boolean isFirst = true;
                    // Each call reads one block. The loop keeps going while a block ended on a
                    // blank line or a figure. It stops when a heading comes next or the lines run
                    // out.
                    do{
                        out = getTexteIntroductif(k);
                        String chapitreIntro = out.getContent();
                        if(chapitreIntro.trim().length() != 0){
                            if(isFirst){
                                isFirst = false;
                                indChapitre++;
                                chap = new Chapitres();
                                chap.setId(indChapitre);
                                chap.setType(Constantes.MAL_CLASSE);
                                //Créer le paragraphe
                                indParagraphe++;
                                paragraphe = new Paragraphes();
                                paragraphe.setType(Constantes.MAL_CLASSE);
                                paragraphe.setId(indParagraphe);
                                chap.getListParagraphes().add(paragraphe);
                                partie.getListchapitre().add(chap);
                            }
                            //Sauvegarde du texte dans le paragraphe
                            indNotion++;
                            notion = new Notions();
                            notion.setId(indNotion);
                            notion.setContent(chapitreIntro);
                            paragraphe.getListNotions().add(notion);
                        }else if(out.getListElement().size()!=0){
                            if(isFirst){
                                isFirst = false;
                                indChapitre++;
                                chap = new Chapitres();
                                chap.setId(indChapitre);
                                chap.setType(Constantes.MAL_CLASSE);
                                indParagraphe++;
                                paragraphe = new Paragraphes();
                                paragraphe.setType(Constantes.MAL_CLASSE);
                                paragraphe.setId(indParagraphe);
                                chap.getListParagraphes().add(paragraphe);
                                partie.getListchapitre().add(chap);
                            }
                            //Sauvegarde de la liste dans le paragraphe s'il y est trouvé
                            for(String string : out.getListElement()){
                                indNotion++;
                                notion = new Notions();
                                notion.setId(indNotion);
                                notion.setContent(string);
                                notion.setType(Constantes.LISTE);
                                paragraphe.getListNotions().add(notion);
                            }
                        }
                        //Si le texte introductif contient une image
                        if(out.getMeetImage()){
                            // Here the position is the figure line itself. Its label keeps the
                            // whole line with spaces turned into hyphens, so "ab cd" becomes
                            // "ab-cd".
                            String string = lines.get(out.getPosition());
                            if(isFirst){
                                isFirst = false;
                                indChapitre++;
                                chap = new Chapitres();
                                chap.setId(indChapitre);
                                chap.setType(Constantes.MAL_CLASSE);
                                //Créer le paragraphe
                                indParagraphe++;
                                paragraphe = new Paragraphes();
                                paragraphe.setType(Constantes.MAL_CLASSE);
                                paragraphe.setId(indParagraphe);
                                chap.getListParagraphes().add(paragraphe);
                                partie.getListchapitre().add(chap);
                            }
                            indNotion++;
                            notion= new Notions(indNotion);
                            notion.setType(Constantes.IMAGE);
                            notion.setContent(string);
                            paragraphe.getListNotions().add(notion);
                            imagesLabels.add(string.replace(' ','-'));
                        }
                        // Resume on the line after the one the block stopped on, which is the blank
                        // separator, the first dash line after text, or the line after the figure.
                        k=out.getPosition()+1;
                    } while(out.getMeetImage() || out.getmeetWhiteSpace());
                    //Eviter de reparcourir les lignes deja parcourues
                    i = out.getPosition();
                }//Test est un chapite
                else if(estUnChapitre(i)){

                    //Si le chapitre n'est pas inclus dans une partie ...
                    if(partie==null){
                        //Ajouter une partie vide
                        indPartie++;
                        // A chapter that comes before any part gets an untitled placeholder part
                        // typed MAL_CLASSE.
                        partie = new Parties();
                        partie.setId(indPartie);
                        partie.setType(Constantes.MAL_CLASSE);
                        parties.add(partie);
                    }

                    //Obtenir l'intitulé du chapitre en lisant la suite des lignes jusqu'à trouver espace
                    String str = line;
                    int k = i+1;
                    while(!lines.get(k).trim().equals("")){
                        str+= " "+lines.get(k);
                        k++;
                    }

                    //Ajouter le chapitre dans la liste des chapitres de la partie.
                    indChapitre++;
                    chap = new Chapitres();
                    chap.setId(indChapitre);
                    chap.setTitre(str);
                    partie.getListchapitre().add(chap);

                    //Ajouter un paragraphe mal classé au début du chapitre si un texte introductif est présent
                    Outputs out;
                    // The placeholder paragraph for text under the chapter title is created only
                    // once content appears.
                    boolean isFirst = true;
                    do {
                        out = getTexteIntroductif(k);
                        String paraIntro = out.getContent();
                        if (paraIntro.trim().length() != 0) {
                            if (isFirst) {
                                isFirst = false;
                                indParagraphe++;
                                paragraphe = new Paragraphes();
                                paragraphe.setId(indParagraphe);
                                paragraphe.setType(Constantes.MAL_CLASSE);
                                chap.getListParagraphes().add(paragraphe);
                            }
                            //Sauvegarde du texte dans le paragraphe
                            indNotion++;
                            notion = new Notions();
                            notion.setId(indNotion);
                            notion.setContent(paraIntro);
                            paragraphe.getListNotions().add(notion);
                        } else if (out.getListElement().size() != 0) {
                            if (isFirst) {
                                isFirst = false;
                                indParagraphe++;
                                paragraphe = new Paragraphes();
                                paragraphe.setId(indParagraphe);
                                paragraphe.setType(Constantes.MAL_CLASSE);
                                chap.getListParagraphes().add(paragraphe);
                            }
                            //Sauvegarde de la liste dans le paragraphe s'il y est trouvé
                            for (String string : out.getListElement()) {
                                indNotion++;
                                notion = new Notions();
                                notion.setId(indNotion);
                                notion.setContent(string);
                                notion.setType(Constantes.LISTE);
                                paragraphe.getListNotions().add(notion);
                            }
                        }
                        //Si le texte introductif contient une image
                        if (out.getMeetImage()) {
                            String string = lines.get(out.getPosition());
                            if (isFirst) {
                                isFirst = false;
                                indParagraphe++;
                                paragraphe = new Paragraphes();
                                paragraphe.setType(Constantes.MAL_CLASSE);
                                paragraphe.setId(indParagraphe);
                                chap.getListParagraphes().add(paragraphe);
                            }
                            indNotion++;
                            notion = new Notions(indNotion);
                            notion.setType(Constantes.IMAGE);
                            notion.setContent(string);
                            paragraphe.getListNotions().add(notion);
                            imagesLabels.add(string.replace(' ', '-'));
                        }
                        k = out.getPosition() + 1;
                    }while (out.getMeetImage() || out.getmeetWhiteSpace());
                    //Eviter de reparcourir les lignes deja parcourues
                    i = out.getPosition();
                }else if(estUnParagraphe(i)){//Test est un paragraphe
                    //Si le paragraphe n'est pas inclus dans une partie ...
                    if(partie==null){
                        //Ajouter une partie vide
                        indPartie++;
                        partie = new Parties();
                        partie.setId(indPartie);
                        partie.setType(Constantes.MAL_CLASSE);
                        parties.add(partie);
                    }
                    // chap is null before the first chapter of the current part. After that, a
                    // paragraph joins the most recently created chapter.
                    if(chap==null){
                        //Ajouter un chapitre vide
                        indChapitre++;
                        chap = new Chapitres();
                        chap.setId(indChapitre);
                        chap.setType(Constantes.MAL_CLASSE);
                        partie.getListchapitre().add(chap);
                    }
                    //Obtenir l'intitulé du paragraphe en lisant la suite des lignes jusqu'à trouver espace
                    String str = line;
                    int k = i+1;
                    while(!lines.get(k).trim().equals("")){
                        str+= " "+lines.get(k);
                        k++;
                    }
                    //Ajouter le paragraphe dans la liste des paragraphes du chapitre courant
                    indParagraphe++;
                    paragraphe= new Paragraphes();
                    paragraphe.setId(indParagraphe);
                    paragraphe.setTitre(str);
                    // Later body text goes into this paragraph until another paragraph is created.
                    chap.getListParagraphes().add(paragraphe);


                }else{ //Les autres cas

                    //Si le texte n'est pas inclus dans une partie ...
                    if(partie==null){
                        //Ajouter une partie vide
                        indPartie++;
                        partie = new Parties();
                        partie.setId(indPartie);
                        partie.setType(Constantes.MAL_CLASSE);
                        parties.add(partie);
                    }
                    if(chap==null){
                        //Ajouter un chapitre vide
                        indChapitre++;
                        chap = new Chapitres();
                        chap.setId(indChapitre);
                        chap.setType(Constantes.MAL_CLASSE);
                        partie.getListchapitre().add(chap);
                    }
                    // Body text that comes before any paragraph goes into a placeholder paragraph.
                    // After that it joins the latest paragraph.
                    if(paragraphe==null){
                        //Ajouter un paragraphe vide
                        indParagraphe++;
                        paragraphe = new Paragraphes();
                        paragraphe.setId(indParagraphe);
                        paragraphe.setType(Constantes.MAL_CLASSE);
                        chap.getListParagraphes().add(paragraphe);
                    }
                    //Ajouter les notions de ce paragraphe
                    Outputs out;
                    // Unlike the heading branches, reading starts at line i itself, because this
                    // line is already content.
                    int k=i;
                    do {
                        out = getTexteIntroductif(k);
                        String notionString = out.getContent();
                        if (notionString.trim().length() != 0) {
                            indNotion++;
                            notion = new Notions();
                            notion.setId(indNotion);
                            notion.setContent(notionString);
                            paragraphe.getListNotions().add(notion);
                        } else if (out.getListElement().size() != 0) {
                            //Sauvegarde de la liste dans le paragraphe s'il y est trouvé
                            for (int j = 0; j < out.getListElement().size(); j++) {
                                indNotion++;
                                notion = new Notions();
                                notion.setId(indNotion);
                                notion.setContent(out.getListElement().get(j));
                                notion.setType(Constantes.LISTE);
                                paragraphe.getListNotions().add(notion);
                            }
                        }
                        //Si le texte contient une image
                        if (out.getMeetImage()) {
                            String string = lines.get(out.getPosition());
                            indNotion++;
                            notion = new Notions();
                            notion.setId(indNotion);
                            notion.setContent(string);
                            notion.setType(Constantes.IMAGE);
                            paragraphe.getListNotions().add(notion);
                            imagesLabels.add(string.replace(' ', '-'));
                        }
                        k = out.getPosition() + 1;
                    } while (out.getMeetImage() || out.getmeetWhiteSpace());
                    // The position is the line before the next heading, or lines.size() at the
                    // end, so the for loop's i++ lands on that heading or ends the walk.
                    i = out.getPosition();
                }
            }
        }

        // Runs before the Cour is built. Labels are every figure line seen, in document order,
        // with spaces replaced by hyphens.
        getImagesFromPDF(imagesLabels);
        // Replaces the empty Cour made in the constructor. Constantes.DOCUMENT_NAME must already
        // be set.
        cours = new Cour(Constantes.DOCUMENT_NAME,parties);
    }

    /**
     * A part heading needs the text before its first '.' to be found in NUMERO_PARTIES and the
     * next line to be blank. The last line never qualifies, and neither does a line starting with
     * '.'.
     */
    private boolean estUnePartie(int i) {
        String line = lines.get(i);
        int indexPoint = line.indexOf('.');
        if(indexPoint > 0 && i<lines.size()-1){
            String first = line.substring(0, indexPoint);
            boolean numeroValide = Constantes.NUMERO_PARTIES.indexOf(first)>=0;
            boolean ligneSuivanteVide = lines.get(i+1).trim().length() == 0;
            return numeroValide && ligneSuivanteVide;
        }else{
            return false;
        }
    }

    /**
     * Same shape as estUnePartie, checked against NUMERO_CHAPITRE. A line that matches both is
     * taken as a part, because setDataCourse tests parts first.
     */
    private boolean estUnChapitre(int i) {
        String line = lines.get(i);
        int indexPoint = line.indexOf('.');
        if(indexPoint > 0 && i<lines.size()-1){
            String first = line.substring(0, indexPoint);
            boolean numeroValide = Constantes.NUMERO_CHAPITRE.indexOf(first)>=0;
            boolean ligneSuivanteVide = lines.get(i+1).trim().length() == 0;
            return numeroValide && ligneSuivanteVide;
        }else{
            return false;
        }
    }

    /**
     * The '.' must be the second character, as in "x.title", and that first character must be in
     * NUMERO_PARAGRAPHE. The next line must be blank.
     */
    private boolean estUnParagraphe(int i) {
        String line = lines.get(i);
        int indexPoint = line.indexOf('.');
        if(indexPoint == 1 && i<lines.size()-1){
            boolean numeroValide = Constantes.NUMERO_PARAGRAPHE.indexOf(line.charAt(0))>=0;
            boolean ligneSuivanteVide = lines.get(i+1).trim().length() == 0;
            return numeroValide && ligneSuivanteVide;
        }else{
            return false;
        }
    }

    /**
     * Reads one block starting at line j. It stops after a line followed by a blank line or by
     * the first dash line after text (meetWhiteSpace), on a figure line (meetImage), before a
     * heading (isEnd), or at the end of the lines. The returned position is, in those four cases,
     * the last line read, the figure line, the line before the heading, or lines.size().
     */
    private Outputs getTexteIntroductif(int j) {
        boolean isEnd = false;
        boolean meetImage = false;
        boolean meetWhiteSpace = false;
        boolean meetList = false;
        Outputs out;
        ArrayList<String> listElement = new ArrayList<>();
        String textIntro = "";
        String temp="";

        // j ends one past the last consumed line, adjusted back when a stop condition is met
        for(; j<lines.size() && !isEnd && !meetImage && !meetWhiteSpace; j++){
            String line2 = lines.get(j);
            if(line2.length() > 0 ){
                if(line2.charAt(0) == '-' && !meetList && textIntro.trim().length() != 0){
                    // Text read before the first dash ends here as a block of its own, and the
                    // list is read from the dash line by the next call.
                    meetWhiteSpace = true;
                    j-=2;
                }else if(line2.charAt(0) == '-'){
                    // A leading '-' starts a new list item and pushes the previous one. The dash
                    // and surrounding spaces are dropped.
                    meetList = true;
                    if(!temp.equals("")){
                        listElement.add(temp);
                        temp = line2.substring(1,line2.length()).trim();
                    }else{
                        temp+= line2.substring(1,line2.length()).trim();
                    }
                    if(j != lines.size()-1 && isWhiteSpace(lines.get(j+1)) ){
                        listElement.add(temp);
                        meetWhiteSpace = true;
                        j--;
                    }
                }else if(line2.length() > 8 && Constantes.NUMERO_FIGURE.indexOf(line2.substring(0,8)) >= 0){
                    // The first 8 characters must be found in NUMERO_FIGURE, so a line of 8
                    // characters or fewer is never a figure.
                    meetImage = true;
                    j--;
                }else if(estUnChapitre(j) || estUnParagraphe(j) || estUnePartie(j)){
                    // Subtracting 2, plus the loop's j++, leaves the position one line before the
                    // heading.
                    isEnd = true;
                    j-=2;
                }else if(meetList){
                    // Once a list has started, every other non-dash line extends the current item
                    // with no space added, until a blank line follows.
                    temp+= line2.trim();
                    if(j != lines.size()-1 && isWhiteSpace(lines.get(j+1)) ){
                        listElement.add(temp);
                        meetWhiteSpace = true;
                        j--;
                    }
                }else{
                    // Text lines are joined with single spaces, and the result keeps a trailing
                    // space.
                    textIntro+= line2 + " ";
                    if(j != lines.size()-1 && isWhiteSpace(lines.get(j+1)) ){
                        meetWhiteSpace = true;
                        j--;
                    }
                }
            }
        }
        // A list that ends on a figure, a heading or the last line still holds its last item.
        if(meetList && !meetWhiteSpace){
            listElement.add(temp);
        }
        // Once a dash line has been seen, the position, the list items and the figure flag go
        // into Outputs. Text before the first dash was returned by the call before.
        if(meetList){
            out = new Outputs(j,listElement);
            out.setMeetImage(meetImage);
        }else{
            out = new Outputs(j,textIntro,meetImage,meetWhiteSpace);
        }

        return out;
    }

    private boolean isWhiteSpace(String line){
        return (line.trim().length()==0);
    }


    /**
     * Reopens the PDF by FILE_NAME. A page that fails is reported and skipped, so the remaining
     * pages are still processed. A failure to load the file still propagates.
     */
    private void getImagesFromPDF(ArrayList<String> labels) throws IOException{
        PDDocument document = null;
        try
        {
            document = PDDocument.load( new File(Constantes.FILE_NAME) );
            SaveImagesInPDF imageSaver = new SaveImagesInPDF(labels);
            for(PDPage page : document.getPages())
            {
                try{
                    imageSaver.processPage(page);
                }
                catch (IOException ex)
                {
                    System.out.println("Erreur 1");
                }
            }
        }
        finally
        {
            if( document != null )
            {
                try{
                    document.close();
                }
                catch(IOException ex)
                {
                    // A close failure is only printed, so it never replaces an exception thrown
                    // from the try block.
                    System.out.println("Erreur 2");
                }
            }
        }
    }

    public Cour getCour() {
        return cours;
    }
    public void setCour(Cour cours) {
        this.cours = cours;
    }

}
