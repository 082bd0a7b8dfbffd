/*
 * Stand-in for the host's PDF writer, android.graphics.pdf.PdfDocument, which has no natives under
 * Robolectric. This Robolectric shadow (registered in robolectric.properties, so tests and the start
 * command use it) gives each page a canvas on a Bitmap of the page's size and writes the finished
 * pages into a real PDF file with Apache PDFBox, one image page each, sized in PDF points.
 */
package com.bralalio.finlandcertificate.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each page is drawn on a white bitmap and saved as one lossless image page of the same size in
 * points, so the PDF holds raster pictures rather than the vector content that Android's
 * PdfDocument writes.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final List<Bitmap> pages = new ArrayList<>();
    private Bitmap currentPage;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        throwIfClosed();
        if (currentPage != null) {
            throw new IllegalStateException("Previous page not finished!");
        }
        currentPage = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        currentPage.eraseColor(Color.WHITE);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(currentPage)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    /**
     * Ignores its page argument and finishes whichever page is open, whereas Android rejects a
     * page that is not the current one.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (currentPage == null) {
            throw new IllegalStateException("No page started");
        }
        pages.add(currentPage);
        currentPage = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        if (currentPage != null) {
            throw new IllegalStateException("Current page not finished!");
        }
        try (PDDocument document = new PDDocument()) {
            for (Bitmap page : pages) {
                int width = page.getWidth();
                int height = page.getHeight();
                int[] pixels = new int[width * height];
                page.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);

                PDPage pdfPage = new PDPage(new PDRectangle(width, height));
                document.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                    content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
                }
            }
            document.save(out);
        }
        out.flush();
    }

    @Implementation
    protected void close() {
        closed = true;
        pages.clear();
        currentPage = null;
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }
}
