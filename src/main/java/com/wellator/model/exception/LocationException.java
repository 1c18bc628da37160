package com.wellator.model.exception;

/**
 * No location fix could be had.
 */
public class LocationException extends Exception {
    public LocationException(String message) {
        super(message);
    }
}
