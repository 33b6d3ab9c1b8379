/*
 * Handles each Do operator met while a page's content stream is processed: an image XObject is
 * written as a PNG named by the next label, a form XObject is entered so images nested inside are
 * met in drawing order, and all other operators get the default PDFStreamEngine handling. The
 * label cursor is kept across pages.
 */
package Tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import models.Constantes;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Saves each image that the processed pages draw as IMAGES_FOLDER + label + ".png", the n-th
 * image drawn with the n-th label. An image with no label left is not saved.
 */
public class SaveImagesInPDF extends PDFStreamEngine {

    private ArrayList<String> labels;
    /**
     * Counts images drawn, saved or not, so the n-th image (from 0) pairs with labels.get(n).
     */
    private int indImage = 0;

    public SaveImagesInPDF(ArrayList<String> labels) {
        this.labels = labels;
    }

    @Override
    protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
        if ("Do".equals(operator.getName()) && operands.size() > 0 && operands.get(0) instanceof COSName) {
            PDXObject xobject = getResources().getXObject((COSName) operands.get(0));
            if (xobject instanceof PDImageXObject) {
                // With three images and two labels, two files are written and the third image is
                // only counted.
                if (indImage < labels.size()) {
                    File fichier = new File(Constantes.IMAGES_FOLDER + labels.get(indImage) + ".png");
                    ImageIO.write(((PDImageXObject) xobject).getImage(), "png", fichier);
                }
                indImage++;
            } else if (xobject instanceof PDFormXObject) {
                showForm((PDFormXObject) xobject);
            }
        } else {
            super.processOperator(operator, operands);
        }
    }
}
