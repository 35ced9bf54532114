// Stand-in for LoggingInterceptor (com.ihsanbal.logging), not served here: hands on to okhttp's HttpLoggingInterceptor, logging to android.util.Log.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingI";

    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        final int priority = builder.priority;
        delegate = new HttpLoggingInterceptor(message -> Log.println(priority, TAG, message));
        delegate.setLevel(toOkHttp(builder.level));
    }

    private static HttpLoggingInterceptor.Level toOkHttp(Level level) {
        if (level == null) {
            return HttpLoggingInterceptor.Level.NONE;
        }
        switch (level) {
            case BASIC:
            default:
                return HttpLoggingInterceptor.Level.BASIC;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int priority = Log.INFO;

        public Builder() {
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** Android log priority (Log.VERBOSE .. Log.ASSERT) used for the lines. */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
