/*
 * Leaves the given camera screen, passing false to exitCamera.
 */
package unnamed;

final class DisableVideoAction implements Action {
	private CameraScreen media;

	DisableVideoAction(CameraScreen parent0) {
		media = parent0;
	}

	public final void run() {
		media.exitCamera(false);
	}
}
