/*
 * Stand-in for the Yixin open SDK's API IYXAPI (obfuscated as d).
 */
package im.yixin.sdk.api;

public interface d {

    /** isYXAppInstalled. */
    boolean b();

    /** registerApp, with the app id the API was made for. */
    boolean a();

    /** sendRequest: hands the request to the Yixin app; false when it can't be handed over. */
    boolean a(g.a_2 request);
}
