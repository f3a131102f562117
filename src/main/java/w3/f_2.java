/*
 * Base for exceptions that never capture a stack trace, because fillInStackTrace returns null. s
 * is true when the surefire test class path property is set.
 */
package w3;

public abstract class f_2 extends Exception {

    protected static final boolean s = System.getProperty("surefire.test.class.path") != null;
    protected static final StackTraceElement[] t = new StackTraceElement[0];

    f_2() {}
    // stack traces are never recorded
    @SuppressWarnings("SynchronizedMethod")
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
