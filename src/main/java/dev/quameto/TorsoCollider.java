/*
 * Builds the torso box for tail collision from a copy of the player matrix, so the caller's matrix
 * is left unchanged. When crouching, the box origin is raised 0.2 and tilted 0.5 rad about X. The
 * box is about 0.51 wide, 0.75 tall and 0.26 deep, with its base at the origin.
 */
package dev.quameto;

import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/** Torso box for tail collision, tilted forward when crouching. */
public final class TorsoCollider{
    private TorsoCollider(){}
    private static final AABB TORSO=new AABB(-0.253125,0,-0.128125,0.253125,0.753125,0.128125);
    public static TailCollision.BodyBox create(Matrix4f player,boolean crouching){
        Matrix4f body=new Matrix4f(player);
        if(crouching)body.translate(0,0.2f,0).rotateX(0.5f);
        return new TailCollision.BodyBox(body,TORSO);
    }
}
