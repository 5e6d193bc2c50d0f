/*
 * Robolectric tests that drive the editor activity's text stickers only through its views and the
 * sticker's public methods. Each test starts a fresh MultipleBlending in setUp, adds stickers with
 * addText, and then either dispatches hand-built touch events or calls setters before checking
 * text, size, position, rotation and style. The main looper is paused between steps, so work the
 * activity posts runs only when idle is called, and several assertions depend on where those calls
 * sit.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.textsticker.FontStorage;
import app.textsticker.TextInfo;
import app.textsticker.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private MultipleBlending editor;
    private RelativeLayout frame;

    @Before
    public void setUp() {
        editor = Robolectric.buildActivity(MultipleBlending.class).setup().get();
        frame = (RelativeLayout) editor.findViewById(R.id.editor_frame);
    }

    /**
     * Fills the shared text field and clicks the add button, then runs the tasks already due so
     * the sticker is attached. It takes the frame's last child as the new sticker, so it relies on
     * each add appending at the end.
     */
    private TextStickerView addText(String text) {
        ((EditText) editor.findViewById(R.id.text_input)).setText(text);
        editor.findViewById(R.id.add_text).performClick();
        idle(0);
        return (TextStickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * idleFor moves the paused clock forward and runs every task due by then. With 0 it runs only
     * what is already due, and with 1000 it also runs delayed work, as the delete check below
     * needs.
     */
    private void idle(int millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The event time is now plus the offset, so the offsets set the gesture's timing; the double
     * tap below uses 0, 50, 150 and 200 ms. The event is dispatched synchronously on the calling
     * thread.
     */
    private static void touch(View view, int action, float x, float y, long time) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now + time, action, x, y, 0);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void textButtonAddsAStickerWithTheTypedText() {
        // The field is still empty here; the frame must hold exactly one child after this click,
        // and the typed add below must bring it to two.
        editor.findViewById(R.id.add_text).performClick();
        assertEquals(1, frame.getChildCount());
        TextStickerView sticker = addText("Hello");
        assertEquals(2, frame.getChildCount());
        assertEquals("Hello", sticker.getText());
        float sp = editor.getResources().getDisplayMetrics().scaledDensity;
        // The test takes the sticker's third child (index 2) as the TextView that shows the text.
        float size = ((TextView) sticker.getChildAt(2)).getTextSize();
        assertTrue(size < 400 * sp && size > 10 * sp);
        // new char[3000] is all '\0', so replace gives 3000 'W's, which must drive the text down
        // to exactly the 10 sp floor.
        sticker.setText(new String(new char[3000]).replace('\0', 'W'));
        idle(0);
        assertEquals(10 * sp, ((TextView) sticker.getChildAt(2)).getTextSize(), 0.01);
    }

    @Test
    public void stickerDragsRotatesScalesAndDeletes() {
        TextStickerView sticker = addText("Move");
        float x = sticker.getX();
        float y = sticker.getY();
        // A drag from (100,100) to (130,140) must move the sticker by the same delta, 30 across
        // and 40 down.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 140, 10);
        touch(sticker, MotionEvent.ACTION_UP, 130, 140, 20);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 40, sticker.getY(), 0.01);

        View rotate = sticker.getChildAt(4);
        android.graphics.Rect box = new android.graphics.Rect();
        sticker.getGlobalVisibleRect(box);
        // The press is 100 px right of the sticker's on-screen centre and the move goes to 100 px
        // below it. With y pointing down, that is a 90 degree clockwise turn; the double modulo
        // folds a negative angle such as -270 into 0..360.
        touch(rotate, MotionEvent.ACTION_DOWN, box.exactCenterX() + 100, box.exactCenterY(), 0);
        touch(rotate, MotionEvent.ACTION_MOVE, box.exactCenterX(), box.exactCenterY() + 100, 10);
        assertEquals(90, ((sticker.getRotation() % 360) + 360) % 360, 0.5);
        // The rotation is reset so that the scale drag below is measured on an unrotated sticker.
        sticker.setRotation(0);

        View scale = sticker.getChildAt(5);
        int width = sticker.getWidth();
        int height = sticker.getHeight();
        touch(scale, MotionEvent.ACTION_DOWN, 500, 500, 0);
        // A 50 px drag to the right must widen the layout by 100 (twice the drag) and leave the
        // height alone.
        touch(scale, MotionEvent.ACTION_MOVE, 550, 500, 10);
        assertEquals(width + 100, sticker.getLayoutParams().width);
        assertEquals(height, sticker.getLayoutParams().height);
        // A move to x = -2000 would give a negative width, so the last width (width + 100) must
        // stay.
        touch(scale, MotionEvent.ACTION_MOVE, -2000, 500, 20);
        assertEquals(width + 100, sticker.getLayoutParams().width);
        touch(scale, MotionEvent.ACTION_UP, -2000, 500, 30);
        // Only the release must write the new width into the sticker's TextInfo.
        assertEquals(width + 100, sticker.getTextInfo().getWidth());
        idle(0);
        sticker.setRotation(90);
        // The height is read after idle, so it reflects the layout from the resize above.
        height = sticker.getHeight();
        touch(scale, MotionEvent.ACTION_DOWN, 500, 500, 0);
        // At 90 degrees, a 50 px drag to the left must grow the height by 100 instead, while the
        // width keeps its earlier value.
        touch(scale, MotionEvent.ACTION_MOVE, 450, 500, 10);
        assertEquals(height + 100, sticker.getLayoutParams().height);
        assertEquals(width + 100, sticker.getLayoutParams().width);
        touch(scale, MotionEvent.ACTION_UP, 450, 500, 20);

        // Clicking the fourth child (index 3) deletes the sticker, but only after a delay. Right
        // after the click it is still in the frame, and it is gone only after one second of looper
        // time.
        sticker.getChildAt(3).performClick();
        assertTrue(sticker.getParent() == frame);
        idle(1000);
        assertEquals(-1, frame.indexOfChild(sticker));
    }

    @Test
    public void doubleTapPutsTheFieldTextOnTheSticker() {
        TextStickerView sticker = addText("First");
        ((EditText) editor.findViewById(R.id.text_input)).setText("Second");
        // Downs at 0 and 150 ms form a double tap. It must replace the sticker's text with what
        // the field holds now, not with the text it was added with.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(sticker, MotionEvent.ACTION_UP, 100, 100, 50);
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100, 150);
        touch(sticker, MotionEvent.ACTION_UP, 100, 100, 200);
        assertEquals("Second", sticker.getText());
    }

    @Test
    public void textInfoRestoresAStyledSticker() {
        TextStickerView styled = addText("Styled");
        styled.setTextColor(Color.BLUE);
        styled.setTextAlpha(60);
        styled.setBgColor(Color.YELLOW);
        styled.setBgAlpha(128);
        styled.setTextShadowColor(Color.RED);
        styled.setTextShadowProg(5);
        styled.setX(70);
        styled.setY(90);
        TextInfo info = styled.getTextInfo();

        TextStickerView copy = addText("Other");
        // With the flag set to true, the copy must take over the text, every colour, alpha and
        // shadow value, the layout width and the x/y position.
        copy.applyTextInfo(info, true);
        assertEquals("Styled", copy.getText());
        assertEquals(Color.BLUE, copy.getTextColor());
        assertEquals(60, copy.getTextAlpha());
        assertEquals(Color.YELLOW, copy.getBgColor());
        assertEquals(128, copy.getBgAlpha());
        assertEquals(Color.RED, copy.getTextShadowColor());
        assertEquals(5, copy.getTextShadowProg());
        assertEquals(styled.getLayoutParams().width, copy.getLayoutParams().width);
        assertEquals(70, copy.getX(), 0.01);
        assertEquals(90, copy.getY(), 0.01);

        // A default TextInfo must clear the text to the empty string.
        copy.applyTextInfo(new TextInfo(), true);
        assertEquals("", copy.getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void fontsComeFromTheFontsFolderAndShadowOpacityKeepsTheColour() throws Exception {
        TextStickerView sticker = addText("Font");
        // An empty file is enough for setTextFont to accept the name, while a name that has no
        // file keeps the previous font.
        new FileOutputStream(new File(FontStorage.getFontFolder(editor), "fancy.ttf")).close();
        sticker.setTextFont("fancy.ttf");
        assertEquals("fancy.ttf", sticker.getFontName());
        sticker.setTextFont("missing.ttf");
        assertEquals("fancy.ttf", sticker.getFontName());

        sticker.setTextShadowColor(Color.rgb(10, 20, 30));
        // Setting the opacity must only replace the alpha of the shadow colour; here rgb(10,20,30)
        // becomes argb(128,10,20,30).
        sticker.setTextShadowOpacity(128);
        assertEquals(Color.argb(128, 10, 20, 30), sticker.getTextShadowColor());
    }
}
