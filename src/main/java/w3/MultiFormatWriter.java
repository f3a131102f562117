/*
 * Chooses an encoder for the requested barcode format and passes every argument on to it
 * unchanged. A new writer is created on each call, so no state carries over between calls.
 */
package w3;

import D3.EAN13Writer;
import D3.EAN8Writer;
import D3.ITFWriter;
import D3.UPCAWriter;
import D3.UPCEWriter;

import java.util.Map;

public final class MultiFormatWriter implements Writer {

	@Override
	public z3.BitMatrix encode(String contents,
			BarcodeFormat format,
			int width,
			int height,
			Map hints) throws WriterException {
		
			Writer writer;
			// A format without a case throws IllegalArgumentException. A null format makes the
			// switch itself throw NullPointerException before any writer is created.
			switch (format) {
		case EAN_8:
			writer = new EAN8Writer();
			break;
		case UPC_E:
			writer = new UPCEWriter();
			break;
		case EAN_13:
			writer = new EAN13Writer();
			break;
		case UPC_A:
			writer = new UPCAWriter();
			break;
			case QR_CODE:
				writer = new G3.QRCodeWriter(); 
			break;
			case CODE_39:
				writer = new D3.Code39Writer();
			break;
			case CODE_93:
				writer = new D3.Code93Writer();
			break;
			case CODE_128:
				writer = new D3.Code128Writer();
			break;
			case ITF:
				writer = new ITFWriter();
			break;
			case PDF_417:
				writer = new E3.PDF417Writer();
				break;
				case CODABAR:
				writer = new D3.CodaBarWriter();
				break;
				case DATA_MATRIX:
				writer = new B3.DataMatrixWriter();
				break;
		case AZTEC:
				writer = new app.codec.aztec.AztecWriter(); 
			break;
			default:
				throw new IllegalArgumentException("No encoder available for format " + format);
			}
			return writer.encode(contents, format, width, height, hints);

	}

}
