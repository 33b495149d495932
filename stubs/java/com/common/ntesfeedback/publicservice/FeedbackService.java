/*
 * Stand-in for the feedback plug-in's service interface. The app only looks the service up by this
 * name; it calls none of its members.
 */
package com.common.ntesfeedback.publicservice;

public interface FeedbackService {
}
