package com.netease.evvilix.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One system notification (SystemNotificationResponse.ret): the fields of an account
 * notification; its id also marks the newest system notice seen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NPMSystemNotification extends NPMNotification {
}
