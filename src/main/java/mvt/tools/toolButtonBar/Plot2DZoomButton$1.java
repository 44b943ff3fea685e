package mvt.tools.toolButtonBar;

/**
 * Declares no fields or methods, so it has no behaviour of its own.
 */
class Plot2DZoomButton$1 {}
