package us.renbenix.edit.sdk;

/**
 * Attribute IDs use type byte 0x01. Indices 0x00 to 0x21 each appear once, yet file order and ID
 * order differ from rollType onward.
 */
public final class R$attr {
  /**
   * Corner radius for rounded corners.
   * 
   */
  public static int corner_radius=0x7f010000;
  /**
   * Width of the border.
   * 
   */
  public static int border_width=0x7f010001;
  /**
   * Color of the border.
   * 
   */
  public static int border_color=0x7f010002;
  /**
   * Round background.
   * 
   */
  public static int round_background=0x7f010003;
  /**
   * Whether the content is oval.
   * 
   */
  public static int is_oval=0x7f010004;
  public static int listPreferredItemHeightSmall=0x7f010005;
  public static int switchStyle=0x7f010006;
  public static int title=0x7f010007;
  /**
   * Key for the preference corresponding to this setting.
   * 
   */
  public static int key=0x7f010008;
  /**
   * Default value for the preference.
   * 
   */
  public static int defaultValue=0x7f010009;
  public static int entryValues=0x7f01000a;
  /**
   * Preference Entries.
   * 
   */
  public static int entries=0x7f01000b;
  /**
   * Preference Labels.
   * 
   */
  public static int labelList=0x7f01000c;
  /**
   * Preference modes.
   * 
   */
  public static int modes=0x7f01000d;
  public static int icons=0x7f01000e;
  public static int singleIcon=0x7f01000f;
  public static int largeIcons=0x7f010010;
  public static int images=0x7f010011;
  /**
   * rollType holds 0x12. The next lines list pivotX and pivotY at 0x15 and 0x16 above fromDeg and
   * toDeg at 0x13 and 0x14.
   */
  public static int rollType=0x7f010012;
  /**
   * Drawable to use as the x position pivot
   * 
   */
  public static int pivotX=0x7f010015;
  /**
   * Drawable to use as the y position pivot
   * 
   */
  public static int pivotY=0x7f010016;
  /**
   * Start animation degree
   * 
   */
  public static int fromDeg=0x7f010013;
  /**
   * End animation degree
   * 
   */
  public static int toDeg=0x7f010014;
  /**
   * Max progress
   * 
   */
  public static int max=0x7f010018;
  /**
   * Current progress
   * 
   */
  public static int progress=0x7f010017;
  /**
   * The color of the reached progress bar
   * 
   */
  public static int progress_reached_color=0x7f01001a;
  /**
   * The color of the unreached progress bar
   * 
   */
  public static int progress_unreached_color=0x7f010019;
  /**
   * The height of the reached progress bar
   * 
   */
  public static int progress_reached_bar_height=0x7f01001b;
  /**
   * The height of the unreached progress bar
   * 
   */
  public static int progress_unreached_bar_height=0x7f01001c;
  /**
   * The text size.
   * 
   */
  public static int progress_text_size=0x7f01001d;
  /**
   * The text color.
   * 
   */
  public static int progress_text_color=0x7f01001e;
  /**
   * The offset of drawing text.
   * 
   */
  public static int progress_text_offset=0x7f01001f;
  /**
   * Visibility takes 0x20, between text offset at 0x1f and the style entry at 0x21, which closes
   * the range.
   */
  public static int progress_text_visibility=0x7f010020;
  /**
   * Style of the progress bar
   * 
   */
  public static int numberProgressBarStyle=0x7f010021;
}
