package se.elnolia.cello.support.gui.guilib.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

public class PrintoutImplTest {

	/**
	 * The default page is 612 by 792 points with 72-point margins, leaving 468 by 648 printable.
	 */
	private static final PageFormat PAGE = new PageFormat(); // letter, 1 inch margins

	/** Prints pages as the preview does, until there are no more; returns the page count. */
	private static int countPages(Printable printable) throws Exception {
		int pageIndex = 0;
		while (true) {
			// A fresh white image each time means hasInk sees only this page.
			BufferedImage img = new BufferedImage((int) PAGE.getWidth(), (int) PAGE.getHeight(),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			int result = printable.print(g, PAGE, pageIndex);
			g.dispose();
			// The first index without a page equals the number of pages printed.
			if (result != Printable.PAGE_EXISTS)
				return pageIndex;
			assertTrue("page " + pageIndex + " is blank", hasInk(img));
			pageIndex++;
		}
	}

	private static boolean hasInk(BufferedImage img) {
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xffffff) != 0xffffff)
					return true;
		return false;
	}

	@Test
	public void detailsPanePrintsAllTableRowsOnPages() throws Exception {
		Object[][] rows = new Object[200][2];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new Object[] { "element " + i, Integer.valueOf(i) };
		JTable table = new JTable(rows, new Object[] { "name", "value" });
		// A table outside any window has no size until given one.
		table.setSize(table.getPreferredSize());
		PrintoutImpl printout = new PrintoutImpl(table, "Node 'x' {1}");
		printout.setPrintDetailsPane(true);

		int pages = countPages(printout);
		// 200 rows of 16 points do not fit on fewer than 5 pages of 648 points.
		assertTrue("pages: " + pages, pages >= 5 && pages < 10);
		// A second pass, as a new preview or a print after the preview, gives the same pages.
		assertEquals(pages, countPages(printout));
	}

	@Test
	public void componentIsCutIntoPagesByHeight() throws Exception {
		JPanel panel = new JPanel();
		panel.setBackground(Color.lightGray);
		panel.setSize(400, 2000);
		// A width of 400 fits within 468, so there is no scaling: 2000 / 648 rounds up to 4 pages.
		PrintoutImpl printout = new PrintoutImpl(panel, "title");
		// 2000 points at full scale, less than 648 points a page.
		assertEquals(4, countPages(printout));

		Component wide = new JPanel();
		wide.setSize(936, 2000);
		// The same printout is reused, so its page count must follow the new component.
		printout.changeComponent(wide);
		// Twice the page width: scaled by one half, so 1000 points to print.
		assertEquals(2, countPages(printout));
	}
}
