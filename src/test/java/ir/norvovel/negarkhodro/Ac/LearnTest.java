package ir.norvovel.negarkhodro.Ac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ir.norvovel.negarkhodro.AppTest;
import ir.norvovel.negarkhodro.R;

public class LearnTest extends AppTest {

    static final byte[] PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);

    private static AcShowPDF showPdf(String url) {
        return start(AcShowPDF.class, new Intent(RuntimeEnvironment.getApplication(), AcShowPDF.class).putExtra("path", url));
    }

    /** AcShowPDF fetches the attachment (PdfRenderer has no native part under Robolectric, so no page is drawn). */
    @Test
    public void pdfIsFetchedForTheRenderer() throws Exception {
        String url = backend.saveFile("a.pdf", PDF);
        AcShowPDF a = showPdf(url);
        File f = new File(a.getCacheDir(), "show.pdf");
        waitUntil(() -> f.length() == PDF.length);
        assertArrayEquals(PDF, Files.readAllBytes(f.toPath()));
    }

    @Test
    public void missingPdfShowsAnError() {
        AcShowPDF a = showPdf(backend.fileUrl("none.pdf"));
        waitForToast(a.getString(R.string.pdf_error));
        assertFalse(new File(a.getCacheDir(), "show.pdf").exists());
    }
}
