// Stand-in for the host (Minecraft/NeoForge): only what quameto calls.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A player with a UUID, a position, rotations and the flags a run sets by hand; nothing moves it but the run. */
public abstract class Player {
    private final UUID id;
    private Level level;
    private double x, y, z;
    private float xRot, yRot;
    public double xo, yo, zo;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO, xRotO;
    public int tickCount;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public boolean crouching, fallFlying, inWater, invisible, passenger, sleeping, swimming, spectator, alive = true;
    /**
     * Set by hand; the host derives scale from the player's scale attribute.
     */
    public float scale = 1;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public ItemStack mainHand = ItemStack.EMPTY;

    protected Player(Level level, UUID id) { this.level = level; this.id = id; }
    public UUID getUUID() { return id; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** Ends a tick: the current values become the previous ones that render interpolation starts from. */
    public void tick() { xo = x; yo = y; zo = z; yBodyRotO = yBodyRot; yHeadRotO = yHeadRot; xRotO = xRot; tickCount++; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public Vec3 getPosition(float partial) { return new Vec3(xo + (x - xo) * partial, yo + (y - yo) * partial, zo + (z - zo) * partial); }
    public Vec3 getEyePosition() { return position().add(0, eyeHeight(), 0); }
    public Vec3 getEyePosition(float partial) { return getPosition(partial).add(0, eyeHeight(), 0); }
    /**
     * Only standing and crouching heights; the host gives a lower eye height when swimming, fall
     * flying or sleeping.
     */
    private double eyeHeight() { return (crouching ? 1.27 : 1.62) * scale; }
    public Vec3 getViewVector(float partial) {
        double pitch = Math.toRadians(xRotO + (xRot - xRotO) * partial), yaw = Math.toRadians(-(yHeadRotO + (yHeadRot - yHeadRotO) * partial));
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public double distanceToSqr(Player other) { return position().distanceToSqr(other.position()); }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float getScale() { return scale; }
    public boolean isCrouching() { return crouching; }
    public boolean isFallFlying() { return fallFlying; }
    public boolean isInWater() { return inWater; }
    public boolean isInvisible() { return invisible; }
    public boolean isPassenger() { return passenger; }
    public boolean isSleeping() { return sleeping; }
    public boolean isVisuallySwimming() { return swimming; }
    public boolean isSpectator() { return spectator; }
    public boolean isAlive() { return alive; }
    public HumanoidArm getMainArm() { return mainArm; }
    public ItemStack getMainHandItem() { return mainHand; }
}
