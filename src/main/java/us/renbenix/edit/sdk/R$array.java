/*
 * Maps array resource names to Android resource IDs of type 0x0d, which callers pass to Resources
 * methods such as getStringArray. The IDs do not follow the order in which the fields are listed,
 * so a field's position says nothing about its value.
 */
package us.renbenix.edit.sdk;

public final class R$array {
  /**
   * 0x7f0d001a decodes as package 0x7f, type 0x0d and entry 0x1a, which is 26.
   */
  public static int camera_id_entries=0x7f0d001a;
  public static int camera_id_labels=0x7f0d001b;
  public static int pref_camera_countdown_labels=0x7f0d0024;
  public static int pref_camera_flashmode_entries=0x7f0d000b;
  public static int pref_camera_flashmode_entryvalues=0x7f0d000d;
  public static int pref_camera_flashmode_labels=0x7f0d000c;
  public static int pref_camera_focusmode_default_array=0x7f0d0023;
  public static int pref_camera_focusmode_entries=0x7f0d0008;
  public static int pref_camera_focusmode_entryvalues=0x7f0d0009;
  public static int pref_camera_focusmode_labels=0x7f0d000a;
  public static int pref_camera_hdr_entries=0x7f0d001e;
  public static int pref_camera_hdr_entryvalues=0x7f0d0020;
  public static int pref_camera_hdr_labels=0x7f0d001f;
  public static int pref_camera_picturesize_entries=0x7f0d0006;
  public static int pref_camera_picturesize_entryvalues=0x7f0d0007;
  public static int pref_camera_recordlocation_entries=0x7f0d0012;
  public static int pref_camera_recordlocation_entryvalues=0x7f0d0011;
  public static int pref_camera_recordlocation_labels=0x7f0d0013;
  public static int pref_camera_scenemode_entries=0x7f0d0017;
  public static int pref_camera_scenemode_entryvalues=0x7f0d0019;
  public static int pref_camera_scenemode_labels=0x7f0d0018;
  public static int pref_camera_timer_sound_entries=0x7f0d0021;
  public static int pref_camera_timer_sound_entryvalues=0x7f0d0022;
  public static int pref_camera_video_flashmode_entries=0x7f0d000e;
  public static int pref_camera_video_flashmode_entryvalues=0x7f0d0010;
  public static int pref_camera_video_flashmode_labels=0x7f0d000f;
  public static int pref_camera_whitebalance_entries=0x7f0d0014;
  public static int pref_camera_whitebalance_entryvalues=0x7f0d0016;
  public static int pref_camera_whitebalance_labels=0x7f0d0015;
  public static int pref_video_effect_entries=0x7f0d001c;
  public static int pref_video_effect_entryvalues=0x7f0d001d;
  /**
   * pref_video_quality_entries holds entry 0x0000, the lowest index. Across the 37 fields the
   * indices cover 0x00 through 0x24 with none missing or repeated.
   */
  public static int pref_video_quality_entries=0x7f0d0000;
  public static int pref_video_quality_entryvalues=0x7f0d0001;
  public static int pref_video_time_lapse_frame_interval_duration_values=0x7f0d0004;
  public static int pref_video_time_lapse_frame_interval_entries=0x7f0d0003;
  public static int pref_video_time_lapse_frame_interval_entryvalues=0x7f0d0002;
  /**
   * These fields are not final, so they are not compile-time constants. They cannot serve as
   * switch case labels, and javac does not inline their values at the places that read them.
   */
  public static int pref_video_time_lapse_frame_interval_units=0x7f0d0005;
}
