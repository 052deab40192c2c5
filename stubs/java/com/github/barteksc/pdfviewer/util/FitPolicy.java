// Stand-in for barteksc android-pdf-viewer's FitPolicy (not served by any registry here).
package com.github.barteksc.pdfviewer.util;

/**
 * How pages are fitted to the view: to its width, its height, or both.
 */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
