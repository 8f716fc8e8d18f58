/*
 * Builds a two-frame animated GIF in memory with javax.imageio. It then checks that GifDecoder
 * reads the frame count, delays, loop count and pixels, and that GifImageView shows one of the
 * decoded frames. A third check decodes a stream that hands out at most four bytes per read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifImageViewTest {

	/**
	 * Each pixel's palette index is also its index here, so a pixel with index i is expected to
	 * read back as COLORS[i].
	 */
	static final int[] COLORS = { 0xFF000000, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00,
			0xFF00FFFF, 0xFFFF00FF, 0xFFFFFFFF };

	/**
	 * Creates an element, appends it under parent and returns it, so calls can nest as they do for
	 * the application extension.
	 */
	static IIOMetadataNode child(IIOMetadataNode parent, String name) {
		IIOMetadataNode node = new IIOMetadataNode(name);
		parent.appendChild(node);
		return node;
	}

	/**
	 * An interlaced GIF of 3x8 pixels, each row its own colour: frame 0 (delay 0.5 s) counts the
	 * colours up, frame 1 (delay 0.1 s) covers rows 4-7 only, counting down; loops twice.
	 */
	static byte[] gif() throws Exception {
		// Eight 8-bit entries from COLORS with no alpha and no transparent index (-1), stored as
		// bytes.
		IndexColorModel palette = new IndexColorModel(8, 8, COLORS, 0, false, -1, 0);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageOutputStream stream = ImageIO.createImageOutputStream(out);
		writer.setOutput(stream);
		writer.prepareWriteSequence(null);
		for (int f = 0; f < 2; f++) {
			// Frame 0 is 3x8. Frame 1 is 3x4 and is placed at top 4, so it covers screen rows 4 to
			// 7.
			BufferedImage image = new BufferedImage(3, 8 - 4 * f, BufferedImage.TYPE_BYTE_INDEXED, palette);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < 3; x++) {
					// The sample is the palette index. Frame 0 row y gets y. Frame 1 local row y
					// gets 3-y, so screen row 4 gets 3 and screen row 7 gets 0.
					image.getRaster().setSample(x, y, 0, f == 0 ? y : 3 - y);
				}
			}
			IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), null);
			String format = meta.getNativeMetadataFormatName();
			IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
			IIOMetadataNode desc = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
			desc.setAttribute("imageTopPosition", String.valueOf(4 * f));
			IIOMetadataNode control = child(root, "GraphicControlExtension");
			control.setAttribute("disposalMethod", "doNotDispose");
			control.setAttribute("userInputFlag", "FALSE");
			control.setAttribute("transparentColorFlag", "FALSE");
			// GIF delays count hundredths of a second, so 50 and 10 are expected back as 500 and
			// 100 ms.
			control.setAttribute("delayTime", f == 0 ? "50" : "10");
			control.setAttribute("transparentColorIndex", "0");
			IIOMetadataNode app = child(child(root, "ApplicationExtensions"), "ApplicationExtension");
			app.setAttribute("applicationID", "NETSCAPE");
			app.setAttribute("authenticationCode", "2.0");
			// NETSCAPE looping block: sub-block id 1, then the loop count 2 as a little-endian
			// 16-bit value, which getLoopCount must return.
			app.setUserObject(new byte[] { 1, 2, 0 });
			// getAsTree gives a separate tree, so the edits reach the written frame only through
			// setFromTree.
			meta.setFromTree(format, root);
			writer.writeToSequence(new IIOImage(image, null, meta), null);
		}
		writer.endWriteSequence();
		stream.close();
		return out.toByteArray();
	}

	@Test
	public void decodesFramesAndShowsThem() throws Exception {
		byte[] gif = gif();
		GifDecoder decoder = new GifDecoder();
		assertEquals(0, decoder.read(new ByteArrayInputStream(gif)));
		assertEquals(2, decoder.getFrameCount());
		assertEquals(500, decoder.getDelay(0));
		assertEquals(100, decoder.getDelay(1));
		assertEquals(2, decoder.getLoopCount());
		for (int y = 0; y < 8; y++) {
			assertEquals(COLORS[y], decoder.getFrame(0).getPixel(1, y));
			// Frame 1 is checked as the whole screen. Rows 0 to 3 keep frame 0's colours, since
			// frame 0 is not disposed. Rows 4 to 7 get indices 3, 2, 1, 0, which is 7-y.
			assertEquals(COLORS[y < 4 ? y : 7 - y], decoder.getFrame(1).getPixel(2, y));
		}

		GifImageView view = new GifImageView(RuntimeEnvironment.getApplication(),
				new ByteArrayInputStream(gif));
		// Polls up to 2000 times, 5 ms apart, running queued main-looper tasks each round until
		// the view has a drawable.
		for (int i = 0; i < 2000 && view.getDrawable() == null; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		view.running = false;
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The shown frame depends on timing, so either frame is accepted.
		assertTrue(Arrays.asList(view.decoder.getFrame(0), view.decoder.getFrame(1)).contains(shown));
	}

	@Test
	public void decodesStreamThatSplitsReads() throws Exception {
		GifDecoder decoder = new GifDecoder();
		assertEquals(0, decoder.read(new FilterInputStream(new ByteArrayInputStream(gif())) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Only bulk reads are capped at 4 bytes, so the decoder has to cope with short
				// reads. Single-byte reads pass through unchanged.
				return super.read(b, off, Math.min(len, 4));
			}
		}));
		assertEquals(COLORS[5], decoder.getFrame(0).getPixel(1, 5));
	}
}
