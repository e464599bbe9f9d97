/*
 * Wraps the Logger library so that every call does nothing unless the DEBUG build value, read once
 * at class load, is true. The varargs overloads pass format arguments through unchanged. The (tag,
 * message) overloads set a one-off tag with Logger.t, then log the message with the current Joda
 * DateTime appended.
 */
package com.garneno.hybbase.utils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

import org.joda.time.DateTime;

public class LoggerUtils {
    /**
     * Resolved once when the class loads, with Boolean.FALSE passed as the default.
     */
    private static boolean isDebuggable = (boolean) BuildConfigUtils.getBuildConfigValue("DEBUG", Boolean.FALSE);

    public static void clear() {
        if (!isDebuggable) {
            return;
        }
        Logger.clearLogAdapters();
    }

    /**
     * Not gated by the debug flag; it returns the library's printer for the tag directly.
     */
    public static Printer t(String tag) {
        return Logger.t(tag);
    }

    public static void d(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }
        Logger.d(message, args);
    }

    public static void e(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }
        // A null throwable logs the message without a stack trace.
        Logger.e(null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        if (!isDebuggable) {
            return;
        }
        Logger.e(throwable, message, args);
    }

    public static void i(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }
        Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }
        Logger.v(message, args);
    }

    public static void w(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }
        Logger.w(message, args);
    }

    public static void wtf(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }
        Logger.wtf(message, args);
    }

    /**
     * A call with exactly two String arguments binds to this overload rather than the varargs one,
     * so the second string is the message and the first is the tag.
     */
    public static void d(String tag, String message) {
        if (!isDebuggable) {
            return;
        }
        // The returned printer is discarded; the tag is meant to apply to the next log call made
        // through Logger.
        Logger.t(tag);
        Logger.d(message + " " + new DateTime());
    }

    public static void e(String tag, String message) {
        if (!isDebuggable) {
            return;
        }
        Logger.t(tag);
        Logger.e((Throwable) null, message + " " + new DateTime());

    }

    /**
     * A throwable followed by two strings binds here, so they are read as tag and message rather
     * than as a format and its argument.
     */
    public static void e(Throwable throwable, String tag, String message) {
        if (!isDebuggable) {
            return;
        }
        Logger.t(tag);
        Logger.e(throwable, message + " " + new DateTime());

    }

    public static void i(String tag, String message) {
        if (!isDebuggable) {
            return;
        }
        Logger.t(tag);
        Logger.i(message + " " + new DateTime());

    }

    public static void v(String tag, String message) {
        if (!isDebuggable) {
            return;
        }
        Logger.t(tag);
        Logger.v(message + " " + new DateTime());
    }

    public static void w(String tag, String message) {
        if (!isDebuggable) {
            return;
        }
        Logger.t(tag);
        Logger.w(message + " " + new DateTime());

    }

    public static void wtf(String tag, String message) {
        if (!isDebuggable) {
            return;
        }
        Logger.t(tag);
        Logger.wtf(message + " " + new DateTime());
    }


    public static void json(String json) {
        if (!isDebuggable) {
            return;
        }
        Logger.json(json);
    }

    public static void xml(String xml) {
        if (!isDebuggable) {
            return;
        }
        Logger.xml(xml);
    }
}
