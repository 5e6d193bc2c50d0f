/*
 * Pairs a drawable resource id with a display name for one grid tile, read through two getters.
 */
package sticker.picker;

public class ThemeItem {

    int imageRes;

    String name;

    public ThemeItem(int imageRes, String name) {
        this.imageRes = imageRes;
        this.name = name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }
}
