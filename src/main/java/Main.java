/*
 * Takes the PDF file name, output folder and document name from args[0], args[1] and args[2],
 * stores them in static Constantes fields, and extracts the PDF's text lines into the static list
 * of GetLinesFromPdf. GetPageComponents then reads that list and the same PDF to build the course,
 * which WriteXmlFromDatas writes as XML, so extraction must finish first.
 */
import Tools.GetLinesFromPdf;
import Tools.GetPageComponents;
import Tools.WriteXmlFromDatas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import models.Constantes;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class Main {

    public static void main(String[] args) throws IOException {

        //Lire les arguments passés en paramètre
        Constantes.OUTPUT_FOLDER = args[1];
        // The PDF is looked up inside the output folder, not relative to the working directory.
        Constantes.FILE_NAME = Constantes.OUTPUT_FOLDER+"/"+args[0];
        Constantes.IMAGES_FOLDER = Constantes.OUTPUT_FOLDER+"/images/";
        Constantes.DOCUMENT_NAME = args[2];

        //Créer le répertoire pour les images
        File repertoire = new File(Constantes.IMAGES_FOLDER);
        repertoire.mkdir();

        new Constantes();
        PDDocument document = null;
        try
        {
            //Ouvrir le fichier
            document = PDDocument.load( new File(Constantes.FILE_NAME) );
            PDFTextStripper stripper = new GetLinesFromPdf();
            stripper.setWordSeparator(" ");
            stripper.setSortByPosition(true);
            stripper.setStartPage(0);
            stripper.setEndPage(document.getNumberOfPages());

            // The writer's content is discarded, and the extracted lines arrive through
            // writeString in GetLinesFromPdf.
            Writer dummy = new OutputStreamWriter(new ByteArrayOutputStream());

            //Extraire les lignes du document
            stripper.writeText(document, dummy);
        }
        finally
        {
            if( document != null )
            {
                document.close();
            }
        }

        //Extraire les composantes du document
        GetPageComponents pageCompo = new GetPageComponents();

        //Ecrire la sortie dans un fichier XML
        WriteXmlFromDatas xmlWriter = new WriteXmlFromDatas(pageCompo.getCour());
        xmlWriter.write();
    }
}
