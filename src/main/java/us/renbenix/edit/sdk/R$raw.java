/*
 * Names five integer identifiers, 2131230720 to 2131230724, one apart in listing order, as public
 * static fields.
 */
package us.renbenix.edit.sdk;

public final class R$raw {
    public static int backdropper = 2131230720;
    public static int blank = 2131230721;
    public static int goofy_face = 2131230722;
    public static int heyjude = 2131230723;
    public static int lookup_blend_f = 2131230724;

    public R$raw() {
    }
}
