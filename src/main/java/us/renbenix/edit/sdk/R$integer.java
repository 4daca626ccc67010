/*
 * Holds five public static, non-final int identifiers spanning 2131689472 to 2131689476;
 * max_video_recording_length is lowest though listed last.
 */
package us.renbenix.edit.sdk;

public final class R$integer {
    public static int album_rows_land = 2131689475;
    public static int album_rows_port = 2131689476;
    public static int albumset_rows_land = 2131689473;
    public static int albumset_rows_port = 2131689474;
    public static int max_video_recording_length = 2131689472;

    public R$integer() {
    }
}
