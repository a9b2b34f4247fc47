package com.tuya.smart.uispecs.component.swipetoloadlayout;

/**
 * A header or footer of a SwipeToLoadLayout, told how a pull goes: it starts (onPrepare), moves
 * (onMove with the offset, negative when pulled up; whether loading has completed; whether the
 * move is automatic), is let go far enough (onRelease), its loading ends (onComplete) and it is
 * back at rest (onReset).
 */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
