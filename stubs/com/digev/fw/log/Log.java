/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.digev.fw.log;

/**
 * Logger. Warnings and errors go to stderr; trace and debug only when the system property
 * log.trace is true. Nothing is written to stdout.
 */
public class Log {

    private static final boolean TRACE = Boolean.getBoolean("log.trace");

    private final String name;
    private int depth = 0;

    private Log(String name) {
        this.name = name;
    }

    public static Log getLog(String name) {
        return new Log(name);
    }

    public static Log getLog(Class<?> clazz) {
        return new Log(clazz.getName());
    }

    public boolean isTraceEnabled() {
        return TRACE;
    }

    public void trace(Object message) {
        if (TRACE) print("TRACE", message);
    }

    public void debug(Object message) {
        if (TRACE) print("DEBUG", message);
    }

    public void warn(Object message) {
        print("WARN", message);
    }

    public void error(Object message) {
        print("ERROR", message);
        if (message instanceof Throwable && TRACE) ((Throwable) message).printStackTrace();
    }

    public void startTraceBlock(String message) {
        trace("> " + message);
        depth++;
    }

    public void endTraceBlock() {
        if (depth > 0) depth--;
    }

    private void print(String level, Object message) {
        StringBuilder sb = new StringBuilder(level).append(' ').append(name).append(' ');
        for (int i = 0; i < depth; i++) sb.append("  ");
        System.err.println(sb.append(message));
    }
}
