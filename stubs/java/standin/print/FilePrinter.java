/*
 * Stand-in for a printer (no printer exists here): a print-service lookup that offers one
 * PostScript printer, "File printer (stand-in)", which writes what is printed to it into a file.
 * The program's printer dialog lists it and its print job writes PostScript pages to the file.
 */
package standin.print;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

/**
 * The stand-in printer, registered with {@link #install(File)}.
 */
public class FilePrinter extends PrintServiceLookup {

	private final PrintService service;

	private FilePrinter(PrintService service) {
		this.service = service;
	}

	/**
	 * Registers a printer that writes PostScript into the file; it becomes the only and default
	 * print service of this JVM.
	 */
	public static void install(File file) throws IOException {
		StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
		if (factories.length == 0) {
			throw new IOException("no PostScript stream print service in this JVM");
		}
		PrintServiceLookup.registerServiceProvider(
				new FilePrinter(factories[0].getPrintService(new FileOutputStream(file))));
	}

	/**
	 * The attributes are ignored in this stub, whereas a PrintServiceLookup should return only
	 * services that support them.
	 */
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		if (flavor != null && !service.isDocFlavorSupported(flavor)) {
			return new PrintService[0];
		}
		return new PrintService[] { service };
	}

	public PrintService[] getPrintServices() {
		return new PrintService[] { service };
	}

	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	public PrintService getDefaultPrintService() {
		return service;
	}
}
