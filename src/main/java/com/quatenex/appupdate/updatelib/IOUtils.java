package com.quatenex.appupdate.updatelib;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * <p>
 * Helpers for reading streams into strings and closing resources quietly.
 * </p>
 */
public final class IOUtils {
	private IOUtils() {

	}

	/**
	 * <p>
	 * The default buffer size used when reading text.
	 * </p>
	 */
	public static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

	public static final Charset UTF8_CHARSET = Charset.forName("utf-8");

	/**
	 * <p>
	 * This wrapper is equivalent to calling
	 * <code>toString(input, {@value #DEFAULT_BUFFER_SIZE})</code>.
	 * </p>
	 * 
	 * @param input
	 *            the InputStream from which to read the binary data (<b>not
	 *            null</b>)
	 * @see #toString(InputStream, int)
	 * @see #DEFAULT_BUFFER_SIZE
	 */
	public static String toString(final InputStream input) throws IOException {
		return toString(input, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * A null charset falls back to UTF-8.
	 */
	public static String toString(final InputStream input, String charset)
			throws IOException {
		return toString(input, DEFAULT_BUFFER_SIZE, charset);
	}

	/**
	 * <p>
	 * Reads the stream as UTF-8 text. <code>input.available()</code> is used as
	 * the buffer size when it is larger than <code>fallback</code>.
	 * </p>
	 * 
	 * @param input
	 *            the InputStream from which to read the binary data (<b>not
	 *            null</b>)
	 * @param fallback
	 *            the buffer size used if <code>input.available()</code> returns
	 *            a smaller value
	 * @return the contents of the string as text
	 * @throws IOException
	 *             if reading from <code>input</code> throws
	 * @see #toString(InputStream, int, String)
	 */
	public static String toString(final InputStream input, final int fallback)
			throws IOException {
		return toString(input, fallback, null);
	}

	/**
	 * available() only sizes the char buffer and is not taken as the stream length. A null
	 * encoding means UTF-8. An unknown encoding name throws UnsupportedEncodingException.
	 */
	public static String toString(final InputStream input, final int fallback,
			String encoding) throws IOException {
		final int availableEstimate = input.available();
		final int suggestedSize = (availableEstimate > fallback) ? availableEstimate
				: fallback;

		Reader reader;
		if (null == encoding) {
			reader = new InputStreamReader(input, UTF8_CHARSET);
		} else {
			reader = new InputStreamReader(input, encoding);
		}
		return toString(reader, suggestedSize);
	}

	public static String toString(final Reader input) throws IOException {
		return toString(input, DEFAULT_BUFFER_SIZE);
	}

	/**
	 * Reads to the end, then closes the reader and with it the stream. size must be above zero,
	 * because an empty buffer reads 0 chars and hits the exception below.
	 */
	public static String toString(final Reader input, final int size)
			throws IOException {
		StringBuilder result = new StringBuilder();
		char[] buffer = new char[size];
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			// Reader.read with a non-empty buffer blocks until at least one char is available, so
			// 0 here signals a broken reader rather than a slow one.
			if (n == 0) {
				throw new IOException(
						"0 bytes read in violation of InputStream.read(byte[])");
			}
			result.append(new String(buffer, 0, n));
		}
		input.close();
		return result.toString();
	}

	/**
	 * <p>
	 * Unconditionally close a <code>Closeable</code>.
	 * </p>
	 * <p>
	 * Equivalent to {@link Closeable#close()}, except an
	 * <code>IOException</code> is only printed, not thrown.
	 * </p>
	 * 
	 * @param closeable
	 *            the object to close, may be null or already closed
	 */
	public static void closeQuietly(final Closeable closeable) {
		if (null != closeable) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
