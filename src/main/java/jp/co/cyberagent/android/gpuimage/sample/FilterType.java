package jp.co.cyberagent.android.gpuimage.sample;

/**
 * The gallery's fifteen filters, one for each filter button.
 */
public enum FilterType {
	TOON, SKETCH, STORYBOOK, WHITEBOARD, SPLASH, HONOLULU, PAINTBRUSH, CHROME, BRASS, TIGERSKIN, CANDYLAND, GLOWSTICK, STAINED, FROST, POINTILLISM
}
