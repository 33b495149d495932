package com.netease.evvilix.publicservice;

/**
 * The keys the trade plug-in encrypts its requests with.
 */
public interface NPMTradeKeyService {

    String getEncryptionKey(String partnerId);

    String getRegKey();
}
