/*
 * Provides a desktop pane for internal frames that paints two image fills and a two-line text
 * notice behind them. It reports a preferred size reaching the right and bottom edges of its
 * frames. Its desktop manager keeps dragged frames at non-negative coordinates and revalidates the
 * pane after drags and resizes, so the size is recomputed. Cascade and tile rearrange only
 * default-layer frames.
 */
package mvt.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import mvt.MVT;
import mvt.graphics.ImageFill;

public class ScrollableDesktop extends JDesktopPane {
	private ImageFill	imageFill;
	private ImageFill	imageFill2;
	public ScrollableDesktop() {
		setDesktopManager(new ScrollingDesktopManager(this));
		setBackground();
	}
	public void setBackground() {
		imageFill = new ImageFill();
		imageFill.setImage(
			ImageFill.toBufferedImage(
				MVT.getImage("back.jpg")
			)
		);
		imageFill2 = new ImageFill();
		imageFill2.setImage(
			ImageFill.toBufferedImage(
				MVT.getImage("java.png")
			)
		);
	}
	protected void paintComponent(Graphics g) {
		// Drawing on a copy keeps the colour change from leaking into the caller's Graphics; the
		// copy is released at the end.
		Graphics gg= g.create();
		// The band starts a third of the way down and is a quarter of the height tall: on 600
		// pixels it spans y 200 to 350.
		imageFill.paintFill(this,gg,0,getHeight()/3,getWidth(),getHeight()/4);
		// The second image is drawn at its own size, anchored to the bottom-right corner.
		imageFill2.paintFill(this,gg,
			getWidth()-imageFill2.getWidth(),getHeight()-imageFill2.getHeight(),
			imageFill2.getWidth(),imageFill2.getHeight()
		);
		gg.setColor(Color.YELLOW);
		gg.drawString("Copyrighted 2003 by the Sample Faculty of Numerics,",5,getHeight()-20);
		gg.drawString("Example Institute at Springfield.  All rights reserved.",5,getHeight()-5);
		gg.dispose();
	}
	public Dimension getPreferredSize() {
		// Frames ending at (300,200) and (500,100) give 500 by 200; an empty desktop gives 0 by 0.
		JInternalFrame allFrames[] = getAllFrames();
		int maxx = 0;
		int maxy = 0;
		for (int i = 0; i < allFrames.length; i++) {
			int x=allFrames[i].getX() + allFrames[i].getWidth();
			if (x > maxx) maxx = x;
			int y=allFrames[i].getY() + allFrames[i].getHeight();
			if (y > maxy) maxy = y;
		}
		return new Dimension(maxx, maxy);
	}
	public void cascadeFrames() {
		int x=0, y = 0;
		// The Calculator and Greek palette sit in a higher layer and are left where they are.
		JInternalFrame allFrames[] = getAllFramesInLayer(DEFAULT_LAYER.intValue());
		// Each frame shrinks by 20 pixels per frame so the last offset one still fits: 3 frames on
		// 800 by 600 get 735 by 535 at offsets 0, 20 and 40.
		int height=getHeight() - 5 - allFrames.length*20;
		int width=getWidth() - 5 - allFrames.length*20;
		// The last array element is placed at the origin and the first gets the largest offset.
		for (int i= allFrames.length - 1; i >= 0 ; i--) {
			allFrames[i].setSize(width, height);
			allFrames[i].setLocation(x, y);
			x += 20;
			y += 20;
		}
	}
	public void tileFrames() {
		int y=0;
		// The Calculator and Greek palette sit in a higher layer and are left where they are.
		JInternalFrame allFrames[] = getAllFramesInLayer(DEFAULT_LAYER.intValue());
		if (allFrames.length == 0) return;
		// The tool frames share the height: 2 frames on 600 pixels get 300 each.
		int height=getHeight()/allFrames.length;
		for (int i=0; i < allFrames.length; i++) {
			// Every tile takes the full desktop width.
			allFrames[i].setSize(getBounds().width, height);
			allFrames[i].setLocation(0, y);
			y+=height;
		}
	}

	// keeps frames out of negative coordinates and revalidates the desktop after moves
	static class ScrollingDesktopManager extends DefaultDesktopManager {
		private final ScrollableDesktop desktop;
		ScrollingDesktopManager(ScrollableDesktop desktop) {
			this.desktop = desktop;
		}


		public void endDraggingFrame(JComponent jc) {
			super.endDraggingFrame(jc);
			if (jc.getX()<0) jc.setLocation(0, jc.getY());
			desktop.revalidate();
		}

		public void endResizingFrame(JComponent f) {
			super.endResizingFrame(f);
			desktop.revalidate();
		}

		public void dragFrame(JComponent f, int newX, int newY) {
			f.getParent().getBounds();
			// Clamping while dragging stops a frame from being pulled above or left of the origin,
			// where the preferred size cannot reach it.
			if(newX < 0) newX = 0;
			if(newY < 0) newY = 0;
			super.dragFrame(f, newX, newY);
		}
	}
}
