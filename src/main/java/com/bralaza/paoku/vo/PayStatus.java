/*
 * Carries a status code, message and timestamp as public mutable fields with no behaviour.
 */
package com.bralaza.paoku.vo;

public final class PayStatus {
    public int status;
    public String message;
    public long timestamp;
}
