/*
 * Background loop over a GifImageView's decoded frames. For each frame it stores the bitmap in
 * view.currentFrame, posts frameUpdater to the view's handler, and sleeps for that frame's delay.
 * Passes repeat while running stays true.
 */
package unnamed;

final class GifAnimator
implements Runnable
{
    final GifImageView view;
    
    GifAnimator(GifImageView gifImageView) {
        this.view = gifImageView;
    }
    
    @Override
    public final void run() {
        final int frameCount = this.view.decoder.getFrameCount();
        int i = 0;
        final int loopCount = this.view.decoder.getLoopCount();
        int loopsPlayed = 0;
        do {
            while (i < frameCount) {
                this.view.currentFrame = this.view.decoder.getFrame(i);
                final int delay = this.view.decoder.getDelay(i);
                this.view.handler.post(this.view.frameUpdater);
                try {
                    Thread.sleep(delay);
                }
                catch (InterruptedException ex) {}
                ++i;
            }
            // A loopCount of 0 never increments loopsPlayed, so it repeats until running is
            // cleared. The default of 1 plays two passes, since after the first pass 1 <= 1 still
            // holds.
            if (loopCount != 0) {
                ++loopsPlayed;
            }
            i = 0;
        } while (this.view.running && loopsPlayed <= loopCount);
    }
}
