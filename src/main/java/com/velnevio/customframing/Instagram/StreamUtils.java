package com.velnevio.customframing.Instagram;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Helper methods for working with streams.
 */
public class StreamUtils {
	
	/**
	 * Helper function that copies everything in an input stream into an output stream
	 * @param input The original input stream
	 * @param output The output stream
	 */
	public static void copyStream(InputStream input, OutputStream output) {
		try {
			byte[] b = new byte[1024];
			int l;
			// read returns -1 only at end of stream, and each pass writes only the l bytes read,
			// which can be fewer than 1024.
			while ((l = input.read(b, 0, 1024)) != -1) {
				output.write(b, 0, l);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Helper function that joins all lines of an input stream into a string, or returns an empty string for a null stream
	 * @param is The input stream
	 */
	public static String readStreamToString(final InputStream is) throws IOException {
		
		String output = "";

		if (is != null) {
			final StringBuilder sb = new StringBuilder();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			
			try {

				String line;

				while ((line = reader.readLine()) != null) {
					// readLine drops line breaks, so lines run together: "a\nb" becomes "ab".
					sb.append(line);
				}
				reader.close();

			} finally {
				// The caller's stream is closed even when reading throws.
				is.close();
			}
			output = sb.toString();
		}

		return output;
	}
	
}
