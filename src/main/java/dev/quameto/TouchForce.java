/*
 * Keeps four smoothed stroke values, which stroke() updates from hand movement and tick() decays
 * by 10% per call. angle() maps them to clamped pitch (axis 0) and yaw (axis 1) offsets, with part
 * 0 using its own gains and ranges and every other part a shared set.
 */
package dev.quameto;

/** Turns stroke velocity into decaying angle offsets per part. */
public final class TouchForce{
    private float side,up,forward,speed;
    public void stroke(double dx,double dy,double dz,float elapsed,float yawDegrees){
        if(!Double.isFinite(dx+dy+dz)||!Float.isFinite(elapsed+yawDegrees))return;
        double dt=Math.max(1,elapsed);double angle=Math.toRadians(yawDegrees);
        // Movement is rotated by yaw into local side and forward parts, divided by elapsed time
        // (never below 1), and each axis is clamped to ±0.12.
        float localX=(float)Math.clamp((dx*Math.cos(angle)+dz*Math.sin(angle))/dt,-0.12,0.12);
        float localY=(float)Math.clamp(dy/dt,-0.12,0.12);
        float localZ=(float)Math.clamp((dz*Math.cos(angle)-dx*Math.sin(angle))/dt,-0.12,0.12);
        // Each value moves 65% of the way to the new sample; speed follows the length of the
        // clamped local vector.
        side+=(localX-side)*0.65f;up+=(localY-up)*0.65f;forward+=(localZ-forward)*0.65f;speed+=((float)Math.sqrt(localX*localX+localY*localY+localZ*localZ)-speed)*0.65f;
    }
    public void tick(){side*=0.90f;up*=0.90f;forward*=0.90f;speed*=0.90f;}
    public float angle(int part,int axis){
        if(part==0)return axis==0?Math.clamp(0.18f-up*3.8f+forward*2f,0.04f,0.42f):axis==1?Math.clamp(side*6f,-0.5f,0.5f):0;
        return axis==0?Math.clamp(0.36f-up*3.5f+forward*2f+speed*1.5f,0.12f,0.72f):axis==1?Math.clamp(side*5f,-0.4f,0.4f):0;
    }
    /**
     * Joint 0 gets no weight, and later joints rise linearly to 1.0 at count-1; e.g. count 6 and
     * joint 3 give 0.4 + 0.6·3/5 = 0.76.
     */
    public static float jointWeight(int joint,int count){return joint==0?0:(float)(0.4+0.6*joint/Math.max(1.0,count-1));}
}
