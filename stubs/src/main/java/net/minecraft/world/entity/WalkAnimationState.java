// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float position, speed;
    public float position() { return position; }
    public float speed() { return speed; }
    /** Advances the walk cycle by the distance moved this tick, as the host does. */
    public void update(float moved) { speed += (Math.min(moved * 4, 1) - speed) * 0.4F; position += speed; }
}
