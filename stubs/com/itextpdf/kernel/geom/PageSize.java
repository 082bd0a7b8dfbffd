/*
 * Stand-in for iText's PageSize (the real package is under the AGPL and is not used here): only the
 * A4 size in PDF points that the certificate code reads.
 */
package com.itextpdf.kernel.geom;

public class PageSize {

    public static final PageSize A4 = new PageSize(595, 842);

    private final float width;
    private final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
