/*
 * A movable, resizable text sticker built as a RelativeLayout. It stacks a background image, a
 * border image, an auto-fitting text view and three corner handles (delete, rotate, scale). The
 * constructor calls initViews, which builds the children and then attaches a whole-view touch
 * listener whose callbacks this class forwards to an optional StickerListener. The rotate handle
 * turns the sticker about its on-screen centre, and the scale handle resizes its RelativeLayout
 * params symmetrically. Style changes are mirrored into fields, so getTextInfo can snapshot the
 * state and applyTextInfo can replay it through the same setters.
 */
package app.textsticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.Random;

import androidx.core.graphics.ColorUtils;

import com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor.R;

/**
 * As the TouchCallback of the listener built in setTouchEnabled, this view receives the down, move
 * and up events of whole-sticker drags.
 */
public class TextStickerView extends RelativeLayout implements TouchListenerBuilder.TouchCallback {
    /**
     * scaleAnim plays on the text when the border reappears, zoomOutAnim plays on every setText,
     * and zoomInAnim plays on delete before removal.
     */
    Animation scaleAnim;
    Animation zoomInAnim;
    Animation zoomOutAnim;
    private GestureDetector gestureDetector = null;
    private ImageView borderView, scaleIcon, deleteIcon, rotateIcon;
    private ImageView backgroundView;
    private AutofitTextView textView;

    int screenHeight;
    int screenWidth;
    /**
     * Scale-gesture baseline recorded on the scale handle's ACTION_DOWN: the raw pointer position,
     * the measured size and the layout margins at that moment.
     */
    int touchDownX, touchDownY;
    int baseHeight, baseWidth;
    int initialLeftMargin, initialTopMargin;
    private boolean borderVisible = false;
    /**
     * Handle size of 30dp. It also serves as the exclusive lower bound for the sticker's width and
     * height while scaling.
     */
    private int iconSize;
    private Context context;
    /**
     * Recorded size, starting at 200dp. It is updated on scale release, and during moves when a
     * tiled background must be regenerated. getTextInfo saves it, and setBgDrawable tiles to it.
     */
    private int height;
    private int width;
    private int bgAlpha = 255;
    private int bgColor = 0;
    /**
     * "0" means no drawable background. Any other value is a drawable resource name that
     * setBgDrawable looks up in the app package.
     */
    private String bgDrawable = "0";
    private String tag = "";
    private int shadowOffsetX = 0;
    private String shadowText = "";
    /**
     * Holds "left,top" margins in pixels. It is written on scale release and parsed by
     * applyTextInfo, where an empty string selects plain x/y placement instead.
     */
    private String marginString = "0,0";

    private String fontName = "";

    /**
     * Horizontal (shadowX) and vertical (topBottomShadow) shadow offsets. Every shadow setter
     * passes both to setShadowLayer, so changing one keeps the other.
     */
    private float topBottomShadow;
    private float shadowX = 0;

    private StickerListener listener = null;

    private int shadowDy = 0;

    /**
     * Screen-space centre of the sticker captured when rotation starts. rotation holds the
     * pointer's latest angle in degrees, not the sticker's.
     */
    float centerX = 0, centerY = 0;
    double rotation;
    private int rotationX = 0, rotationY = 0, rotationZ = 0;

    /**
     * Text alpha is a 0–100 percentage, while background and shadow opacity use 0–255.
     */
    private int textAlpha = 100;
    private int textColor = Color.BLACK;
    private int textShadowColor = 0;
    /**
     * Alpha applied to whatever shadow colour is set, so setting the colour and setting the
     * opacity can happen in either order.
     */
    private int textShadowOpacity = 255;
    /**
     * Used directly as the shadow blur radius in every setShadowLayer call.
     */
    private int textShadowProg = 0;
    private String text = "";
    private int topMargin = 0;
    private int leftMargin = 0;

