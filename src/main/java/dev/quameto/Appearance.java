/*
 * Holds one immutable set of ear, tail, collar, color and motion settings as a Java record whose
 * compact constructor forces every component into a fixed range or onto a fallback value. Integer
 * choices are clamped, color components are cut to their low 24 bits, and float settings are
 * clamped when finite and replaced by a default when NaN or infinite. Variants are made through
 * with-style methods that copy the record with one or two components replaced, so each copy passes
 * through the same constructor and stays normalized. DEFAULT is the base instance and NONE is
 * derived from it. Eight tail color slots pair with the low eight bits of segmentMask: setting a
 * slot through segmentColor(int, int) also sets its bit, while clearing the bit leaves the stored
 * color in place.
 */
package dev.quameto;

/**
 * Immutable value type, so equality and hashing cover all components and two instances with equal
 * settings compare equal. Instances are never changed in place; every with-method returns a new
 * record and leaves this one unchanged. That is why DEFAULT and NONE can be shared constants
 * without any copying.
 */
public record Appearance(int ears, int tail, int fur, int accent, float physics, int tailPose, int earPose, int earAccessory, int tailAccessory, int collar, int metal, float earScale, float tailScale, float tailLength, float tailWidth, float earWidth, float earAngle, int bowColor, float bowScale, int bowStyle, int collarColor, float ornamentScale, int earFur, int earAccent, int tailGradient, int earGradient, int earStyle, float tailLift, float tailCurl, float tailSide, float tailTipSize, float tailFluff, float earFluff, float earSpacing, float earHeight, float earDepth, float leftEarAngle, float rightEarAngle, float earBend, float gradientStart, int pattern, float tailPhysics, float earPhysics, float stiffness, float damping, float inertia, float sway, float twitchRate, float twitchStrength, float furPhysics, float pendantPhysics, int earInner, int segmentMask, int tailColor0, int tailColor1, int tailColor2, int tailColor3, int tailColor4, int tailColor5, int tailColor6, int tailColor7, int catEarVariant, int tailCoat, float tailFurLength, int tailIdle, float tailIdleStrength, float tailIdleSpeed, int firstPersonTail, int tailCollision, int tailLegCollision, float tailLag) {
    /**
     * Base settings that the other presets build on. Every value lies inside the range the
     * constructor enforces, so normalization leaves it unchanged. segmentMask is 0, so no tail
     * slot counts as set. All eight tail slots and earFur hold the same value as fur. earAccent
     * and earInner hold the same value as accent. Each float fallback in the constructor equals
     * the DEFAULT value of that component, so a NaN passed to a with-method yields the same result
     * as never changing that setting.
     */
    public static final Appearance DEFAULT = new Appearance(
            1, 1, 0xB68A64, 0xF2D4BE, .65f, 0, 0, 0, 0, 0, 0,
            1f, 1f, 1f, 1f, 1f, 0f, 0xD97894, 1f, 0, 0x292833, 1f, 0xB68A64, 0xF2D4BE, 0, 0, 1, 0f, 0f, 0f, 1f, .5f, .5f, 1f, 1f, 1f, 0f, 0f, 0f, 0f, 0, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
    1f, 0xF2D4BE, 0, 0xB68A64, 0xB68A64, 0xB68A64, 0xB68A64, 0xB68A64, 0xB68A64, 0xB68A64, 0xB68A64, 0, 0, 1f, 0, .4f, 1f, 1, 1, 1, .65f);
    /**
     * Built by chaining three with-methods, each of which makes a new record through the
     * constructor. The result differs from DEFAULT only in ears and tail, which are both 0. collar
     * is 0 in DEFAULT as well, so passing 0 leaves it unchanged. Every other setting, including
     * colors and physics, is inherited from DEFAULT.
     */
    public static final Appearance NONE = DEFAULT.ears(0).tail(0).collar(0);

