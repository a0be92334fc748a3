package com.caldador.common.drawable;

import android.graphics.Canvas;

import com.google.gson.JsonObject;

/**
 * An item drawn on the editor's canvas that can be picked, moved, scaled, turned and saved as JSON.
 */
public interface DrawableItem {
    enum ItemType { Text }

    ItemType getType();

    void draw(Canvas canvas);

    boolean containsPoint(float pX, float pY);

    void move(float pAddX, float pAddY);

    void scale(float pMultiple);

    void recycle();

    String toJson();

    void fromJson(JsonObject jsonObject);

    void rotate(float pAngle);

    float getAngle();

    float getX();

    float getY();

    void setOutlined(boolean isOutlined);
}
