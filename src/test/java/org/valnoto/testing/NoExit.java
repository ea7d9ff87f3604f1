package org.valnoto.testing;

import java.security.Permission;

/**
 * Turns System.exit into an exception while an action runs, so that the test JVM stays. It sits
 * outside org.valnoto.com, which Robolectric instruments: an instrumented security manager
 * recurses into its own checks.
 */
public final class NoExit extends SecurityManager {
	private static final class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkExit(int status) {
		throw new ExitCalled(status);
	}

	/** The status that the action exits with; fails when it does not exit. */
	public static int exitStatusOf(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			action.run();
		} catch (ExitCalled e) {
			return e.status;
		} finally {
			System.setSecurityManager(before);
		}
		throw new AssertionError("System.exit was not called");
	}
}
