package unnamed;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * GET request that caches responses and gunzips the body when the Content-Encoding header says
 * gzip.
 */
public final class GzipStringRequest extends StringRequest {

	private static String[] userAgents = new String[] {
		"Mozilla/5.0 (Windows; U; MSIE 9.0; Windows NT 9.0; en-US)",
		"Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.76",
		"Mozilla/5.0 (Windows NT 6.1; Trident/7.0; rv:11.0) like Gecko",
		"Mozilla/5.0 (Windows NT 6.1; rv:26.0) Gecko/20100101 Firefox/26.0"	
	};

	private static final String logTag = GzipStringRequest.class.getSimpleName();

	// Public Constructors
	/**
	 * Constructor for gzip capable StringRequest.
	 * @param url
	 * @param listener
	 * @param errorListener
	 */
	public GzipStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);

		// Request caching
		setShouldCache(true);
	}

	private static final AtomicInteger requestCounter = new AtomicInteger();

	/**
	 * Sends no extra request headers.
	 */
	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		return headers;
	}

	/**
	 * Extracts the content, gunzipping it when the response is gzip encoded.
	 * @param response
	 * @return string content
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {

		String charSet = HttpHeaderParser.parseCharset(response.headers);
		// The header alone picks the decoder. Both decoders fall back to the platform default
		// charset if the parsed charset name is unsupported.
		String cleanText = isGzipEncoded(response.headers) ? decodeGzip(response,
				charSet) : decodePlain(response, charSet);
		if (cleanText == null) {
			return Response.error(new ParseError(response));
		}

		// Cache metadata is built from the response headers, while listeners receive the decoded
		// text.
		return Response.success(cleanText,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Decodes the plain response data using provided charset
	 * @param response
	 * @return
	 */
	private String decodePlain(NetworkResponse response, String charSet) {
		String cleanText = "";

		try {
			cleanText = new String(response.data, charSet);
		}
		catch (UnsupportedEncodingException ignored) {
			cleanText = new String(response.data);
		}

		return cleanText;
	}

	/**
	 * Decodes gzip string using provided charset
	 * @param response
	 * @return the text, or null when the body is truncated or not gzip data
	 */
	private String decodeGzip(NetworkResponse response, String charSet) {
		String cleanText = "";
		ByteArrayOutputStream baos = null;
		GZIPInputStream reader = null;


		try {
			reader = new GZIPInputStream(new ByteArrayInputStream(response.data), 1024);

			baos = new ByteArrayOutputStream(reader.available());

			byte[] buffer = new byte[1024];
			int bytes_read = 0;
			// Reads in 1024-byte chunks until read returns -1. The second check keeps -1 from ever
			// reaching write.
			while (bytes_read != -1)
			{
				bytes_read = reader.read(buffer, 0, buffer.length);
				if (bytes_read != -1)
					baos.write(buffer, 0, bytes_read);
			}

			byte[] array = baos.toByteArray();

			try {
				cleanText = new String(array, charSet);
			}
			catch (UnsupportedEncodingException ignored) {
				cleanText = new String(array);
			}

		}
		catch (IOException e) {
			// Truncated or non-gzip data ends here: the error is logged and null tells
			// parseNetworkResponse to deliver a ParseError instead of a success.
			Log.e(logTag, "unexpected error", e);
			cleanText = null;
		}
		finally {
			// Closing the reader also closes the wrapped byte stream. Both calls accept null when
			// construction failed.
			closeQuietly(reader);
			closeQuietly(baos);
		}
		return cleanText;
	}

	private static void closeQuietly(Closeable closable) {
		if (closable != null) {
			try {
				closable.close();
			}
			catch (IOException e) {
				Log.w(logTag, "", e);
			}
		}
	}

	/**
	 * Checks the Content-Encoding header in a case-insensitive fashion to determine if content is gzip encoded.
	 * @param headers
	 * @return true if matching gzip encoded content type.
	 */
	private static boolean isGzipEncoded(Map<String, String> headers) {
		String contentEncoding = headers.get("Content-Encoding");
		// Only the value is lowercased, and any value containing "gzip" counts. The key lookup
		// uses the exact spelling "Content-Encoding".
		return contentEncoding != null ? contentEncoding.toLowerCase().contains("gzip") : false;
	}
}
