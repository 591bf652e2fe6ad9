/*
 * Sends a SOAP envelope as an HTTP POST with a UTF-8 XML body, reads the whole reply into memory
 * and keeps it for later parsing. setURL must come before SendRequest.
 */
package JalviRel.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one SOAP envelope to the web service and keeps the reply body. Every failure surfaces as
 * an IOException.
 */
public class Soap {
	private String url;
	private String response = "";

	public void setURL(String url) {
		this.url = url;
	}

	public String getResponse() {
		return response;
	}

	public InputStream getResponseStream(String charset) throws IOException {
		// Re-encodes the stored reply in the given charset for parsers that read streams.
		return new ByteArrayInputStream(response.getBytes(charset));
	}

	public void SendRequest(String xml) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// The content length counts UTF-8 bytes, not characters: "é" is one character but two
			// bytes.
			byte[] body = xml.getBytes("UTF-8");
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			// HttpURLConnection throws here on an error status such as 500, which leaves response
			// holding the previous reply.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int count;
			while ((count = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, count);
			}
			in.close();
			response = buffer.toString("UTF-8");
		} finally {
			// Runs whether or not the exchange succeeded.
			connection.disconnect();
		}
	}
}
