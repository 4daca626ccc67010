/*
 * Holds Android resource IDs for view animations as public static int fields. Each value packs
 * package 0x7f, type 0x04 and an entry index, so 0x7f040000 is entry 0.
 */
package us.renbenix.edit.sdk;

public final class R$anim {
  public static int bs_anim_bottom_popin_port=0x7f040000;
  public static int bs_anim_bottom_popup_port=0x7f040001;
  public static int count_down_exit=0x7f040002;
  public static int default_anim_out=0x7f040003;
  public static int error_frame_in=0x7f040004;
  public static int error_x_in=0x7f040005;
  public static int modal_in=0x7f040006;
  public static int modal_out=0x7f040007;
  public static int on_screen_hint_enter=0x7f040008;
  public static int on_screen_hint_exit=0x7f040009;
  public static int player_out=0x7f04000a;
  public static int slide_in_left=0x7f04000b;
  public static int slide_in_right=0x7f04000c;
  public static int slide_out_left=0x7f04000d;
  public static int slide_out_right=0x7f04000e;
  public static int success_bow_roate=0x7f04000f;
  /**
   * The 17 fields take entry indices 0x00 to 0x10 in listed order, and this one holds the highest,
   * 0x10 or 16.
   */
  public static int success_mask_layout=0x7f040010;
}
