/*
 * Provides null-related helpers. throwNpe and throwParameterIsNull each build an exception, cut
 * its stack trace down with trimStackTrace, and then throw it, so the trace begins outside this
 * class. areEqual compares two values and accepts null for either one.
 */
package app.util;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;

/**
 * Helpers for null checks and stack trace trimming.
 */
public class NullChecks {

    public static void throwNpe() {
        KotlinNullPointerException exception = new KotlinNullPointerException();
        trimStackTrace(exception);
        throw exception;
    }

    // Drops every frame up to and including the last one that belongs to this class.
    public static <T extends Throwable> T trimStackTrace(T exception) {
        String thisName = NullChecks.class.getName();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int size = stackTrace.length;
        // If no frame belongs to this class, endIndex stays -1, startIndex becomes 0, and the
        // whole trace is kept. For example, for an exception built in throwNpe, the frames are
        // [NullChecks.throwNpe, Caller.m, ...], so endIndex is 0 and the trace then starts at
        // Caller.m.
        int endIndex = -1;
        for (int i = 0; i < size; i++) {
            if (thisName.equals(stackTrace[i].getClassName()))
                endIndex = i;
        }
        int startIndex = endIndex + 1;
        StackTraceElement[] array = Arrays.copyOfRange(stackTrace, startIndex, size);
        exception.setStackTrace(array);
        return exception;
    }

    public static void throwParameterIsNull(String parameterName) {
        // The class and method named in the message come from the frame at the fixed depth 3 of
        // the current thread's trace, so adding another wrapper method between the caller and here
        // would shift which frame gets named.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + parameterName);
        trimStackTrace(exception);
        throw exception;
    }

    /**
     * Two nulls compare equal, a null first with a non-null second is unequal, and otherwise the
     * result comes from first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }
}