    /**
     * Must run before setTouchEnabled(true), which passes this detector into the touch listener.
     * initViews keeps that order.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Relays drag events from the whole-view touch listener to the StickerListener, if one is set.
     * Without a listener these are no-ops.
     */
    @Override
    public void onTouchDown(View view) {
        if (listener != null) {
            listener.onTouchDown(view);
        }
    }


    @Override
    public void onTouchUp(View view) {
        if (listener != null) {
            listener.onTouchUp(view);
        }
    }

    @Override
    public void onTouchMove(View view) {
        if (listener != null) {
            listener.onTouchMove(view);
        }
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Reads the characters currently displayed, which can be a spanned copy, rather than the text
     * field.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Snapshot of the current state. Position and in-plane rotation come from the live view, while
     * size is the last recorded width and height, which can lag the layout during an unfinished
     * scale drag.
     */
    public TextInfo getTextInfo() {
        TextInfo textData = new TextInfo();
        textData.setX(getX());
        textData.setY(getY());
        textData.setWidth(this.width);
        textData.setHeight(this.height);
        textData.setText(this.text);
        textData.setFontName(this.fontName);
        textData.setTextColor(this.textColor);
        textData.setTextAlpha(this.textAlpha);
        textData.setShadowColor(this.textShadowColor);
        textData.setShadowProg(this.textShadowProg);
        textData.setBgColor(this.bgColor);
        textData.setBgDrawable(this.bgDrawable);
        textData.setBgAlpha(this.bgAlpha);
        textData.setRotation(getRotation());
        textData.setRotationX(this.rotationX);
        textData.setRotationY(this.rotationY);
        textData.setRotationZ(this.rotationZ);
        textData.setShadowDy(this.shadowDy);
        textData.setShadowOffsetX(this.shadowOffsetX);
        textData.setMarginString(this.marginString);
        textData.setShadowText(this.shadowText);
        textData.setTag(this.tag);
        return textData;
    }

    public int getTextShadowColor() {
        return textShadowColor;
    }

    public int getTextShadowProg() {
        return textShadowProg;
    }

    /**
     * Uses the system display density, not the passed context. The result is truncated, so a
     * density of 2.75 gives 30dp → 82px.
     */
    public int dpToPx(Context context, int dp) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    /**
     * The context must be an Activity, because of the cast used to read the display size. Children
     * are added back to front (background, border, text, delete, rotate, scale), so the handles
     * draw above the text.
     */
    public void initViews(Context context) {
        this.context = context;
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        textView = new AutofitTextView(this.context);
        scaleIcon = new ImageView(this.context);
        borderView = new ImageView(this.context);
        backgroundView = new ImageView(this.context);
        deleteIcon = new ImageView(this.context);
        rotateIcon = new ImageView(this.context);
        this.iconSize = dpToPx(this.context, 30);
        this.width = dpToPx(this.context, 200);
        this.height = dpToPx(this.context, 200);
        scaleIcon.setImageResource(R.drawable.sticker_scale);
        backgroundView.setImageResource(0);
        rotateIcon.setImageResource(R.drawable.sticker_rotate);
        deleteIcon.setImageResource(R.drawable.sticker_delete1);
        final RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(this.width, this.height);
        RelativeLayout.LayoutParams scaleLayoutParams = new RelativeLayout.LayoutParams(this.iconSize, this.iconSize);
        scaleLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        scaleLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams rotateLayoutParams = new RelativeLayout.LayoutParams(this.iconSize, this.iconSize);
        rotateLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        rotateLayoutParams.addRule(ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        txtParams.addRule(END_OF);
        RelativeLayout.LayoutParams deleteLayoutParams = new RelativeLayout.LayoutParams(this.iconSize, this.iconSize);
        deleteLayoutParams.addRule(ALIGN_PARENT_TOP);
        deleteLayoutParams.addRule(ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams borderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The scale handle later casts this view's params to RelativeLayout.LayoutParams, so the
        // sticker is expected to sit in a RelativeLayout.
        setLayoutParams(mainParams);

        setBackgroundResource(R.drawable.textlib_border_gray);
        addView(backgroundView);

        backgroundView.setLayoutParams(borderLayoutParams);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(borderView);
        borderView.setLayoutParams(params);
        borderView.setTag("border_iv");

        addView(textView);
        // Applies the initial empty text and black colour held in the fields.
        textView.setText(this.text);
        textView.setTextColor(this.textColor);
        textView.setTextSize(400.0f);

        textView.setLayoutParams(txtParams);
        textView.setGravity(Gravity.CENTER);

        textView.setMinTextSize(10.0f);

        addView(deleteIcon);
        deleteIcon.setLayoutParams(deleteLayoutParams);
        deleteIcon.setOnClickListener(new DeleteClickListener());

        addView(rotateIcon);
        rotateIcon.setLayoutParams(rotateLayoutParams);

        rotateIcon.setOnTouchListener(rotateTouchListener);

        addView(scaleIcon);
        scaleIcon.setLayoutParams(scaleLayoutParams);
        scaleIcon.setTag("scale_iv");

        scaleIcon.setOnTouchListener(scaleTouchListener);

        this.scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.textlib_scale_anim);
        this.zoomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.textlib_scale_zoom_out);
        this.zoomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.textlib_scale_zoom_in);
        initGestureDetector();
        // Touch is enabled last, after the gesture detector exists.
        setTouchEnabled(true);
    }

