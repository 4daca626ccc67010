/*
 * Collects the self-test classes by reflection and runs them all into one shared TestResult. Every
 * public, no-argument, void method whose name starts with "test" gets a fresh instance named after
 * it and injected with the current instrumentation. Failures and errors, with their traces, are
 * joined into the assertion message. The number of methods run must equal 27, so a self-test that
 * is renamed or lost still fails this test.
 */
package us.renbenix.edit.sdk.core.eftTest;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Instrumentation;
import android.test.InstrumentationTestCase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;

import junit.framework.TestFailure;
import junit.framework.TestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.renbenix.edit.sdk.core.FreshProcess;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

/**
 * Runs every test method of the shipped self-tests as their instrumentation runner would, inside
 * an application whose start has run PGEditCoreAPI.init (as PGEditSDK.initSDK does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShippedSelfTestsTest {
    /**
     * Each class here is cast to InstrumentationTestCase and created through newInstance, so each
     * needs a public no-argument constructor.
     */
    private static final Class<?>[] SELF_TESTS = {ModelEqualsTest.class, EffectJsonTest.class,
            EftPkgLoadTest.class, EffectDatabaseTest.class, EftItemDbTest.class, EftPackageDbTest.class,
            EftPackageCrudTest.class, PkgDispInfoDbTest.class, EftParamDatabaseTest.class,
            TextureDatabaseTest.class, TexturePkgDatabaseTest.class};

    @Test
    public void shippedSelfTestsPass() throws Exception {
        // The reset comes first so that init installs into fresh singletons and storage.
        PGEditCoreAPI.init(FreshProcess.reset());
        // androidx.test's registry is only on the runtime classpath
        Instrumentation instrumentation = (Instrumentation) Class.forName(
                "androidx.test.platform.app.InstrumentationRegistry").getMethod("getInstrumentation").invoke(null);
        TestResult result = new TestResult();
        int run = 0;
        for (Class<?> testClass : SELF_TESTS) {
            // getDeclaredMethods lists only each class's own methods, not inherited ones, and in
            // no fixed order. The order does not matter because every matching method is run.
            for (Method method : testClass.getDeclaredMethods()) {
                if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 0
                        || method.getReturnType() != void.class || !method.getName().startsWith("test")) {
                    continue;
                }
                // A new instance for each method matches JUnit 3, where setName chooses the method
                // that run invokes.
                InstrumentationTestCase test = (InstrumentationTestCase) testClass.newInstance();
                test.setName(method.getName());
                test.injectInstrumentation(instrumentation);
                test.run(result);
                run++;
            }
        }
        // Failures are broken assertions. Errors, gathered next, are exceptions, so their stack
        // traces are added too.
        StringBuilder failures = new StringBuilder();
        for (Enumeration<TestFailure> e = result.failures(); e.hasMoreElements(); ) {
            failures.append(e.nextElement().toString()).append('\n');
        }
        for (Enumeration<TestFailure> e = result.errors(); e.hasMoreElements(); ) {
            TestFailure f = e.nextElement();
            failures.append(f.toString()).append('\n').append(f.trace()).append('\n');
        }
        assertTrue(failures.toString(), result.wasSuccessful());
        // The expected count of 27 is summed across all eleven classes.
        assertTrue("ran " + run, run == 27);
    }
}
