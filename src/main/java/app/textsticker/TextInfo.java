/*
 * Mutable value holder for one text sticker's state: position, size, text and font, text colour
 * and alpha, shadow, background colour, drawable and alpha, rotations, margin string and tag. Each
 * getter returns the field as stored. Each setter stores its argument with no range or null check,
 * so a string setter given null replaces the empty default with null.
 */
package app.textsticker;

/**
 * Saved state of a text sticker: what TextStickerView.getTextInfo() records and applyTextInfo()
 * restores. A fresh one holds the view's own defaults: no drawable ("0"), full alpha and no
 * margin string, so the position is taken from x and y.
 */
public class TextInfo {

    private float x;
    private float y;
    private int width;
    private int height;
    /**
     * Strings start empty rather than null, so a fresh instance's strings can be used without null
     * checks.
     */
    private String text = "";
    private String fontName = "";
    private int textColor;
    private int textAlpha = 100;
    private int shadowColor;
    private int shadowProg;
    private int bgColor;
    private String bgDrawable = "0";
    private int bgAlpha = 255;
    /**
     * A float angle, kept apart from the three integer axis rotations below; those have setters
     * here but no getters.
     */
    private float rotation;
    private int rotationX;
    private int rotationY;
    private int rotationZ;
    private int shadowDy;
    private int shadowOffsetX;
    private String marginString = "";
    private String shadowText = "";
    private String tag = "";

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return this.textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return this.shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return this.shadowProg;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return this.bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgAlpha() {
        return this.bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setRotationX(int rotationX) {
        this.rotationX = rotationX;
    }

    public void setRotationY(int rotationY) {
        this.rotationY = rotationY;
    }

    public void setRotationZ(int rotationZ) {
        this.rotationZ = rotationZ;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setShadowOffsetX(int shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public String getMarginString() {
        return this.marginString;
    }

    public void setMarginString(String marginString) {
        this.marginString = marginString;
    }

    public void setShadowText(String shadowText) {
        this.shadowText = shadowText;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
