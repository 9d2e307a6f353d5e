/*
 * Shared petting limits and checks. They give the timing constants, where an actor's reaching
 * shoulder sits, and whether a player may take part. They also test whether an offset from a
 * target lies inside a sphere around the target's tail (part 0) or an ear (parts 1 and 2).
 */
package dev.quameto;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class PetRules{
    public static final int TIMEOUT=8;
    public static final int INTERVAL=2;
    public static final double REACH=0.85;
    private PetRules(){}

    public static Vec3 shoulder(Player player){
        double radians=Math.toRadians(player.yBodyRot);
        double side=player.getMainArm()==HumanoidArm.RIGHT?-1:1;
        // The point sits 0.28 blocks sideways from the position, its direction flipped by the arm
        // check, and 1.15 blocks up when isCrouching is true, 1.4 otherwise.
        return player.position().add(side*Math.cos(radians)*0.28,player.isCrouching()?1.15:1.4,side*Math.sin(radians)*0.28);
    }

    public static boolean usable(Player player){
        return player.isAlive()&&!player.isSpectator()&&!player.isSleeping()&&!player.isFallFlying()&&!player.isVisuallySwimming()&&!player.isPassenger();
    }

    public static boolean withinShape(Appearance s,int part,float x,float y,float z,float scale){
        // Testing the sum rejects a NaN or infinite value in any coordinate with one check.
        if(part<0||part>2||!Float.isFinite(x+y+z)||!(scale>0))return false;
        double height=part==0?0.85:1.78;
        // The tail sphere is centred 0.85 up and its radius is the full tail length in blocks plus
        // half its width. Ear spheres are centred 1.78 up and use the largest ear extent plus 0.5.
        double radius=part==0?PoseSettings.segments(s.tail())*StyleShapes.segmentLength(s.tail())*s.tailLength()*s.tailScale()/16f+0.5*s.tailWidth()*s.tailScale():(Math.abs(EarShape.joint(s))+EarShape.tip(s)+EarShape.halfWidth(s))*s.earScale()*Math.max(s.earHeight(),Math.max(s.earWidth(),s.earDepth()))/16f+0.5;
        // Fails when the style value for that part is 0, and otherwise allows 0.35 beyond the
        // scaled radius; e.g. radius 0.5 at scale 1 admits points within 0.85 of (0, 0.85, 0).
        return (part==0?s.tail()!=0:s.ears()!=0)&&x*x+z*z+(y-height*scale)*(y-height*scale)<=(radius*scale+0.35)*(radius*scale+0.35);
    }
}
