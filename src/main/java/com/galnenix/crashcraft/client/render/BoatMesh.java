/*
 * Loads a boat model from a binary classpath resource into a packed triangle array and replays it
 * into a vertex consumer each frame. load reads the header and the raw triangle bytes once. render
 * decodes each triangle's colour, normal and three byte positions, bends each position with
 * SoftBodyDeformer and emits four vertices per triangle.
 */
package com.galnenix.crashcraft.client.render;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

@Environment(EnvType.CLIENT)
public final class BoatMesh {
	private static final int MAGIC = 0x42544D31;
	/**
	 * Per-triangle layout: 4 colour bytes (RGBA), 3 normal bytes, then 3 vertices of 3 signed
	 * position bytes, so 4 + 3 + 9 = 16.
	 */
	private static final int BYTES_PER_TRIANGLE = 16;

	private final byte[] triangles;
	private final float modelScale;

	private BoatMesh(byte[] triangles, float modelScale) {
		this.triangles = triangles;
		this.modelScale = modelScale;
	}

	public static BoatMesh load(String modelName) {
		String path = "/assets/crashcraft/models/entity/boat_" + modelName + ".bmesh";
		try (InputStream resource = BoatMesh.class.getResourceAsStream(path)) {
			if (resource == null) throw new IOException("missing boat mesh " + path);
			DataInputStream input = new DataInputStream(resource);
			if (input.readInt() != MAGIC) throw new IOException("invalid boat mesh header " + path);
			// Header fields are read big-endian in this order; multiplyExact throws
			// ArithmeticException rather than wrapping, and 100 triangles mean 1600 body bytes.
			int triangleCount = input.readInt();
			float modelScale = input.readFloat();
			return new BoatMesh(
				input.readNBytes(Math.multiplyExact(triangleCount, BYTES_PER_TRIANGLE)),
				modelScale
			);
		} catch (IOException exception) {
			// The IOException becomes an unchecked IllegalStateException, so a missing or
			// malformed mesh makes BoatRenderer's constructor fail.
			throw new IllegalStateException("Unable to load boat model " + modelName, exception);
		}
	}

	public float modelScale() {
		return modelScale;
	}

	public void render(
		class_4587.class_4665 pose,
		class_4588 vertices,
		int packedLight,
		float frontDeformation,
		float rearDeformation,
		float leftDeformation,
		float rightDeformation,
		float localFrontSign
	) {
		for (int offset = 0; offset < triangles.length; offset += BYTES_PER_TRIANGLE) {
			int red = unsigned(offset);
			int green = unsigned(offset + 1);
			int blue = unsigned(offset + 2);
			int alpha = unsigned(offset + 3);
			// Signed normal bytes are scaled by 1/127, so 127 gives 1.0 and -127 gives -1.0.
			float normalX = triangles[offset + 4] / 127f;
			float normalY = triangles[offset + 5] / 127f;
			float normalZ = triangles[offset + 6] / 127f;

			// Each triangle is emitted as a quad by repeating its last vertex.
			for (int vertex = 0; vertex < 4; vertex++) {
				// Vertex 3 maps back to vertex 2, giving the quad v0, v1, v2, v2.
				int sourceVertex = Math.min(vertex, 2);
				int position = offset + 7 + sourceVertex * 3;
				// Positions stay in raw byte units from -128 to 127; the caller's pose applies
				// modelScale after deformation.
				float x = triangles[position];
				float y = triangles[position + 1];
				float z = triangles[position + 2];
				float deformedX = SoftBodyDeformer.deformX(
					x,
					y,
					z,
					leftDeformation,
					rightDeformation
				);
				float deformedY = SoftBodyDeformer.deformY(
					x,
					y,
					z,
					frontDeformation,
					rearDeformation,
					leftDeformation,
					rightDeformation,
					localFrontSign
				);
				float deformedZ = SoftBodyDeformer.deformZ(
					x,
					y,
					z,
					frontDeformation,
					rearDeformation,
					localFrontSign
				);
				// Fixed UV 0.5, 0.5 and overlay class_4608.field_21444 leave the colour to the
				// triangle's RGBA.
				vertices.method_56824(pose, deformedX, deformedY, deformedZ)
					.method_1336(red, green, blue, alpha)
					.method_22913(0.5f, 0.5f)
					.method_22922(class_4608.field_21444)
					.method_60803(packedLight)
					.method_60831(pose, normalX, normalY, normalZ);
			}
		}
	}

	/**
	 * Masks off sign extension, so byte -1 reads as 255.
	 */
	private int unsigned(int offset) {
		return triangles[offset] & 0xff;
	}
}
