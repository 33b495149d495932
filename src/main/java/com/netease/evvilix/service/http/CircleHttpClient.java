/*
 * Sends GET and POST requests through one static AsyncHttpClient shared by all callers. Before
 * each request, setUAandTimeOut reapplies the user agent, zero retries, a 60-second timeout and
 * any JVM proxy setting, so changes to those system properties take effect on the next call. The
 * request is then logged and handed to the client with the caller's handler, which receives the
 * result asynchronously. getBytes is a separate helper that drains an InputStream into one byte
 * array.
 */
package com.netease.evvilix.service.http;

import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class CircleHttpClient {
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Below API level 14 this is replaced on every request; otherwise it is created once and
	 * reused.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String callerName, String url, RequestParams requestParams,
			final AsyncHttpResponseHandler handler) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(null, 1867452113, new Object[] { callerName, url, requestParams, handler })) {
			$ledeIncementalChange.accessDispatch(null, 1867452113, callerName, url, requestParams, handler);
		}else {
			// Must run before the request is issued, because it may swap the client instance used
			// a few lines below.
			setUAandTimeOut();
			if (requestParams != null)
				AppLog.d("CircleHttpClient", "url:" + url + " params:" + requestParams.toString());
			else
				AppLog.d("CircleHttpClient", "url:" + url);
			// requestParams may be null; the null check above only changes the log line.
			client.get(url, requestParams, handler);
		}
	}

	public static void post(String callerName, String url, RequestParams requestParams, final AsyncHttpResponseHandler handler) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(null, 1778603079, new Object[] { callerName, url, requestParams, handler })) {
			$ledeIncementalChange.accessDispatch(null, 1778603079, callerName, url, requestParams, handler);
		}else {
			setUAandTimeOut();
			if (requestParams != null)
				AppLog.d("CircleHttpClient", "post url:" + url + " params:" + requestParams.toString());
			else
				AppLog.d("CircleHttpClient", "url:" + url);
			client.post(url, requestParams, handler);
		}
	}

	private static void setUAandTimeOut() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1841323809, new Object[0])) {
			$ledeIncementalChange.accessDispatch(null, -1841323809);
		}else {
			// Below API level 14 a fresh client is built for every request, so settings and state
			// from earlier requests are dropped.
			if (Build.VERSION.SDK_INT < 14) {
				client = new AsyncHttpClient();
			}
			client.setUserAgent(NPMRepository.getUserAgent());
			// Zero retries; setTimeout on the next line then sets 60000 ms.
			client.setMaxRetriesAndTimeout(0, 0);
			client.setTimeout(60000);
			// The port defaults to "80" when only the host property is set. A non-numeric port
			// value makes Integer.parseInt throw a NumberFormatException out of get or post.
			if (System.getProperty("http.proxyHost") != null) client.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
	}

	/**
	 * 将服务器返回的数据InputStream流数据转换为字节数组
	 */
	public static byte[] getBytes(InputStream inStream) throws IOException {
		// inStream is read until -1 but not closed here; closing it is left to the caller.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 732863590, new Object[] { inStream })) {
			return (byte[]) $ledeIncementalChange.accessDispatch(null, 732863590, inStream);
		}else {
			// Each read is copied into an array of the exact size because buff is reused on the
			// next read. Example: a 1,500,000-byte stream read as 1,024,000 and then 476,000 bytes
			// gives two chunks and nTotalCount 1,500,000.
			Collection bytes = new ArrayList();
			byte[] buff = new byte[1024 * 1000];// 每次最多读取1M的数据
			int nTotalCount = 0;
			int nReadCount = 0;
			while ((nReadCount = inStream.read(buff)) != -1) {
				// A zero-length read adds nothing, and the loop continues until read returns -1.
				if (nReadCount > 0) {
					byte temp[] = new byte[nReadCount];
					System.arraycopy(buff, 0, temp, 0, nReadCount);
					bytes.add(temp);
					nTotalCount += temp.length;
				}
			}

			// An empty stream returns null, not an empty array, so callers must check for null.
			if (nTotalCount > 0) {
				ByteArrayOutputStream bytesOut = null;
				try {
					// Sized to the exact total, so the buffer never grows while the chunks are
					// written in read order.
					bytesOut = new ByteArrayOutputStream(nTotalCount);
					Iterator it = bytes.iterator();
					while (it.hasNext()) {
						byte[] bb = (byte[]) it.next();
						bytesOut.write(bb);
					}
					byte[] finalBytes = bytesOut.toByteArray();
					return finalBytes;
				} finally {
					if (bytesOut != null)
						bytesOut.close();
				}
			}
			return null;
		}
	}
}
