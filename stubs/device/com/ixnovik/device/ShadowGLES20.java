/*
 * Stand-in for the phone's GPU (stubs/, named in the README). Robolectric turns GLES20 into
 * no-ops that answer 0 or null; this shadow gives shaders, programs and textures names, reports
 * that they compiled and linked, and names the GL version, so that libGDX's SpriteBatch can be
 * built and textures freed. Nothing is drawn.
 */
package com.ixnovik.device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 {

	private static int lastName;

	@Implementation
	protected static int glCreateShader(int type) {
		return ++lastName;
	}

	@Implementation
	protected static int glCreateProgram() {
		return ++lastName;
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		for (int i = 0; i < n; i++) textures[offset + i] = ++lastName;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
	}
}
