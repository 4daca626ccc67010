/*
 * Holds Android color resource IDs of type 0x0a as non-final static ints. A field is an ID, not a
 * color. Code resolves it through Resources.getColor or ContextCompat.getColor to get the ARGB
 * value, and only that result should reach setters such as setBackgroundColor or Paint.setColor.
 */
package us.renbenix.edit.sdk;

public final class R$color {
  /**
   * 0x7f0a0019 means package 0x7f, type 0x0a and entry 0x19, which is 25. The entry index
   * identifies the resource, not the field's place in the list.
   */
  public static int about_background=0x7f0a0019;
  public static int album_background=0x7f0a001f;
  public static int album_placeholder=0x7f0a0020;
  public static int albumset_background=0x7f0a001a;
  public static int albumset_label_background=0x7f0a001c;
  public static int albumset_label_count=0x7f0a001e;
  public static int albumset_label_title=0x7f0a001d;
  public static int albumset_placeholder=0x7f0a001b;
  public static int bitmap_screennail_placeholder=0x7f0a0025;
  public static int blue_btn_bg_color=0x7f0a0046;
  public static int blue_btn_bg_pressed_color=0x7f0a0047;
  public static int bright_foreground_disabled_holo_dark=0x7f0a003b;
  public static int bright_foreground_holo_dark=0x7f0a003c;
  public static int button_dark_transparent_background=0x7f0a0027;
  public static int button_text_color=0x7f0a0043;
  public static int cache_background=0x7f0a0023;
  public static int cache_placeholder=0x7f0a0024;
  public static int crop_shadow_color=0x7f0a004e;
  public static int crop_shadow_wp_color=0x7f0a004f;
  public static int crop_wp_markers=0x7f0a0050;
  public static int darker_transparent=0x7f0a0051;
  public static int default_background=0x7f0a0016;
  public static int error_stroke_color=0x7f0a004a;
  public static int face_detect_fail=0x7f0a003f;
  public static int face_detect_start=0x7f0a003d;
  public static int face_detect_success=0x7f0a003e;
  public static int float_transparent=0x7f0a0041;
  public static int gray=0x7f0a0040;
  public static int gray_btn_bg_color=0x7f0a0044;
  public static int gray_btn_bg_pressed_color=0x7f0a0045;
  public static int holo_blue_light=0x7f0a003a;
  public static int icon_disabled_color=0x7f0a0030;
  public static int indicator_background=0x7f0a0032;
  public static int ingest_date_tile_text=0x7f0a0029;
  public static int ingest_highlight_semitransparent=0x7f0a0028;
  public static int menu_item_bg=0x7f0a000c;
  public static int menu_item_text_normal=0x7f0a000b;
  public static int menu_item_text_selected=0x7f0a000a;
  public static int menu_item_with_value_bg=0x7f0a000d;
  public static int mode_selection_border=0x7f0a0039;
  public static int no_photo_gray=0x7f0a0011;
  public static int no_photo_normal=0x7f0a0010;
  public static int on_viewfinder_label_background_color=0x7f0a002c;
  public static int pano_progress_done=0x7f0a0036;
  public static int pano_progress_empty=0x7f0a0035;
  public static int pano_progress_indication=0x7f0a0037;
  public static int pano_progress_indication_fast=0x7f0a0038;
  public static int pg_sdk_edit_bg=0x7f0a0005;
  /**
   * pg_sdk_edit_dialog_mask holds entry 0x0000, the lowest in this class, even though it is not
   * the first field listed.
   */
  public static int pg_sdk_edit_dialog_mask=0x7f0a0000;
  public static int pg_sdk_edit_line=0x7f0a0007;
  public static int pg_sdk_edit_seekbar_txt_selected=0x7f0a0008;
  public static int pg_sdk_edit_top_bg=0x7f0a0006;
  public static int pg_sdk_edit_txt_bg=0x7f0a0004;
  public static int pg_sdk_edit_txt_normal=0x7f0a0001;
  public static int pg_sdk_edit_txt_selected=0x7f0a0002;
  public static int pg_sdk_seekbar_selected=0x7f0a0003;
  /**
   * This is an ID. Passed directly as a color, 0x7f0a0009 would be read as alpha 0x7f, red 0x0a,
   * green 0x00 and blue 0x09: a half-opaque near-black, not a transparent color.
   */
  public static int transparent=0x7f0a0009;
  public static int taldarex_top_bar_color=0x7f0a0014;
  public static int photo_background=0x7f0a0021;
  public static int photo_placeholder=0x7f0a0022;
  public static int pic_info_line=0x7f0a0012;
  public static int popup_background=0x7f0a0034;
  public static int popup_title_color=0x7f0a0033;
  public static int primary_text=0x7f0a0052;
  public static int recording_time_elapsed_text=0x7f0a002a;
  public static int recording_time_remaining_text=0x7f0a002b;
  /**
   * red_btn_bg_color and red_btn_bg_pressed_color take consecutive entries, 0x48 and 0x49, as the
   * gray pair (0x44, 0x45) and the blue pair (0x46, 0x47) do.
   */
  public static int red_btn_bg_color=0x7f0a0048;
  public static int red_btn_bg_pressed_color=0x7f0a0049;
  public static int review_background=0x7f0a002f;
  public static int review_control_pressed_color=0x7f0a002d;
  public static int review_control_pressed_fan_color=0x7f0a002e;
  public static int save_bg=0x7f0a000f;
  public static int second_bottom_bg=0x7f0a000e;
  public static int share_bg=0x7f0a0017;
  public static int share_bottom_cancel_view_bg=0x7f0a0018;
  public static int slideshow_background=0x7f0a0026;
  public static int sliding_menu_btn_default_color=0x7f0a0015;
  public static int sliding_menu_btn_highlight_color=0x7f0a0013;
  /**
   * sliding_menu_btn_txt_color has the highest entry in this class, 0x53 or 83. Its neighbours in
   * the list carry much lower indices.
   */
  public static int sliding_menu_btn_txt_color=0x7f0a0053;
  public static int success_stroke_color=0x7f0a004b;
  public static int sweet_dialog_bg_color=0x7f0a0042;
  public static int time_lapse_arc=0x7f0a0031;
  public static int trans_success_stroke_color=0x7f0a004c;
  public static int warning_stroke_color=0x7f0a004d;
}
