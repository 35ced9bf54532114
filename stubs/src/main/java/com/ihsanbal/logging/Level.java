// Stand-in for LoggingInterceptor's Level (com.ihsanbal.logging), not served here: the log levels the code picks.
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
