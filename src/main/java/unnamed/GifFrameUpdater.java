/*
 * Runs through the view's handler and shows the latest frame the animator stored, skipping a null
 * or recycled bitmap.
 */
package unnamed;

final class GifFrameUpdater implements Runnable {
	final GifImageView view;
	
	GifFrameUpdater(GifImageView gifImageView) {
		this.view = gifImageView;
	}

	@Override
	public final void run() {
		if (this.view.currentFrame != null && !this.view.currentFrame.isRecycled()) {
			this.view.setImageBitmap(this.view.currentFrame);
		}
	}
}
