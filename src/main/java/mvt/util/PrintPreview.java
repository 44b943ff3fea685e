package mvt.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mvt.help.HTMLBrowser;

/**
 * Shows the pages of a help browser, one below the other, as its print method renders them on
 * the default page format.
 */
public class PrintPreview extends JFrame {
	public PrintPreview(HTMLBrowser browser) {
		super("Print Preview");
		PageFormat format = PrinterJob.getPrinterJob().defaultPage();
		int width = (int) format.getWidth();
		int height = (int) format.getHeight();

		JPanel pages = new JPanel();
		pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
		try {
			// Page 0 always exists and sets the page count that ends the loop.
			for (int i = 0; ; i++) {
				BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				Graphics g = page.getGraphics();
				g.setColor(Color.white);
				g.fillRect(0, 0, width, height);
				int result = browser.print(g, format, i);
				g.dispose();
				if (result != Printable.PAGE_EXISTS) break;
				JLabel label = new JLabel(new ImageIcon(page));
				label.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(10, 10, 10, 10),
					BorderFactory.createLineBorder(Color.black)));
				pages.add(label);
			}
		}
		catch (PrinterException e) {
			pages.add(new JLabel("Printing Error: " + e));
		}

		getContentPane().add(new JScrollPane(pages));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(width + 60, Math.min(height + 60, 700));
		setVisible(true);
	}
}
