/*
 * ImageView that decodes the whole GIF in its constructor, then starts a GifAnimator thread.
 * Frames reach the screen through frameUpdater, posted to a Handler bound to the constructing
 * thread's looper.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;

public final class GifImageView extends ImageView {
	GifDecoder decoder;
    Bitmap currentFrame;
    boolean running = false;
    final Handler handler = new Handler();
    final Runnable frameUpdater = new GifFrameUpdater(this);

	public GifImageView(final Context context, final InputStream inputStream) {
		super(context);
		this.decoder = new GifDecoder();
		this.decoder.read(inputStream);
		this.running = true;
		new Thread(new GifAnimator(this)).start();
	}
}
