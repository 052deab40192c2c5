package com.selrivia.practiceapp.utility;

import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.SplashActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Decrypts an encrypted content file (used when ReleaseConstant.APP_CONTENT_ENC is set) into a
 * plain copy at the out path. The content cipher is the app's: ReleaseConstant.mCipher as
 * SplashActivity.initiliseCipher builds it (AES/CTR/NoPadding); until the splash screen has set
 * it, the same cipher is built here.
 */
public class FileEncDec {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final String mInPath;
    private final String mOutPath;

    /**
     * @param inPath  encrypted content file
     * @param outPath plain copy to write; an existing file there is replaced
     */
    public FileEncDec(String inPath, String outPath) {
        mInPath = inPath;
        mOutPath = outPath;
    }

    /**
     * Writes the decrypted content of the in file to the out file.
     *
     * @throws IOException when a file cannot be read or written, or no cipher is available
     */
    public void decrypt() throws IOException {
        if (ReleaseConstant.mCipher == null) {
            ReleaseConstant.mCipher = SplashActivity.initiliseCipher();
        }
        Cipher cipher = ReleaseConstant.mCipher;
        if (cipher == null) {
            throw new IOException("FileEncDec.decrypt() : content cipher not available");
        }
        InputStream in = new BufferedInputStream(new FileInputStream(mInPath));
        try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(mOutPath));
            try {
                // The cipher is shared, so one file at a time runs through it; doFinal returns
                // it to its initial state for the next file.
                synchronized (cipher) {
                    byte[] last;
                    try {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            byte[] part = cipher.update(buffer, 0, read);
                            if (part != null) {
                                out.write(part);
                            }
                        }
                    } finally {
                        last = cipher.doFinal();
                    }
                    out.write(last);
                }
            } catch (GeneralSecurityException e) {
                throw new IOException("FileEncDec.decrypt() : " + e, e);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
