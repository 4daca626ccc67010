package us.renbenix.edit.sdk.base.view;

/**
 * One item of a menu row; implemented by views, so it is cast to and from View.
 */
public interface IMenuItemView {

    /**
     * Same signatures as View's, so implementing views satisfy them with no extra code.
     */
    Object getTag();

    void setTag(Object tag);

    void showDownLine();

    void hideDownLine();

    /**
     * The tilt-shift none item passes null when it clears the previous item.
     */
    void setValue(String value);

    /**
     * @param icon drawable resource name
     */
    void setIcon(String icon);

    /**
     * @param name string resource name or plain text
     */
    void setNameText(String name);

    void setIconForImageUrl(String url);

    void enableDivider(boolean enable);

    void hideScrollView();
}
