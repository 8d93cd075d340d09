/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.norterio.weather.domain.error;

public class WeatherException extends RuntimeException {
    public WeatherException(final String message) {
        super(message);
    }
}
