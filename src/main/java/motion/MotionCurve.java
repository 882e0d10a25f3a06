/*
 * Easing contract: easeOut maps a fraction, and lerp blends two float values.
 */
package motion;

public interface MotionCurve {
    float easeOut(float fraction);

    float lerp(float start, float end);
}
