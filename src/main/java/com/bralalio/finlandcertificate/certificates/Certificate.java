/*
 * Keeps five completed-or-not flags, one per quiz category, as a comma-separated string in the
 * private "FINLANDQUIZ" preferences, and renders a one-page certificate PDF from them.
 * getCertificates reads and normalises the flags and stores zeros on first use. setCertificates
 * writes them back. setCompletedCategory, createCertificates and getCurrentCategoryInt all start
 * by calling getCertificates. The static preference handles are shared by every call and
 * reassigned each time, and apply updates the in-memory values at once while writing to disk in
 * the background.
 */
package com.bralalio.finlandcertificate.certificates;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import com.itextpdf.kernel.geom.PageSize;
import com.bralalio.finlandcertificate.R;

import java.io.File;
import java.io.FileOutputStream;

public class Certificate {

    /**
     * Category held by the instance; setCompletedCategory works from its own argument and does not
     * read this field.
     */
    private int category;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public Certificate(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Returns five 0/1 flags for category indexes 0 to 4. On first use the key is missing, so
     * zeros are stored and returned. Otherwise the stored string, such as "1,1,0,0,0", must split
     * into at least five integers or parsing throws here.
     */
    public static int[] getCertificates(Context context) {

        prefs = context.getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE);

        editor = prefs.edit();


        //initialize array
        int[] certificates = new int[5];


        if(prefs.contains("certificates")) {
            String[] values = prefs.getString("certificates", "").split(",");

            for(int i = 0; i < 5; i++) {
                if(certificates[i] == 1 || certificates[i] == 0) {
                    certificates[i] = Integer.parseInt(values[i]);
                }
            }

            // When category 0 is not completed, every flag in the returned array is cleared, so
            // "0,1,0,0,0" reads as all zeros; the stored string is left as it is.
            if(certificates[0] == 0) {
                for(int i = 0; i < 5; i++) {
                    certificates[i] = 0;
                }
            }

        }
        else {
            //fill array with zeros
            for(int i = 0; i < 5; i++) {
                certificates[i] = 0;
            }
            setCertificates(context, certificates);
        }

        return certificates;
    }

    /**
     * Joins the first five entries with commas and no trailing separator, e.g. {1,0,0,0,0} becomes
     * "1,0,0,0,0"; the array must have at least five elements.
     */
    public static void setCertificates(Context context, int[] certificates) {

        prefs = context.getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE);

        editor = prefs.edit();

        String data = "";
        for(int i = 0; i < 5; i++) {
            if(i != 4)
                data += certificates[i] + ",";
            else
                data += certificates[i];
        }
        editor.putString("certificates", data);
        editor.apply();
    }

    /**
     * Marks the 0-based index as completed and writes all five flags back. An index outside 0 to 4
     * throws, and a repeated index only logs and rewrites the same values.
     */
    public void setCompletedCategory(Context context, int category) {
        int[] list = getCertificates(context);

        if(list[category] == 0)
            list[category] = 1;
        else
            Log.d("FIN", "Category already completed");


        setCertificates(context, list);
    }


    /**
     * Writes certificate.pdf in the app's files directory, replacing earlier content, with the
     * background image scaled to a landscape A4 page, the name centred at y 350 and the category
     * text above it at y 300; any exception is caught and printed.
     */
    public static void createCertificates(Context context, Activity activity, String name) {


        int[] certificatesList = getCertificates(context);


        // Ends as one more than the highest completed index, so {1,1,0,0,0} gives 2 and selects
        // the second category string below; with no flag set it stays 0 and the default case
        // applies.
        int currentCategory = 0;
        for(int cert = 0; cert < certificatesList.length; cert++) {
            if(certificatesList[cert] == 1) {
                currentCategory = cert + 1;
            }
        }


        try {
            File file = new File(context.getFilesDir(), "/certificate.pdf");
            if (!file.exists()) {
                file.createNewFile();
            }

            //Must create a File Output Stream
            FileOutputStream out = new FileOutputStream(file);

            // Setup document

            PdfDocument mPDFDocument = new PdfDocument();


            // Height and width are swapped so the longer A4 side becomes the page width.
            float realPageWidth = PageSize.A4.getHeight();
            float realPageHeight = PageSize.A4.getWidth();

            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder((int) realPageWidth, (int) realPageHeight, 1).create();


            Resources res = context.getResources();
            Bitmap b = BitmapFactory.decodeResource(res, R.drawable.certificate_1_de);

            // Scaling to the exact page size lets the background fill the page when drawn at the
            // origin.
            b = Bitmap.createScaledBitmap(b, pageInfo.getPageWidth(), pageInfo.getPageHeight(), false);


            PdfDocument.Page page = mPDFDocument.startPage(pageInfo);

            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            canvas.drawBitmap(b, 0.0F, 0.0F, paint);

            Paint userNamePaint = new Paint();
            userNamePaint.setColor(Color.WHITE);
            userNamePaint.setTextSize(30);
            userNamePaint.setTextAlign(Paint.Align.CENTER);

            canvas.drawText(name, canvas.getWidth() / 2,  350, userNamePaint);

            String currentCategoryString = "";

            switch(currentCategory) {
                case 1:
                    currentCategoryString = context.getString(R.string.in_der_kategorie) + "\n" + context.getString(R.string.seenpferdchen);
                    break;
                case 2:
                    currentCategoryString = context.getString(R.string.in_der_kategorie) + "\n" + context.getString(R.string.ringelrobbe);
                    break;
                case 3:
                    currentCategoryString = context.getString(R.string.in_der_kategorie) + "\n" + context.getString(R.string.schlammfussballer);
                    break;
                case 4:
                    currentCategoryString = context.getString(R.string.in_der_kategorie) + "\n" + context.getString(R.string.luftgitarrenchampion);
                    break;
                case 5:
                    currentCategoryString = context.getString(R.string.in_der_kategorie) + "\n" + context.getString(R.string.eislochtaucher);
                    break;
                default:
                    currentCategoryString = "TEST";

            }

            Paint categoryPaint = new Paint();
            categoryPaint.setColor(Color.WHITE);
            categoryPaint.setTextAlign(Paint.Align.CENTER);
            categoryPaint.setTextSize(22);
            categoryPaint.setTypeface(Typeface.create("Arial", Typeface.ITALIC));
            canvas.drawText(currentCategoryString, canvas.getWidth() / 2, 300, categoryPaint);

            mPDFDocument.finishPage(page);

            mPDFDocument.writeTo(out);
            out.close();

            mPDFDocument.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Counts completed flags rather than finding the highest one, e.g. {1,1,0,0,0} gives 2; this
     * matches createCertificates only when completions form an unbroken run from index 0.
     */
    public static int getCurrentCategoryInt(Context context) {

        int[] certificatesList = getCertificates(context);

        int currentCategory = 0;
        for(int cert = 0; cert < certificatesList.length; cert++) {
            if(certificatesList[cert] == 1) {
                currentCategory++;
            }
        }

        return currentCategory;
    }

}
