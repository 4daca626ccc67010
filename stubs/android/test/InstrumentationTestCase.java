/*
 * Stand-in for android.test.InstrumentationTestCase (the Android test library, not in android-all):
 * a JUnit 3 TestCase that carries the Instrumentation injected by its runner.
 */
package android.test;

import android.app.Instrumentation;

import junit.framework.TestCase;

public class InstrumentationTestCase extends TestCase {
    private Instrumentation instrumentation;

    public void injectInstrumentation(Instrumentation instrumentation) {
        this.instrumentation = instrumentation;
    }

    public Instrumentation getInstrumentation() {
        return instrumentation;
    }
}
