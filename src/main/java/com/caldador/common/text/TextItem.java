/*
 * Holds one piece of styled text for a canvas: its string, colours, border, size, position and
 * rotation. updateLayout turns these into a stroke paint, a fill paint and an unrotated hit box,
 * and draw and containsPoint use them. move, scale and setPosition call updateLayout themselves,
 * but the plain setters and fromJson only store values, so updateLayout has to run before drawing
 * or hit-testing shows their change.
 */
package com.caldador.common.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.caldador.common.drawable.DrawableItem;

public class TextItem implements DrawableItem {
    @Expose
    private String defaultText = "text";
    @Expose
    private String text = "";
    @Expose
    private String fontFile = "";
    private Typeface typeface;
    @Expose
    private int borderSize;
    @Expose
    private int borderColor;
    @Expose
    private int color;
    @Expose
    private int textSize;
    @Expose
    float x;
    @Expose
    float y;
    @Expose
    private float rotationAngle = 0;
    private Rect textBounds;
    /**
     * The text box moved to (x, y) and padded by 3 on each side, always kept unrotated for
     * containsPoint.
     */
    private RectF bounds;
    private boolean outlined = false;

    private Matrix matrix = new Matrix();

    private Paint selectionPaint;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPaint;

    public TextItem(){
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(2);
        selectionPaint.setColor(Color.RED);
        selectionPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        // Runs with the defaults (empty text, size 0) so bounds is non-null before the first
        // containsPoint.
        updateLayout();
    }

    @Override
    public ItemType getType() {
        return ItemType.Text;
    }

    public void updateLayout(){

        strokePaint.setTextSize(textSize);
        strokePaint.setTextAlign(Paint.Align.LEFT);
        strokePaint.setTypeface(typeface);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderSize);

        fillPaint.setTextSize(textSize);
        fillPaint.setTextAlign(Paint.Align.LEFT);
        fillPaint.setColor(color);
        fillPaint.setTypeface(typeface);

        textBounds = new Rect();
        // text must be non-null here because length() is called on it.
        strokePaint.getTextBounds(text, 0, text.length(), textBounds);

        // textBounds.height() is bottom minus top, so the top edge is y + top - 3. Example: x=50,
        // y=200, width 100, top -30, bottom 8 gives bounds 47, 167, 153, 211.
        bounds = new RectF(x - 3, y -textBounds.height()+ textBounds.bottom -3,
                x + textBounds.width() + 3, y + textBounds.bottom + 3);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // Rotation is about (x, y), the start of the baseline; save and restore keep it out of
        // whatever is drawn after this item.
        canvas.rotate(rotationAngle, x, y);
        if (text != null && !"".equals(text)){
            // The stroke goes down first so the fill paints over its inner half, leaving the
            // border visible around the glyphs.
            canvas.drawText(text, x, y, strokePaint);
            canvas.drawText(text, x, y, fillPaint);
            if (outlined)
                canvas.drawRect(bounds, selectionPaint);
        }

        canvas.restore();

    }

    @Override
    public boolean containsPoint(float pX, float pY) {
        // map the point back into the unrotated frame before testing the bounds
        matrix.reset();
        // Example: with x=y=0 and rotationAngle 90, a touch at (0, 50) maps to (50, 0), the point
        // that drawing at 90 degrees moved to (0, 50).
        matrix.setRotate(-rotationAngle, x, y);
        float[] vector = new float[]{ pX, pY };
        matrix.mapPoints(vector);
        return bounds.contains(vector[0], vector[1]);
    }

    @Override
    public void move(float pAddX, float pAddY) {
        x += pAddX;
        y += pAddY;
        updateLayout();
    }

    @Override
    public void scale(float pMultiple) {
        // The compound assignment truncates back to int: 30 * 1.05 = 31.5 becomes 31, and 30 *
        // 0.98 = 29.4 becomes 29.
        textSize *= pMultiple;
        updateLayout();
    }

    @Override
    public void recycle() {

    }

    @Override
    public String toJson() {
        // Only the @Expose fields are written: defaultText, text, fontFile, borderSize,
        // borderColor, color, textSize, x, y and rotationAngle.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, TextItem.class);
    }

    @Override
    public void fromJson(JsonObject jsonObject) {
        // Every key read below must be present, since JsonObject.get returns null for a missing
        // one; defaultText is not read.
        text = jsonObject.get("text").getAsString();
        fontFile = jsonObject.get("fontFile").getAsString();
        x = jsonObject.get("x").getAsFloat();
        y = jsonObject.get("y").getAsFloat();
        rotationAngle = jsonObject.get("rotationAngle").getAsFloat();
        textSize = jsonObject.get("textSize").getAsInt();
        color = jsonObject.get("color").getAsInt();
        borderSize = jsonObject.get("borderSize").getAsInt();
        borderColor = jsonObject.get("borderColor").getAsInt();
    }

    @Override
    public void rotate(float pAngle) {
        // No updateLayout is needed, because bounds stays unrotated and the angle is applied only
        // in draw and containsPoint.
        rotationAngle += pAngle;
    }

    @Override
    public float getAngle() {
        return rotationAngle;
    }

    public RectF getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }

    /**
     * Only stores the value; paints and bounds keep the old text until updateLayout runs, and the
     * other plain setters below work the same way.
     */
    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;

    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    public void setPosition(float x, float y){
        this.x = x;
        this.y = y;
        updateLayout();
    }

    public boolean isOutlined() {
        return outlined;
    }

    @Override
    public void setOutlined(boolean isOutlined) {
        this.outlined = isOutlined;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }
}
