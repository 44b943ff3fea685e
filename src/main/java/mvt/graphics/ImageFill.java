package mvt.graphics;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A Fill that paints an image, stretched over the given area, instead of the background color.
 * Until an image is set it paints like Fill.
 */
public class ImageFill extends Fill {
	
	/** The image to paint; null until setImage is called. */
	private BufferedImage image = null;
	
	/** Sets the image painted by paintFill. */
	public void setImage(BufferedImage image) {
		this.image = image;
	}
	
	/** @return the image's width in pixels, 0 without an image */
	public int getWidth() {
		return (image == null) ? 0 : image.getWidth();
	}
	
	/** @return the image's height in pixels, 0 without an image */
	public int getHeight() {
		return (image == null) ? 0 : image.getHeight();
	}
	
	/** Paints the image scaled to the given area. */
	public void paintFill(Component c, Graphics g, Rectangle rect) {
		if (image == null) {
			super.paintFill(c, g, rect);
			return;
		}
		g.drawImage(image, rect.x, rect.y, rect.width, rect.height, null);
	}
	
	/**
	 * Copies an AWT image into a BufferedImage. A Toolkit image may still be loading, so this
	 * waits for it first.
	 * @return the copy, or null when the image is null or could not be loaded
	 */
	public static BufferedImage toBufferedImage(Image img) {
		if (img == null)
			return null;
		if (img instanceof BufferedImage)
			return (BufferedImage) img;
		
		MediaTracker tracker = new MediaTracker(new JPanel());
		tracker.addImage(img, 0);
		try {
			tracker.waitForID(0);
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
		if (tracker.isErrorID(0))
			return null;
		
		int w = img.getWidth(null);
		int h = img.getHeight(null);
		if (w <= 0 || h <= 0)
			return null;
		
		BufferedImage buffered = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = buffered.getGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return buffered;
	}
}
