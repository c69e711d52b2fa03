package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// An animation set from the server's bytes: the cell size, then sequences of cell indices (one
// per state, or per state and facing). A cell is a region of the sheet, cells left to right.
public final class Animation {

	public static final class Sequence {
		public byte[] frames;
	}

	private int cellWidth, cellHeight;
	private Sequence[] sequences;

	// bytes: cell width, cell height, sequence count, then per sequence its length and cells
	public Animation(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		this.cellWidth = in.readUnsignedByte();
		this.cellHeight = in.readUnsignedByte();
		// Every count is a single unsigned byte, so there are at most 255 sequences of at most 255
		// cells each.
		this.sequences = new Sequence[in.readUnsignedByte()];
		for (int i = 0; i < this.sequences.length; i++) {
			this.sequences[i] = new Sequence();
			this.sequences[i].frames = new byte[in.readUnsignedByte()];
			in.readFully(this.sequences[i].frames);
		}
	}

	// the sequence, or the first one when there is none at that index
	public Sequence getSequence(int index) {
		// An index past the end falls back to sequence 0; a negative index is not caught here.
		return this.sequences[index < this.sequences.length ? index : 0];
	}

	// the cell shown at a tick of a sequence
	public int frameFor(int tick, int index) {
		byte[] frames = getSequence(index).frames;
		// The tick wraps around the sequence. For example, tick 7 in a 3-cell sequence gives its
		// second cell. An empty sequence shows cell 0.
		return frames.length == 0 ? 0 : frames[tick % frames.length];
	}

	// one cell, its bottom centre at (x, y)
	public void draw(Graphics g, int cell, int x, int y, int transform, Image sheet) {
		// A cell width of zero would divide by zero, and a sheet narrower than one cell would give
		// no columns; both are held at 1.
		int columns = Math.max(1, sheet.getWidth() / Math.max(1, this.cellWidth));
		int sx = cell % columns * this.cellWidth;
		int sy = cell / columns * this.cellHeight;
		// A cell that would run past the sheet is skipped, because drawRegion throws on a region
		// outside the image.
		if (sx + this.cellWidth <= sheet.getWidth() && sy + this.cellHeight <= sheet.getHeight()) {
			g.drawRegion(sheet, sx, sy, this.cellWidth, this.cellHeight, transform, x, y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
}
