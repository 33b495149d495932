/*
 * Stand-in for the maker's HTTP library (com.lede.ldhttprequest): a request whose answer is the
 * body as text.
 */
package com.lede.ldhttprequest;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

public class LDStringHttpRequest extends LDHttpRequest<String> {

    public LDStringHttpRequest(String url, int method) {
        super(url, method);
    }

    @Override
    protected LDHttpResponse<String> parseResponseBytes(NetworkResponse networkResponse) {
        LDHttpResponse<String> response = new LDHttpResponse<String>();
        String charset = HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8");
        response.setObject(new String(networkResponse.data, Charset.forName(charset)));
        response.setHeaders(networkResponse.headers);
        return response;
    }
}
