/*
 * Builds and caches the player-skin arm mesh cut into two pieces at a fixed height, for each
 * combination of wide or slim model, right or left hand, and base or outer layer. whole() feeds a
 * ModelPart.Cube into a Collector, which records positions, UVs and normals instead of drawing
 * them. split() clips each four-vertex face against the plane y = 0.375 and adds a cap quad that
 * closes the cut. The static block fills MESH once at class load, and render() sends a cached
 * array to a VertexConsumer.
 */
package dev.quameto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;

final class SkinArmMesh {
	/**
	 * at() replaces y and UV and keeps x, z and the normal; mix() interpolates position and UV and
	 * keeps this vertex's normal, which holds because split() only mixes two vertices of the same
	 * flat face.
	 */
	record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {
		Vertex at(float y, float u, float v) {
			return new Vertex(x, y, z, u, v, nx, ny, nz);
		}

		Vertex mix(Vertex other, float amount) {
			return new Vertex(
					x + (other.x - x) * amount,
					y + (other.y - y) * amount,
					z + (other.z - z) * amount,
					u + (other.u - u) * amount,
					v + (other.v - v) * amount,
					nx, ny, nz);
		}
	}

	/**
	 * Indexed [model][hand][layer][half]; each array holds quads as consecutive groups of four
	 * vertices.
	 */
	private static final Vertex[][][][][] MESH = new Vertex[2][2][2][2][];

	static {
		for (int model = 0; model < 2; model++) {
			for (int hand = 0; hand < 2; hand++) {
				for (int layer = 0; layer < 2; layer++) {
					Vertex[] whole = whole(model == 1, hand == 1, layer == 1);
					for (int half = 0; half < 2; half++) {
						MESH[model][hand][layer][half] = split(whole, half);
					}
				}
			}
		}
	}

	static Vertex[] whole(boolean slim, boolean left, boolean layer) {
		int width = slim ? 3 : 4;
		// Texture origin: right base (40,16), right outer layer (40,32), left base (32,48), left
		// outer layer (48,48).
		int u = left ? layer ? 48 : 32 : 40;
		int v = left ? 48 : layer ? 32 : 16;
		float grow = layer ? 0.25F : 0.0F;
		Collector collector = new Collector();
		// A fresh PoseStack is used, so the collector records the cube's vertices without any
		// caller transform.
		new ModelPart.Cube(u, v, -width / 2.0F, 0.0F, -2.0F, width, 12.0F, 4.0F,
				grow, grow, grow, false, 64.0F, 64.0F, EnumSet.allOf(Direction.class))
				.compile(new PoseStack().last(), collector, 0, 0, -1);
		return collector.finish();
	}

	static Vertex[] vertices(boolean slim, boolean left, boolean layer, int half) {
		return MESH[slim ? 1 : 0][left ? 1 : 0][layer ? 1 : 0][half];
	}

	/**
	 * Clips each quad against the cut plane in Sutherland–Hodgman fashion: vertices on the kept
	 * side stay, and a new vertex is inserted wherever an edge crosses the plane.
	 */
	private static Vertex[] split(Vertex[] whole, int half) {
		ArrayList<Vertex> result = new ArrayList<>();
		float cut = 0.375F;
		for (int face = 0; face < whole.length; face += 4) {
			List<Vertex> clipped = new ArrayList<>();
			for (int i = 0; i < 4; i++) {
				Vertex a = whole[face + i];
				Vertex b = whole[face + (i + 1) % 4];
				boolean inside = half == 0 ? a.y <= cut : a.y >= cut;
				boolean next = half == 0 ? b.y <= cut : b.y >= cut;
				if (inside) {
					clipped.add(a);
				}
				if (inside != next) {
					clipped.add(a.mix(b, (cut - a.y) / (b.y - a.y)));
				}
			}
			// A side face cut by the plane yields four vertices; a face lying wholly on the other
			// side yields none and is dropped.
			if (clipped.size() == 4) {
				for (Vertex p : clipped) {
					// Half 1 is moved down by the cut so that both pieces start at y 0; for
					// example, a vertex at y 0.5 ends up at 0.125.
					result.add(p.at(p.y - half * cut, p.u, p.v));
				}
			}
		}
		// The x/z bounds of the whole mesh give the cap quad's footprint.
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minZ = Float.MAX_VALUE;
		float maxZ = -Float.MAX_VALUE;
		float u = 0.0F;
		float v = 0.0F;
		for (Vertex p : whole) {
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minZ = Math.min(minZ, p.z);
			maxZ = Math.max(maxZ, p.z);
		}
		// The cap takes the average UV of the first face whose normal points toward -z, so the
		// whole cap samples one point from that face.
		for (int face = 0; face < whole.length; face += 4) {
			if (whole[face].nz < -0.5F) {
				for (int i = 0; i < 4; i++) {
					u += whole[face + i].u / 4.0F;
					v += whole[face + i].v / 4.0F;
				}
				break;
			}
		}
		// Half 0 is capped at its cut edge facing +y, and half 1 at its shifted origin facing -y;
		// its corner order is reversed to match the flipped normal.
		float y = half == 0 ? cut : 0.0F;
		float ny = half == 0 ? 1.0F : -1.0F;
		float[][] corners = half == 0
				? new float[][] {{minX, minZ}, {minX, maxZ}, {maxX, maxZ}, {maxX, minZ}}
				: new float[][] {{maxX, minZ}, {maxX, maxZ}, {minX, maxZ}, {minX, minZ}};
		for (float[] p : corners) {
			result.add(new Vertex(p[0], y, p[1], u, v, 0.0F, ny, 0.0F));
		}
		return result.toArray(Vertex[]::new);
	}

	static void render(PoseStack pose, VertexConsumer consumer, int light,
			boolean slim, boolean left, boolean layer, int half) {
		PoseStack.Pose frame = pose.last();
		for (Vertex vertex : vertices(slim, left, layer, half)) {
			consumer.addVertex(frame, vertex.x, vertex.y, vertex.z)
					.setColor(-1)
					.setUv(vertex.u, vertex.v)
					.setOverlay(OverlayTexture.NO_OVERLAY)
					.setLight(light)
					.setNormal(frame, vertex.nx, vertex.ny, vertex.nz);
		}
	}

	/**
	 * A vertex is committed only when the next position arrives or the collector finishes, so the UV
	 * and normal set after a position belong to that vertex; calls carrying colour channels or
	 * integer pairs are ignored.
	 */
	private static final class Collector implements VertexConsumer {
		private final ArrayList<Vertex> vertices = new ArrayList<>();
		private float x, y, z, u, v, nx, ny, nz;
		private boolean pending;

		/**
		 * Leaves pending set; every caller sets or clears it afterwards, otherwise the same vertex
		 * would be added twice.
		 */
		private void flush() {
			if (pending) {
				vertices.add(new Vertex(x, y, z, u, v, nx, ny, nz));
			}
		}

		Vertex[] finish() {
			flush();
			pending = false;
			return vertices.toArray(Vertex[]::new);
		}
		@Override public VertexConsumer addVertex(float x, float y, float z) { flush(); this.x = x; this.y = y; this.z = z; pending = true; return this; }
		@Override public VertexConsumer setUv(float u, float v) { this.u = u; this.v = v; return this; }
		@Override public VertexConsumer setNormal(float x, float y, float z) { this.nx = x; this.ny = y; this.nz = z; return this; }
		@Override public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
		@Override public VertexConsumer setUv1(int u, int v) { return this; }
		@Override public VertexConsumer setUv2(int u, int v) { return this; }
		@Override public VertexConsumer setLineWidth(float width) { return this; }
	}
}
