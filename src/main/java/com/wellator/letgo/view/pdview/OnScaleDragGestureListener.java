package com.wellator.letgo.view.pdview;

/**
 * 用来观察触摸事件
 */
public interface OnScaleDragGestureListener {

    /**
     * Callback for when the user performs a fling gesture on the current photo
     *
     * @param startX    startX
     * @param startY    startY
     * @param velocityX velocityX
     * @param velocityY velocityY
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback for when the user performs a drag event
     *
     * @param dx dx
     * @param dy dy
     */
    void onDrag(float dx, float dy);

    /**
     * Callback for when the user performs a scale gesture
     *
     * @param scaleFactor scaleFactor
     * @param focusX      focusX
     * @param focusY      focusY
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Callback for when the user finished a scale gesture
     */
    void onScaleEnd();

}
