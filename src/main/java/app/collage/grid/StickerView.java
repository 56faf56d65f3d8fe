package app.collage.grid;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker on the editor's canvas.
 */
public class StickerView extends RelativeLayout {

    /** The image view of the sticker built last; its creator sets the image right after. */
    public static ImageView stickerImage;

    public StickerView(Context context) {
        super(context);
        stickerImage = new ImageView(context);
        addView(stickerImage);
    }

    public boolean isInRotateArea(int x, int y) {
        return false;
    }

    public boolean isInDeleteArea(int x, int y) {
        return false;
    }

    public Rect getContentRect() {
        return new Rect();
    }

    public void deselect() {
    }
}
