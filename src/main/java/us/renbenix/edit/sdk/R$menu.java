/*
 * Gives twelve names integer identifiers that climb by one in listing order, from album at
 * 2131886080 to settings at 2131886091, as public static non-final fields.
 */
package us.renbenix.edit.sdk;

public final class R$menu {
    public static int album = 2131886080;
    public static int albumset = 2131886081;
    public static int crop = 2131886082;
    public static int gallery = 2131886083;
    public static int gallery_multiselect = 2131886084;
    public static int groupby = 2131886085;
    public static int ingest_menu_item_list_selection = 2131886086;
    public static int movie = 2131886087;
    public static int operation = 2131886088;
    public static int photo = 2131886089;
    public static int pickup = 2131886090;
    public static int settings = 2131886091;

    public R$menu() {
    }
}
