/*
 * Holds the single animator resource ID: type 0x05, entry 0.
 */
package us.renbenix.edit.sdk;

public final class R$animator {
  public static int photo_page_guide_anim=0x7f050000;
}
