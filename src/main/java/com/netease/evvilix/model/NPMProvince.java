package com.netease.evvilix.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One province with its cities (QueryCityInfoResponse.ret), cached for account opening. The app
 * reads none of its fields, so it keeps none: fields the server sends are skipped, and it
 * serialises as {}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NPMProvince {
}
