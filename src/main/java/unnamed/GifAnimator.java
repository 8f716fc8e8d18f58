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
        int j = 0;
        do {
            while (i < frameCount) {
                this.view.currentFrame = this.view.decoder.getFrame(i);
                final int delay = this.view.decoder.getDelay(i);
                this.view.handler.post(this.view.frameUpdater);
                final long sleep = delay;
                try {
                    Thread.sleep(sleep);
                }
                catch (InterruptedException ex) {}
                ++i;
            }
            if (loopCount != 0) {
                ++j;
            }
            i = 0;
        } while (this.view.running && j <= loopCount);
    }
}
