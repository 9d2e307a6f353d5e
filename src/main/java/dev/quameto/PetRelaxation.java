/*
 * Keeps one eased value per instance, advanced by each tick call towards contact × 0.22 ×
 * strength, with contact clamped to 0..1 and strength to 0..2.
 */
package dev.quameto;

/** Smooths contact into a relaxation amount that rises more slowly than it falls. */
public final class PetRelaxation{
    private float amount;
    public float tick(float contact,float strength){
        contact=Float.isFinite(contact)?Math.clamp(contact,0,1):0;
        strength=Float.isFinite(strength)?Math.clamp(strength,0,2):1;
        float target=contact*0.22f*strength;
        // A rise covers 5.5% of the gap per call and a fall 8.5%; e.g. going from 0 towards 0.22,
        // the first step gives 0.0121.
        amount+=(target-amount)*(target>amount?0.055f:0.085f);
        // Snaps to exactly 0 once contact has ended, instead of shrinking forever.
        if(target==0&&amount<0.0001f)amount=0;
        return amount;
    }
}
