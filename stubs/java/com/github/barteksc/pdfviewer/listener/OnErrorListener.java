// Stand-in for barteksc android-pdf-viewer's OnErrorListener (not served by any registry here).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when the document cannot be loaded.
 */
public interface OnErrorListener {

    /** t: why loading failed. */
    void onError(Throwable t);
}
