/*
 * Stand-in for the maker's HTTP library (com.lede.ldhttprequest): the error a failed request reports.
 */
package com.lede.ldhttprequest;

public class LDHttpError extends Exception {

    public LDHttpError(String message) {
        super(message);
    }

    public LDHttpError(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    /** A transport failure (a Volley error) described by {@code message}. */
    public LDHttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
