/*
 * Encodes text into an Aztec symbol and renders it as a BitMatrix at least as large as the
 * requested size. encode reads the charset, error-correction and layer hints. encodeAztec turns
 * the text into bytes and calls the encoder. toBitMatrix then scales the symbol by one whole
 * factor and centers it.
 */
package app.codec.aztec;

import java.nio.charset.Charset;
import java.util.Map;

import aztecencoding.AztecCode;
import aztecencoding.AztecEncoder;

import barcode.BarcodeFormat;
import barcode.BarcodeWriter;
import barcode.EncodeHintType;

import matrix.BitMatrix;

public final class AztecWriter implements BarcodeWriter{
	private static final Charset latin1Charset = Charset.forName("ISO-8859-1");
	private static BitMatrix encodeAztec(String content,BarcodeFormat format,int width,int height,Charset charset,int ear_size,int layer){
		if(format != BarcodeFormat.AZTEC){
			throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
		}
		byte bytes[] = content.getBytes(charset);
		AztecCode aztecCode = AztecEncoder.encode(bytes,ear_size,layer);
		return toBitMatrix(aztecCode,width,height);
	}
	// Scales the code by a whole multiple and centers it in the requested size
	private static BitMatrix toBitMatrix(AztecCode code, int width, int height){
        BitMatrix input = code.getMatrix();
        if (input == null){
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // A request smaller than the symbol is raised to the symbol's size, so the factor is then
        // at least 1 and nothing is cropped.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // The factor is the largest that fits in both directions. Example: a 21x21 symbol in a
        // 100x80 request gives min(4, 3) = 3, so the image is 63x63 with 18 columns of left
        // padding and 8 rows of top padding.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int inputY = 0, outputY = topPadding;
        while (inputY < inputHeight)
        {
            int inputX = 0, outputX = leftPadding;
            while (inputX < inputWidth)
            {
                if (input.get(inputX, inputY))
                {
                    // Each set module becomes a filled square of multiple by multiple pixels, and
                    // unset modules stay clear.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }
	/**
	 * Without hints the defaults are ISO-8859-1, 33 and 0 layers. Hint values are read through
	 * toString, so strings and numbers both work. A non-numeric value throws
	 * NumberFormatException, and an unknown charset name throws from Charset.forName.
	 */
	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
		Charset charset = latin1Charset;
		int eccPercent = 33, layers = 0;
        if (hints != null)
        {
            EncodeHintType charSetKey = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(charSetKey))
            	charset = Charset.forName(hints.get(charSetKey).toString());
            EncodeHintType ecKey = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(ecKey))
                eccPercent = Integer.parseInt(hints.get(ecKey).toString());
            EncodeHintType layerKey = EncodeHintType.AZTEC_LAYERS;
            if (hints.containsKey(layerKey))
                layers = Integer.parseInt(hints.get(layerKey).toString());
        }
        // eccPercent goes into the encoder's ear_size position and layers into layer.
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
	}
}
