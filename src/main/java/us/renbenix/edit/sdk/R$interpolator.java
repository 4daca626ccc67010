/*
 * Names two integer identifiers, 2131099648 and 2131099649, as public static fields.
 */
package us.renbenix.edit.sdk;

public final class R$interpolator {
    public static int decelerate_cubic = 2131099648;
    public static int decelerate_quint = 2131099649;

    public R$interpolator() {
    }
}
