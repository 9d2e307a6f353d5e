/*
 * Makes each tail joint chase its parent's heading and pitch with a lag, and derives per-joint
 * side and bend offsets from how far each joint trails. tick updates the joints from tip to root
 * and then computes the offsets. side and bend read them back, returning zero for joints outside
 * the current count.
 */
package dev.quameto;

import java.util.Arrays;

public final class TailFollow {
    private final float[] headings = new float[8];
    private final float[] pitches = new float[8];
    private final float[] side = new float[8];
    private final float[] bend = new float[8];
    private boolean initialized;
    private int count;

    /**
     * Maps an angle into -π to π, so differences take the short way across the seam: 3.1 minus
     * -3.1 becomes about -0.08.
     */
    private static float wrap(float angle) {
        return (float) Math.IEEEremainder(angle, Math.PI * 2);
    }

    public void reset() {
        initialized = false;
        Arrays.fill(side, 0);
        Arrays.fill(bend, 0);
    }

    public void tick(float heading, float pitch, float lag, int segments) {
        if (!Float.isFinite(heading) || !Float.isFinite(pitch)) {
            reset();
            return;
        }
        heading = wrap(heading);
        pitch = wrap(pitch);
        lag = Float.isFinite(lag) ? Math.clamp(lag, 0.0F, 1.0F) : 0.65F;
        segments = Math.clamp(segments, 1, 8);
        // A first call, a new joint count or zero lag snaps every joint to the input and clears
        // the offsets.
        if (!initialized || count != segments || lag == 0.0F) {
            Arrays.fill(headings, heading);
            Arrays.fill(pitches, pitch);
            Arrays.fill(side, 0);
            Arrays.fill(bend, 0);
            initialized = true;
            count = segments;
            return;
        }
        // Going tip first means each joint chases its parent's value from the previous tick. alpha
        // shrinks toward the tip: with lag 1 it is about 0.42 at the root and 0.24 at the tip.
        for (int i = count - 1; i >= 0; i--) {
            float t = count == 1 ? 0 : (float) i / (count - 1);
            float alpha = 0.70F / (1 + lag * (0.65F + 1.3F * t));
            float parentHeading = i == 0 ? heading : headings[i - 1];
            float parentPitch = i == 0 ? pitch : pitches[i - 1];
            headings[i] = wrap(headings[i] + wrap(parentHeading - headings[i]) * alpha);
            pitches[i] = wrap(pitches[i] + wrap(parentPitch - pitches[i]) * alpha);
        }
        for (int i = 0; i < count; i++) {
            side[i] = Math.clamp(wrap(headings[i] - (i == 0 ? heading : headings[i - 1])) * lag * 1.3F, -0.22F, 0.22F);
            bend[i] = Math.clamp(wrap(pitches[i] - (i == 0 ? pitch : pitches[i - 1])) * lag * 1.1F, -0.18F, 0.18F);
        }
    }

    public float side(int joint) {
        return joint >= 0 && joint < count ? side[joint] : 0;
    }

    public float bend(int joint) {
        return joint >= 0 && joint < count ? bend[joint] : 0;
    }
}
