/*
 * Holds two boolean resource IDs of type 0x0e, resolved through Resources.getBoolean.
 */
package us.renbenix.edit.sdk;

public final class R$bool {
  public static int picker_is_dialog=0x7f0e0001;
  public static int show_action_bar_title=0x7f0e0000;
}