    /**
     * Maps the 0–255 range to view alpha, for example 128 → about 0.502.
     */
    public void setBgAlpha(int alpha) {
        this.backgroundView.setAlpha(alpha / 255.0f);
        this.bgAlpha = alpha;
    }

    /**
     * A colour and a drawable are mutually exclusive. This resets bgDrawable to "0" and removes
     * any tiled bitmap.
     */
    public void setBgColor(int color) {
        this.bgDrawable = "0";
        this.bgColor = color;
        this.backgroundView.setImageBitmap(null);
        this.backgroundView.setBackgroundColor(color);
    }

    /**
     * Tiles at the recorded width and height, so after a resize it has to be called again. The
     * scale handle does this on every move while a drawable is in use.
     */
    public void setBgDrawable(String bgDraw) {
        this.bgDrawable = bgDraw;
        this.bgColor = 0;
        this.backgroundView.setImageBitmap(createTiledBackground(context, getResources().getIdentifier(bgDraw, "drawable", context.getPackageName()), this.width, this.height));
        this.backgroundView.setBackgroundColor(this.bgColor);
    }

    // Repeats the drawable across a bitmap of the given size.
    private Bitmap createTiledBackground(Context context, int resourceId, int destWidth, int destHeight) {
        // The tile repeats from the top-left corner. A 50px tile on a 200×120 target gives 4 full
        // columns and 2.4 rows, with the last row clipped.
        Rect rect = new Rect(0, 0, destWidth, destHeight);
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resourceId, new BitmapFactory.Options());
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap tiled = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        new Canvas(tiled).drawRect(rect, paint);
        return tiled;
    }

    /**
     * Showing only acts when the border is currently hidden, so repeated show calls neither replay
     * scaleAnim nor reset the background.
     */
    public void setBorderVisibility(boolean visible) {
        this.borderVisible = visible;
        if (!visible) {
            this.borderView.setVisibility(GONE);
            this.scaleIcon.setVisibility(GONE);
            this.deleteIcon.setVisibility(GONE);
            this.rotateIcon.setVisibility(GONE);
            setBackgroundResource(0);
        } else if (this.borderView.getVisibility() != VISIBLE) {
            this.borderView.setVisibility(VISIBLE);
            this.scaleIcon.setVisibility(VISIBLE);
            this.deleteIcon.setVisibility(VISIBLE);
            this.rotateIcon.setVisibility(VISIBLE);
            setBackgroundResource(R.drawable.textlib_border_gray);
            this.textView.startAnimation(this.scaleAnim);
        }
    }

    /**
     * The gradient lives on the paint's shader. setTextColor, randomizeTextColor and the shadow
     * colour, opacity and radius setters all clear it.
     */
    public void setGradient(LinearGradient linearGradient) {
        this.textView.getPaint().setShader(linearGradient);
        this.textView.invalidate();
    }

    /**
     * Keeps the current blur radius, vertical offset and shadow colour, and changes only the
     * horizontal offset.
     */
    public void setLeftRightShadow(float leftRightShadow) {
        this.shadowX = leftRightShadow;
        this.textView.setShadowLayer(this.textShadowProg, leftRightShadow, this.topBottomShadow, this.textShadowColor);
    }

    public void setRotationX(int rotation) {
        this.rotationX = rotation;
        this.textView.setRotationX(rotation);
    }

    public void setRotationY(int rotation) {
        this.rotationY = rotation;
        this.textView.setRotationY(rotation);
    }

    /**
     * Replaces any per-character colour spans with plain text. For that reason applyTextInfo calls
     * setTextColor after setText.
     */
    public void setText(String text) {
        this.textView.setText(text);
        this.text = text;
        this.textView.startAnimation(this.zoomOutAnim);
    }

    /**
     * Percentage to view alpha: 50 → 0.5.
     */
    public void setTextAlpha(int alpha) {
        this.textView.setAlpha(alpha / 100.0f);
        this.textAlpha = alpha;
    }

    /**
     * Colours each character with its own span, matching the layout used by randomizeTextColor.
     * Empty text produces no spans, but the gradient is still cleared.
     */
    public void setTextColor(int txtColor) {
        this.textColor = txtColor;
        Spannable wordToSpan = new SpannableString(this.textView.getText());
        for (int i = 0; i < this.textView.getText().length(); i++) {
            wordToSpan.setSpan(new ForegroundColorSpan(txtColor), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.textView.getPaint().setShader(null);
        this.textView.setText(wordToSpan);
        invalidate();
    }

    /**
     * fontName is a file name inside the font folder. If the file is missing or cannot be loaded,
     * both the typeface and the stored fontName stay unchanged.
     */
    public void setTextFont(String fontName) {
        try {
            File fontsFolder = FontStorage.getFontFolder(context);
            final File fontFile = new File(fontsFolder, fontName);
            if (fontFile.exists()) {
                try {
                    this.textView.setTypeface(Typeface.createFromFile(fontFile));
                    this.fontName = fontName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e1) {
            Log.e("AutofitTextRel", "setTextFont: ");
        }
    }

    /**
     * The stored opacity replaces the incoming colour's alpha. For example, opacity 128 turns
     * 0xFFFF0000 into 0x80FF0000.
     */
    public void setTextShadowColor(int color) {
        this.textView.getPaint().setShader(null);
        this.textShadowColor = color;
        this.textShadowColor = ColorUtils.setAlphaComponent(this.textShadowColor, this.textShadowOpacity);
        this.textView.setShadowLayer(this.textShadowProg, this.shadowX, this.topBottomShadow, this.textShadowColor);
    }

    /**
     * Re-derives the shadow colour from the stored colour with the new alpha, and keeps the
     * existing radius and offsets.
     */
    public void setTextShadowOpacity(int opacity) {
        this.textView.getPaint().setShader(null);
        this.textShadowOpacity = opacity;
        this.textShadowColor = ColorUtils.setAlphaComponent(this.textShadowColor, this.textShadowOpacity);
        this.textView.setShadowLayer(this.textShadowProg, this.shadowX, this.topBottomShadow, this.textShadowColor);
    }

    /**
     * The progress value is the blur radius. A radius of 0 removes the shadow layer.
     */
    public void setTextShadowProg(int progress) {
        this.textView.getPaint().setShader(null);
        this.textShadowProg = progress;
        this.textView.setShadowLayer(this.textShadowProg, this.shadowX, this.topBottomShadow, this.textShadowColor);
    }

    public void setTopBottomShadow(float topBottomValue) {
        this.topBottomShadow = topBottomValue;
        this.textView.setShadowLayer(this.textShadowProg, this.shadowX, this.topBottomShadow, this.textShadowColor);
    }

    /**
     * Returns the state it applied. Enabling builds a fresh listener each time around the existing
     * gesture detector.
     */
    public boolean setTouchEnabled(boolean enabled) {
        if (enabled) {
            setOnTouchListener(new TouchListenerBuilder().setEnabled(true).setCallback(this).setGestureDetector(this.gestureDetector));
            return true;
        } else {
            setOnTouchListener(null);
            return false;
        }
    }

    /**
     * Always fully opaque, with each RGB channel uniform over 0–255.
     */
    private int getRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    /**
     * Unlike setTextColor, this leaves textColor untouched, so getTextInfo still reports the last
     * colour set explicitly.
     */
    public void randomizeTextColor() {
        Spannable wordToSpan = new SpannableString(this.textView.getText());
        for (int i = 0; i < this.textView.getText().length(); i++) {
            wordToSpan.setSpan(new ForegroundColorSpan(getRandomColor()), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.textView.getPaint().setShader(null);
        this.textView.setText(wordToSpan);
        invalidate();
    }

    /**
     * onDeleted fires as soon as the delete handle is clicked, before the zoom animation ends and
     * the view is removed.
     */
    public interface StickerListener {
        void onDeleted();

        void onDoubleTapped();

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }

    public TextStickerView setStickerListener(StickerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returning true from onDown lets the detector keep receiving the gesture's later events,
     * which double-tap detection needs.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDown(MotionEvent e) {
            return true;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        public boolean onDoubleTap(MotionEvent e) {
            if (TextStickerView.this.listener != null) {
                TextStickerView.this.listener.onDoubleTapped();
            }
            return true;
        }

        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }

    /**
     * Attached to the rotate handle, whose parent is this sticker. On down it records the
     * sticker's rotation and the pointer angle around the sticker's screen centre, and on move it
     * applies the new angle plus that difference. Example: the sticker is at 10° and the pointer
     * starts at 45°, giving an offset of -35°. When the pointer reaches 90°, the rotation becomes
     * 55°, so the sticker turns by exactly the pointer's 45° sweep.
     */
    class RotateTouchListener implements OnTouchListener {
        public boolean onTouch(View view, MotionEvent event) {
            TextStickerView parentView = (TextStickerView) view.getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (parentView != null) {
                        // Keeps ancestors such as scroll containers from taking over the drag.
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.listener != null) {
                        TextStickerView.this.listener.onRotateDown(TextStickerView.this);
                    }
                    Rect viewRect = new Rect();
                    ((View) view.getParent()).getGlobalVisibleRect(viewRect);
                    TextStickerView.this.centerX = viewRect.exactCenterX();
                    TextStickerView.this.centerY = viewRect.exactCenterY();

                    TextStickerView.this.startRotation = ((View) view.getParent()).getRotation();

                    // The angle of the vector from the pointer to the centre. Move uses the same
                    // formula, so only the change in angle matters.
                    TextStickerView.this.startAngle = Math.atan2(TextStickerView.this.centerY - event.getRawY(), TextStickerView.this.centerX - event.getRawX()) * 180.0d / Math.PI;

                    TextStickerView.this.startRotationOffset = TextStickerView.this.startRotation - TextStickerView.this.startAngle;


                    break;
                case MotionEvent.ACTION_UP:
                    if (TextStickerView.this.listener != null) {
                        TextStickerView.this.listener.onRotateUp(TextStickerView.this);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.listener != null) {
                        TextStickerView.this.listener.onRotateMove(TextStickerView.this);
                    }


                    // Raw screen coordinates are used, so the result does not depend on the
                    // sticker's own rotated frame.
                    TextStickerView.this.rotation = Math.atan2(TextStickerView.this.centerY - event.getRawY(), TextStickerView.this.centerX - event.getRawX()) * 180.0d / Math.PI;

                    ((View) view.getParent()).setRotation((float) (TextStickerView.this.rotation + TextStickerView.this.startRotationOffset));

                    ((View) view.getParent()).invalidate();
                    view.getParent().requestLayout();
                    break;
            }
            return true;
        }
    }

    /**
     * Rotation baseline fields, written on every rotate ACTION_DOWN.
     */
    double startRotation, startRotationOffset, startAngle;

    /**
     * Attached to the scale handle. It turns the drag since touch-down into width and height
     * changes along the sticker's own rotated axes.
     */
    class ScaleTouchListener implements OnTouchListener {
        @SuppressLint({"NewApi"})
        public boolean onTouch(View view, MotionEvent event) {
            TextStickerView parentView = (TextStickerView) view.getParent();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) TextStickerView.this.getLayoutParams();
            // Masking strips the pointer index so secondary-pointer events still match their base
            // action codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.listener != null) {
                        TextStickerView.this.listener.onScaleDown(TextStickerView.this);
                    }
                    TextStickerView.this.invalidate();
                    TextStickerView.this.touchDownX = x;
                    TextStickerView.this.touchDownY = y;
                    TextStickerView.this.baseWidth = TextStickerView.this.getWidth();
                    TextStickerView.this.baseHeight = TextStickerView.this.getHeight();
                    TextStickerView.this.initialLeftMargin = params.leftMargin;
                    TextStickerView.this.initialTopMargin = params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    // The final size and margins are recorded only on release, together with the
                    // "left,top" marginString that applyTextInfo parses.
                    TextStickerView.this.width = TextStickerView.this.getLayoutParams().width;
                    TextStickerView.this.height = TextStickerView.this.getLayoutParams().height;
                    TextStickerView.this.leftMargin = ((RelativeLayout.LayoutParams) TextStickerView.this.getLayoutParams()).leftMargin;
                    TextStickerView.this.topMargin = ((RelativeLayout.LayoutParams) TextStickerView.this.getLayoutParams()).topMargin;
                    marginString = leftMargin + "," + topMargin;
                    if (TextStickerView.this.listener != null) {
                        TextStickerView.this.listener.onScaleUp(TextStickerView.this);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.listener != null) {
                        TextStickerView.this.listener.onScaleMove(TextStickerView.this);
                    }
                    // Normalised to 0–360° before the sticker's rotation is subtracted.
                    float dragAngle = (float) Math.toDegrees(Math.atan2(y - TextStickerView.this.touchDownY, x - TextStickerView.this.touchDownX));
                    if (dragAngle < 0.0f) {
                        dragAngle += 360.0f;
                    }
                    // Project the drag onto the sticker's rotated axes; the size grows on both sides.
                    double dragLength = Math.sqrt(((x - TextStickerView.this.touchDownX) * (x - TextStickerView.this.touchDownX)) + ((y - TextStickerView.this.touchDownY) * (y - TextStickerView.this.touchDownY)));
                    // Components along the sticker's axes, truncated to ints. Unrotated, a drag
                    // straight right by 40px gives ucx 40 and ucy 0. With the sticker at 90°, a
                    // drag straight down by 40 also gives ucx 40.
                    double ucx = (int) (dragLength * Math.cos(Math.toRadians(dragAngle - TextStickerView.this.getRotation())));
                    double ucy = (int) (dragLength * Math.sin(Math.toRadians(dragAngle - TextStickerView.this.getRotation())));
                    // Each side grows by the component, so a 200px base and ucx 40 gives 280px.
                    // Shifting the margin left by 40 keeps the centre fixed, and dragging inward
                    // gives negative components that shrink the sticker.
                    int newW = ((int) ucx) * 2 + TextStickerView.this.baseWidth;
                    int newH = ((int) ucy) * 2 + TextStickerView.this.baseHeight;
                    // An axis whose new size would be at or below the handle size is left
                    // unchanged, while the other axis can still update.
                    if (newW > TextStickerView.this.iconSize) {
                        params.width = newW;
                        params.leftMargin = TextStickerView.this.initialLeftMargin - ((int) ucx);
                    }
                    if (newH > TextStickerView.this.iconSize) {
                        params.height = newH;
                        params.topMargin = TextStickerView.this.initialTopMargin - ((int) ucy);
                    }
                    TextStickerView.this.setLayoutParams(params);

                    // A tiled background is rebuilt at the new size on every move, so it tiles
                    // rather than stretches.
                    if (!bgDrawable.equals("0")) {
                        width = getLayoutParams().width;
                        height = getLayoutParams().height;
                        setBgDrawable(bgDrawable);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Copies every stored value into the fields first, then replays the setters so the child views
     * match. setText runs before setTextColor so the colour spans survive, and setTextShadowColor
     * re-applies the current shadow opacity as the colour's alpha.
     */
    public void applyTextInfo(TextInfo data, boolean isNewApply) {

        Log.e("set Text value", data.getX() + " ," + data.getY() + " ," + data.getWidth() + " ," + data.getHeight() + " ," + data.getMarginString());
        width = data.getWidth();
        height = data.getHeight();
        text = data.getText();
        fontName = data.getFontName();
        textColor = data.getTextColor();
        textAlpha = data.getTextAlpha();
        textShadowColor = data.getShadowColor();
        textShadowProg = data.getShadowProg();
        bgColor = data.getBgColor();
        bgDrawable = data.getBgDrawable();
        bgAlpha = data.getBgAlpha();
        marginString = data.getMarginString();
        setText(text);
        setTextFont(fontName);
        setTextColor(textColor);
        setTextAlpha(textAlpha);
        setTextShadowColor(textShadowColor);
        setTextShadowProg(textShadowProg);
        // When both a colour and a drawable are stored, the drawable wins, because setBgDrawable
        // runs afterwards and zeroes bgColor.
        if (bgColor != 0) {
            setBgColor(bgColor);
        } else {
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (bgDrawable.equals("0")) {
            backgroundView.setImageBitmap(null);
        } else {
            setBgDrawable(bgDrawable);
        }
        setBgAlpha(bgAlpha);
        setRotation(data.getRotation());

        if (marginString.equals("")) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setX(data.getX());
            setY(data.getY());
        } else {
            // Stored position is offset by the saved margins, so subtract them again.
            String[] split = marginString.split(",");
            // Expects the "int,int" format written on scale release or from getTextInfo. Other
            // content throws during parsing.
            int x = Integer.parseInt(split[0]);
            int y = Integer.parseInt(split[1]);

            ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = x;
            ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = y;

            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setX(data.getX() - x);
            setY(data.getY() - y);
        }


    }

    /**
     * Captures the parent before animating, because removal waits for zoomInAnim to end. The text
     * and background share that one animation instance, while the border and handles hide at once.
     */
    class DeleteClickListener implements OnClickListener {
        public void onClick(View view) {
            final ViewGroup parent = (ViewGroup) TextStickerView.this.getParent();
            TextStickerView.this.zoomInAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    parent.removeView(TextStickerView.this);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            TextStickerView.this.textView.startAnimation(TextStickerView.this.zoomInAnim);
            TextStickerView.this.backgroundView.startAnimation(TextStickerView.this.zoomInAnim);

            TextStickerView.this.setBorderVisibility(false);
            if (TextStickerView.this.listener != null) {
                TextStickerView.this.listener.onDeleted();
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so these listeners already exist when
     * initViews attaches them.
     */
    private OnTouchListener scaleTouchListener = new ScaleTouchListener();
    private OnTouchListener rotateTouchListener = new RotateTouchListener();

    /**
     * The only constructor. It builds the whole view immediately, so the context must be an
     * Activity.
     */
    public TextStickerView(Context context) {
        super(context);
        initViews(context);
    }
}
