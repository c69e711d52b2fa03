package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A text style (an MIDP font and a colour), and the styles the game draws with.
public final class TextRenderer {

	public static final TextRenderer defaultFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
	public static final TextRenderer titleFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xffff00);
	// 0 white, 1 yellow, 2 green, 3 small white (counts), 4 red (enemy names)
	public static final TextRenderer[] fonts = { defaultFont,
			new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffff00),
			new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x00ff00), defaultFont,
			new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xff4040) };

	private final Font font;
	private final int color;

	private TextRenderer(int style, int size, int color) {
		// Every style uses the system face; only style, size and colour differ.
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	// align: 0 left, 1 right, 2 centred on x; y is the top of the text
	public void drawText(Graphics g, String text, int x, int y, int align) {
		// Font and colour are set on every call, because one Graphics is shared by all styles.
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT));
	}

	public int getWidth(String text) {
		return font.stringWidth(text);
	}

	// breaks the text into lines no wider than width, at spaces where it can
	public String[] wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			// end starts one past start, so a line always takes at least one character, even one
			// wider than width.
			int end = start + 1;
			int cut = -1;
			while (end < text.length() && font.substringWidth(text, start, end + 1 - start) <= width) {
				if (text.charAt(end) == ' ') {
					cut = end;
				}
				end++;
			}
			// A line breaks at a space only when text remains and a space was found after the
			// line's first character; otherwise it breaks mid-word.
			if (end < text.length() && cut > start) {
				end = cut;
			}
			// The next line starts on the space, and trim drops it.
			lines.addElement(text.substring(start, end).trim());
			start = end;
		}
		// Empty text still yields one empty line.
		if (lines.size() == 0) {
			lines.addElement("");
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
