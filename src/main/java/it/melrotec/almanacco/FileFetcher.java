/*
 * Downloads a URL fully into memory and returns its bytes. When unzip is set, it returns instead
 * the contents of the first entry of the zip archive those bytes hold. A failed download or unzip
 * gives null rather than an exception, and the connection is disconnected on every path.
 */
package it.melrotec.almanacco;

import android.util.Log;

import it.melrotec.almanacco.cache.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class FileFetcher {
	public static byte[] fetchFile(String url, boolean unzip) {
		Utils.prepareConnection();
		byte[] ret = null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		HttpURLConnection conn = null;
		try {
			URL iurl = new URL(url);
			conn = (HttpURLConnection)iurl.openConnection();
			InputStream is = conn.getInputStream();
			// The 8192-byte buffer makes copyStream's single-byte reads cheap.
			boolean ok = copyStream(new BufferedInputStream(is, 8192), os);
			if (ok) {
				if (unzip) {
					ByteArrayOutputStream unzos = new ByteArrayOutputStream();
					// If unzipping fails, ret stays null, the same result as a failed download.
					if (FileFetcher.unzip(new ByteArrayInputStream(os.toByteArray()), unzos))
						ret = unzos.toByteArray();
				} else
					ret = os.toByteArray();
			}
		} catch (IOException e) {
			Log.e("FileFetcher", "Error in fetching file - " + e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return ret;
	}
	
	/**
	 * Copies byte by byte until the end of the stream. Closing bout flushes its buffer into out,
	 * so the caller reads os only after this returns. Closing bout also closes out.
	 */
	private static boolean copyStream(InputStream in, OutputStream out) throws IOException {
		BufferedOutputStream bout = null;
		int nRead = 0;
		boolean result = false;
		try {
			bout = new BufferedOutputStream(out, 8192);
			while ((nRead = in.read()) != -1)
				bout.write(nRead);
			result = true;	
		} finally {
			if (bout != null)
				bout.close();
		}
		return result;
	}
	
    /**
     * Reads only the first zip entry. An archive with no entries, or any exception, gives false.
     * zin, and with it is, is closed on every path once zin has been built.
     */
    public static boolean unzip(InputStream is, OutputStream os) {
    	boolean success = false;
        try {
        	byte[] buf = new byte[2000];
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is, buf.length));
            try { 
                if (zin.getNextEntry() == null)
                {
                	success = false;
                	return success;
                }
            
                int nRead = 0;
                BufferedOutputStream bout = new BufferedOutputStream(os, buf.length);
                try {
                    // Reads at most 2000 bytes per pass, the size of buf.
                    while ((nRead = zin.read(buf, 0, buf.length)) != -1)
                        bout.write(buf, 0, nRead);
                    zin.closeEntry();
            		success = true;

                } finally {
                    // Flush and close run even when reading throws, so bytes already copied reach
                    // os.
                    bout.flush();
                    bout.close();
                }
            } finally {
	            zin.close();
            }
        } catch (Exception x) {
            Log.e("FileFetcher", "Unzip exception", x);
        }
		return success;
    }
}
