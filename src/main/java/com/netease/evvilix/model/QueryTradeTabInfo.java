package com.netease.evvilix.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The trade tab information (QueryTradeTabInfoResponse.ret). The app reads none of its fields, so
 * it keeps none: fields the server sends are skipped, and it serialises as {}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryTradeTabInfo {
}
