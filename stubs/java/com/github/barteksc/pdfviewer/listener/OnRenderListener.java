// Stand-in for barteksc android-pdf-viewer's OnRenderListener (not served by any registry here).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once the document has been loaded and first shown.
 */
public interface OnRenderListener {

    /** nbPages: the document's page count. */
    void onInitiallyRendered(int nbPages);
}
