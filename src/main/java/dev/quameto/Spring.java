/*
 * Moves one value towards a target with a damped spring and keeps it within ±limit. It also keeps
 * the value from before the last tick so rendering can interpolate. Callers tick once per game
 * tick, then call sample with the frame's partial tick.
 */
package dev.quameto;

public final class Spring {
    private float previous;
    private float value;
    private float velocity;
    private final float stiffness;
    private final float damping;
    private final float limit;

    public Spring() {
        this(95, 12, 1.2f);
    }

    public Spring(float stiffness, float damping, float limit) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.limit = limit;
    }

    public void tick(float target) {
        tick(target, 1f, 1f);
    }

    /**
     * Integrates four sub-steps of 1/80 of a second each. The factors are clamped to a
     * small range so malformed configuration cannot turn into an explosive spring.
     */
    public void tick(float target, float stiffness, float damping) {
        integrate(target, stiffness, damping, 0.0f, Float.POSITIVE_INFINITY);
    }

    /** Like {@link #tick(float, float, float)}, with a minimum damping ratio and a speed cap. */
    public void tickDamped(float target, float stiffness, float damping) {
        integrate(target, stiffness, damping, 0.85f, 2.0f);
    }

    private void integrate(float target, float stiffness, float damping,
                           float minimumDampingRatio, float maximumSpeed) {
        // NaN or infinite factors fall back to 1, and the target stays 0.1 inside the limit, e.g.
        // ±1.1 with the default limit of 1.2.
        stiffness = Float.isFinite(stiffness) ? Math.clamp(stiffness, 0.35f, 2f) : 1f;
        damping = Float.isFinite(damping) ? Math.clamp(damping, 0.35f, 2f) : 1f;
        if (!Float.isFinite(target)) target = 0f;
        target = Math.clamp(target, -limit + 0.1f, limit - 0.1f);
        // Saved before the sub-steps so that sample spans exactly this tick.
        previous = value;
        // With the default constants and factors of 1, tick uses drag 12, while tickDamped raises
        // it to 2·sqrt(95)·0.85 ≈ 16.6.
        float dragCoefficient = Math.max(this.damping * damping,
                2f * (float) Math.sqrt(this.stiffness * stiffness) * minimumDampingRatio);
        for (int i = 0; i < 4; i++) {
            float deltaTime = 1f / 80f;
            float acceleration = (target - value) * this.stiffness * stiffness - velocity * dragCoefficient;
            velocity = Math.clamp(velocity + acceleration * deltaTime, -maximumSpeed, maximumSpeed);
            value += velocity * deltaTime;
            // A wall stops only motion into it; velocity leading away from the wall is kept.
            if (value < -limit) {
                value = -limit;
                velocity = Math.max(0f, velocity);
            }
            if (value > limit) {
                value = limit;
                velocity = Math.min(0f, velocity);
            }
        }
    }

    /**
     * Copies motion state only; stiffness, damping and limit stay those of this instance.
     */
    public void copyFrom(Spring source) {
        previous = source.previous;
        value = source.value;
        velocity = source.velocity;
    }

    /**
     * For example, previous 0.2, value 0.4 and partial 0.5 give 0.3.
     */
    public float sample(float partial) {
        return previous + (value - previous) * Math.clamp(partial, 0f, 1f);
    }
}
