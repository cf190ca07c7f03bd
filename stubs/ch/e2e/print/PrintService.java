// Replacement of the maker's library (ch.e2e.print): written from its callers in E2E Builder.
package ch.e2e.print;

import ch.e2e.logging.LogManager;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.DialogOwner;

/**
 * Prints a Printable, a Pageable or a Component with the JDK printing. The user chooses the printer in the print
 * dialog. Where no printer exists, the pages are written as PostScript to the file named by the system property
 * ch.e2e.print.file (default: e2ebuilder-print.ps in java.io.tmpdir).
 */
public final class PrintService
{
	private static final String PRINT_FILE_PROPERTY = "ch.e2e.print.file";

	private PrintService() {
	}

	/**
	 * @param printable a Printable, Pageable or Component; null prints nothing
	 * @param parent the owner of the print dialog
	 */
	public static void print(Object printable, Frame parent) throws PrinterException, IOException {
		if (printable == null)
			return;
		PrinterJob job = PrinterJob.getPrinterJob();
		if (printable instanceof Pageable)
			job.setPageable((Pageable) printable);
		else if (printable instanceof Printable)
			job.setPrintable((Printable) printable);
		else if (printable instanceof Component)
			job.setPrintable(new ComponentPrintable((Component) printable));
		else
			throw new IllegalArgumentException("Cannot print a " + printable.getClass().getName());

		if (PrintServiceLookup.lookupPrintServices(null, null).length > 0) {
			PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
			if (parent != null)
				attributes.add(new DialogOwner(parent));
			if (job.printDialog(attributes))
				job.print(attributes);
			return;
		}
		File file = new File(System.getProperty(PRINT_FILE_PROPERTY,
				new File(System.getProperty("java.io.tmpdir"), "e2ebuilder-print.ps").getPath()));
		StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
		if (factories.length == 0)
			throw new PrinterException("No printer and no PostScript output available");
		try (OutputStream out = new FileOutputStream(file)) {
			StreamPrintService service = factories[0].getPrintService(out);
			job.setPrintService(service);
			job.print();
			service.dispose();
		}
		LogManager.getLogger(PrintService.class.getName()).info("No printer found: printed to " + file.getAbsolutePath());
	}

	/**
	 * Prints a component on one page, scaled down to fit the page if needed.
	 */
	private static class ComponentPrintable implements Printable
	{
		private final Component component;

		ComponentPrintable(Component component) {
			this.component = component;
		}

		public int print(Graphics graphics, PageFormat format, int pageIndex) {
			if (pageIndex > 0)
				return NO_SUCH_PAGE;
			Graphics2D g = (Graphics2D) graphics;
			g.translate(format.getImageableX(), format.getImageableY());
			double scale = Math.min(1, Math.min(format.getImageableWidth() / component.getWidth(),
					format.getImageableHeight() / component.getHeight()));
			g.scale(scale, scale);
			component.printAll(g);
			return PAGE_EXISTS;
		}
	}
}
