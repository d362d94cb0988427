/*
 * Tests NullChecks. throwNpe must throw a KotlinNullPointerException whose top stack frame is
 * outside NullChecks. throwParameterIsNull must name the method that called the checking helper
 * and leave that helper as the top frame. areEqual must treat two nulls as equal, one null as
 * unequal, and compare other values with equals.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.KotlinNullPointerException;

import org.junit.Test;

public class NullChecksTest {
    /** A checked method reaches throwParameterIsNull through one checking helper, as index 3 expects. */
    private static void checkParameterIsNotNull(Object value, String parameterName) {
        if (value == null) NullChecks.throwParameterIsNull(parameterName);
    }

    /**
     * The call chain must stay requireName, then checkParameterIsNotNull, then
     * throwParameterIsNull. Adding or removing a frame would change the method named in the
     * expected message.
     */
    private static void requireName(String name) {
        checkParameterIsNotNull(name, "name");
    }

    @Test
    public void throwsWithTracesThatStartAtTheCaller() {
        KotlinNullPointerException npe = assertThrows(KotlinNullPointerException.class, NullChecks::throwNpe);
        assertNotEquals(NullChecks.class.getName(), npe.getStackTrace()[0].getClassName());

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> requireName(null));
        assertEquals("Parameter specified as non-null is null: method " + NullChecksTest.class.getName()
                + ".requireName, parameter name", e.getMessage());
        assertEquals("checkParameterIsNotNull", e.getStackTrace()[0].getMethodName());
    }

    @Test
    public void comparesNullsAndValues() {
        assertTrue(NullChecks.areEqual(null, null));
        assertFalse(NullChecks.areEqual(null, "a"));
        assertFalse(NullChecks.areEqual("a", null));
        // new String makes a distinct instance, so a passing check shows areEqual uses equals
        // rather than identity.
        assertTrue(NullChecks.areEqual(new String("a"), "a"));
    }
}
