package com.netease.pluginbasiclib.common.util;

import com.lede.service.basic.LDDigestService;

import java.security.SecureRandom;

/**
 * The keys of the encrypted calls ({@link Tools#encryptionType}). Device registration (type 1)
 * sends a fresh AES key wrapped with the server's RSA public key; once the server has taken it,
 * {@link #setTradeKey()} makes it the trade key, with which the trade calls (type 2) are
 * encrypted. Keys are hex text and live for the process only, as the server's do.
 */
public class KeyManager {

    /** The server's RSA public key for the key exchange (X.509, base64). */
    static final String REG_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCh0DKQvMalgWIOahnmiMciMtf9jNK2"
            + "f/jAwEyYIzdkVtYZfJxgWRk2scPNpbZ+p4bUvsefA5fO45S9NXj/GLlu0SLEze7lBAxzNs/M0gHsrYCbk60qTBDoVM/UTIfU"
            + "GxxoenjzLY8i21dsLffjJn7j5bYxIE8tXIJ+ktK5AnioWwIDAQAB";

    private static final KeyManager INSTANCE = new KeyManager();

    private final SecureRandom random = new SecureRandom();
    /** The AES key last offered to the server; becomes the trade key when registration succeeds. */
    private String aesKey;
    private String tradeKey;
    /** Whether a registration (and so the trade key) is under way. */
    private volatile boolean loading;

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The key for a call: the RSA public key for the key exchange, the trade key for a trade
     * call or for a partner id (as the trade plug-in asks), null for a plain call or while there
     * is no trade key.
     */
    public synchronized String getEncryptionKey(String urlOrPartnerId) {
        if (urlOrPartnerId == null) {
            return null;
        }
        int type = Tools.encryptionType(urlOrPartnerId);
        if (type == 1) {
            return REG_PUBLIC_KEY;
        }
        return type == 2 || !urlOrPartnerId.contains("/") ? tradeKey : null;
    }

    /** The RSA public key with which the device registers its key. */
    public String getRegKey() {
        return REG_PUBLIC_KEY;
    }

    /** Makes a new 128-bit AES key, keeps it as the one on offer and returns it as hex. */
    public synchronized String generateAesKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        aesKey = LDDigestService.base16Encode(key);
        return aesKey;
    }

    /** The AES key on offer, made when there is none yet. */
    public synchronized String getAesKey() {
        return aesKey != null ? aesKey : generateAesKey();
    }

    /** The trade key, or null before a registration has succeeded. */
    public synchronized String getsTradeKey() {
        return tradeKey;
    }

    /** The server has taken the key on offer: it becomes the trade key. */
    public synchronized void setTradeKey() {
        tradeKey = aesKey;
    }

    /** Sets the trade key; null drops it, so the trade calls go plain until the next registration. */
    public synchronized void setTradeKey(String key) {
        tradeKey = key;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
