/*
 * Works out how far a tail joint may bend before neighbouring segments would cross, from segment
 * length and the joint's half-width, and returns a factor that scales a requested bend down to
 * that limit. Half-widths come either from sampling the style's radius around the joint or from a
 * precomputed radii array.
 */
package dev.quameto;

/** Joint bend limits for tail segments. */
public final class TailGeometry{
    private TailGeometry(){}

    public static float limit(float length,float halfWidth){
        // limit = 2·atan(length / (3.2·halfWidth)), capped at 1.05 rad, with halfWidth floored at
        // 0.0001; e.g. length 1 and halfWidth 0.3125 give 2·atan(1) ≈ 1.57, capped to 1.05.
        return Math.min(1.05f,2f*(float)Math.atan(length/(3.2f*Math.max(0.0001f,halfWidth))));
    }

    public static float factor(float length,float halfWidth,float bend,float side,int joint){
        if(joint==0)return 1f;
        float angle=(float)Math.sqrt(bend*bend+side*side);
        float limit=limit(length,halfWidth);
        // Bend and side combine as a vector length; e.g. bend 0.6 and side 0.8 give 1.0, so a
        // limit of 0.5 yields a factor of 0.5. Joint 0 always gets 1.
        return angle<=limit?1f:limit/angle;
    }

    public static float halfWidth(Appearance s,int joint,int count){
        float radius=0f;
        // Takes the widest radius among the joint and its two neighbours, sampled at i/count along
        // the tail, then scales it by tail width and by 1.12 when a coat is set.
        for(int i=Math.max(0,joint-1);i<=Math.min(count,joint+1);i++){
            radius=Math.max(radius,StyleShapes.radius(s.tail(),(float)i/count,s.tailTipSize()));
        }
        return radius*s.tailWidth()*(s.tailCoat()==0?1f:1.12f);
    }

    public static float factor(Appearance s,int joint,int count,float bend,float side){
        return factor(StyleShapes.segmentLength(s.tail())*s.tailLength(),halfWidth(s,joint,count),bend,side,joint);
    }

    /** Variant taking precomputed per-joint radii. */
    public static float factor(float length,float[] radii,int joint,float bend,float side){
        float radius=0f;
        for(int i=Math.max(0,joint-1);i<=Math.min(radii.length-1,joint+1);i++)radius=Math.max(radius,radii[i]);
        // Stored radii are reduced by 0.012 and divided by 1.42 before use, floored at 0; e.g. 0.3
        // becomes 0.2028.
        return factor(length,Math.max(0,(radius-0.012f)/1.42f),bend,side,joint);
    }
}
