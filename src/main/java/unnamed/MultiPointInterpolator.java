package unnamed;

import android.view.animation.Interpolator;

/**
 * This subclass of Interpolator is able to use multiple points to determine the
 * slope and value to return for a given time. If only two points are used, this
 * can be used to simulate a linear interpolator. More points give a more varied
 * transition.
 */
public abstract class MultiPointInterpolator implements Interpolator {

	/**
	 * The array of floats, evenly splits from time 0 to time 1.
	 */
	private final float[] values;

	/**
	 * How long to live in a especic part of the timeline. For example, there
	 * might be 5 points, this would make each line spand a quarter of the time
	 * that is 1.
	 */
	private final float step;

	public MultiPointInterpolator(final float[] values) {
		super();
		this.values = values;
		// Width of each segment, e.g. 5 values give 0.25. At least two values are needed.
		this.step = 1.0f / (this.values.length - 1);
	}

	@Override
	public float getInterpolation(float input) {
		// The endpoints give 0 and 1 whatever the first and last values are.
		if (input >= 1.0f) {
			return 1.0f;
		} else if (input <= 0.0f) {
			return 0.0f;
		}

		// Find the index of the line you are on.
		int i = (int) ((values.length - 1) * input);
		// Keeps i + 1 inside the array if float rounding pushes i up.
		i = Math.min(i, values.length - 2);

		// What percentage through the line you are, then
		// interpolate between the two elements in the values array,
		// accordingly.
		final float distToStartOfSlope = (input - (i * step));
		final float percentThrough = distToStartOfSlope / step;

		// E.g. values {0, 1, 0.5} with input 0.75 give step 0.5, i = 1, percentThrough 0.5, and a
		// result of 0.75.
		final float value = values[i] + ((values[i + 1] - values[i]) * percentThrough);

		return value;
	}

}
