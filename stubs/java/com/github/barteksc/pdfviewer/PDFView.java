// Stand-in for barteksc android-pdf-viewer's PDFView (not served by any registry here): a plain
// View that opens the document it is given and reports its page count; it draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a PDF document from the app's assets or from a file. {@link Configurator#load()} reads
 * the document and, on the main looper, tells the render listener its page count: the number of
 * "/Type /Page" objects in the file (page objects inside compressed object streams are not
 * seen). A document that cannot be read is logged and the error listener, if any, is told.
 */
public class PDFView extends View {

    private static final String TAG = PDFView.class.getSimpleName();

    /** A page object's type entry; "/Type /Pages" (the page tree) does not match. */
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    /** Starts the configuration of a document from the app's assets. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName, null);
    }

    /** Starts the configuration of a document from a file. */
    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    /** Pages of the loaded document; 0 before loading ends or when it failed. */
    public int getPageCount() {
        return pageCount;
    }

    /** The page shown (the configured default page once loaded). */
    public int getCurrentPage() {
        return currentPage;
    }

    private byte[] readDocument(String assetName, File file) throws IOException {
        InputStream in = assetName != null ? getContext().getAssets().open(assetName)
                : new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static int countPages(byte[] document) throws IOException {
        String text = new String(document, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("Not a PDF document");
        }
        Matcher m = PAGE_TYPE.matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    /**
     * The options of one document. Swiping, snapping, flinging, spacing, fit and rendering
     * quality options are accepted and have no effect, as nothing is drawn.
     */
    public class Configurator {

        private final String assetName;
        private final File file;
        private OnRenderListener onRenderListener;
        private OnErrorListener onErrorListener;
        private int defaultPage;

        private Configurator(String assetName, File file) {
            this.assetName = assetName;
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        /**
         * Reads the document and reports its page count to the render listener, or the failure
         * to the error listener.
         */
        public void load() {
            pageCount = 0;
            final int pages;
            try {
                pages = countPages(readDocument(assetName, file));
            } catch (final IOException e) {
                Log.e(TAG, "load failed: " + (assetName != null ? assetName : file), e);
                final OnErrorListener errorListener = onErrorListener;
                if (errorListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onError(e);
                        }
                    });
                }
                return;
            }
            final OnRenderListener listener = onRenderListener;
            final int page = defaultPage;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageCount = pages;
                    currentPage = Math.min(page, Math.max(0, pages - 1));
                    invalidate();
                    if (listener != null) {
                        listener.onInitiallyRendered(pages);
                    }
                }
            });
        }
    }
}
