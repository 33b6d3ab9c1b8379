/*
 * End-to-end tests that draw text lines and images into a one-page PDF with PDFBox, run Main.main
 * on it, and check the two XML files it writes with XPath. Each test calls lancer to build and
 * process the PDF in a fresh temporary folder, then lire to read single values. The expected
 * values pin down how headings, preamble sections, list items and figure captions are classified.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import Tools.GetLinesFromPdf;

public class MainTest {

    /**
     * Blank lines (" ") separate blocks; the tests expect a preamble part for the first line, then
     * part "Premiere partie" whose intro forms a preamble chapter, then one paragraph holding two
     * list items, a caption and a last text line.
     */
    static final String[] COURS = {"Texte avant tout titre", " ", "I. Premiere partie", " ",
        "Introduction de la partie", " ", "1. Premier chapitre", " ", "a. Premier paragraphe", " ",
        "- element un", "- element deux", " ", "Figure1: schema reseau", "Encore du texte"};

    /**
     * JUnit makes a new folder per test, so XML outputs and the images subfolder never carry over.
     */
    @TempDir
    Path dossier;

    XPath xpath = XPathFactory.newInstance().newXPath();

    /** Writes one line a showText; "#image W H" draws a W x H image instead. */
    void lancer(String... lignes) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream contenu = new PDPageContentStream(doc, page)) {
                // PDF origin is bottom-left, so y walks down: a text line takes 20 points, an
                // image its height plus 10; "#image 30 20" at y=750 spans 730 to 750 and leaves y
                // at 720.
                float y = 750;
                for (String ligne : lignes) {
                    if (ligne.startsWith("#image ")) {
                        String[] mots = ligne.split(" ");
                        int largeur = Integer.parseInt(mots[1]), hauteur = Integer.parseInt(mots[2]);
                        BufferedImage image = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_RGB);
                        contenu.drawImage(LosslessFactory.createFromImage(doc, image), 50, y - hauteur);
                        y -= hauteur + 10;
                    } else {
                        contenu.beginText();
                        contenu.setFont(PDType1Font.HELVETICA, 12);
                        contenu.newLineAtOffset(50, y);
                        contenu.showText(ligne);
                        contenu.endText();
                        y -= 20;
                    }
                }
            }
            doc.save(dossier.resolve("cours.pdf").toFile());
        }
        // The static line list is emptied so each run starts from this PDF's lines only.
        GetLinesFromPdf.lines.clear();
        // Arguments are the PDF file name, the folder holding it, where the outputs are also read
        // from, and the course title.
        Main.main(new String[] {"cours.pdf", dossier.toString(), "Mon cours"});
    }

    String lire(String fichier, String chemin) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(dossier.resolve(fichier).toFile());
        // evaluate returns a string, so a count comes back as "4".
        return xpath.evaluate(chemin, doc);
    }

    @Test
    void descriptionDonneLesTitresEtLesPreambules() throws Exception {
        lancer(COURS);
        assertEquals("Mon cours", lire("description.xml", "/cours/@title"));
        assertEquals("2", lire("description.xml", "/cours/@nbrParties"));
        // Text before any part heading is expected in a first part titled preambule with type mal
        // classe.
        assertEquals("preambule mal classe", lire("description.xml", "concat(/cours/partie[1]/@title, ' ', /cours/partie[1]/@type)"));
        assertEquals("Premiere partie", lire("description.xml", "/cours/partie[2]/@title"));
        // Text between a part heading and its first chapter becomes a chapter titled preambule.
        assertEquals("preambule", lire("description.xml", "/cours/partie[2]/chapitre[1]/@title"));
        assertEquals("Premier chapitre", lire("description.xml", "/cours/partie[2]/chapitre[2]/@title"));
        assertEquals("Premier paragraphe", lire("description.xml", "/cours/partie[2]/chapitre[2]/paragraphe/@title"));
        assertEquals("4", lire("description.xml", "count(/cours/partie[2]/chapitre[2]/paragraphe/notion)"));
    }

    @Test
    void descriptionNotionsDonneTextesListesEtFigures() throws Exception {
        lancer(COURS);
        assertEquals("Mon cours", lire("descriptionNotions.xml", "/listeDescriptionNotion/@title"));
        assertEquals("6", lire("descriptionNotions.xml", "/listeDescriptionNotion/@nbrNotions"));
        assertEquals("Texte avant tout titre", lire("descriptionNotions.xml", "normalize-space(//notion[@id=1]/span)"));
        assertEquals("Introduction de la partie", lire("descriptionNotions.xml", "normalize-space(//notion[@id=2]/span)"));
        assertEquals("element un|element deux", lire("descriptionNotions.xml", "concat(//notion[@id=3]/li, '|', //notion[@id=4]/li)"));
        // The caption becomes the file name with spaces turned into hyphens, under the images
        // subfolder.
        assertEquals(dossier + "/images/Figure1:-schema-reseau.png", lire("descriptionNotions.xml", "//notion[@id=5]/img/@src"));
        assertEquals("Encore du texte", lire("descriptionNotions.xml", "normalize-space(//notion[@id=6]/span)"));
    }

    @Test
    void figuresEnregistreesSousLeNomDeImgSrc() throws Exception {
        // Three images but two captions: images pair with captions in drawing order, and the
        // unlabelled 5x5 one must not be saved.
        lancer("Figure1: schema reseau", "#image 30 20", "Figure2: autre figure", "#image 12 40", "#image 5 5");
        for (int id = 1; id <= 2; id++) {
            File png = new File(lire("descriptionNotions.xml", "//notion[@id=" + id + "]/img/@src"));
            BufferedImage image = ImageIO.read(png);
            assertEquals(id == 1 ? "30x20" : "12x40", image.getWidth() + "x" + image.getHeight());
        }
        assertEquals(2, dossier.resolve("images").toFile().list().length);
    }

    @Test
    void titresEtTexteOrdinaire() throws Exception {
        // The test expects prefixed headings followed by a blank line to become titles without
        // their prefix, while an uppercase-letter prefix, or a roman-numeral line followed
        // directly by text, stays ordinary text.
        lancer("a. Paragraphe seul", " ", "du texte", " ", "1. Chapitre", " ", "A. pas un titre", " ",
                "II. Pas une partie", "sans ligne vide", " ", "III. Partie", " ", "texte avant", "- element", " ", "z. Dernier", " ", "fin");
        assertEquals("2", lire("description.xml", "/cours/@nbrParties"));
        assertEquals("preambule|preambule|Paragraphe seul|Chapitre|preambule", lire("description.xml",
                "concat(/cours/partie[1]/@title, '|', /cours/partie[1]/chapitre[1]/@title, '|', /cours/partie[1]/chapitre[1]/paragraphe/@title,"
                + " '|', /cours/partie[1]/chapitre[2]/@title, '|', /cours/partie[1]/chapitre[2]/paragraphe/@title)"));
        // Lines with no blank line between them, such as "II. Pas une partie" and "sans ligne
        // vide", are expected in one notion.
        assertEquals("A. pas un titre II. Pas une partie sans ligne vide", lire("descriptionNotions.xml",
                "normalize-space(concat(//notion[@id=2]/span, //notion[@id=3]/span))"));
        // A paragraph heading inside a preamble chapter adds a second paragraph after the preamble
        // one.
        assertEquals("Partie|preambule|preambule|Dernier", lire("description.xml",
                "concat(/cours/partie[2]/@title, '|', /cours/partie[2]/chapitre/@title, '|',"
                + " /cours/partie[2]/chapitre/paragraphe[1]/@title, '|', /cours/partie[2]/chapitre/paragraphe[2]/@title)"));
        assertEquals("texte avant|element", lire("descriptionNotions.xml",
                "concat(normalize-space(//notion[@id=4]/span), '|', //notion[@id=5]/li)"));
    }
}
