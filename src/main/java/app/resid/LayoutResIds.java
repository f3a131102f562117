/*
 * Holds one layout id, assigned in a static block, so it is not inlined.
 */
package app.resid;

public abstract class LayoutResIds {
    public static final int layoutId;

    static {
        layoutId = 2131493026;
    }
}
