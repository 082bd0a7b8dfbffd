/*
 * Tests the certificates screen and its PDF output. With one stored certificate, the list shows
 * that category's row. Its download button writes a one-page landscape PDF with the player's name
 * and opens it through a FileProvider view intent. Without a stored name, a dialog asks for one
 * first. PDFBox loads and renders the written files, so the checks look at drawn pixels.
 */
package com.bralalio.finlandcertificate.certificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.R;
import com.bralalio.finlandcertificate.values.DevValues;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CertificateActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores only the first category and idles so the list is laid out before rows are read.
     */
    private CertificateActivity showFirstCertificate() {
        Certificate.setCertificates(context, new int[]{1, 0, 0, 0, 0});
        CertificateActivity activity = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View firstRow(CertificateActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.certificates_recyclerview)).getChildAt(0);
    }

    /**
     * Size is 842 by 595 points, A4 in landscape.
     */
    private void assertPdfWrittenAndOpened(CertificateActivity activity) throws IOException {
        File pdf = new File(context.getFilesDir(), "certificates/certificate_little_seahorse.pdf");
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            assertEquals(842, document.getPage(0).getMediaBox().getWidth(), 0);
            assertEquals(595, document.getPage(0).getMediaBox().getHeight(), 0);
            // renderImage uses scale 1, 72 dpi, so one pixel is one page point.
            BufferedImage page = new PDFRenderer(document).renderImage(0);
            // The certificate image covers the page, corners included, and the name stands on it.
            assertNotEquals(0xffffffff, page.getRGB(2, 2));
            int namePixels = 0;
            // Counts dark pixels in a 240 by 30 box where the name should stand; & 0xff takes the
            // blue channel, and below 0x40 counts as dark. More than 100 of the 7200 must be dark.
            for (int x = 300; x < 540; x++) {
                for (int y = 485; y < 515; y++) {
                    namePixels += (page.getRGB(x, y) & 0xff) < 0x40 ? 1 : 0;
                }
            }
            assertTrue(namePixels > 100);
        }

        // The view intent must reach the PDF through the provider authority and grant read access.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(context, "com.bralalio.finlandcertificate.provider", pdf), view.getData());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadWritesThePdfWithTheStoredNameAndOpensIt() throws IOException {
        // With a name already stored, download skips the name dialog.
        DevValues.setUsername("Aino Virtanen", context);
        CertificateActivity activity = showFirstCertificate();
        assertEquals(context.getString(R.string.seenpferdchen),
                ((TextView) firstRow(activity).findViewById(R.id.certificate_name)).getText().toString());

        firstRow(activity).findViewById(R.id.download_button).performClick();

        assertPdfWrittenAndOpened(activity);
    }

    @Test
    public void nameDialogRefusesAOneLetterName() {
        CertificateActivity activity = showFirstCertificate();
        firstRow(activity).findViewById(R.id.download_button).performClick();
        // Without a stored name, download opens a dialog whose view is an EditText.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("A");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(context.getString(R.string.enter_valid_name), ShadowToast.getTextOfLatestToast());
        // A refused name keeps the dialog open, stores nothing and starts no viewer.
        assertTrue(dialog.isShowing());
        assertEquals("", DevValues.getUsername(context));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Stores the given array, writes certificate.pdf to the files directory and returns its first
     * page rendered.
     */
    private BufferedImage certificateFor(int[] certificates) throws IOException {
        Certificate.setCertificates(context, certificates);
        Certificate.createCertificates(context, null, "Aino Virtanen");
        try (PDDocument document = Loader.loadPDF(new File(context.getFilesDir(), "certificate.pdf"))) {
            return new PDFRenderer(document).renderImage(0);
        }
    }

    @Test
    public void createCertificatesNamesTheStoredCategory() throws IOException {
        // The two arrays differ only in the second category. Across the full 842-pixel width of
        // rows 270 to 309, more than 100 differing pixels shows that the category text changed.
        BufferedImage seahorse = certificateFor(new int[]{1, 0, 0, 0, 0});
        BufferedImage seal = certificateFor(new int[]{1, 1, 0, 0, 0});
        int differing = 0;
        for (int x = 0; x < 842; x++) {
            for (int y = 270; y < 310; y++) {
                differing += seahorse.getRGB(x, y) != seal.getRGB(x, y) ? 1 : 0;
            }
        }
        assertTrue(differing > 100);
    }

    @Test
    public void withoutCertificatesOnlyTheNoCertificatesTextShows() {
        // With nothing stored, no adapter is set and only the empty-state text shows.
        CertificateActivity activity = Robolectric.buildActivity(CertificateActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.no_certificates_tv).isShown());
        assertNull(((RecyclerView) activity.findViewById(R.id.certificates_recyclerview)).getAdapter());
    }
}
