/*
 * Loads a car model from a binary classpath resource and redraws it each frame with steering,
 * damage and glass state applied. The header holds the triangle count, two wheel-centre x values,
 * a front-axle z value and a scale. render skips glass triangles once the glass is shattered and
 * turns front-wheel triangles about a vertical axis through their wheel centre. It then bends
 * every position with SoftBodyDeformer, using a fixed front sign of -1, and emits four vertices
 * per triangle.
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
public final class CarMesh {
	/**
	 * The first int of the resource must equal this value or load fails.
	 */
	private static final int MAGIC = 0x43434D33;
	/**
	 * Per-triangle layout: 4 colour bytes, 1 flag byte, 3 normal bytes, then 3 vertices of 3
	 * signed position bytes, so 4 + 1 + 3 + 9 = 17.
	 */
	private static final int BYTES_PER_TRIANGLE = 17;

	private final byte[] triangles;
	/**
	 * Steering pivot x for vertices with x >= 0; negativeWheelCenter serves x < 0, and frontAxle
	 * is the pivot z for both.
	 */
	private final float positiveWheelCenter;
	private final float negativeWheelCenter;
	private final float frontAxle;
	private final float modelScale;

	private CarMesh(byte[] triangles, float positiveWheelCenter, float negativeWheelCenter, float frontAxle, float modelScale) {
		this.triangles = triangles;
		this.positiveWheelCenter = positiveWheelCenter;
		this.negativeWheelCenter = negativeWheelCenter;
		this.frontAxle = frontAxle;
		this.modelScale = modelScale;
	}

	public static CarMesh load(String modelName) {
		String resourcePath = "/assets/crashcraft/models/entity/" + modelName + ".cmesh";
		try (InputStream resource = CarMesh.class.getResourceAsStream(resourcePath)) {
			if (resource == null) throw new IOException("missing converted car mesh " + resourcePath);
			DataInputStream input = new DataInputStream(resource);
			if (input.readInt() != MAGIC) throw new IOException("invalid converted car mesh header");
			// Header values follow the magic in this order; multiplyExact throws rather than
			// wrapping, and 200 triangles mean 3400 body bytes.
			int triangleCount = input.readInt();
			float positiveWheelCenter = input.readFloat();
			float negativeWheelCenter = input.readFloat();
			float frontAxle = input.readFloat();
			float modelScale = input.readFloat();
			return new CarMesh(
				input.readNBytes(Math.multiplyExact(triangleCount, BYTES_PER_TRIANGLE)),
				positiveWheelCenter,
				negativeWheelCenter,
				frontAxle,
				modelScale
			);
		} catch (IOException exception) {
			// Wrapped as unchecked, so the caller fails at load time rather than drawing a partial
			// car.
			throw new IllegalStateException("Unable to load converted car model " + modelName, exception);
		}
	}

	public float modelScale() {
		return modelScale;
	}

	public void render(
		class_4587.class_4665 pose,
		class_4588 vertices,
		int packedLight,
		float steeringDegrees,
		float frontDeformation,
		float rearDeformation,
		float leftDeformation,
		float rightDeformation,
		boolean glassShattered
	) {
		for (int offset = 0; offset < triangles.length; offset += BYTES_PER_TRIANGLE) {
			int red = unsigned(offset);
			int green = unsigned(offset + 1);
			int blue = unsigned(offset + 2);
			int alpha = unsigned(offset + 3);
			int flags = triangles[offset + 4] & 0xff;
			// Bit 0 marks a front-wheel triangle and bit 1 a glass one; the other bits are
			// ignored.
			boolean frontWheel = (flags & 1) != 0;
			boolean glass = (flags & 2) != 0;
			// Shattered glass is dropped whole: none of the triangle's four vertices is emitted.
			if (glassShattered && glass) continue;

			float normalX = triangles[offset + 5] / 127f;
			float normalY = triangles[offset + 6] / 127f;
			float normalZ = triangles[offset + 7] / 127f;
			// Front wheel triangles turn around their wheel center by the steering angle.
			float steeringRadians = frontWheel ? steeringDegrees * 0.017453292f : 0f;
			// Cosine and sine of the steering angle in radians (degrees times 0.017453292, which
			// is pi/180, so 30 degrees is about 0.5236); non-wheel triangles use 0, and cosine 1
			// with sine 0 leaves them unchanged.
			float cosine = (float) Math.cos(steeringRadians);
			float sine = (float) Math.sin(steeringRadians);
			// The normal turns about y by the same angle as the positions, so the lighting follows
			// the steered wheel.
			float rotatedNormalX = normalX * cosine + normalZ * sine;
			float rotatedNormalZ = -normalX * sine + normalZ * cosine;

			for (int vertex = 0; vertex < 3; vertex++) {
				int positionOffset = offset + 8 + vertex * 3;
				float x = triangles[positionOffset];
				float y = triangles[positionOffset + 1];
				float z = triangles[positionOffset + 2];
				// The pivot is chosen per vertex by the sign of x, with 0 counted as positive. At
				// 90 degrees, a point 2 units past the centre in x and on the axle moves to x =
				// centre, z = frontAxle - 2.
				float wheelCenterX = x < 0f ? negativeWheelCenter : positiveWheelCenter;
				float rotatedX = frontWheel
					? wheelCenterX + (x - wheelCenterX) * cosine + (z - frontAxle) * sine
					: x;
				float rotatedZ = frontWheel
					? frontAxle - (x - wheelCenterX) * sine + (z - frontAxle) * cosine
					: z;
				// Deformation runs on the steered positions, so the wheels dent along with the
				// body.
				float deformedX = SoftBodyDeformer.deformX(
					rotatedX,
					y,
					rotatedZ,
					leftDeformation,
					rightDeformation
				);
				// The front sign is fixed at -1 here, whereas BoatRenderer passes the negated
				// forwardSign.
				float deformedY = SoftBodyDeformer.deformY(
					rotatedX,
					y,
					rotatedZ,
					frontDeformation,
					rearDeformation,
					leftDeformation,
					rightDeformation,
					-1f
				);
				float deformedZ = SoftBodyDeformer.deformZ(
					rotatedX,
					y,
					rotatedZ,
					frontDeformation,
					rearDeformation,
					-1f
				);
				emitVertex(
					pose,
					vertices,
					deformedX,
					deformedY,
					deformedZ,
					red,
					green,
					blue,
					alpha,
					packedLight,
					rotatedNormalX,
					normalY,
					rotatedNormalZ
				);
			}

			// The last vertex is emitted again to close the triangle as a quad.
			int lastPosition = offset + 14;
			// offset + 14 equals 8 + 2 * 3, the third vertex, so this recomputes the same position
			// the loop produced last.
			float lastX = triangles[lastPosition];
			float lastY = triangles[lastPosition + 1];
			float lastZ = triangles[lastPosition + 2];
			float lastWheelCenterX = lastX < 0f ? negativeWheelCenter : positiveWheelCenter;
			float rotatedLastX = frontWheel
				? lastWheelCenterX + (lastX - lastWheelCenterX) * cosine + (lastZ - frontAxle) * sine
				: lastX;
			float rotatedLastZ = frontWheel
				? frontAxle - (lastX - lastWheelCenterX) * sine + (lastZ - frontAxle) * cosine
				: lastZ;
			float deformedLastX = SoftBodyDeformer.deformX(
				rotatedLastX,
				lastY,
				rotatedLastZ,
				leftDeformation,
				rightDeformation
			);
			float deformedLastY = SoftBodyDeformer.deformY(
				rotatedLastX,
				lastY,
				rotatedLastZ,
				frontDeformation,
				rearDeformation,
				leftDeformation,
				rightDeformation,
				-1f
			);
			float deformedLastZ = SoftBodyDeformer.deformZ(
				rotatedLastX,
				lastY,
				rotatedLastZ,
				frontDeformation,
				rearDeformation,
				-1f
			);
			emitVertex(
				pose,
				vertices,
				deformedLastX,
				deformedLastY,
				deformedLastZ,
				red,
				green,
				blue,
				alpha,
				packedLight,
				rotatedNormalX,
				normalY,
				rotatedNormalZ
			);
		}
	}

	/**
	 * Masks off sign extension so colour bytes read as 0 to 255.
	 */
	private int unsigned(int offset) {
		return triangles[offset] & 0xff;
	}

	/**
	 * Every vertex gets UV 0.5, 0.5 and overlay class_4608.field_21444, so the colour comes only
	 * from the triangle's RGBA.
	 */
	private static void emitVertex(
		class_4587.class_4665 pose,
		class_4588 vertices,
		float x,
		float y,
		float z,
		int red,
		int green,
		int blue,
		int alpha,
		int packedLight,
		float normalX,
		float normalY,
		float normalZ
	) {
		vertices.method_56824(pose, x, y, z)
			.method_1336(red, green, blue, alpha)
			.method_22913(0.5f, 0.5f)
			.method_22922(class_4608.field_21444)
			.method_60803(packedLight)
			.method_60831(pose, normalX, normalY, normalZ);
	}
}
