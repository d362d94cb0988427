package app.visual.core;

/** A complex FFT bin. GetAudioActivity.computeFft only sizes an array of them. */
public class Complex {
}
