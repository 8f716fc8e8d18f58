/*
 * Decodes an entire GIF stream up front into a Vector of GifFrame bitmaps with per-frame delays,
 * then serves them by index. read resets state and parses the header and global color table.
 * readContents then walks the blocks until the trailer, holding graphic-control values (disposal,
 * transparency, delay) in fields until the next image uses and resets them. Each image is
 * LZW-decoded into indexPixels, composed over the earlier canvas according to the prior disposal
 * method, and stored as a full-canvas ARGB_4444 bitmap. status is 0 on success, 1 on format or
 * read errors and 2 for a null stream; any nonzero value stops parsing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public final class GifDecoder
{
    protected int    width;
    protected int height;
    protected int[]  activeColorTable;
    protected int[]  globalColorTable;
    protected int globalColorTableSize;
    protected int bgIndex;
    protected boolean hasGlobalColorTable;
    protected int pixelAspect;
    protected int transparentIndex;
    protected int loopCount;
    protected Vector<GifFrame> frames;
    protected int frameCount;

    protected Bitmap currentFrame;
    protected int status;
    protected InputStream input;
    protected int    frameX;
    protected int frameY;
    protected int frameWidth;
    protected int frameHeight;
    protected boolean hasLocalColorTable;
    protected int    localColorTableSize;
    protected int[]  localColorTable;
    protected boolean interlace;
    protected boolean	hasTransparency;
    protected int delay;
    protected int disposalMethod;
    /**
     * Disposal method of the previous image, applied before drawing the next one.
     */
    protected int lastDisposal;
    protected Bitmap previousFrame;
    /**
     * LZW output stack; pushed in reverse during a prefix walk, then popped one pixel at a time.
     */
    protected byte[]	pixelStack;
    protected int bgColor;
    protected int lastX;
    protected int lastY;
    protected int lastWidth;
    protected int lastHeight;
    protected int previousBgColor;
    protected byte[]	indexPixels;
    /**
     * prefix and suffix together form the 4096-entry LZW string table.
     */
    protected short[] prefix;
    protected byte[] suffix;
    /**
     * Holds the latest data sub-block; 256 bytes fits the largest length byte, 255.
     */
    protected byte[] block;
    protected int blockSize;

    /**
     * Returns milliseconds for frame n, or -1 when n is out of range; it also overwrites the delay
     * field that readContents uses while parsing.
     */
    public final int getDelay(final int n) {
		this.delay = -1;
		if (n >= 0 && n < this.frameCount)
			this.delay = this.frames.elementAt(n).delay;
		return this.delay;
	}

    public final int getFrameCount() {
		return this.frameCount;
	}

    public final int getLoopCount() {
		return this.loopCount;
	}

    /**
     * Wraps the index by frameCount, so with 4 frames, index 5 gives frame 1.
     */
    public final Bitmap getFrame(final int n) {
		if (this.frameCount <= 0)
			return null;
		return this.frames.elementAt(n % this.frameCount).bitmap;
	}
	
	/**
	 * loopCount stays 1 unless a NETSCAPE2.0 extension sets it.
	 */
	public GifDecoder() {
		this.loopCount = 1;
		this.block = new byte[256];
		this.blockSize = 0;
		this.disposalMethod = 0;
		this.lastDisposal = 0;
		this.hasTransparency = false;
		this.delay = 0;
	}
	
	/**
	 * Frames and count are reset first, so a second call replaces earlier results. Closing a null
	 * stream throws, which the catch absorbs, so null input just returns 2.
	 */
	public final int read(final InputStream inputstream) {
		this.status = 0;
		this.frameCount = 0;
		this.frames = new Vector<GifFrame>();
		this.globalColorTable = null;
		this.localColorTable = null;
		if (inputstream != null) {
			this.input = inputstream;
			this.readHeader();
			if (!this.hasError()) {
				this.readContents();
				if (this.frameCount < 0)
					this.status = 1;
			}
		}
		else {
			this.status = 2;
		}
		try {
			inputstream.close();
		}
		catch (Exception ex) {}
		return this.status;
	}
	
	private boolean hasError() {
		return this.status != 0;
	}

	/**
	 * InputStream.read gives 0-255, or -1 at end of stream; only an exception sets status 1, and
	 * it returns 0.
	 */
	private int readByte() {
		try {
			return this.input.read();
		}
		catch (Exception ex) {
			this.status = 1;
			return 0;
		}
	}
	
	/**
	 * Loops because InputStream.read may return fewer bytes than asked; a short block sets status
	 * 1. Returns the bytes read, which is 0 for the zero-length terminator.
	 */
	private int readBlock() {
		this.blockSize = this.readByte();
		int n = 0;
		if (this.blockSize > 0) {
			try {
				while (n < this.blockSize) {
					final int read = this.input.read(this.block, n, this.blockSize - n);
					if (read == -1) {
						break;
					}
					n += read;
				}
			}
			catch (Exception ex) {}
			if (n < this.blockSize) {
				this.status = 1;
			}
		}
		return n;
	}
	
	/**
	 * Packs each RGB triplet as opaque ARGB, so bytes 0x12 0x34 0x56 become 0xFF123456. The table
	 * is sized 256 so any byte index stays in bounds; unused entries are 0. A short read returns
	 * null and sets status 1.
	 */
	private int[] readColorTable(final int colorCount) {
		final int byteCount = colorCount * 3;
		int[] table = null;
		final byte[] rgb = new byte[byteCount];
		int read = 0;
		try {
			while (read < byteCount) {
				final int count = this.input.read(rgb, read, byteCount - read);
				if (count == -1) {
					break;
				}
				read += count;
			}
		}
		catch (Exception ex) {}
		if (read < byteCount) {
			this.status = 1;
		}
		else {
			table = new int[256];
			int i = 0;
			int j = 0;
			while (i < colorCount) {
				final int r = rgb[j++] & 0xFF;
				final int g = rgb[j++] & 0xFF;
				table[i] = (0xFF000000 | r << 16 | g << 8 | (rgb[j++] & 0xFF));
				++i;
			}
		}
		return table;
	}
	
	private void readContents() {
		boolean done = false;
		while (!done && !this.hasError()) {
			// Per the GIF format, 59 is the trailer, 33 an extension introducer and 44 an image
			// separator. Anything else, including -1 at end of stream, sets status 1 and ends the
			// loop.
			switch (this.readByte()) {
				default: {
					this.status = 1;
					continue;
				}
				case 59: {
					done = true;
					continue;
				}
				case 33: {
					// Labels: 255 application, 249 graphic control, 1 plain text, 254 comment.
					// Each branch continues the outer loop, so none falls into the image case.
					switch (this.readByte()) {
						default: {
							this.skipBlock();
							continue;
						}
						case 255: {
							this.readBlock();
							String app = "";
							// The first 11 bytes of the application block are its identifier; only
							// NETSCAPE2.0 is parsed, for the loop count.
							for (int k = 0; k < 11; ++k) {
								app = app + (char) this.block[k];
							}
							if (app.equals("NETSCAPE2.0")) {
								this.readLoopExt();
								continue;
							}
							this.skipBlock();
							continue;
						}
						case 249: {
							// Skips the sub-block length; the last readByte here consumes the
							// terminator.
							this.readByte();
							final int packed = this.readByte();
							// Bits 2-4 hold the disposal method; 0 (unspecified) is treated as 1
							// (leave in place). Bit 0 flags a transparent index.
							this.disposalMethod = (packed & 28) >> 2;
							if (this.disposalMethod == 0) {
								this.disposalMethod = 1;
							}
							this.hasTransparency = ((packed & 1) != 0);
							// The GIF delay is in hundredths of a second, so 5 becomes 50 ms.
							this.delay = this.readShort() * 10;
							this.transparentIndex = this.readByte();
							this.readByte();
							continue;
						}
						case 1: 
						case 254: {
							this.skipBlock();
							continue;
						}
					}
				}
				case 44: 
			}
			this.frameX = this.readShort();
			this.frameY = this.readShort();
			this.frameWidth = this.readShort();
			this.frameHeight = this.readShort();
			final int packed = this.readByte();
			this.hasLocalColorTable = ((packed & 128) != 0);
			// Size is 2^(n+1) for the low three bits n, so 3 gives 16 entries.
			this.localColorTableSize = (int) Math.pow(2.0, (packed & 7) + 1);
			this.interlace = ((packed & 64) != 0);
			if (this.hasLocalColorTable) {
				this.localColorTable = this.readColorTable(this.localColorTableSize);
				this.activeColorTable = this.localColorTable;
			} else {
				this.activeColorTable = this.globalColorTable;
				// When the background index equals the transparent index, the background fill
				// becomes 0, fully transparent.
				if (this.bgIndex == this.transparentIndex) {
					this.bgColor = 0;
				}
			}
			// The long multiply catches pixel counts that would overflow int.
			if (this.activeColorTable == null
					|| (long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE) {
				this.status = 1;
			}
			if (this.hasError()) continue;
			// The transparent entry is zeroed in the shared table and restored once the frame is
			// stored. Zero-colored pixels are not copied, which leaves the canvas below visible.
			final boolean replaceTransparent = this.hasTransparency
					&& this.transparentIndex >= 0
					&& this.transparentIndex < this.activeColorTable.length;
			int savedColor = 0;
			if (replaceTransparent) {
				savedColor = this.activeColorTable[this.transparentIndex];
				this.activeColorTable[this.transparentIndex] = 0;
			}

			// LZW decoding of the frame's color indices
			final int pixelCount = this.frameWidth * this.frameHeight;
			// Buffers are reused across frames and only grown, so indexPixels may be longer than
			// the current frame.
			if (this.indexPixels == null || this.indexPixels.length < pixelCount) {
				this.indexPixels = new byte[pixelCount];
			}
			if (this.prefix == null) {
				this.prefix = new short[4096];
			}
			if (this.suffix == null) {
				this.suffix = new byte[4096];
			}
			if (this.pixelStack == null) {
				this.pixelStack = new byte[4097];
			}
			final int dataSize = this.readByte();
			// dataSize is the LZW minimum code size; above 11, the first codes would exceed the
			// 12-bit table.
			if (dataSize < 0 || dataSize > 11) {
				this.status = 1;
				continue;
			}
			// For example, dataSize 8 gives clear code 256, end code 257, first free entry 258 and
			// 9-bit codes.
			final int clearCode = 1 << dataSize;
			final int endCode = clearCode + 1;
			int available = clearCode + 2;
			int oldCode = -1;
			int codeSize = dataSize + 1;
			int codeMask = (1 << codeSize) - 1;
			// Root codes map to themselves and end every prefix walk.
			for (int code = 0; code < clearCode; code++) {
				this.prefix[code] = 0;
				this.suffix[code] = (byte) code;
			}
			int pixelIndex = 0;
			int top = 0;
			int first = 0;
			int datum = 0;
			int count = 0;
			int bits = 0;
			int decoded = 0;
			int blockIndex = 0;
			// Each pass emits one pixel. When the stack is empty, the pass gathers bits or decodes
			// a code onto pixelStack; otherwise it pops the next stacked index.
			while (decoded < pixelCount) {
				int code;
				if (top == 0) {
					// New bytes go above existing bits in datum, so codes are taken
					// least-significant-bit first.
					if (bits < codeSize) {
						if (count == 0) {
							count = this.readBlock();
							if (count <= 0) {
								break;
							}
							blockIndex = 0;
						}
						datum += (this.block[blockIndex] & 255) << bits;
						bits += 8;
						blockIndex++;
						count--;
						continue;
					}
					code = datum & codeMask;
					datum >>= codeSize;
					bits -= codeSize;
					// A code past the next free entry, or the end code, stops decoding; the rest
					// of the frame becomes index 0.
					if (code > available || code == endCode) {
						break;
					}
					if (code == clearCode) {
						codeSize = dataSize + 1;
						codeMask = (1 << codeSize) - 1;
						available = clearCode + 2;
						oldCode = -1;
						continue;
					}
					if (oldCode == -1) {
						this.pixelStack[top] = this.suffix[code];
						top++;
						oldCode = code;
						first = code;
						continue;
					}
					int stackTop;
					int walkCode;
					// The code is not yet in the table, so its string is the previous string plus
					// that string's own first character.
					if (code == available) {
						this.pixelStack[top] = (byte) first;
						stackTop = top + 1;
						walkCode = oldCode;
					} else {
						stackTop = top;
						walkCode = code;
					}
					// Follows prefix links back to a root code, pushing suffixes so that popping
					// yields them left to right.
					while (walkCode > clearCode) {
						this.pixelStack[stackTop] = this.suffix[walkCode];
						walkCode = this.prefix[walkCode];
						stackTop++;
					}
					first = this.suffix[walkCode] & 255;
					// Once the table is full, decoding stops without emitting this code's pixels.
					if (available >= 4096) {
						break;
					}
					this.pixelStack[stackTop] = (byte) first;
					top = stackTop + 1;
					this.prefix[available] = (short) oldCode;
					this.suffix[available] = (byte) first;
					available++;
					// Code width grows when the next free entry reaches a power of two, up to 12
					// bits. For example, at entry 512 the 9-bit mask 511 becomes 1023.
					if ((available & codeMask) == 0 && available < 4096) {
						codeSize++;
						codeMask += available;
					}
				} else {
					// Setting code to oldCode keeps oldCode unchanged while stacked pixels are
					// popped.
					code = oldCode;
				}
				top--;
				this.indexPixels[pixelIndex] = this.pixelStack[top];
				decoded++;
				pixelIndex++;
				oldCode = code;
			}
			for (; pixelIndex < pixelCount; pixelIndex++) {
				this.indexPixels[pixelIndex] = 0;
			}
			// Consumes any remaining sub-blocks through the terminator.
			this.skipBlock();
			if (this.hasError()) continue;
			// frameCount already includes this frame before it is added to frames; the disposal-3
			// lookup depends on that offset.
			++this.frameCount;
			this.currentFrame = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_4444);
			final int[] pixels = new int[this.width * this.height];
			// Apply the previous frame's disposal method
			if (this.lastDisposal > 0) {
				// Consider the third image: frameCount is 3 and n becomes 0, giving frame 0, the
				// canvas as it was before frame 1 was drawn. For the second image, n is 0, so the
				// canvas starts blank.
				if (this.lastDisposal == 3) {
					int n = this.frameCount - 2;
					if (n > 0) {
						n--;
						this.previousFrame = this.getFrame(n);
					} else {
						this.previousFrame = null;
					}
				}
				// With disposal 1, the previous composite stays as it is. Disposal 2 clears the
				// previous frame's clipped rectangle to transparent, or to the background color
				// when this frame has no transparency.
				if (this.previousFrame != null) {
					this.previousFrame.getPixels(pixels, 0, this.width, 0, 0, this.width, this.height);
					if (this.lastDisposal == 2) {
						int fillColor = 0;
						if (!this.hasTransparency) {
							fillColor = this.previousBgColor;
						}
						for (int line = 0; line < this.lastHeight; line++) {
							final int lineY = this.lastY + line;
							if (lineY < 0 || lineY >= this.height) {
								break;
							}
							int start = lineY * this.width + Math.max(this.lastX, 0);
							final int end = lineY * this.width
									+ Math.min(this.lastX + this.lastWidth, this.width);
							for (; start < end; start++) {
								pixels[start] = fillColor;
							}
						}
					}
				}
			}
			// Copy the decoded indices into the image, handling interlaced rows
			int pass = 1;
			int step = 8;
			int interlaceLine = 0;
			// Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every
			// 4th from 2, then every 2nd from 1. For a frame 5 rows high, the order is 0, 4, 2, 1,
			// 3.
			for (int row = 0; row < this.frameHeight; row++) {
				int line;
				if (this.interlace) {
					while (interlaceLine >= this.frameHeight) { // a pass may start below a short frame
						switch (++pass) {
							case 2:
								interlaceLine = 4;
								break;
							case 3:
								interlaceLine = 2;
								step = 4;
								break;
							case 4:
								interlaceLine = 1;
								step = 2;
								break;
							default:
								break;
						}
					}
					line = interlaceLine;
					interlaceLine += step;
				} else {
					line = row;
				}
				final int y = line + this.frameY;
				// Rows off the canvas are skipped and the right edge is clipped. The source offset
				// follows row, the order of arrival, while y follows the placed line.
				if (y >= 0 && y < this.height && this.frameX >= 0) {
					final int rowStart = this.width * y;
					int dx = rowStart + this.frameX;
					int dlim = this.frameWidth + dx;
					if (this.width + rowStart < dlim) {
						dlim = this.width + rowStart;
					}
					int sx = this.frameWidth * row;
					while (dx < dlim) {
						final int index = this.indexPixels[sx] & 255;
						sx++;
						final int color = this.activeColorTable[index];
						if (color != 0) {
							pixels[dx] = color;
						}
						dx++;
					}
				}
			}
			// Every stored bitmap is a full-canvas composite, so any frame can be shown alone.
			this.currentFrame = Bitmap.createBitmap(pixels, this.width, this.height, Bitmap.Config.ARGB_4444);
			this.frames.addElement(new GifFrame(this.currentFrame, this.delay));
			if (replaceTransparent) {
				this.activeColorTable[this.transparentIndex] = savedColor;
			}
			// Placement and disposal carry over to the next image. The control values reset, so an
			// image with no control block of its own starts the following one from a blank canvas,
			// with no transparency and zero delay.
			this.lastDisposal = this.disposalMethod;
			this.lastX = this.frameX;
			this.lastY = this.frameY;
			this.lastWidth = this.frameWidth;
			this.lastHeight = this.frameHeight;
			this.previousFrame = this.currentFrame;
			this.previousBgColor = this.bgColor;
			this.disposalMethod = 0;
			this.hasTransparency = false;
			this.delay = 0;
			this.localColorTable = null;
		}
	}
	
	private void readHeader() {
		String id = "";
		for (int k = 0; k < 6; k++) {
			id = id + (char) this.readByte();
		}
		// Only the "GIF" prefix of the six signature bytes is checked; a bad canvas size sets
		// status 1, which skips the global table.
		if (!id.startsWith("GIF")) {
			this.status = 1;
		} else {
			this.width = this.readShort();
			this.height = this.readShort();
			if (this.width <= 0 || this.height <= 0
					|| (long) this.width * this.height > Integer.MAX_VALUE) {
				this.status = 1;
			}
			final int packed = this.readByte();
			this.hasGlobalColorTable = ((packed & 128) != 0);
			// 2 << n gives 2^(n+1) entries, so n = 7 gives 256.
			this.globalColorTableSize = 2 << (packed & 7);
			this.bgIndex = this.readByte();
			this.pixelAspect = this.readByte();
			if (this.hasGlobalColorTable && !this.hasError()) {
				this.globalColorTable = this.readColorTable(this.globalColorTableSize);
				// bgColor stays 0 without a global table or when the index is out of range.
				if (this.globalColorTable != null && this.bgIndex >= 0
						&& this.bgIndex < this.globalColorTable.length) {
					this.bgColor = this.globalColorTable[this.bgIndex];
				}
			}
		}
	}
	
	/**
	 * Sub-blocks starting with 1 carry a little-endian count, so bytes 1, 0x03, 0x00 give 3;
	 * reading stops at the zero-length terminator.
	 */
	private void readLoopExt() {
		do {
			this.readBlock();
			if (this.block[0] != 1) continue;
			this.loopCount = (this.block[1] & 255) | ((this.block[2] & 255) << 8);
		} while (this.blockSize > 0 && !this.hasError());
	}
	
	/**
	 * Little-endian 16-bit value: bytes 0x2C 0x01 give 300.
	 */
	private int readShort() {
		return this.readByte() | (this.readByte() << 8);
	}
	
	private void skipBlock() {
		do {
			this.readBlock();
		} while (this.blockSize > 0 && !this.hasError());
	}
}
