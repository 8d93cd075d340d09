package com.ads.sdk;

import java.util.List;

/** What a CaptureFilter sees of an uncaught exception. */
public interface ExceptionData {
    /** Class names of the exception and its causes, outermost first. */
    List<String> getCausesClassNames();
}
