/*
 * Wraps any request failure, keeping the original exception as its cause.
 */
package com.zallalio.fbagame.net;

public class OEMException extends Exception {
    public OEMException(Throwable cause) {
        super(cause);
    }
}
