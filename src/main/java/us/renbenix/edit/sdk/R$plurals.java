/*
 * Names eight integer identifiers from 2131820544 to 2131820551. The listing is sorted by name,
 * but by value delete_selection comes first and number_of_photos last.
 */
package us.renbenix.edit.sdk;

public final class R$plurals {
    public static int delete_selection = 2131820544;
    public static int ingest_number_of_items_scanned = 2131820549;
    public static int make_albums_available_offline = 2131820548;
    public static int number_of_albums_selected = 2131820546;
    public static int number_of_groups_selected = 2131820547;
    public static int number_of_items_selected = 2131820545;
    public static int number_of_photos = 2131820551;
    public static int pref_camera_timer_entry = 2131820550;

    public R$plurals() {
    }
}
