package com.netease.evvilix.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One partner account of the account-opening and legacy bind-card answers. The app reads none of
 * its fields, so it keeps none: fields the server sends are skipped, and it serialises as {}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnerAccount {
}
