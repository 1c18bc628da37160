package com.wellator.letgo.view.pdview;

/**
 * Notified on each scale change, with its factor and the gesture's focal point.
 */
public interface OnScaleChangeListener {

    /**
     * A callback to be used to notify the scale change event.
     *
     * @param scaleFactor The scale factor.
     * @param focusX      Focal point X position.
     * @param focusY      Focal point Y position.
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
