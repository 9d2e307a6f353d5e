/*
 * Records the last tick a character was seen, separately for tail work and for ear work (the
 * latter marked only on expensive frames), and treats each as active for five ticks afterwards.
 */
package dev.quameto;

/** Remembers when a character was last visible so hidden ones can skip collision work. */
public final class CollisionActivity {
    private static final int LINGER = 5;
    private int bodyTick = Integer.MIN_VALUE;
    private int tailTick = Integer.MIN_VALUE;

    public void visible(int tick, boolean expensive) {
        tailTick = tick;
        if (expensive) bodyTick = tick;
    }

    private static boolean recent(int now, int then) {
        // Integer.MIN_VALUE means never seen, and a tick before the stored one reads as inactive;
        // seen at 100, it stays active for ticks 100 to 105.
        return then != Integer.MIN_VALUE && now >= then && (long) now - then <= LINGER;
    }

    public boolean ears(int tick) { return recent(tick, bodyTick); }
    public boolean tail(int tick) { return recent(tick, tailTick); }
    public static boolean cosmetic(Appearance appearance) {
        return appearance.ears() != 0 || appearance.tail() != 0 || appearance.collar() != 0;
    }
}
