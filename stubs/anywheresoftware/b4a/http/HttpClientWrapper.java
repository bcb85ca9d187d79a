// Stand-in for the B4A runtime's HttpClientWrapper (written for this project from its callers): runs
// GET requests off the main thread and raises _<event>_responsesuccess(response, taskId) or
// _<event>_responseerror(response, reason, statusCode, taskId) on the main thread.
// A URL without scheme and host goes to the server that the system property score.server names
// (for example http://127.0.0.1:8080); without that setting such a request fails.
package anywheresoftware.b4a.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import anywheresoftware.b4a.BA;

public class HttpClientWrapper {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
	}

	/** Starts the request; a URL that can't be sent throws here. */
	public void Execute(BA ba, HttpUriRequestWrapper request, int taskId) throws MalformedURLException {
		String server = System.getProperty("score.server");
		URL url = request.url.contains("://") ? new URL(request.url) : server == null ? null : new URL(server + request.url);
		new Thread(() -> {
			HttpResponeWrapper response = new HttpResponeWrapper();
			String reason;
			int status = -1;
			try {
				if (url == null)
					throw new IOException("No score server set (score.server)");
				HttpURLConnection c = (HttpURLConnection) url.openConnection();
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				status = c.getResponseCode();
				try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
					response.body = in == null ? new byte[0] : in.readAllBytes();
				}
				reason = c.getResponseMessage();
			} catch (IOException e) {
				reason = e.toString();
			}
			final String why = reason;
			final int code = status;
			BA.handler.post(() -> {
				if (code >= 200 && code < 300)
					ba.raiseEvent(this, eventName + "_responsesuccess", response, taskId);
				else
					ba.raiseEvent(this, eventName + "_responseerror", response, why, code, taskId);
			});
		}).start();
	}

	public static class HttpUriRequestWrapper {
		private String url;

		public void InitializeGet(String url) {
			this.url = url;
		}
	}

	public static class HttpResponeWrapper {
		private byte[] body = new byte[0];

		public String GetString(String charset) throws UnsupportedEncodingException {
			return new String(body, charset);
		}

		/** Writes the body to the stream, then raises _<event>_streamfinish(success, taskId). */
		public void GetAsynchronously(BA ba, String eventName, OutputStream out, boolean closeOut, int taskId) {
			new Thread(() -> {
				boolean success = true;
				try {
					out.write(body);
					if (closeOut)
						out.close();
				} catch (IOException e) {
					success = false;
				}
				final boolean done = success;
				BA.handler.post(() -> ba.raiseEvent(this, eventName + "_streamfinish", done, taskId));
			}).start();
		}
	}
}
