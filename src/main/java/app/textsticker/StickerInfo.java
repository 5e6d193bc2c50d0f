/*
 * A plain mutable record describing a sticker: its bitmap, image path and URI, text and colours,
 * size, rotations, shadow values, background and tag. Each getter returns its field exactly as
 * stored, with no validation, conversion or derived values. Nothing here links the fields to one
 * another, so callers must keep them consistent, such as the bitmap matching the path or URI.
 */
package app.textsticker;

import android.graphics.Bitmap;
import android.net.Uri;

public class StickerInfo {
    /**
     * Stored by reference. setBitmap and getBitmap hand back the same Bitmap object, so recycling
     * it elsewhere affects this record.
     */
    private Bitmap bitmap;
    private String imagePath;
    /**
     * text, bgDrawable and tag start as empty strings, so their getters return non-null values
     * until a setter stores null. The other reference fields start as null.
     */
    private String text = "";
    private int textColor;
    private float height;
    private float width;
    private String fontName;
    /**
     * The URI, the path string and the bitmap are independent. Setting one leaves the others
     * unchanged.
     */
    private Uri imageUri;
    /**
     * In-plane rotation is a float, while the tilt angles rotationX and rotationY are ints.
     */
    private float rotation;
    private int bgColor;
    private int shadowProgress;
    private int textAlpha;
    private String bgDrawable = "";
    private String tag = "";
    private int rotationY;
    private float shadowX;
    private int rotationX;

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setShadowOpacity(int opacity) {
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRotationY(int rotationY) {
        this.rotationY = rotationY;
    }

    public void setShadowRadius(int radius) {
    }

    public void setLineSpacing(int progress) {
    }

    public void setShadowX(float shadowX) {
        this.shadowX = shadowX;
    }

    public void setAlignment(int align) {
    }

    public void setRotationX(int rotationX) {
        this.rotationX = rotationX;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public float getHeight() {
        return this.height;
    }

    public float getWidth() {
        return this.width;
    }

    public String getFontName() {
        return this.fontName;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    public float getRotation() {
        return this.rotation;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int getShadowProgress() {
        return this.shadowProgress;
    }

    public int getTextAlpha() {
        return this.textAlpha;
    }

    public String getBgDrawable() {
        return this.bgDrawable;
    }

    public String getTag() {
        return this.tag;
    }

    public int getRotationY() {
        return this.rotationY;
    }

    public float getShadowX() {
        return this.shadowX;
    }

    public int getRotationX() {
        return this.rotationX;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSubtitle(String subTitle) {
    }

    public void setPadding(int paddingProgress) {
    }

    public void setLabel(String label) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
