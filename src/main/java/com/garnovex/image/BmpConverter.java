/*
 * Converts Windows BMP images into monochrome printer data in several forms. readBmpAsHex and
 * readBmpPacked read a 1-bit BMP and fix its bit polarity and padding. They emit an 8-byte command
 * prefix and then the rows from top to bottom, either as spaced hex text or as bytes.
 * readPackedBitmap and decodeBmpBytes instead flip the rows and repack them into vertical 8-pixel
 * bytes per pixel column, ending with a 4-byte size trailer; buildImageData and concatImageStreams
 * join such results behind a 3-byte count header. convertBmpToMono writes a new 1-bit BMP from a
 * 24-bit source by thresholding luminance, and failures throughout yield "", null or false.
 */
package com.garnovex.image;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BmpConverter {
	/**
	 * Returns "" when the signature is not "BM", the depth is not 1 bit, the stride or height is
	 * negative, bl * h exceeds 65536, or any exception occurs.
	 */
	public static String readBmpAsHex(String path) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			byte[] bfh = new byte[14]; // BITMAPFILEHEADER
			// Only the signature is used from this header; pixel bytes are taken to start right
			// after the palette.
			fis.read(bfh, 0, 14);
			byte[] b = { bfh[0], bfh[1] };
			String ftype = "";
			ftype = new String(b);
			if ("BM".equals(ftype)) {
				byte[] bih = new byte[40]; // BITMAPINFOHEADER
				fis.read(bih, 0, 40);
				// Width and height are little-endian 32-bit values at offsets 4 and 8 of the info
				// header, and the bit count is the 16-bit value at offset 14.
				int w = (0xff & bih[7]) << 24 | (0xff & bih[6]) << 16
						| (0xff & bih[5]) << 8 | 0xff & bih[4];
				int h = (0xff & bih[11]) << 24 | (0xff & bih[10]) << 16
						| (0xff & bih[9]) << 8 | 0xff & bih[8];
				int bitCount = (0xff & bih[15]) << 8 | 0xff & bih[14];
				// A 1-bit image has 2^1 = 2 palette entries, so 8 palette bytes are consumed
				// before the pixels.
				int np = (int) StrictMath.pow(2, bitCount * 1.0);
				int rgb = np * 4; // color table size
				byte[] rgbb = new byte[rgb];
				fis.read(rgbb, 0, rgb);
				// reverse is true when the first byte of palette entry 0 is nonzero; then pixel
				// bytes are copied unchanged, otherwise they are inverted below so that a set bit
				// stands for palette entry 0.
				boolean reverse = rgbb[0] != 0;
				if (bitCount == 1) {
					// "Resource is monochromatic image..."
					String[] dataser = null;
					String[] bmpdata = null;
					// bl is the stored row size in bytes, rounded up to a multiple of 4: for w =
					// 100, (100 + 31) & ~31 = 128 bits, so bl = 16. maxbl is one less than the
					// bits held in whole pixel bytes: 100 / 8 * 8 - 1 = 95.
					int bl = (w * bitCount + 31 & ~0x1f) >> 3;
					int maxbl = (w * bitCount) / 8 * 8 - 1;
					// The long product keeps bl * h from overflowing before the check; the payload
					// may hold at most 65536 bytes plus the 8-byte prefix. A negative height, as
					// in a top-down BMP, is rejected here.
					if (bl < 0 || h < 0 || (long) bl * h + 8 > 0x10008) {
						return "";
					}
					int total = (bl * h + 8);
					int allow_maxbl = bl * 8;
					int index = h - 1;
					dataser = new String[total];
					bmpdata = new String[total];
					int remainder = w % 8;
					int padding = 8 - remainder;
					// The prefix is four fixed entries followed by the row byte count and the
					// height, each split into low byte then high byte.
					dataser[0] = "1d";
					dataser[1] = "76";
					dataser[2] = "30";
					dataser[3] = "0";
					dataser[4] = Integer.toHexString(bl);
					dataser[5] = Integer.toHexString(bl >> 8);
					dataser[6] = Integer.toHexString(h % 0x100);
					dataser[7] = Integer.toHexString(h >> 8);
					byte[] bytemap = new byte[total];
					fis.read(bytemap, 0, total - 8);
					for (int k = 0, j = 8; j < total; k++, j++) {
						// bitindex is the bit position where this byte starts within its stored
						// row: with bl = 16, allow_maxbl = 128, so row byte 12 has bitindex 96.
						int bitindex = ((j - 8) * 8) % allow_maxbl;
						byte temp = bytemap[k];
						if (!reverse) {
							// With w = 100 and maxbl = 95, row byte 12 (bitindex 96, d = 1) holds
							// the last 4 pixels, so padding = 4 and 1 + 2 + 4 + 8 = 15 is added to
							// it. Bytes 13 to 15 (d = 9, 17, 25) are pure padding and become 0xff,
							// which the inversion below turns into 0.
							if (bitindex >= maxbl) {
								int d = bitindex - maxbl;
								if (d < 8) {
									for (int m = 0; m < padding; m++) {
										int com = 1 << m;
										temp += com;
										temp = (byte) (0xff & temp);
									}
								} else {
									temp = (byte) 0xff;
								}
							}
							temp = (byte) (0xff - temp);
						}
						// toHexString writes no leading zero, so values below 0x10 come out as one
						// digit; byteToHexStringFilter pads them.
						dataser[j] = Integer.toHexString(0xff & temp);
					}
					int multiple = 0;
					for (int i = 0; i < 8; i++) {
						bmpdata[multiple++] = dataser[i];
					}
					// bitmap rows are stored bottom-up; emit them top-down
					for (int i = index; i >= 0; i--) {
						for (int j = 0; j < bl; j++) {
							// File row i starts at dataser index 8 + i * bl, so the last stored
							// row, the top of the image, is copied first.
							bmpdata[multiple++] = dataser[j + (i * bl) + 8];
						}
					}

					return byteToHexStringFilter(bmpdata);
				} else {
					System.out.println("Resource is not monochromatic image...");
				}
			} else {
				System.out.println("Image format is not correct...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * Joins the entries with single spaces and left-pads one-character entries with "0", so {"1d",
	 * "0", "ff"} becomes "1d 00 ff"; longer entries are appended unchanged.
	 */
	private static String byteToHexStringFilter(String[] hexBytes) {
		StringBuilder buffer = new StringBuilder();
		int i = 0;
		for (String s : hexBytes) {
			++i;
			if (s.length() == 1) {
				s = "0" + s;
			}
			buffer.append(s);
			if (i < hexBytes.length) {
				buffer.append(" ");
			}
		}
		String s = buffer.toString();
		buffer.delete(0, s.length());
		return s;
	}

	/**
	 * Writes destFilePath as a 1-bit BMP with a black and white palette. Returns true only after
	 * every row is written and both streams are closed; a bad signature or any exception gives
	 * false. The destination file is created as soon as its stream opens, so it may exist partly
	 * written.
	 */
	public static boolean convertBmpToMono(String srcFilePath,
			String destFilePath) {
		boolean converted = false;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			fileInputStream = new FileInputStream(srcFilePath);
			fileOutputStream = new FileOutputStream(
					destFilePath);
			byte[] fileHeader = new byte[14];
			fileInputStream.read(fileHeader, 0, 14);
			byte[] temp = { fileHeader[0], fileHeader[1] };
			String bfType = new String(temp);
			if ("BM".equals(bfType)) {
				byte[] infoHeader = new byte[40];
				fileInputStream.read(infoHeader, 0, 40);
				int picWidth = (0xff & infoHeader[7]) << 24
						| (0xff & infoHeader[6]) << 16
						| (0xff & infoHeader[5]) << 8 | 0xff & infoHeader[4];
				int picHeight = (0xff & infoHeader[11]) << 24
						| (0xff & infoHeader[10]) << 16
						| (0xff & infoHeader[9]) << 8 | 0xff & infoHeader[8];
				int bitCount = (0xff & infoHeader[15]) << 8
						| 0xff & infoHeader[14];
				StrictMath.pow(2, bitCount * 1.0);
				// Pixel data now starts at 62 (0x3e): a 14-byte file header, a 40-byte info header
				// and an 8-byte two-entry palette.
				fileHeader[10] = 0x3e;
				// The new file size is the 1-bit row stride times the height plus 62, stored
				// little-endian in bytes 2 to 5: a 100 x 50 image gives 16 * 50 + 62 = 862.
				int size = (picWidth + 31 & ~0x1f) / 8;
				size *= picHeight;
				size += 0x3e;
				fileHeader[2] = (byte) size;
				fileHeader[3] = (byte) (size >> 8);
				fileHeader[4] = (byte) (size >> 16);
				fileHeader[5] = (byte) (size >> 24);
				fileOutputStream.write(fileHeader);
				// Only the low byte of the bit count is changed; every other info-header field,
				// such as width, height and compression, is copied from the source.
				infoHeader[14] = 1;
				fileOutputStream.write(infoHeader);
				byte[] colorTable = new byte[8];
				// Entry 0 is black and entry 1 white, so a 1 bit written below marks a light
				// pixel.
				colorTable[0] = 0;
				colorTable[1] = 0;
				colorTable[2] = 0;
				colorTable[3] = 0;
				colorTable[4] = (byte) 255;
				colorTable[5] = (byte) 255;
				colorTable[6] = (byte) 255;
				colorTable[7] = 0;
				fileOutputStream.write(colorTable);
				byte[] rgb = new byte[3];
				for (int i = 0; i < picHeight; ++i) {
					int n = 0;
					byte pixelByte = 0;
					int realByte = 0;
					for (int j = 0; j < picWidth; ++j) {
						try {
							// Each source pixel is taken as three bytes stored blue, green, red.
							fileInputStream.read(rgb, 0, 3);
						} catch (Exception e) {
							break;
						}
						byte m = (byte) (rgb[2] & 0xff);
						int rr = m & 0xff;
						m = (byte) (rgb[1] & 0xff);
						int gg = m & 0xff;
						m = (byte) (rgb[0] & 0xff);
						int bb = m & 0xff;
						// The weights 77 + 151 + 28 sum to 256, so the shift yields a 0 to 255
						// luminance. Pure red (255, 0, 0) gives 76 and becomes a 0 bit, while grey
						// (128, 128, 128) gives 128 and becomes a 1 bit.
						int gray = (rr * 77 + gg * 151 + bb * 28) >> 8;
						// Bits enter at the low end and shift left, so the first pixel of each
						// group of 8 ends in the most significant bit.
						pixelByte <<= 1;
						if (gray >= 128) {
							pixelByte |= (byte) 0x01;
						}
						if (++n == 8) {
							++realByte;
							fileOutputStream.write(pixelByte);
							pixelByte = 0;
							n = 0;
						}
					}
					// skip the source row's padding to a multiple of 4 bytes
					fileInputStream.skip(picWidth % 4);
					if (n != 0) {
						// A partial final byte is shifted so its pixels sit in the high bits. With
						// w = 10 the two leftover bits move up by 6, and the row's 2 bytes then
						// get 2 zero bytes, matching the stride of 4 used in the size.
						pixelByte <<= 8 - n;
						fileOutputStream.write(pixelByte);
						++realByte;
					}
					// pad each row to a multiple of 4 bytes
					if ((realByte % 4) != 0) {
						int padBytes = 4 - (realByte % 4);
						for (int k = 0; k < padBytes; ++k) {
							fileOutputStream.write(0);
						}
					}
				}
				// Closing here comes before success is reported; the finally block closes both
				// again, which has no effect on an already closed stream.
				fileOutputStream.close();
				fileInputStream.close();
				converted = true;
			} else {
				System.out.println("Image format is not correct...");
				converted = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return converted;
	}

	/**
	 * paths is a semicolon-separated list of BMP files, each packed by readPackedBitmap. The
	 * result is 0x1c, 0x71 and the count as one byte, then for each image its 4-byte trailer
	 * followed by its column data. Returns null when bmpcount is not positive, paths is empty, an
	 * image fails, fewer than bmpcount images are packed, the total passes 196608 bytes, or an
	 * exception occurs.
	 */
	public static byte[] buildImageData(int bmpcount, String paths) {
		byte[] nBmpData = null;
		if (bmpcount > 0 && paths.length() > 0) {
			try {
				String path = paths;
				// The buffer is 1024 bytes larger than the limit checked below; writing past its
				// end throws, and the catch turns that into null.
				byte[] databuffer = new byte[197632]; // 196608+1024 Image max Length
				// The added ";" lets the last path be found by the same indexOf search as the
				// others.
				if (!path.substring(path.length() - 1).equals(";")) {
					path += ";";
				}
				int index = 0;
				int eventcount = 0;
				databuffer[index++] = 0x1c;
				databuffer[index++] = 0x71;
				databuffer[index++] = (byte) bmpcount;
				for (int i = 0; i < bmpcount; i++) {
					int posEnd = path.indexOf(";", 0);
					// An empty entry (posEnd == 0) is skipped without being consumed, so later
					// passes hit the same ";". With "a.bmp;;b.bmp" and bmpcount 3, only a.bmp is
					// packed and null is returned because eventcount stays 1; a list with fewer
					// entries than bmpcount ends the same way.
					if (posEnd > 0) {
						String bmpPath = path.substring(0, posEnd);
						path = path.substring(posEnd + 1);
						byte[] nData = readPackedBitmap(bmpPath);
						if (nData != null) {
							int len = nData.length;
							// The trailer sits in the last 4 bytes of nData (stride low and high,
							// band count low and high) and is copied ahead of the pixels: for len
							// = 100, indexes 96 to 99.
							for (int j = 4; j > 0; j--) { // print
								// command+param
								databuffer[index++] = nData[len - j];
							}
							// print bitmap
							for (int j = 0; j < len - 4; j++) {
								databuffer[index++] = nData[j];
							}
							eventcount++;
						} else {
							return nBmpData;
						}
					}
				}
				// index includes the 3-byte header.
				if (index <= 196608) {
					if (eventcount == bmpcount) {
						nBmpData = new byte[index];
						for (int i = 0; i < index; i++) {
							nBmpData[i] = databuffer[i];
						}
					}
				} else {
					return nBmpData;
				}

				return nBmpData;
			} catch (Exception e) {
				e.printStackTrace();
				return nBmpData;
			}
		} else {
			return null;
		}
	}

	/**
	 * @param pData
	 *            bmp file bytes
	 * @return success :bmp after conversion fail :null
	 */
	private static byte[] decodeBmpBytes(byte[] pData) {
		// Does the same column packing as readPackedBitmap on an in-memory BMP. Any exception,
		// including one from arraycopy on input that is too short, yields null.
		byte[] pBmpData = null;
		try {
			byte[] fileHeader = new byte[14];
			System.arraycopy(pData, 0, fileHeader, 0, 14);
			byte[] b = { fileHeader[0], fileHeader[1] };
			String bfType = new String(b);
			if ("BM".equals(bfType)) {
				byte[] infoHeader = new byte[40];
				System.arraycopy(pData, 14, infoHeader, 0, 40);
				int picWidth = (0xff & infoHeader[7]) << 24
						| (0xff & infoHeader[6]) << 16
						| (0xff & infoHeader[5]) << 8 | 0xff & infoHeader[4];
				int picHeight = (0xff & infoHeader[11]) << 24
						| (0xff & infoHeader[10]) << 16
						| (0xff & infoHeader[9]) << 8 | 0xff & infoHeader[8];
				int bitCount = (0xff & infoHeader[15]) << 8
						| 0xff & infoHeader[14];
				int numColor = (int) StrictMath.pow(2, bitCount * 1.0);
				byte[] colorTable = new byte[numColor * 4];
				// Pixels are taken to start right after the palette, at 54 + 8 = 62 bytes.
				System.arraycopy(pData, 54, colorTable, 0, numColor * 4);
				int pixelOffset = numColor * 4 + 54; // offset of pixel data
				boolean reverse = colorTable[0] != 0;
				if (bitCount == 1) {
					// "Resource is monochromatic image...";
					String[] dataser = null;
					byte[] bmpdata = null;
					int bl = (picWidth * bitCount + 31 & ~0x1f) >> 3;
					int maxbl = (picWidth * bitCount) / 8 * 8 - 1;
					int total = (bl * picHeight + 8);
					// A total above 0x10008 means more than 65536 pixel bytes.
					if(total > 0x10008){
						return pBmpData;
					}
					int allow_maxbl = bl * 8;
					int index = total - 1;

					dataser = new String[total];
					bmpdata = new byte[total - 8];
					int remainder = picWidth % 8;
					int padding = 8 - remainder;
					dataser[0] = "1d";
					dataser[1] = "76"; // 0x76 v
					dataser[2] = "30"; // 0x30 0
					dataser[3] = "0";
					dataser[4] = Integer.toHexString(bl);// width
					dataser[5] = Integer.toHexString(bl >> 8);
					dataser[6] = Integer.toHexString(picHeight % 0x100);// height
					dataser[7] = Integer.toHexString(picHeight >> 8);
					byte[] bytemap = new byte[total - 8];
					System.arraycopy(pData, pixelOffset, bytemap, 0, total - 8);
					// each row is written back mirrored
					for (int k = bl, j = 8; j < total; j++) {
						byte temp = bytemap[j - 8];
						if (!reverse) {
							int bitindex = ((j - 8) * 8) % allow_maxbl;
							if (bitindex >= maxbl) {
								int d = bitindex - maxbl;
								if (d < 8) {
									for (int m = 0; m < padding; m++) {
										int com = 1 << m;
										temp += com;
										temp = (byte) (0xff & temp);
									}
								} else {
									temp = (byte) 0xff;
								}
							}
							temp = (byte) (0xff - temp);
						}
						dataser[j + k - 1] = Integer.toHexString(0xff & temp);
						k -= 2;
						if (k == -bl) {
							k = bl;
						}
					}
					// bmpdata[p] takes dataser[total - 1 - p]. With the mirroring above, stored
					// row r becomes row h - 1 - r and its bytes return to file order.
					for (int j = 8; j < total; j++) {
						bmpdata[j - 8] = (byte) Integer.valueOf(
								dataser[index + 8 - j], 16).intValue();
					}
					char[] bitMasks = new char[]{0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
					// height equals the stride bl, and width is the number of 8-row bands, h / 8
					// rounded up. For w = 16 and h = 20: bl = 4, blocks = 2, m = 4, width = 3, and
					// the output holds 4 * 3 * 8 + 4 = 100 bytes.
					int height = bl * 8 >> 3;
					int blocks = picHeight >> 3;
					char m = (char) (picHeight % 8);
					int width = blocks;
					if(m != 0){
						++width;
					}
					int bmpmaxlen = height * width * 8 + 4;
					pBmpData = new byte[bmpmaxlen];
					for (int i = 0; i < bmpmaxlen; i++) {
						pBmpData[i] = (byte) 0xff;
					}
					// For byte column i and bit j, pixel column x = i * 8 + j owns width
					// consecutive output bytes. Byte k collects that column's pixels from rows k *
					// 8 to k * 8 + 7, with the top row in the most significant bit.
					for (int i = 0; i < height; i++) {
						int k;
						for (k = 0; k < blocks; k++) {
							for (int j = 0; j < 8; j++) {
								char bit = bitMasks[j];
								char chr = 0x00;
								for (int l = 0; l < 8; l++) {
									// offset addresses row k * 8 + l, byte i of the flipped image.
									int offset = (k * 8 + l) * height + i;
									chr += (((char) bmpdata[offset] & bit) != 0) ? bitMasks[l]
											: 0x00;
								}
								pBmpData[(i * 8 + j) * width + k] = (byte) chr;
							}
						}
						// After the loop above, k equals blocks. The partial last band reads only
						// m rows, and its remaining low bits stay 0 because chr starts at 0.
						if (m != 0x0) {
							for (int j = 0; j < 8; j++) {
								char bit = bitMasks[j];
								char chr = 0x00;
								for (int l = 0; l < m; l++) {
									int offset = (k * 8 + l) * height + i;
									chr += (((char) bmpdata[offset] & bit) != 0) ? bitMasks[l]
											: 0x00;
								}
								pBmpData[(i * 8 + j) * width + k] = (byte) chr;
							}
						}
					}
					int end = pBmpData.length;
					// The trailer holds bl and width, each low byte first; the joining methods
					// move these 4 bytes ahead of the data.
					pBmpData[end - 4] = (byte) bl;
					pBmpData[end - 3] = (byte) (bl >> 8);
					pBmpData[end - 2] = (byte) width;
					pBmpData[end - 1] = (byte) (width >> 8);
				} else {
					System.out.println("Resource is not monochromatic image...");
				}
			} else {
				System.out.println("Image format is not correct...");
			}
		} catch (Exception e) {
			e.printStackTrace();
			pBmpData = null;
		}
		return pBmpData;
	}

	/**
	 * Works like buildImageData, but each stream is read once into a buffer sized by available()
	 * and decoded by decodeBmpBytes. The streams are left open, and null is returned on a failed
	 * decode, a total above 196608 bytes or any exception.
	 */
	public static byte[] concatImageStreams(InputStream[] bmpStreams) {
		int count = bmpStreams.length;
		byte[] nBmpData = null;
		try {
			byte[] databuffer = new byte[196608 + 1024]; // max length
			int index = 0;
			databuffer[index++] = 0x1c;
			databuffer[index++] = 0x71;
			databuffer[index++] = (byte) count;
			for (int i = 0; i < count; i++) {
				int available = bmpStreams[i].available();
				byte[] bmpData = new byte[available];
				bmpStreams[i].read(bmpData);
				byte[] nData = decodeBmpBytes(bmpData);
				if (nData == null) {
					return null;
				}
				int len = nData.length;
				for (int j = 4; j > 0; j--) { // print command param
					databuffer[index++] = nData[len - j];
				}
				// print bitmap
				for (int j = 0; j < len - 4; j++) {
					databuffer[index++] = nData[j];
				}
			}
			if (index <= 196608) {
				nBmpData = new byte[index];
				for (int i = 0; i < index; i++) {
					nBmpData[i] = databuffer[i];
				}
			} else {
				nBmpData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nBmpData;
	}

	/**
	 * 
	 * @param path
	 *            bmp path
	 * @return bmp data
	 */
	public static byte[] readBmpPacked(String path) {
		// Builds the same data as readBmpAsHex, but as bytes: the 8-byte prefix, then the rows top
		// to bottom, each bl bytes including padding. Returns null wherever readBmpAsHex returns
		// "".
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			byte[] bfh = new byte[14]; // BITMAPFILEHEADER
			fis.read(bfh, 0, 14);
			byte[] b = { bfh[0], bfh[1] };
			String ftype = "";
			ftype = new String(b);
			if ("BM".equals(ftype)) {
				byte[] bih = new byte[40]; // BITMAPINFOHEADER
				fis.read(bih, 0, 40);
				int w = (0xff & bih[7]) << 24 | (0xff & bih[6]) << 16
						| (0xff & bih[5]) << 8 | 0xff & bih[4];
				int h = (0xff & bih[11]) << 24 | (0xff & bih[10]) << 16
						| (0xff & bih[9]) << 8 | 0xff & bih[8];
				int bitCount = (0xff & bih[15]) << 8 | 0xff & bih[14];
				int np = (int) StrictMath.pow(2, bitCount * 1.0);
				int rgb = np * 4; // color table size
				byte[] rgbb = new byte[rgb];
				fis.read(rgbb, 0, rgb);
				boolean reverse = rgbb[0] != 0;
				if (bitCount == 1) {
					// "Resource is monochromatic image..."
					String[] dataser = null;
					byte[] bmpdata = null;
					int bl = (w * bitCount + 31 & ~0x1f) >> 3;
					int maxbl = (w * bitCount) / 8 * 8 - 1;
					if (bl < 0 || h < 0 || (long) bl * h + 8 > 0x10008) {
						return null;
					}
					int total = (bl * h + 8);
					int allow_maxbl = bl * 8;
					int index = h - 1;
					dataser = new String[total];
					bmpdata = new byte[total];
					int remainder = w % 8;
					int padding = 8 - remainder;
					dataser[0] = "1d";
					dataser[1] = "76"; // 0x76 v
					dataser[2] = "30"; // 0x30 0
					dataser[3] = "0";
					dataser[4] = Integer.toHexString(bl);// width
					dataser[5] = Integer.toHexString(bl >> 8);
					dataser[6] = Integer.toHexString(h % 0x100);// height
					dataser[7] = Integer.toHexString(h >> 8);
					byte[] bytemap = new byte[total];
					fis.read(bytemap, 0, total - 8);
					for (int k = 0, j = 8; j < total; k++, j++) {
						byte temp = bytemap[k];
						if (!reverse) {
							int bitindex = ((j - 8) * 8) % allow_maxbl;
							if (bitindex >= maxbl) {
								int d = bitindex - maxbl;
								if (d < 8) {
									for (int m = 0; m < padding; m++) {
										int com = 1 << m;
										temp += com;
										temp = (byte) (0xff & temp);
									}
								} else {
									temp = (byte) 0xff;
								}
							}
							temp = (byte) (0xff - temp);
						}
						dataser[j] = Integer.toHexString(0xff & temp);
					}
					int multiple = 0;
					for (int i = 0; i < 8; i++) {
						// Parsing the hex back gives the byte value, and the cast keeps only the
						// low 8 bits: bl = 256 was written as "100" and becomes 0, its low byte.
						bmpdata[multiple++] = (byte) Integer.valueOf(
								dataser[i], 16).intValue();
					}
					// bitmap rows are stored bottom-up; emit them top-down
					for (int i = index; i >= 0; i--) {
						for (int j = 0; j < bl; j++) {
							bmpdata[multiple++] = (byte) Integer.valueOf(
									dataser[j + (i * bl) + 8], 16).intValue();
						}
					}
					return bmpdata;
				} else {
					System.out.println("Resource is not monochromatic image...");
				}
			} else {
				System.out.println("Image format is not correct...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Reads a monochrome bitmap and packs it into column blocks, followed
	 * by a 4-byte size trailer.
	 * 
	 * @param path
	 *            bmp path
	 * @return bmp data
	 */
	private static byte[] readPackedBitmap(String path) {
		// Reads path and returns column data ending in the bl and width trailer. Returns null on a
		// bad signature, a depth other than 1 bit, more than 65536 pixel bytes or any exception;
		// after reading, the steps match decodeBmpBytes.
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			byte[] bfh = new byte[14]; // BITMAPFILEHEADER
			fis.read(bfh, 0, 14);
			byte[] b = { bfh[0], bfh[1] };
			String ftype = "";
			ftype = new String(b);
			if ("BM".equals(ftype)) {
				byte[] bih = new byte[40]; // BITMAPINFOHEADER
				fis.read(bih, 0, 40);
				int w = (0xff & bih[7]) << 24 | (0xff & bih[6]) << 16
						| (0xff & bih[5]) << 8 | 0xff & bih[4];
				int h = (0xff & bih[11]) << 24 | (0xff & bih[10]) << 16
						| (0xff & bih[9]) << 8 | 0xff & bih[8];
				int bitCount = (0xff & bih[15]) << 8 | 0xff & bih[14];
				int np = (int) StrictMath.pow(2, bitCount * 1.0);
				int rgb = np * 4; // color table size
				byte[] rgbb = new byte[rgb];
				fis.read(rgbb, 0, rgb);
				boolean reverse = rgbb[0] != 0;
				if (bitCount == 1) {
					// "Resource is monochromatic image..."
					String[] dataser = null;
					byte[] bmpdata = null;
					int bl = (w * bitCount + 31 & ~0x1f) >> 3;
					int maxbl = (w * bitCount) / 8 * 8 - 1;
					int total = (bl * h + 8);
					if(total > 0x10008){
						return null;
					}
					int allow_maxbl = bl * 8;
					int index = total - 1;
					dataser = new String[total];
					bmpdata = new byte[total - 8];
					int remainder = w % 8;
					int padding = 8 - remainder;
					dataser[0] = "1d";
					dataser[1] = "76"; // 0x76 v
					dataser[2] = "30"; // 0x30 0
					dataser[3] = "0";
					dataser[4] = Integer.toHexString(bl);// width
					dataser[5] = Integer.toHexString(bl >> 8);
					dataser[6] = Integer.toHexString(h % 0x100);// height
					dataser[7] = Integer.toHexString(h >> 8);
					byte[] bytemap = new byte[total - 8];
					fis.read(bytemap, 0, total - 8);
					// each row is written back mirrored
					for (int k = bl, j = 8; j < total; j++) {
						byte temp = bytemap[j - 8];
						if (!reverse) {
							int bitindex = ((j - 8) * 8) % allow_maxbl;
							if (bitindex >= maxbl) {
								int d = bitindex - maxbl;
								if (d < 8) {
									for (int m = 0; m < padding; m++) {
										int com = 1 << m;
										temp += com;
										temp = (byte) (0xff & temp);
									}
								} else {
									temp = (byte) 0xff;
								}
							}
							temp = (byte) (0xff - temp);
						}
						dataser[j + k - 1] = Integer.toHexString(0xff & temp);
						k -= 2;
						if (k == -bl) {
							k = bl;
						}
					}
					for (int j = 8; j < total; j++) {
						bmpdata[j - 8] = (byte) Integer.valueOf(
								dataser[index + 8 - j], 16).intValue();
					}
					char[] bitMasks = new char[]{0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
					int height = bl * 8 >> 3;
					int blocks = h >> 3;
					char m = (char) (h % 8);
					int width = blocks;
					if(m != 0){
						++width;
					}
					int bmpmaxlen = height * width * 8 + 4;
					byte[] pBmpData = new byte[bmpmaxlen];
					for (int i = 0; i < bmpmaxlen; i++) {
						pBmpData[i] = (byte) 0xff;
					}
					// Output byte (x * width + k) holds pixel column x = i * 8 + j for the band
					// starting at row k * 8, so a reader takes width bytes per pixel column.
					for (int i = 0; i < height; i++) {
						int k;
						for (k = 0; k < blocks; k++) {
							for (int j = 0; j < 8; j++) {
								char bit = bitMasks[j];
								char chr = 0x00;
								for (int l = 0; l < 8; l++) {
									int offset = (k * 8 + l) * height + i;
									chr += (((char) bmpdata[offset] & bit) != 0) ? bitMasks[l]
											: 0x00;
								}
								pBmpData[(i * 8 + j) * width + k] = (byte) chr;
							}
						}
						if (m != 0) {
							for (int j = 0; j < 8; j++) {
								char bit = bitMasks[j];
								char chr = 0x00;
								for (int l = 0; l < m; l++) {
									int offset = (k * 8 + l) * height + i;
									chr += (((char) bmpdata[offset] & bit) != 0) ? bitMasks[l]
											: 0x00;
								}
								pBmpData[(i * 8 + j) * width + k] = (byte) chr;
							}
						}
					}
					int end = pBmpData.length;
					pBmpData[end - 4] = (byte) bl;
					pBmpData[end - 3] = (byte) (bl >> 8);
					pBmpData[end - 2] = (byte) width;
					pBmpData[end - 1] = (byte) (width >> 8);
					return pBmpData;
				} else {
					System.out.println("Resource is not monochromatic image...");
				}
			} else {
				System.out.println("Image format is not correct...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
