/*
 * Rewrites a request URI builder's scheme and authority from a system property, and leaves the
 * path and query to the caller.
 */
package jp.co.cyberagent.airtrack.connect.api;

import android.net.Uri;

/**
 * The SDK server's address: the scheme and host that each request names, unless the system
 * property "midavex.server" (e.g. "http://127.0.0.1:18089") gives another.
 */
public class ApiServer {

	public static Uri.Builder apply(Uri.Builder builder) {
		String server = System.getProperty("midavex.server");
		if (server != null) {
			Uri uri = Uri.parse(server);
			builder.scheme(uri.getScheme());
			// The encoded authority carries host and port together, so a port given in the
			// property reaches the request.
			builder.encodedAuthority(uri.getEncodedAuthority());
		}
		return builder;
	}
}
