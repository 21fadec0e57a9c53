/*
 * Stand-in for the device's OpenGL ES 1.x renderer (javax.microedition.khronos.opengles.GL10),
 * which a JVM host has no way to provide. It is not the project's code: glGenTextures hands out
 * fresh texture names and every other call is accepted and does nothing.
 */
package glstub;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class StubGL {
	private static int sNextName = 1;

	private StubGL() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						IntBuffer names = (IntBuffer) args[1];
						for (int i = 0; i < n; i++) {
							names.put(names.position() + i, sNextName++);
						}
					}
					return null;
				});
	}
}