    /**
     * Compact canonical constructor: it reassigns the parameters, and Java copies them into the
     * final fields only after the body ends. All construction paths run through it, including
     * DEFAULT and every with-method. Each step is a clamp or a mask, and both give the same value
     * when applied a second time. Because of this, copying an already normalized record changes
     * nothing except the component being replaced.
     */
    public Appearance {
        // The int clamps use the Math.clamp(long, int, int) overload, which returns an int. An
        // out-of-range choice is pulled to the nearest end and never rejected, so ears(-1) stores
        // 0 and ears(42) stores 10. The clamps on the following lines work the same way with their
        // own upper bounds.
        ears = Math.clamp(ears, 0, 10);
        tail = Math.clamp(tail, 0, 10);
        // tailPose accepts 24 values, 0 through 23, while earPose on the next line accepts only 0
        // through 9. A too-large pose index therefore becomes the highest valid pose, not 0.
        tailPose = Math.clamp(tailPose, 0, 23);
        earPose = Math.clamp(earPose, 0, 9);
        earAccessory = Math.clamp(earAccessory, 0, 3);
        tailAccessory = Math.clamp(tailAccessory, 0, 3);
        // collar allows 0 through 11, one of the widest int ranges here. NONE relies on 0 being
        // the lower bound.
        collar = Math.clamp(collar, 0, 11);
        metal = Math.clamp(metal, 0, 2);
        // The one-bit settings tailGradient, earGradient, earStyle, firstPersonTail, tailCollision
        // and tailLegCollision clamp to 0..1, so any positive input reads as 1 and any negative
        // input reads as 0. segmentMask is clamped and not masked: 300 becomes 255 with all eight
        // slot bits set, and -1 becomes 0 with none set. Without this clamp, bits above the eighth
        // could be stored even though only slots 0 to 7 exist.
        bowStyle = Math.clamp(bowStyle, 0, 2); tailGradient = Math.clamp(tailGradient, 0, 1); earGradient = Math.clamp(earGradient, 0, 1); earStyle = Math.clamp(earStyle, 0, 1); pattern = Math.clamp(pattern, 0, 3); segmentMask = Math.clamp(segmentMask, 0, 255); catEarVariant = Math.clamp(catEarVariant, 0, 4); tailCoat = Math.clamp(tailCoat, 0, 5); tailIdle = Math.clamp(tailIdle, 0, 2); firstPersonTail = Math.clamp(firstPersonTail, 0, 1); tailCollision = Math.clamp(tailCollision, 0, 1); tailLegCollision = Math.clamp(tailLegCollision, 0, 1);
        // The 24-bit colors are masked, not clamped, so the top byte is dropped without changing
        // the rest. For example, 0xFF336699 keeps 0x336699, and -1 becomes 0xFFFFFF because all
        // its low 24 bits are set. Any int is accepted, and the stored value is always between 0
        // and 0xFFFFFF inclusive.
        fur &= 0xFFFFFF; accent &= 0xFFFFFF; earFur &= 0xFFFFFF; earAccent &= 0xFFFFFF; bowColor &= 0xFFFFFF; collarColor &= 0xFFFFFF; earInner &= 0xFFFFFF; tailColor0 &= 0xFFFFFF; tailColor1 &= 0xFFFFFF; tailColor2 &= 0xFFFFFF; tailColor3 &= 0xFFFFFF; tailColor4 &= 0xFFFFFF; tailColor5 &= 0xFFFFFF; tailColor6 &= 0xFFFFFF; tailColor7 &= 0xFFFFFF;
        // Float.isFinite is checked first because Math.clamp would return NaN unchanged. With the
        // check, NaN, +Infinity and -Infinity all become .65 instead of landing on a bound. For
        // example, physics 1.3 becomes 1, -0.2 becomes 0, and +Infinity becomes .65, not 1.
        physics = Float.isFinite(physics) ? Math.clamp(physics, 0f, 1f) : .65f;
        // earAngle is signed and symmetric. For example, .9 becomes .6, -.9 becomes -.6, and NaN
        // becomes 0, so a bad value results in no tilt.
        earAngle = Float.isFinite(earAngle) ? Math.clamp(earAngle, -.6f, .6f) : 0f;
        // Two float rules apply here. Size-like values (the scales, widths, lengths, tailTipSize,
        // earSpacing/Height/Depth, stiffness, damping, tailFurLength, tailIdleSpeed) also require
        // a value above 0, so 0 or a negative value becomes 1 and not the lower bound. For
        // example, earScale .2 becomes .5 while earScale 0 becomes 1. Signed or unit values only
        // require finiteness, so inertia 0 stays 0. Each fallback matches DEFAULT: 1 for most, .5
        // for both fluffs, .4 for tailIdleStrength, .65 for tailLag.
        earScale = Float.isFinite(earScale) && earScale > 0f ? Math.clamp(earScale, .5f, 1.75f) : 1f; tailScale = Float.isFinite(tailScale) && tailScale > 0f ? Math.clamp(tailScale, .5f, 1.75f) : 1f; tailLength = Float.isFinite(tailLength) && tailLength > 0f ? Math.clamp(tailLength, .5f, 1.75f) : 1f; tailWidth = Float.isFinite(tailWidth) && tailWidth > 0f ? Math.clamp(tailWidth, .5f, 1.75f) : 1f; earWidth = Float.isFinite(earWidth) && earWidth > 0f ? Math.clamp(earWidth, .5f, 1.75f) : 1f; bowScale = Float.isFinite(bowScale) && bowScale > 0f ? Math.clamp(bowScale, .5f, 1.75f) : 1f; ornamentScale = Float.isFinite(ornamentScale) && ornamentScale > 0f ? Math.clamp(ornamentScale, .5f, 1.75f) : 1f; tailLift = Float.isFinite(tailLift) ? Math.clamp(tailLift, -.5f, .5f) : 0f; tailCurl = Float.isFinite(tailCurl) ? Math.clamp(tailCurl, -.35f, .35f) : 0f; tailSide = Float.isFinite(tailSide) ? Math.clamp(tailSide, -.25f, .25f) : 0f; leftEarAngle = Float.isFinite(leftEarAngle) ? Math.clamp(leftEarAngle, -.6f, .6f) : 0f; rightEarAngle = Float.isFinite(rightEarAngle) ? Math.clamp(rightEarAngle, -.6f, .6f) : 0f; earBend = Float.isFinite(earBend) ? Math.clamp(earBend, -.6f, .6f) : 0f; tailFluff = Float.isFinite(tailFluff) ? Math.clamp(tailFluff, 0f, 1f) : .5f; earFluff = Float.isFinite(earFluff) ? Math.clamp(earFluff, 0f, 1f) : .5f; gradientStart = Float.isFinite(gradientStart) ? Math.clamp(gradientStart, 0f, .8f) : 0f; tailPhysics = Float.isFinite(tailPhysics) ? Math.clamp(tailPhysics, 0f, 1f) : 1f; earPhysics = Float.isFinite(earPhysics) ? Math.clamp(earPhysics, 0f, 1f) : 1f; inertia = Float.isFinite(inertia) ? Math.clamp(inertia, 0f, 2f) : 1f; sway = Float.isFinite(sway) ? Math.clamp(sway, 0f, 2f) : 1f; twitchRate = Float.isFinite(twitchRate) ? Math.clamp(twitchRate, 0f, 2f) : 1f; twitchStrength = Float.isFinite(twitchStrength) ? Math.clamp(twitchStrength, 0f, 2f) : 1f; furPhysics = Float.isFinite(furPhysics) ? Math.clamp(furPhysics, 0f, 1f) : 1f; pendantPhysics = Float.isFinite(pendantPhysics) ? Math.clamp(pendantPhysics, 0f, 1f) : 1f; tailIdleStrength = Float.isFinite(tailIdleStrength) ? Math.clamp(tailIdleStrength,0f,1f) : .4f; tailLag = Float.isFinite(tailLag) ? Math.clamp(tailLag,0f,1f) : .65f; tailTipSize = Float.isFinite(tailTipSize) && tailTipSize > 0f ? Math.clamp(tailTipSize, .35f, 1.5f) : 1f; earSpacing = Float.isFinite(earSpacing) && earSpacing > 0f ? Math.clamp(earSpacing, .6f, 1.5f) : 1f; earHeight = Float.isFinite(earHeight) && earHeight > 0f ? Math.clamp(earHeight, .5f, 1.75f) : 1f; earDepth = Float.isFinite(earDepth) && earDepth > 0f ? Math.clamp(earDepth, .5f, 1.75f) : 1f; stiffness = Float.isFinite(stiffness) && stiffness > 0f ? Math.clamp(stiffness, .35f, 2f) : 1f; damping = Float.isFinite(damping) && damping > 0f ? Math.clamp(damping, .35f, 2f) : 1f; tailFurLength = Float.isFinite(tailFurLength) && tailFurLength > 0f ? Math.clamp(tailFurLength, .5f, 1.5f) : 1f; tailIdleSpeed = Float.isFinite(tailIdleSpeed) && tailIdleSpeed > 0f ? Math.clamp(tailIdleSpeed, .25f, 2f) : 1f; }
    /**
     * Replaces ears and copies every other component as it is. The constructor then clamps v into
     * 0..10, so ears(12) stores 10, and it does not change components that are already normalized.
     * NONE is built through this method with 0.
     */
    public Appearance ears(int v) { return new Appearance(v, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces tail, clamped to 0..10, so tail(11) stores 10 and tail(-4) stores 0. NONE passes 0
     * here after the ears change.
     */
    public Appearance tail(int v) { return new Appearance(ears, v, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces only fur, masked to 24 bits, so fur(0xFF336699) stores 0x336699. The eight tail
     * slots and earFur are separate components and keep their old values, so they no longer match
     * fur after this call.
     */
    public Appearance fur(int v) { return new Appearance(ears, tail, v, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces accent, masked to 24 bits: accent(-1) stores 0xFFFFFF. earAccent and earInner match
     * accent in DEFAULT but are separate, so they do not follow this change.
     */
    public Appearance accent(int v) { return new Appearance(ears, tail, fur, v, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces physics. A finite value is clamped to 0..1, so physics(1.4f) stores 1. NaN or an
     * infinity stores .65, which is this component's fallback and matches DEFAULT.
     */
    public Appearance physics(float v) { return new Appearance(ears, tail, fur, accent, v, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces tailPose, clamped to 0..23, so tailPose(30) stores 23. pose(int) writes the same
     * component.
     */
    public Appearance tailPose(int v) { return new Appearance(ears, tail, fur, accent, physics, v, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces earPose, clamped to 0..9, so earPose(12) stores 9 and earPose(-1) stores 0.
     */
    public Appearance earPose(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, v, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces earAccessory, clamped to 0..3, so earAccessory(7) stores 3.
     */
    public Appearance earAccessory(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, v, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces tailAccessory, clamped to 0..3 like earAccessory, so tailAccessory(-2) stores 0.
     */
    public Appearance tailAccessory(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, v, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces collar, clamped to 0..11, so collar(20) stores 11. The collar colour is a separate
     * component, set through collarColor(int).
     */
    public Appearance collar(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, v, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces metal, clamped to 0..2, so metal(5) stores 2.
     */
    public Appearance metal(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, v, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces earScale. Finite positive values are clamped to .5..1.75, and zero, negatives or
     * non-finite values become 1. For example, earScale(.2f) stores .5 but earScale(0f) stores 1.
     */
    public Appearance earScale(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, v, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces tailScale with the same size rule as earScale, so tailScale(2f) stores 1.75 and
     * tailScale(-1f) stores 1. scales(float, float) writes this value together with earScale.
     */
    public Appearance tailScale(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, v, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces tailLength using the .5..1.75 positive-size rule, so tailLength(3f) stores 1.75.
     * tailDimensions(float, float) writes this value together with tailWidth.
     */
    public Appearance tailLength(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, v, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces tailWidth using the .5..1.75 positive-size rule, so tailWidth(.4f) stores .5 and
     * tailWidth(NaN) stores 1.
     */
    public Appearance tailWidth(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, v, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces earWidth using the .5..1.75 positive-size rule. earWidth(0f) stores 1, not .5,
     * because zero fails the positivity test.
     */
    public Appearance earWidth(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, v, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces the shared earAngle, clamped to -.6..6. earAngle(-.9f) stores -.6. leftEarAngle and
     * rightEarAngle are separate components and are not changed.
     */
    public Appearance earAngle(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, v, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces bowColor, masked to 24 bits, so any int is accepted and the top byte is dropped.
     */
    public Appearance bowColor(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, v, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces bowScale using the .5..1.75 positive-size rule, so bowScale(1.9f) stores 1.75.
     */
    public Appearance bowScale(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, v, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, earInner, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces bowStyle, clamped to 0..2, so bowStyle(9) stores 2.
     */
    public Appearance bowStyle(int v) { return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,v,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces collarColor, masked to 24 bits. The collar choice itself stays whatever collar
     * holds.
     */
    public Appearance collarColor(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,v,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces ornamentScale using the .5..1.75 positive-size rule, with a fallback of 1 for zero,
     * negative or non-finite input.
     */
    public Appearance ornamentScale(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,v,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earFur only, masked to 24 bits. earColors(int, int) sets it together with earAccent
     * in one copy.
     */
    public Appearance earFur(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,v,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earAccent, masked to 24 bits. earInner is a separate component and is not changed
     * here.
     */
    public Appearance earAccent(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,v,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces tailGradient, clamped to 0..1, so tailGradient(5) stores 1 and tailGradient(-5)
     * stores 0.
     */
    public Appearance tailGradient(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,v,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earGradient, clamped to 0..1 like tailGradient, so any positive input stores 1.
     */
    public Appearance earGradient(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,v,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earStyle, clamped to 0..1. DEFAULT holds 1, so earStyle(0) is the only change this
     * method can make from it.
     */
    public Appearance earStyle(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,v,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces tailLift, clamped to -.5..5 when finite. tailLift(Float.POSITIVE_INFINITY) stores
     * 0, not .5, because non-finite input takes the fallback.
     */
    public Appearance tailLift(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,v,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces tailCurl, clamped to -.35..35, so tailCurl(.5f) stores .35 and NaN stores 0.
     */
    public Appearance tailCurl(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,v,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces tailSide, clamped to -.25..25, the narrowest signed range in the record.
     * tailSide(-1f) stores -.25.
     */
    public Appearance tailSide(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,v,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces tailTipSize. Finite positive values are clamped to .35..1.5, so tailTipSize(.1f)
     * stores .35, while tailTipSize(0f) stores 1.
     */
    public Appearance tailTipSize(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,v,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces tailFluff, clamped to 0..1. Non-finite input stores .5, the DEFAULT value, so NaN
     * gives medium fluff rather than none.
     */
    public Appearance tailFluff(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,v,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earFluff with the same 0..1 clamp and .5 fallback as tailFluff.
     */
    public Appearance earFluff(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,v,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earSpacing. Finite positive values are clamped to .6..1.5, a tighter range than the
     * other ear sizes, so earSpacing(.5f) stores .6.
     */
    public Appearance earSpacing(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,v,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earHeight using the .5..1.75 positive-size rule, so earHeight(-2f) stores 1.
     */
    public Appearance earHeight(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,v,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earDepth using the .5..1.75 positive-size rule, so earDepth(2f) stores 1.75.
     */
    public Appearance earDepth(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,v,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces leftEarAngle only, clamped to -.6..6. rightEarAngle and the shared earAngle are not
     * changed.
     */
    public Appearance leftEarAngle(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,v,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces rightEarAngle only, with the same -.6..6 clamp and 0 fallback as leftEarAngle.
     */
    public Appearance rightEarAngle(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,v,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earBend, clamped to -.6..6, so earBend(1f) stores .6.
     */
    public Appearance earBend(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,v,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces gradientStart, clamped to 0...8 when finite. gradientStart(.95f) stores .8 and NaN
     * stores 0.
     */
    public Appearance gradientStart(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,v,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces pattern, clamped to 0..3, so pattern(4) stores 3.
     */
    public Appearance pattern(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,v,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces tailPhysics, clamped to 0..1. Unlike physics, the non-finite fallback here is 1,
     * not .65.
     */
    public Appearance tailPhysics(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,v,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earPhysics, clamped to 0..1 with a fallback of 1, so earPhysics(-.5f) stores 0.
     */
    public Appearance earPhysics(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,v,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces stiffness. Finite positive values are clamped to .35..2. stiffness(0f) stores 1,
     * not .35, because zero fails the positivity test.
     */
    public Appearance stiffness(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,v,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces damping with the same rule as stiffness: damping(3f) stores 2 and damping(-1f)
     * stores 1.
     */
    public Appearance damping(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,v,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces inertia, clamped to 0..2 with no positivity test. inertia(0f) therefore keeps 0,
     * while stiffness(0f) would become 1.
     */
    public Appearance inertia(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,v,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces sway, clamped to 0..2 with a fallback of 1, so sway(2.5f) stores 2.
     */
    public Appearance sway(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,v,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces twitchRate, clamped to 0..2. Zero is kept and only non-finite input becomes 1.
     */
    public Appearance twitchRate(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,v,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces twitchStrength, clamped to 0..2 with a fallback of 1, so twitchStrength(-1f) stores
     * 0.
     */
    public Appearance twitchStrength(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,v,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces furPhysics, clamped to 0..1 with a fallback of 1.
     */
    public Appearance furPhysics(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,v,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces pendantPhysics, clamped to 0..1 with a fallback of 1, so pendantPhysics(1.2f)
     * stores 1.
     */
    public Appearance pendantPhysics(float v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,v,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag); }
    /**
     * Replaces earInner, masked to 24 bits. DEFAULT gives it the same value as accent, but the two
     * change independently.
     */
    public Appearance earInner(int v) { return new Appearance(ears, tail, fur, accent, physics, tailPose, earPose, earAccessory, tailAccessory, collar, metal, earScale, tailScale, tailLength, tailWidth, earWidth, earAngle, bowColor, bowScale, bowStyle, collarColor, ornamentScale, earFur, earAccent, tailGradient, earGradient, earStyle, tailLift, tailCurl, tailSide, tailTipSize, tailFluff, earFluff, earSpacing, earHeight, earDepth, leftEarAngle, rightEarAngle, earBend, gradientStart, pattern, tailPhysics, earPhysics, stiffness, damping, inertia, sway, twitchRate, twitchStrength, furPhysics, pendantPhysics, v, segmentMask, tailColor0, tailColor1, tailColor2, tailColor3, tailColor4, tailColor5, tailColor6, tailColor7, catEarVariant, tailCoat, tailFurLength, tailIdle, tailIdleStrength, tailIdleSpeed, firstPersonTail, tailCollision, tailLegCollision, tailLag); }
    /**
     * Replaces the whole slot mask at once. Because the constructor clamps rather than masks,
     * segmentMask(256) stores 255 and sets all eight bits. The single-slot methods below change
     * one bit and leave the other seven as they are.
     */
    public Appearance segmentMask(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,v,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 0's color but does not touch segmentMask. After tailColor0(c), segmentColor(0)
     * returns c while hasSegmentColor(0) keeps its previous answer. segmentColor(0, c) sets both.
     */
    public Appearance tailColor0(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,v,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 1's color without changing bit 1 of segmentMask. The value is masked to 24
     * bits.
     */
    public Appearance tailColor1(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,v,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 2's color without changing bit 2 of segmentMask.
     */
    public Appearance tailColor2(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,v,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 3's color without changing bit 3 of segmentMask. segmentColor(3, c) calls this
     * and then sets the bit.
     */
    public Appearance tailColor3(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,v,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 4's color without changing bit 4 of segmentMask.
     */
    public Appearance tailColor4(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,v,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 5's color without changing bit 5 of segmentMask.
     */
    public Appearance tailColor5(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,v,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 6's color without changing bit 6 of segmentMask.
     */
    public Appearance tailColor6(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,v,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces slot 7's color, the last slot, without changing bit 7 (value 128) of segmentMask.
     */
    public Appearance tailColor7(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,v,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces catEarVariant, clamped to 0..4, so catEarVariant(6) stores 4.
     */
    public Appearance catEarVariant(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,v,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces tailCoat, clamped to 0..5, so tailCoat(-1) stores 0.
     */
    public Appearance tailCoat(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,v,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces tailFurLength. Finite positive values are clamped to .5..1.5, so tailFurLength(2f)
     * stores 1.5 and tailFurLength(0f) stores 1.
     */
    public Appearance tailFurLength(float v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,v,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces tailIdle, clamped to 0..2, so tailIdle(3) stores 2.
     */
    public Appearance tailIdle(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,v,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces tailIdleStrength, clamped to 0..1. Non-finite input stores .4, the DEFAULT value,
     * and not 1.
     */
    public Appearance tailIdleStrength(float v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,v,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces tailIdleSpeed. Finite positive values are clamped to .25..2, so tailIdleSpeed(.1f)
     * stores .25 and tailIdleSpeed(0f) stores 1.
     */
    public Appearance tailIdleSpeed(float v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,v,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces firstPersonTail, clamped to 0..1, so any positive input stores 1.
     */
    public Appearance firstPersonTail(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,v,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Replaces tailCollision, clamped to 0..1. tailLegCollision is a separate flag and is not
     * changed.
     */
    public Appearance tailCollision(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,v,tailLegCollision,tailLag);} 
    /**
     * Replaces tailLegCollision, clamped to 0..1, independently of tailCollision.
     */
    public Appearance tailLegCollision(int v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,v,tailLag);} 
    /**
     * Replaces tailLag, clamped to 0..1. Non-finite input stores .65, the DEFAULT value.
     */
    public Appearance tailLag(float v){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,v);} 
    /**
     * Sets a as fur and b as accent in a single copy, each masked to 24 bits. This makes one
     * record where chaining fur(a).accent(b) would make two with the same result. The ear colors
     * and tail slots are left as they were.
     */
    public Appearance colors(int a,int b){return new Appearance(ears,tail,a,b,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Sets a as earFur and b as earAccent in one copy, each masked to 24 bits. fur, accent and
     * earInner are not changed.
     */
    public Appearance earColors(int a,int b){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,a,b,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Sets e as earScale and t as tailScale in one copy, each normalized on its own. For example,
     * scales(3f, 0f) stores 1.75 and 1, because zero takes the fallback and not the lower bound.
     */
    public Appearance scales(float e,float t){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,e,t,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Sets length as tailLength and width as tailWidth in one copy, both under the .5..1.75
     * positive-size rule. For example, tailDimensions(.3f, 1.2f) stores .5 and 1.2.
     */
    public Appearance tailDimensions(float length,float width){return new Appearance(ears,tail,fur,accent,physics,tailPose,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,length,width,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * Writes tailPose, the same component tailPose(int) writes, clamped to 0..23. earPose is not
     * affected.
     */
    public Appearance pose(int v){return new Appearance(ears,tail,fur,accent,physics,v,earPose,earAccessory,tailAccessory,collar,metal,earScale,tailScale,tailLength,tailWidth,earWidth,earAngle,bowColor,bowScale,bowStyle,collarColor,ornamentScale,earFur,earAccent,tailGradient,earGradient,earStyle,tailLift,tailCurl,tailSide,tailTipSize,tailFluff,earFluff,earSpacing,earHeight,earDepth,leftEarAngle,rightEarAngle,earBend,gradientStart,pattern,tailPhysics,earPhysics,stiffness,damping,inertia,sway,twitchRate,twitchStrength,furPhysics,pendantPhysics,earInner,segmentMask,tailColor0,tailColor1,tailColor2,tailColor3,tailColor4,tailColor5,tailColor6,tailColor7,catEarVariant,tailCoat,tailFurLength,tailIdle,tailIdleStrength,tailIdleSpeed,firstPersonTail,tailCollision,tailLegCollision,tailLag);} 
    /**
     * The range check runs before the shift because Java uses only the low five bits of an int
     * shift count. Without it, i = 32 would test bit 0 and i = 8 would test a bit the clamp keeps
     * at 0 anyway. For example, with segmentMask 5 (binary 101), slots 0 and 2 answer true, slot 1
     * answers false, and -1 answers false.
     */
    public boolean hasSegmentColor(int i){return i>=0&&i<8&&(segmentMask&(1<<i))!=0;}
    /**
     * Returns the stored slot color whether or not its mask bit is set, so a cleared slot still
     * reports its old color. An index outside 0..7 returns fur instead of throwing. In DEFAULT
     * every slot already equals fur, so the fallback and the slots agree.
     */
    public int segmentColor(int i){return switch(i){case 0->tailColor0;case 1->tailColor1;case 2->tailColor2;case 3->tailColor3;case 4->tailColor4;case 5->tailColor5;case 6->tailColor6;case 7->tailColor7;default->fur;};}
    /**
     * An index outside 0..7 returns this record unchanged, with no color written and no bit set.
     * Otherwise the slot is replaced first and the mask bit is ORed in on that copy, which creates
     * two records. For example, i = 3 on mask 0 gives mask 8, and repeating the call keeps it at
     * 8. The default branch only makes the switch exhaustive, because the guard already excludes
     * other indexes.
     */
    public Appearance segmentColor(int i,int color){if(i<0||i>=8)return this;Appearance appearance=switch(i){case 0->tailColor0(color);case 1->tailColor1(color);case 2->tailColor2(color);case 3->tailColor3(color);case 4->tailColor4(color);case 5->tailColor5(color);case 6->tailColor6(color);case 7->tailColor7(color);default->this;};return appearance.segmentMask(segmentMask|(1<<i));}
    /**
     * Clears bit i and leaves the slot color stored, so segmentColor(i) still returns it and
     * segmentColor(i, c) can later set the bit again. For example, clearing slot 1 on mask 10
     * (binary 1010) gives 8. An index outside 0..7 returns this record unchanged.
     */
    public Appearance clearSegmentColor(int i){return i>=0&&i<8?segmentMask(segmentMask&~(1<<i)):this;}
}
