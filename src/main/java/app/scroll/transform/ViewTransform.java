package app.scroll.transform;

/**
 * Marker for a transformation applied to a view.
 */
public interface ViewTransform {}
