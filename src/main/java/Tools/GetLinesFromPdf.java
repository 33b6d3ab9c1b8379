/*
 * Stores every string the text stripper emits in a static list, which is never cleared, for later
 * parsing.
 */
package Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

public class GetLinesFromPdf extends PDFTextStripper {

    public GetLinesFromPdf() throws IOException {
    }

    public static ArrayList<String> lines = new ArrayList<>();

    /**
     * The string is not written to the output.
     */
    protected void writeString(String string, List<TextPosition> textPositions) throws IOException {
        lines.add(string);
    }
}
