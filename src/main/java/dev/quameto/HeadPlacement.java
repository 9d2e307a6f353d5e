/*
 * Holds one attachment pose per side and turns each into a rotation and a model-space transform,
 * mirrored between sides so both use the same numbers. Side 0 reads the left pose and any other
 * side reads the right. Edits return new instances: selection 1 changes only the left pose, 2 only
 * the right, and any other value both. On the network each placement is twelve floats, left first.
 * read passes six floats to the AttachmentPose constructor and write emits value(0) to value(5),
 * so those two orders must match.
 */
package dev.quameto;

import io.netty.buffer.ByteBuf;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public record HeadPlacement(AttachmentPose left,AttachmentPose right){
    public static final HeadPlacement DEFAULT=new HeadPlacement(AttachmentPose.ZERO,AttachmentPose.ZERO);
    /**
     * Null poses become AttachmentPose.ZERO, so side() and everything built on it never see null.
     */
    public HeadPlacement{left=left==null?AttachmentPose.ZERO:left;right=right==null?AttachmentPose.ZERO:right;}
    public AttachmentPose side(int side){return side==0?left:right;}
    public HeadPlacement edit(int selection,int axis,float value){return new HeadPlacement(selection==2?left:left.value(axis,value),selection==1?right:right.value(axis,value));}
    public HeadPlacement reset(int selection){return new HeadPlacement(selection==2?left:AttachmentPose.ZERO,selection==1?right:AttachmentPose.ZERO);}
    /**
     * Pitch is shared, while yaw and roll are negated for side 0 to mirror the left side; e.g. yaw
     * 0.3 becomes -0.3 on side 0 and stays 0.3 otherwise.
     */
    public Quaternionf rotation(int side){AttachmentPose pose=side(side);int direction=side==0?-1:1;return new Quaternionf().rotationXYZ(pose.pitch(),direction*pose.yaw(),direction*pose.roll());}

    /** Applies the local anchor first, then the orientation. */
    public Matrix4f apply(Matrix4f matrix,int side){
        AttachmentPose pose=side(side);
        // Offsets are divided by 16, so pose values are sixteenths of a block; x is mirrored like
        // the rotation, and y and z are negated for both sides. Translating before rotating turns
        // the part about its moved anchor.
        return matrix.translate((side==0?-1:1)*pose.x()/16f,-pose.y()/16f,-pose.z()/16f)
                .rotate(rotation(side));
    }

    /** Length of the side's offset in blocks. */
    public double reach(int side){
        AttachmentPose pose=side(side);
        // E.g. an offset of (3,4,0) has length 5, giving 5/16 = 0.3125 blocks.
        return Math.sqrt(pose.x()*pose.x()+pose.y()*pose.y()+pose.z()*pose.z())/16.0;
    }

    public static HeadPlacement read(ByteBuf b){return new HeadPlacement(readPose(b),readPose(b));}
    private static AttachmentPose readPose(ByteBuf b){return new AttachmentPose(b.readFloat(),b.readFloat(),b.readFloat(),b.readFloat(),b.readFloat(),b.readFloat());}
    public void write(ByteBuf b){for(AttachmentPose p:new AttachmentPose[]{left,right})for(int i=0;i<6;i++)b.writeFloat(p.value(i));}
}
