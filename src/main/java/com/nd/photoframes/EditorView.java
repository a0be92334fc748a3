/*
 * Draws a photo, a frame bitmap stretched to the photo's size and a list of text items, and lets
 * the user pick and drag those texts. Everything is drawn in photo pixels: onDraw concatenates
 * toView, which fits the photo centred in the view, and onTouchEvent maps touches back through its
 * inverse, so item positions do not depend on the view size. render draws the same picture into a
 * bitmap of the photo's size after clearing the selection. The selected item is kept outlined, and
 * both change and dragging act on it.
 */
package com.nd.photoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldador.common.text.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo scaled to fit, the frame stretched over it and the texts on top. Items live in the
 * photo's own coordinates; touches are mapped back into them.
 */
public class EditorView extends View {
    private Bitmap photo;
    private Bitmap frame;
    /**
     * Later entries are drawn over earlier ones and win the touch hit test.
     */
    final List<TextItem> items = new ArrayList<TextItem>();
    private TextItem selected;
    private float lastX;
    private float lastY;

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
        invalidate();
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
        invalidate();
    }

    public void addText(String text) {
        if (text.length() == 0) {
            return;
        }
        TextItem item = new TextItem();
        item.setText(text);
        // Sizes follow the photo width: a 200-pixel-wide photo gives text size 25 by integer
        // division, border size 2, and a start point at x 25 and half the photo height.
        item.setTextSize(photo.getWidth() / 8);
        item.setColor(Color.WHITE);
        item.setBorderColor(Color.MAGENTA);
        item.setBorderSize(Math.max(1, photo.getWidth() / 100));
        item.setPosition(photo.getWidth() / 8f, photo.getHeight() / 2f);
        items.add(item);
        select(item);
    }

    public void change(float multiple, float angle) {
        if (selected != null) {
            selected.scale(multiple);
            selected.rotate(angle);
            invalidate();
        }
    }

    private void select(TextItem item) {
        if (selected != null) {
            selected.setOutlined(false);
        }
        selected = item;
        if (item != null) {
            item.setOutlined(true);
        }
        invalidate();
    }

    // The picture at the photo's own size, without the selection box.
    public Bitmap render() {
        // Clearing the selection first keeps the outline out of the returned bitmap.
        select(null);
        Bitmap picture = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(picture));
        return picture;
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawBitmap(photo, 0, 0, null);
        // A null source rect stretches the whole frame over the photo, whatever the frame's own
        // size.
        canvas.drawBitmap(frame, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        for (TextItem item : items) {
            item.draw(canvas);
        }
    }

    Matrix toView() {
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio; e.g. a 200x160 photo in a 400x400 view scales by 2 to
        // 400x320 and is shifted 40 pixels down.
        matrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) {
            canvas.concat(toView());
            drawPicture(canvas);
        }
    }

    // A touch selects the topmost text under the finger; dragging moves it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) {
            return false;
        }
        Matrix toPhoto = new Matrix();
        toView().invert(toPhoto);
        float[] point = {event.getX(), event.getY()};
        toPhoto.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TextItem hit = null;
            // The loop keeps the last hit, which is the item drawn on top; a touch on no item
            // clears the selection.
            for (TextItem item : items) {
                if (item.containsPoint(point[0], point[1])) {
                    hit = item;
                }
            }
            select(hit);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && selected != null) {
            selected.move(point[0] - lastX, point[1] - lastY);
            invalidate();
        }
        // The point is kept after every event, so each move adds only the step since the previous
        // event.
        lastX = point[0];
        lastY = point[1];
        return true;
    }
}
