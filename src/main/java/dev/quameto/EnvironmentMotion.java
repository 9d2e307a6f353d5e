/*
 * Turns crouching, water and speed into smoothed ear and tail offsets and into wetness shading.
 * Each tick call steps wetness and three springs and records age as a wave phase. The getters
 * blend between the last two ticks by the partial tick p and scale by the most recently passed
 * settings.
 */
package dev.quameto;

public final class EnvironmentMotion {
    private final Spring crouch = new Spring(48, 13, 1.2f), wet = new Spring(32, 11, 1.2f);
    private final Spring flow = new Spring(32, 11, 1.2f);
    private float time, previousTime, wetness, previousWetness;
    private EnvironmentSettings settings = EnvironmentSettings.DEFAULT;

    public void tick(boolean crouching, boolean inWater, boolean swimming, float speed, float age,
                     EnvironmentSettings settings) {
        this.settings = settings; previousWetness = wetness;
        // Wetness rises 0.12 per tick in water, reaching full after 9 ticks, and falls to 0 over
        // 20 × drySeconds ticks, which is 600 at the default of 30.
        wetness = inWater ? Math.min(1f, wetness + .12f) : Math.max(0f, wetness - 1f / (20f * settings.drySeconds()));
        crouch.tickDamped(crouching ? 1f : 0f, 1f, 1f);
        wet.tickDamped(inWater ? 1f : 0f, 1f, 1f);
        // The flow target is 0.45 when swimming or 0.15 when wading, plus 0.7 × speed, capped at
        // 1; swimming at speed 0.2 gives 0.59.
        flow.tickDamped(inWater ? Math.clamp((swimming ? .45f : .15f) + speed * .7f, 0, 1) : 0f, 1f, 1f);
        previousTime = time; time = age;
    }

    public float spread(float p) { return crouch.sample(p) * .27f * settings.crouch() - wet.sample(p) * .07f * settings.waterMotion(); }
    public float pitch(float p) { return crouch.sample(p) * .07f * settings.crouch() + wet.sample(p) * .32f * settings.waterMotion(); }
    public float fold(float p) { return crouch.sample(p) * .12f * settings.crouch() + wet.sample(p) * .27f * settings.waterMotion(); }
    public float earRipple(int side, float p) { return settings.waterMotion() * flow.sample(p) * .035f * (float)Math.sin(phase(p) * .17f + side * .8f); }
    public float bend(int index, float p) { return index == 0 ? 0 : settings.waterMotion() * (wet.sample(p) * -.035f + flow.sample(p) * .025f * (float)Math.sin(phase(p) * .14f - index * .4f)); }
    public float side(int index, float p) { return settings.waterMotion() * flow.sample(p) * (.025f + index * .009f) * (float)Math.sin(phase(p) * .2f - index * .5f); }
    public float wetness(float p) { return previousWetness + (wetness - previousWetness) * Math.clamp(p, 0, 1); }
    /**
     * At the default darkening of 0.16, a fully wet tail is shaded to 0.84.
     */
    public float tailShade(float p) { return 1f - (settings.tailWet() ? wetness(p) * settings.darkening() : 0f); }
    public float earShade(float p) { return 1f - (settings.earsWet() ? wetness(p) * settings.darkening() : 0f); }
    public float tailFluff(float p) { return 1f - (settings.tailWet() ? wetness(p) * settings.flatten() : 0f); }
    public float earFluff(float p) { return 1f - (settings.earsWet() ? wetness(p) * settings.flatten() : 0f); }
    public void copyFrom(EnvironmentMotion o) { crouch.copyFrom(o.crouch); wet.copyFrom(o.wet); flow.copyFrom(o.flow); time = o.time; previousTime = o.previousTime; wetness = o.wetness; previousWetness = o.previousWetness; settings = o.settings; }
    private float phase(float p) { return previousTime + (time - previousTime) * Math.clamp(p,0,1); }
}
