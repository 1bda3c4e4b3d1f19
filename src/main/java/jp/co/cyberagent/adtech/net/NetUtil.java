package jp.co.cyberagent.adtech.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.adtech.Logger;

/**
 * One HTTP request per getString. With multipart set it is a POST whose body is the param's JSON
 * (HashMapEX.setJSON); otherwise a GET. The answer's body is returned whatever the status (the
 * error body for 4xx/5xx); a failed connection logs and throws an unchecked exception, so that
 * callers' retry loops retry, with the response code left at -1.
 */
public class NetUtil {
	protected boolean multipart = false;
	protected HashMapEX requestHeader = null;
	protected HashMapEX param = null;
	protected int responseCode = -1;
	
	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}
	
	public void setRequestHeader(HashMapEX requestHeader) {
		this.requestHeader = requestHeader;
	}
	
	public void setParam(HashMapEX param) {
		this.param = param;
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	public String getString(String url) {
		String result = null;
		HttpURLConnection connection = null;
		
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (requestHeader != null) {
				for (String key : requestHeader.keySet()) {
					connection.setRequestProperty(key, requestHeader.get(key));
				}
			}
			
			if (multipart) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				String body = (param == null || param.getJSON() == null) ? "" : param.getJSON();
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			
			responseCode = connection.getResponseCode();
			InputStream in = (responseCode < HttpURLConnection.HTTP_BAD_REQUEST) ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				result = read(in);
			}
		}
		catch (IOException e) {
			Logger.error(NetUtil.class, "getString", "failed to request '%s'.", url);
			throw new RuntimeException(e);
		}
		finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		
		return result;
	}
	
	protected static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int length;
		try {
			while ((length = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, length);
			}
		}
		finally {
			in.close();
		}
		
		return buffer.toString("UTF-8");
	}
}
