/*
 * Builds a one-page landscape PDF certificate from a language-specific drawable with a name
 * printed on it, and saves it in a certificates folder in the app's internal files directory. It
 * can later open that saved file in another app. Both static methods derive the same file name
 * from the certificate number and the current language, so openPDFFile finds a file written by
 * createPDFCertificate only when both calls resolve to the same base name. Instances just hold a
 * Certificate, a name and a downloading flag that a timer clears ten seconds after construction.
 */
package com.bralalio.finlandcertificate.certificates;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.itextpdf.kernel.geom.PageSize;
import com.bralalio.finlandcertificate.R;
import com.bralalio.finlandcertificate.values.LanguageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PDFCertificate {

    private Certificate certificate;
    private String name;
    /**
     * Volatile because the Timer thread writes it while other threads may read it through
     * isCertificateDownloading.
     */
    private volatile boolean certificateDownloading;


    public PDFCertificate(Certificate certificate, String name) {
        this.certificate = certificate;
        this.name = name;
        // The flag starts true and is cleared by a Timer thread 10 seconds after construction, not
        // when any file is written. The thread then ends.
        certificateDownloading = true;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                setCertificateDownloading(false);
                timer.cancel();
            }
        }, 10000);
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Shows a toast, renders certificate number chosenCertificate (1 to 5) and writes it to
     * internal storage, then shows a second toast with the outcome. The German image and name are
     * used when the stored language is "deutsch" or "german", ignoring case, and the English ones
     * otherwise.
     */
    public static void createPDFCertificate(Context context, String name, int chosenCertificate) {
        Toast.makeText(context, R.string.downloading_certificates, Toast.LENGTH_SHORT).show();
        Drawable certificateImage = null;
        String lang = LanguageHelper.getLang(context);
        String namePDF = "";

        // Only the values 1 to 5 pick an image, and each also sets namePDF, the base of the output
        // file name; for example, 2 with an English setting gives ringed_seal.
        switch (chosenCertificate) {
            case 1:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_1_de);
                    namePDF = "seenpferdchen";
                } else {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_1_en);
                    namePDF = "little_seahorse";
                }
                break;

            case 2:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_2_de);
                    namePDF = "ringelrobbe";
                } else {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_2_en);
                    namePDF = "ringed_seal";
                }
                break;

            case 3:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_3_de);
                    namePDF = "schlammfussballer";
                } else {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_3_en);
                    namePDF = "swamp_football_player";
                }
                break;

            case 4:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_4_de);
                    namePDF = "luftgitarrenchampion";
                } else {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_4_en);
                    namePDF = "air_guitar_champion";
                }
                break;
            case 5:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_5_de);
                    namePDF = "eislochtaucher";
                } else {
                    certificateImage = ContextCompat.getDrawable(context, R.drawable.certificate_5_en);
                    namePDF = "ice_hole_diver";
                }
                break;
        }

        Bitmap bitmap = Bitmap.createBitmap(certificateImage.getIntrinsicWidth(), certificateImage.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        PdfDocument myPdfDocument = new PdfDocument();

        // The A4 height is passed as the width and the A4 width as the height, so the page is A4
        // landscape: 842 by 595 points, since iText's A4 is 595 by 842.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder((int) PageSize.A4.getHeight(), (int) PageSize.A4.getWidth(), 1).create();
        PdfDocument.Page myPage = myPdfDocument.startPage(pageInfo);
        Canvas canvas = myPage.getCanvas();
        Paint paint = new Paint();

        paint.setColor(Color.BLACK);
        paint.setTextSize(23);
        paint.setTextAlign(Paint.Align.CENTER);

        certificateImage.setBounds(0, 0, canvas.getWidth(), canvas.getHeight()); // stretch the image over the whole page
        certificateImage.draw(canvas);
        canvas.drawBitmap(bitmap, 100, 100, paint);
        // The name is centred horizontally, because x is half the page width and the paint uses
        // CENTER alignment. Its baseline sits at y 510 from the top, which is 85 points above the
        // bottom edge of a 595-point-tall page.
        canvas.drawText(name, canvas.getWidth() / 2, 510, paint);

        myPdfDocument.finishPage(myPage); //finish document about current page

        // The app-private files directory needs no storage permission, and mkdirs creates the
        // certificates folder on first use.
        String dir = context.getFilesDir() + "/certificates/";
        File file = new File(dir);

        if (!file.exists()) {
            file.mkdirs();
        }

        // For example, choice 4 with a German setting writes certificate_luftgitarrenchampion.pdf.
        // FileOutputStream replaces any earlier file of that name, so downloading again overwrites
        // it.
        File pdfFile = new File(dir + "certificate_" + namePDF.toLowerCase() + ".pdf");

        int message = R.string.zertifikat_heruntergeladen;
        try (FileOutputStream out = new FileOutputStream(pdfFile)) {
            myPdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write is reported instead of the downloaded message.
            message = R.string.error_access_file;
        }

        // Try-with-resources has already closed the stream; the document itself is closed here on
        // both the success and failure paths.
        myPdfDocument.close();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up a previously written certificate and asks another app to display it. Here
     * chosenCertificate runs from 0 to 4 rather than 1 to 5, so 1 maps to ringelrobbe or
     * ringed_seal. If the file does not exist, nothing happens and no message is shown.
     */
    public static void openPDFFile(Context context, int chosenCertificate) {
        String lang = LanguageHelper.getLang(context);
        String namePDF = "";
        String path = "/certificates/";

        switch (chosenCertificate) {
            case 0:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    namePDF = "seenpferdchen";
                } else {
                    namePDF = "little_seahorse";
                }
                break;

            case 1:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    namePDF = "ringelrobbe";
                } else {
                    namePDF = "ringed_seal";
                }
                break;

            case 2:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    namePDF = "schlammfussballer";
                } else {
                    namePDF = "swamp_football_player";
                }
                break;

            case 3:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    namePDF = "luftgitarrenchampion";
                } else {
                    namePDF = "air_guitar_champion";
                }
                break;

            case 4:
                if (lang.equalsIgnoreCase("deutsch") || lang.equalsIgnoreCase("german")) {
                    namePDF = "eislochtaucher";
                } else {
                    namePDF = "ice_hole_diver";
                }
                break;
        }

        // The base is not lower-cased here, but every base name above is already lower case, so
        // the path matches the one createPDFCertificate builds.
        namePDF = "certificate_" + namePDF + ".pdf";

        File file = new File(context.getFilesDir() + path + namePDF);
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK lets the viewer start even when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The file is in private storage, so it is shared as a content URI from a
                // FileProvider whose authority is the package name plus ".provider". getUriForFile
                // throws if no provider path covers the certificates folder.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                // The provider reports the MIME type, which it takes from the .pdf extension.
                intent.setDataAndType(uri, context.getContentResolver().getType(uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);

            } catch (Exception e) {
                // Catches failures such as no installed app being able to view the file, or a
                // provider lookup error; both end in the error toast.
                e.printStackTrace();
                Toast.makeText(context, R.string.error_access_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isCertificateDownloading() {
        return certificateDownloading;
    }

    public void setCertificateDownloading(boolean certificateDownloading) {
        this.certificateDownloading = certificateDownloading;
    }
}
