/*
 * Fills the child views of an already inflated menu-item layout, found by id: icon, name, value,
 * mark, divider and underline. Icon, mark and name are given as resource names that are looked up
 * at run time in the app's package. A name with no matching resource comes back as id 0, and each
 * setter decides what 0 means for it.
 */
package us.renbenix.edit.sdk.base.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldarex.album3dphoto.R;

/**
 * A menu item (layout pg_sdk_edit_menu_item_with_value): icon, name, value and an underline.
 */
public class PGEditMenuItemView extends LinearLayout implements IMenuItemView {

    public PGEditMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView icon() {
        return (ImageView) findViewById(R.id.pg_sdk_edit_icon);
    }

    /**
     * Turns a resource name into its id in this app's package. Null gives 0, and so does a name
     * with no resource of that type.
     */
    private int resource(String name, String type) {
        return name == null ? 0 : getResources().getIdentifier(name, type, getContext().getPackageName());
    }

    @Override
    public void showDownLine() {
        findViewById(R.id.pg_sdk_edit_line).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDownLine() {
        findViewById(R.id.pg_sdk_edit_line).setVisibility(View.INVISIBLE);
    }

    @Override
    public void setValue(String value) {
        ((TextView) findViewById(R.id.pg_sdk_edit_value)).setText(value);
    }

    @Override
    public void setIcon(String name) {
        int id = resource(name, "drawable");
        // An unknown name leaves the current icon as it is rather than clearing it.
        if (id != 0) {
            icon().setImageResource(id);
        }
    }

    void setIconColor(String color) {
        if (color != null) {
            // parseColor takes forms such as "#RRGGBB" and throws on text it cannot read; null
            // leaves the background unchanged.
            icon().setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Marks the item as picked with the named drawable; null takes the mark away.
     */
    void setMark(String name) {
        ImageView mark = (ImageView) findViewById(R.id.pg_sdk_edit_mark);
        int id = resource(name, "drawable");
        // With id 0 the image is cleared and the mark is taken out of layout with GONE.
        mark.setImageResource(id);
        mark.setVisibility(id != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNameText(String name) {
        // If the name matches a string resource, that text is shown; otherwise the name itself is
        // shown as literal text.
        int id = resource(name, "string");
        ((TextView) findViewById(R.id.pg_sdk_edit_name)).setText(id != 0 ? getResources().getString(id) : name);
    }

    @Override
    public void setIconForImageUrl(String url) {
        if (url != null) {
            icon().setImageBitmap(BitmapFactory.decodeFile(url.replaceFirst("^file://", "")));
        }
    }

    @Override
    public void enableDivider(boolean enable) {
        findViewById(R.id.pg_sdk_edit_divider).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideScrollView() {
        findViewById(R.id.pg_sdk_edit_mark).setVisibility(View.GONE);
    }
}
