/*
 * Splits the raw result on semicolons and keeps the text inside resultStatus={...}, so
 * resultStatus={9000};memo={} gives 9000. A null input, or no such part, leaves the status null.
 */
package com.wellator.letgo.util;

/**
 * Alipay's pay result, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
    private static final String STATUS_PREFIX = "resultStatus={";
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS_PREFIX) && part.endsWith("}")) {
                resultStatus = part.substring(STATUS_PREFIX.length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
