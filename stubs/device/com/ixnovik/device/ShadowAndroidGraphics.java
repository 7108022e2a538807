/*
 * Stand-in for the phone's EGL (stubs/, named in the README). Robolectric has no EGL, so this
 * shadow answers libGDX's GL ES 2.0 check and sets up GL without asking EGL for a context.
 */
package com.ixnovik.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.ForType;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@RealObject
	private AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		reflector(GraphicsReflector.class, graphics).setupGL(gl);
	}

	@ForType(AndroidGraphics.class)
	interface GraphicsReflector {
		void setupGL(GL10 gl);
	}
}
